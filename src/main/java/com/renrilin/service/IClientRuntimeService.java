package com.renrilin.service;

/**
 * The client runtime as a universal service.
 */
public interface IClientRuntimeService extends IClientRuntime, IUniversalService {
}
