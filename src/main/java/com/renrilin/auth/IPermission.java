package com.renrilin.auth;

/**
 * A permission a user or licence can hold, named by a dotted string such as "admin.console.login".
 * Implementations are enums with a static String PREFIX naming the shared part of their names.
 */
public interface IPermission {
    String getValue();
}
