/*
 * A deprecated CPC response message that carries one string key on top of the fields of
 * CPCResponseMessage and marks itself as an ISecureMessage.
 */
package com.ixlatra.common.cpc.message;

import com.renrilin.messaging.security.ISecureMessage;

@Deprecated
public class CPCWebLoginKeyResponseMessage extends CPCResponseMessage implements ISecureMessage {

    private static final long serialVersionUID = 1063040776132220102L;

    private String key;

    /**
     * The remote id is the class's serialVersionUID constant, so changing that constant also
     * changes the id this message reports.
     */
    @Override
    public long getRemoteId() {
        return serialVersionUID;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    /**
     * Copies the base fields first, then the key; o must be this message type, or the cast throws
     * ClassCastException.
     */
    @Override
    public void fromObject(Object o) {
        super.fromObject(o);
        final CPCWebLoginKeyResponseMessage msg = (CPCWebLoginKeyResponseMessage) o;
        this.key = msg.key;
    }

    /**
     * Prints only the class name and hash code; the key is never included.
     */
    @Override
    public String toString() {
        final StringBuffer buffer = new StringBuffer();
        buffer.append(this.getClass().getSimpleName()).append("@").append(this.hashCode()).append("[ ");
        buffer.append(" ]");
        return buffer.toString();
    }

}
