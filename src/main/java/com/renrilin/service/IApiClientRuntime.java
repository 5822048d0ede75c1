package com.renrilin.service;

import com.renrilin.core.CommandException;

import java.util.concurrent.Future;

/**
 * Runs API commands, now or on the runtime's executor.
 */
public interface IApiClientRuntime {
    <T> T run(ApiClientCmd<T> command) throws CommandException;

    <T> Future<T> runAsync(ApiClientCmd<T> command) throws CommandException;
}
