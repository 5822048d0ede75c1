package com.ixlatra.service.ui.http;

import com.renrilin.messaging.SessionImpl;

/**
 * A UI session over HTTP (one legacy request, or a web socket).
 */
public abstract class HttpSession extends SessionImpl {
    /** True when the UI is not on this machine. */
    protected boolean remoteUISession;

    protected HttpSession(SessionImpl.Builder builder) {
        super(builder);
    }
}
