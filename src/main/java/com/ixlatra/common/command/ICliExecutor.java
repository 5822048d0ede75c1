package com.ixlatra.common.command;

import java.util.List;

/** Runs command lines: commands separated by ';' or new lines, each a name followed by its arguments. */
public interface ICliExecutor {

    List<CommandResult> runAll(String commands);
}
