package com.renrilin.engine.v2;

import com.renrilin.crypto.ICipherPair;
import com.renrilin.messaging.IMessage;
import com.renrilin.messaging.ISession;
import com.renrilin.messaging.peer.RemotePeer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for a connected storage server as the engine sees it: a RemotePeer whose session has a
 * cipher pair and which keeps every message sent to it. It is made without RemotePeer's
 * constructor, which needs a live peer layer.
 */
public class RecordingPeer extends RemotePeer {
    private long guid;
    private ISession session;
    public List<IMessage> sent;

    private RecordingPeer() {
        super(null, null);
    }

    public static RecordingPeer create(long guid, ICipherPair sessionCipher) throws Exception {
        Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
        Field f = unsafeClass.getDeclaredField("theUnsafe");
        f.setAccessible(true);
        RecordingPeer peer = (RecordingPeer) unsafeClass.getMethod("allocateInstance", Class.class)
                .invoke(f.get(null), RecordingPeer.class);
        peer.guid = guid;
        peer.session = EngineFixture.stub(ISession.class, (m, a) -> m.equals("getSessionCipherPair") ? sessionCipher : null);
        peer.sent = Collections.synchronizedList(new ArrayList<>());
        return peer;
    }

    @Override
    public long getGuid() {
        return guid;
    }

    @Override
    public boolean isConnected() {
        return true;
    }

    @Override
    public ISession getSession() {
        return session;
    }

    @Override
    public void sendMessage(IMessage message) {
        sent.add(message);
    }

    @Override
    public String toString() {
        return "RecordingPeer[" + guid + "]";
    }
}
