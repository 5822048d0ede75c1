package com.renrilin.os.win.process;

/**
 * The Windows process priority classes, as the configuration names them.
 */
public enum WindowsPriorityClass {
    IDLE, BELOW_NORMAL, NORMAL, ABOVE_NORMAL, HIGH, REALTIME
}
