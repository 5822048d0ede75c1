/*
 * Watches one UI session with a background timer that first runs after 2 seconds and then every 2
 * seconds, cancelling itself once the session is gone or closed.
 */
package com.ixlatra.service.ui;

import com.ixlatra.service.CPService;
import com.renrilin.messaging.ISession;

import java.util.Timer;
import java.util.TimerTask;

public class TrayMessageBlaster {

    private static final long DELAY = 2000L;
    private static final long PERIOD = 2000L;

    private Timer timer = null;

    private final CPService app;
    private final ISession session;

    public TrayMessageBlaster(CPService app, ISession session) {
        this.app = app;
        this.session = session;
    }

    /**
     * Rescheduling cancels any earlier timer first, so each instance has at most one timer thread.
     */
    public synchronized void schedule() {
        if (timer != null) {
            cancel();
        }
        timer = new Timer();
        timer.schedule(new BlasterTimerTask(), DELAY, PERIOD);
    }

    public synchronized void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private class BlasterTimerTask extends TimerTask {

        @Override
        public void run() {
            // Locks the outer instance so the check cannot interleave with schedule or cancel.
            synchronized (TrayMessageBlaster.this) {
                ISession s = app.getUI().getSession(session.getSessionId());
                if (s == null || s.isClosed()) {
                    TrayMessageBlaster.this.cancel();
                }
            }
        }
    }
}
