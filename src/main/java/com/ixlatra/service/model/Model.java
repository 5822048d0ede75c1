package com.ixlatra.service.model;

import java.io.Serializable;
import java.util.Observable;

/**
 * Base of the service's model parts: the UI observes them and is told each time notifyObservers is called.
 */
@SuppressWarnings("deprecation")
public abstract class Model extends Observable implements Serializable {
    private static final long serialVersionUID = -1296270931452389571L;

    @Override
    public void notifyObservers() {
        setChanged();
        super.notifyObservers();
    }
}
