package com.renrilin.messaging.message;

import com.renrilin.io.CompressUtility;
import com.renrilin.io.CompressUtilityWhitelist;
import com.renrilin.messaging.IMessageReceiver;
import com.renrilin.messaging.ISession;
import com.renrilin.messaging.MessageContext;

/**
 * Legacy response. Serialized like RequestMessage; the request id picks the context the request was sent
 * with, which loadMessageContext takes off the session.
 */
public abstract class ResponseMessage extends Message implements IResponseMessage {
    private static final long serialVersionUID = 4233712911394512713L;

    private long requestId;

    private transient MessageContext context;

    @Override
    public void setRequestId(long requestId) {
        this.requestId = requestId;
    }

    public long getRequestId() {
        return requestId;
    }

    /**
     * Takes the request's context off the session, once; it stays there while more responses follow.
     */
    public void loadMessageContext() {
        ISession session = getSession();
        if (context == null && session != null) {
            context = session.getMessageContext(requestId);
            if (context != null && isLastResponse()) {
                session.removeMessageContext(requestId);
            }
        }
    }

    /** False for a response that more responses to the same request follow. */
    protected boolean isLastResponse() {
        return true;
    }

    @Override
    public IMessageReceiver getMessageReceiver() {
        loadMessageContext();
        return context != null ? context.getMessageReceiver() : null;
    }

    @Override
    public Object getMessageReceiverProxyTarget() {
        loadMessageContext();
        return context != null ? context.getMessageReceiverProxyTarget() : null;
    }

    @Override
    public byte[] toBytes() {
        try {
            return CompressUtility.compressObject(this);
        } catch (Exception e) {
            throw new RuntimeException("Exception serializing " + this, e);
        }
    }

    @Override
    public void fromBytes(byte[] bytes) {
        try {
            final Object o = CompressUtilityWhitelist.uncompressObject(bytes);
            fromObject(o);
            restore(o);
        } catch (Exception e) {
            throw new RuntimeException("Exception deserializing " + getClass().getName(), e);
        }
    }

    public void fromObject(Object o) {
        restore(o);
    }

    /** What every response carries, restored whether or not a subclass's fromObject calls super. */
    protected void restore(Object o) {
        this.requestId = ((ResponseMessage) o).requestId;
    }
}
