package com.renrilin.service;

import com.renrilin.core.CommandException;

import java.util.concurrent.Future;

/**
 * Runs client commands, now or on the runtime's executor.
 */
public interface IClientRuntime {
    <T> T run(ClientCmd<T> command) throws CommandException;

    <T> Future<T> runAsync(ClientCmd<T> command) throws CommandException;
}
