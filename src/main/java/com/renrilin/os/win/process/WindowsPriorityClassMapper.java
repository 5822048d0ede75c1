package com.renrilin.os.win.process;

import com.jniwrapper.win32.process.Process;

/**
 * Maps the configured priority class to the process library's.
 */
public class WindowsPriorityClassMapper {

    public static Process.PriorityClass getPriorityClass(WindowsPriorityClass priorityClass) {
        return Process.PriorityClass.valueOf(priorityClass.name());
    }
}
