/*
 * Base class for background tasks bound to a session. run() only calls the subclass's
 * performWork(), so the work can be handed to any executor. toString shows it as name[session].
 */
package com.renrilin.messaging;

/**
 * A unit of background work done for one session.
 */
public abstract class ASessionWork implements Runnable {

    protected final String name;
    protected final ISession session;

    public ASessionWork(String name, ISession session) {
        this.name = name;
        this.session = session;
    }

    public abstract void performWork();

    @Override
    public void run() {
        performWork();
    }

    public ISession getSession() {
        return session;
    }

    @Override
    public String toString() {
        return name + "[" + session + "]";
    }
}
