package com.renrilin.service;

/**
 * A command run through IApiClientRuntime; its @Inject fields are filled before exec.
 */
public abstract class ApiClientCmd<T> extends BaseClientCmd<T> {
}
