/*
 * Created unfilled for each parsed command; the executor or the command then sets an error and/or
 * text. Success means simply that no error has been set.
 */
package com.ixlatra.common.command;

import java.util.Arrays;

/** The outcome of one command: an error (with its values) or success, and any text the command produced. */
public class CommandResult {
    private final CommandInfo command;
    private Enum<?> error;
    private Object[] errorArgs;
    private String result;

    public CommandResult(CommandInfo command) {
        this.command = command;
    }

    public CommandInfo getCommand() {
        return command;
    }

    public boolean isSuccess() {
        // Any set error, USAGE from parsing included, makes the command count as failed.
        return error == null;
    }

    public void setError(Enum<?> error, Object... args) {
        this.error = error;
        this.errorArgs = args;
    }

    public Enum<?> getError() {
        return error;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // Example: the unknown command "foo" prints "foo ERROR USAGE[foo]"; a successful "clean"
        // with no output prints "clean OK".
        return command + (isSuccess() ? " OK" : " ERROR " + error + (errorArgs.length > 0 ? Arrays.toString(errorArgs) : ""))
                + (result != null ? " " + result : "");
    }
}
