package com.renrilin.watcher;

/**
 * A check that the {@link SystemWatcher} runs again and again.
 */
public interface ISystemCheck {
    /** Milliseconds to wait before the next run; read again after every run. */
    long getDelay();

    /** Runs the check; false to stop running it. */
    boolean performCheck();
}
