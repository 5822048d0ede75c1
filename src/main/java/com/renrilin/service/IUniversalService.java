/*
 * Client service that receives authorization and deauthorization events as boolean callbacks.
 */
package com.renrilin.service;

public interface IUniversalService extends IClientService {
    public void handleAuthorized(boolean authorized);

    public void handleDeauthorized(boolean deauthorized);
}
