/*
 * Request message holding a single pass phrase string. fromObject copies that field from another
 * instance of the same class, and getRemoteId uses the serialVersionUID as the message id.
 */
package com.ixlatra.service.ui.message;

import com.renrilin.messaging.message.RequestMessage;

public class DataKeyCreateRequestMessage extends RequestMessage implements IServiceMessage {

    private static final long serialVersionUID = -7335645727568942290L;

    private String passPhrase;

    public DataKeyCreateRequestMessage() {
    }

    public DataKeyCreateRequestMessage(String passPhrase) {
        this.passPhrase = passPhrase;
    }

    public String getPhasePhrase() {
        return passPhrase;
    }

    @Override
    public long getRemoteId() {
        return serialVersionUID;
    }

    @Override
    public void fromObject(Object o) {
        this.passPhrase = ((DataKeyCreateRequestMessage) o).passPhrase;
    }

}
