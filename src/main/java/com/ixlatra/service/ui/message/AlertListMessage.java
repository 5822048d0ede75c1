/*
 * Carries a list of alerts and a flag marking whether one of them is new, and converts itself to
 * and from bytes with Java object serialization. toBytes writes the list object and then the
 * boolean, and fromBytes reads them back in that same order, so the two methods must change
 * together. Any failure in either direction is rethrown as DebugRuntimeException, with this
 * message attached.
 */
package com.ixlatra.service.ui.message;

import com.ixlatra.common.alert.IAlert;
import com.renrilin.exception.DebugRuntimeException;
import com.renrilin.io.C42WhitelistObjectInputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Iterator;
import java.util.List;

public class AlertListMessage extends JsonMessage implements IServiceMessage, IHttpMessage, IWebSocketEventMessage {

    private static final long serialVersionUID = -5032214816476155230L;

    private List alerts;
    private boolean newAlert;

    public AlertListMessage() {
    }

    public AlertListMessage(List alerts, boolean newAlert) {
        this.alerts = alerts;
        this.newAlert = newAlert;
    }

    /**
     * The message id is the serialVersionUID constant, so changing that constant also changes the
     * id this message is known by.
     */
    public long getRemoteId() {
        return serialVersionUID;
    }

    public byte[] toBytes() {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ObjectOutputStream s = new ObjectOutputStream(out);
            s.writeObject(alerts);
            s.writeBoolean(newAlert);
            s.flush();
        } catch (Throwable t) {
            throw new DebugRuntimeException("Unable to serialize AlertListMessage, " + t.getMessage(), t, this);
        }
        return out.toByteArray();
    }

    public void fromBytes(byte[] bytes) {
        final ByteArrayInputStream in = new ByteArrayInputStream(bytes);
        try {
            try (ObjectInputStream s = new C42WhitelistObjectInputStream(in);) {
                // The stream yields whatever object was written and it is cast to List. A cast
                // failure is caught by the Throwable handler and wrapped like any read error.
                alerts = (List) s.readObject();
                newAlert = s.readBoolean();
            }
        } catch (Throwable t) {
            throw new DebugRuntimeException("Unable to deserialize AlertListMessage, " + t.getMessage(), t, this);
        }
    }

    public List getAlerts() {
        return alerts;
    }

    public boolean isNewAlert() {
        return newAlert;
    }

    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(this.getClass().getSimpleName()).append("@").append(this.hashCode()).append("[ ");
        buffer.append("newAlert=").append(newAlert);
        // Each element is cast to IAlert, so a list holding another type makes toString throw. Two
        // alerts a1 and a2 print as "AlertListMessage@<hash>[ newAlert=true, a1, a2 ]".
        for (final Iterator iter = alerts.iterator(); iter.hasNext();) {
            final IAlert a = (IAlert) iter.next();
            buffer.append(", ").append(a);
        }
        buffer.append(" ]");
        return buffer.toString();
    }

}
