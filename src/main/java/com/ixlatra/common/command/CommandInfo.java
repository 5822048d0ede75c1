package com.ixlatra.common.command;

/** A parsed command: its name, implementing class and arguments. */
public class CommandInfo {
    private final String name;
    private final String impl;
    private final String[] args;

    public CommandInfo(String name, String impl, String[] args) {
        this.name = name;
        this.impl = impl;
        this.args = args;
    }

    public String getName() {
        return name;
    }

    /** Name of the implementing class, null for an unknown command. */
    public String getImpl() {
        return impl;
    }

    public String[] getArgs() {
        return args;
    }

    @Override
    public String toString() {
        return name + (args.length > 0 ? " " + String.join(" ", args) : "");
    }
}
