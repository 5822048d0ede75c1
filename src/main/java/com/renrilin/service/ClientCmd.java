package com.renrilin.service;

/**
 * A command run through IClientRuntime; its @Inject fields are filled before exec.
 */
public abstract class ClientCmd<T> extends BaseClientCmd<T> {
}
