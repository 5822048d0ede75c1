/*
 * Keeps login tokens in memory, keyed by their random UUID string, with at most one removal
 * listener per token. Every method works under the store's lock. clear empties both maps under the
 * lock and notifies the listeners only after releasing it.
 */
package com.ixlatra.service.ui.http;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The HTTP tokens handed out at login; a listener hears when its token is removed.
 */
public class AuthTokenStore {

    public interface IAuthTokenRemovedListener {
        void onRemoved();
    }

    public static final class AuthToken {
        private final String value;

        AuthToken(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Keyed by the string value, so contains can look up exactly what a client sends.
     */
    private final Map<String, AuthToken> tokens = new HashMap<String, AuthToken>();
    /**
     * AuthToken does not override equals or hashCode, so only the same instance finds its
     * listener. A second addListener for that instance replaces the first listener.
     */
    private final Map<AuthToken, IAuthTokenRemovedListener> listeners = new HashMap<AuthToken, IAuthTokenRemovedListener>();

    public synchronized AuthToken create() {
        final AuthToken t = new AuthToken(UUID.randomUUID().toString());
        tokens.put(t.getValue(), t);
        return t;
    }

    public synchronized boolean contains(String value) {
        return tokens.containsKey(value);
    }

    public synchronized void addListener(AuthToken token, IAuthTokenRemovedListener listener) {
        listeners.put(token, listener);
    }

    public synchronized void removeListener(AuthToken token) {
        listeners.remove(token);
    }

    /** Removes every token and tells their listeners. */
    public void clear() {
        final Map<AuthToken, IAuthTokenRemovedListener> told;
        synchronized (this) {
            // The listeners run on a copy after the lock is released. A listener that calls back
            // into the store therefore sees empty maps and can't deadlock on it.
            told = new HashMap<AuthToken, IAuthTokenRemovedListener>(listeners);
            tokens.clear();
            listeners.clear();
        }
        for (IAuthTokenRemovedListener l : told.values()) {
            l.onRemoved();
        }
    }
}
