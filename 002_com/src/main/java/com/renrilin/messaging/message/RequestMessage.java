package com.renrilin.messaging.message;

import com.renrilin.io.CompressUtility;
import com.renrilin.io.CompressUtilityWhitelist;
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
