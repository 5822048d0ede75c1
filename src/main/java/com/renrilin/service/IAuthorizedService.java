package com.renrilin.service;

/**
 * A client service that runs only while this client is authorized. A new instance is made in
 * AuthScope for each authorization.
 */
public interface IAuthorizedService extends IClientService {
}
