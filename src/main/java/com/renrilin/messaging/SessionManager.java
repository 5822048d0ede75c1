/*
 * Keeps the sessions of a network layer in a concurrent map keyed by session id and can close them
 * all. With interface watching on, one daemon thread runs closeSessionsOfLostInterfaces every 30
 * seconds, starting 30 seconds after construction. Each run closes the sessions whose local
 * address no network interface holds any more. close stops that thread before closing the
 * sessions.
 */
package com.renrilin.messaging;

import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The open sessions of a network layer, by session id. When it watches the network interfaces it closes,
 * every 30 seconds, the sessions whose local address no interface has any more.
 */
public class SessionManager {

    private static final Logger log = LoggerFactory.getLogger(SessionManager.class);

    private static final long WATCH_INTERVAL_SECONDS = 30;

    private final Map<Long, ISession> sessions = new ConcurrentHashMap<Long, ISession>();
    private final ScheduledExecutorService watcher;

    public SessionManager(boolean watchNetworkInterfaces) {
        if (watchNetworkInterfaces) {
            // Daemon, so the watcher thread does not keep the JVM alive.
            watcher = Executors.newSingleThreadScheduledExecutor(r -> {
                Thread t = new Thread(r, "SessionManager-InterfaceWatch");
                t.setDaemon(true);
                return t;
            });
            // Fixed delay: each check starts 30 seconds after the previous one ends, so checks
            // never overlap.
            watcher.scheduleWithFixedDelay(this::closeSessionsOfLostInterfaces, WATCH_INTERVAL_SECONDS,
                    WATCH_INTERVAL_SECONDS, TimeUnit.SECONDS);
        } else {
            watcher = null;
        }
    }

    public void addSession(ISession session) {
        sessions.put(session.getSessionId(), session);
    }

    /**
     * True only if a session was stored under this session's id.
     */
    public boolean removeSession(ISession session) {
        return sessions.remove(session.getSessionId()) != null;
    }

    public Map<Long, ISession> getSessions() {
        return Collections.unmodifiableMap(sessions);
    }

    public int size() {
        return sessions.size();
    }

    public void closeAllSessions() {
        // Works on a snapshot, so sessions added during the loop stay in the map.
        for (ISession s : new ArrayList<ISession>(sessions.values())) {
            s.close();
            sessions.remove(s.getSessionId());
        }
    }

    /**
     * Closes every session and stops watching the interfaces.
     */
    public void close() {
        if (watcher != null) {
            watcher.shutdownNow();
        }
        closeAllSessions();
    }

    private void closeSessionsOfLostInterfaces() {
        for (ISession s : new ArrayList<ISession>(sessions.values())) {
            Location local = s.getLocalLocation();
            if (local == null || local.getAddress() == null || s.isDirect()) {
                continue;
            }
            try {
                InetAddress address = InetAddress.getByName(local.getAddress());
                // Loopback and wildcard addresses are never closed; a session is closed only when
                // its address resolves and no interface holds it.
                if (!address.isLoopbackAddress() && !address.isAnyLocalAddress()
                        && NetworkInterface.getByInetAddress(address) == null) {
                    log.info("Local address {} is gone, closing session {}", local, s);
                    s.close();
                }
            } catch (UnknownHostException e) {
                log.debug("Unable to resolve local address of {}", s);
            } catch (Exception e) {
                log.warn("Unable to check network interfaces", e);
            }
        }
    }
}
