/*
 * Base for client commands whose exec returns a T or throws CommandException.
 */
package com.renrilin.service;

import com.renrilin.core.CommandException;

public abstract class BaseClientCmd<T> {

    public abstract T exec() throws CommandException;

}
