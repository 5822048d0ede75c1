package com.ixlatra.service.ui.http.messageHandler;

import com.ixlatra.service.ui.message.AddRestoreMessage;
import com.renrilin.messaging.IMessage;
import com.renrilin.service.IApiClientRuntime;

public class AddRestoreRequestMessageHandler implements IRequestMessageHandler {

    @Override
    public void handle(IMessage request, IApiClientRuntime runtime) {
        // The cast fails with ClassCastException if any other message type is passed in.
        final AddRestoreMessage msg = (AddRestoreMessage) request;

        // the job arriving over HTTP has no restore id yet, so give it one
        msg.getJob().generateRestoreId();
    }

}
