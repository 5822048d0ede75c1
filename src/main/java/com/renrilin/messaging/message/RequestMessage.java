package com.renrilin.messaging.message;

import com.renrilin.io.CompressUtility;
import com.renrilin.io.CompressUtilityWhitelist;
import com.renrilin.messaging.IMessage;
import com.renrilin.messaging.MessageException;
import com.renrilin.utils.UniqueId;

/**
 * Legacy request. It travels as the serialized object; the receiving instance copies the fields from the
 * deserialized copy in fromObject, which subclasses extend with their own fields.
 */
public abstract class RequestMessage extends Message implements IRequestMessage {
    private static final long serialVersionUID = -2611512387006380497L;

    private long requestId = UniqueId.generateId();

    @Override
    public long getRequestId() {
        return requestId;
    }

    /** A response sent as the reply takes this request's id, so that it reaches the request's receiver. */
    @Override
    public void reply(IMessage replyMessage) throws MessageException {
        if (replyMessage instanceof IResponseMessage) {
            ((IResponseMessage) replyMessage).setRequestId(requestId);
        }
        super.reply(replyMessage);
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
            // kept whether or not a subclass's fromObject calls super
            this.requestId = ((RequestMessage) o).requestId;
        } catch (Exception e) {
            throw new RuntimeException("Exception deserializing " + getClass().getName(), e);
        }
    }

    public void fromObject(Object o) {
        this.requestId = ((RequestMessage) o).requestId;
    }
}
