package com.ixlatra.desktop.actions;

/** Something the user can do from a menu or button. */
public abstract class AbstractAction implements Runnable {

    @Override
    public abstract void run();
}
