package com.ixlatra.common.command;

/** One entry of a command registry enum: the command's name is the constant's name. */
public interface ICommandDefinition {

    Class<? extends ICommand> getImpl();
}
