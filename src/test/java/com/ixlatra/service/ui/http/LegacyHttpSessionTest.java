/*
 * Tests two parts of the legacy HTTP path against the shared service from ServiceFixture. The
 * first test registers a session for a pending data key request with the UI controller and sends a
 * licence broadcast. It then sends the request's own response and checks that only that response
 * reaches the session. The second test builds a LegacyHttpHandler and checks that a command it
 * cannot recognise still has to pass the token check.
 */
package com.ixlatra.service.ui.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixlatra.service.CPService;
import com.ixlatra.service.ServiceFixture;
import com.ixlatra.service.ui.message.CommandMessage;
import com.ixlatra.service.ui.message.DataKeyCreateRequestMessage;
import com.ixlatra.service.ui.message.DataKeyCreateResponseMessage;
import com.ixlatra.service.ui.message.IHttpMessage;
import com.ixlatra.service.util.RestJsonBuilder;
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
        // The session wraps the request, uses IMessage as its message type key, and gets a network
        // channel bound to the same request and to the service's runtime.
        final LegacyHttpSession session = new LegacyHttpSession.Builder().setMessage(request).setMessageTypeKey(IMessage.class)
                .setNetworkChannel(new HttpNetworkChannel(request, app.getRuntime(), app)).build();
        // Registers the session with the UI controller; the finally block disconnects it even when
        // an assertion fails, so the shared service does not keep it.
        app.getUI().connectHttp(session);
        try {
            // Sent while the request is still waiting; the assertion below shows that it is not
            // added to the session's responses.
            app.getUI().sendComputerLicense(false);
            final DataKeyCreateResponseMessage response = new DataKeyCreateResponseMessage();
            app.getUI().sendResponse(request, response);
            // Exactly one element: the response sent for this request, with nothing from the
            // broadcast.
            assertEquals(Collections.<IHttpMessage>singletonList(response), session.getResponse());
        } finally {
            app.getUI().disconnectHttp(session);
        }
    }

    /** A command message whose only command is unknown still needs the token. */
    @Test
    public void unknownCommandNeedsAuthentication() throws Exception {
        final CPService app = ServiceFixture.service();
        final LegacyHttpHandler handler = new LegacyHttpHandler(app, app.getHttpTokenAuthorizer(), app.getCliExecutor());
        // Parsed with the service's own JSON builder from a body whose command name matches no
        // known command.
        final CommandMessage msg = new RestJsonBuilder().create().fromJson("{\"command\":\"nosuchcommand\"}", CommandMessage.class);
        assertTrue(handler.shouldCheckAuthorized(msg));
    }
}
