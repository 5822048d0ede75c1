package com.ixlatra.common.peer.message;

import com.renrilin.messaging.ISession;

/** A peer's software version and the oldest version it still talks to. */
public interface IVersionMessage {

    long getVersion();

    long getMinimumVersion();

    ISession getSession();
}
