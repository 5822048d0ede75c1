package com.renrilin.auth;

/**
 * A licence granted to this computer, and the permissions it carries.
 */
public interface ILicense {
    boolean isAuthorized(IPermission permission);
}
