package com.ixlatra.service.ui.http;

import static org.junit.Assert.assertEquals;

import com.ixlatra.service.CPService;
import com.ixlatra.service.ServiceFixture;
import com.ixlatra.service.ui.message.DataKeyCreateRequestMessage;
import com.ixlatra.service.ui.message.DataKeyCreateResponseMessage;
import com.ixlatra.service.ui.message.IHttpMessage;
import com.renrilin.messaging.IMessage;

import java.util.Collections;

import org.junit.Test;

/** A pending /v0 request's session, as the service's UIController sends to it. */
public class LegacyHttpSessionTest {

    /** A broadcast while the request waits passes it by: the request takes only its own answer. */
    @Test
    public void broadcastDoesNotAnswerAPendingRequest() throws Exception {
        final CPService app = ServiceFixture.service();
        final DataKeyCreateRequestMessage request = new DataKeyCreateRequestMessage("correct horse");
        final LegacyHttpSession session = new LegacyHttpSession.Builder().setMessage(request).setMessageTypeKey(IMessage.class)
                .setNetworkChannel(new HttpNetworkChannel(request, app.getRuntime(), app)).build();
        app.getUI().connectHttp(session);
        try {
            app.getUI().sendComputerLicense(false);
            final DataKeyCreateResponseMessage response = new DataKeyCreateResponseMessage();
            app.getUI().sendResponse(request, response);
            assertEquals(Collections.<IHttpMessage>singletonList(response), session.getResponse());
        } finally {
            app.getUI().disconnectHttp(session);
        }
    }
}
