package com.ixlatra.desktop.model;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A desktop model; observers are told after every change. */
public abstract class Model {

    private final List<Runnable> observers = new CopyOnWriteArrayList<Runnable>();

    public void addObserver(Runnable observer) {
        observers.add(observer);
    }

    protected void notifyUpdate() {
        for (Runnable r : observers) {
            r.run();
        }
    }
}
