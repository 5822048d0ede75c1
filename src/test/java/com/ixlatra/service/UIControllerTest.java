/*
 * Checks through a real UI socket client that the running service answers a data key create
 * request to that request's own receiver. Before any login the service refuses it with
 * NOT_AUTHORIZED; once the test has set up a user, this computer, a licence and authorization, it
 * grants a key. The client connects with the Receiver below and waits for its connected callback,
 * then sends each request through ask, which collects the answer in a queue. The finally block
 * clears the authorization and licence again and stops the client.
 */
package com.ixlatra.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ixlatra.common.CPErrors;
import com.ixlatra.common.Computer;
import com.ixlatra.common.User;
import com.ixlatra.common.license.CPLicense;
import com.ixlatra.service.ui.message.DataKeyCreateRequestMessage;
import com.ixlatra.service.ui.message.DataKeyCreateResponseMessage;
import com.ixlatra.service.ui.message.IServiceMessage;
import com.renrilin.messaging.IMessage;
import com.renrilin.messaging.IMessageReceiver;
import com.renrilin.messaging.Location;
import com.renrilin.messaging.ui.IClientReceiver;
import com.renrilin.messaging.ui.UIClient;

import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** The desktop's requests as the service's UIController answers them. */
public class UIControllerTest {

    /** The key dialog's request over the UI socket: answered to its own receiver, refused until logged in. */
    @Test
    public void dataKeyRequestIsAnsweredOnTheUiSocket() throws Exception {
        final CPService app = ServiceFixture.service();
        final Receiver receiver = new Receiver();
        final UIClient client = new UIClient("CPD", receiver, new Location("127.0.0.1", ServiceFixture.uiPort()));
        client.connect(IServiceMessage.class);
        // The assertion fails unless the connected callback has counted the latch down within 30
        // seconds, so the requests below are only sent over a connected client.
        assertTrue(receiver.connected.await(30, TimeUnit.SECONDS));
        try {
            DataKeyCreateRequestMessage request = new DataKeyCreateRequestMessage("correct horse");
            DataKeyCreateResponseMessage response = ask(client, request);
            // The answer carries the id of the request it belongs to, which is how it is matched
            // to this request.
            assertEquals(request.getRequestId(), response.getRequestId());
            // Before the login state below is set up, the controller reports NOT_AUTHORIZED as the
            // first error.
            assertEquals(CPErrors.Global.NOT_AUTHORIZED, response.getErrors().get(0).getId());

            // behind the login, as a granted one leaves it: the user in the social network, a licence, services authorized
            final int userId = 42;
            // Puts user 42 into the social model, together with a computer whose guid is this
            // service's own identity and which that user owns, so the service finds itself among
            // that user's computers.
            app.getModel().getSocial().update(Collections.singletonList(new User(userId, "u42", "user", "A", "B", 1, "org")),
                    Collections.singletonList(new Computer(app.getIdentityInfo().getGuid(), "self", userId)), Collections.emptyList(), false);
            app.getModel().setLicense(new CPLicense(Collections.emptyList(), false), false);
            app.getServiceManager().authorize(false);
            // A new request object gets its own request id, so the second answer can be matched
            // separately from the first.
            request = new DataKeyCreateRequestMessage("correct horse");
            response = ask(client, request);
            assertEquals(request.getRequestId(), response.getRequestId());
            // The error list is the failure message, so a refused request shows why it was
            // refused.
            assertTrue(response.getErrors().toString(), response.isSuccess());
            assertNotNull(response.getDataKey());
        } finally {
            // Undone whether or not an assertion failed, because the service comes from the shared
            // ServiceFixture and keeps this state otherwise.
            app.getServiceManager().deauthorize(false);
            app.getModel().setLicense(null, false);
            client.stop();
        }
    }

    /** Public, as the message proxy calls it by reflection for what the service broadcasts, such as a config update. */
    public static class Receiver implements IClientReceiver {
        /**
         * Starts at one and is released by the single connected() call.
         */
        final CountDownLatch connected = new CountDownLatch(1);

        /**
         * Broadcasts are dropped here; answers to requests arrive through the receiver that ask
         * passes instead.
         */
        public void receiveMessage(IMessage message) {
        }

        public void connected() {
            connected.countDown();
        }

        public void disconnected() {
        }
    }

    /**
     * Passes one queue-backed receiver as both receiver arguments of sendRequest, so a message
     * sent back through either one lands in the queue. It then waits up to 30 seconds for the
     * first message. On a timeout poll returns null, and String.valueOf turns that into the
     * failure text "null"; any answer of another type also fails with its own text.
     */
    private static DataKeyCreateResponseMessage ask(UIClient client, DataKeyCreateRequestMessage request) throws Exception {
        final BlockingQueue<IMessage> answers = new LinkedBlockingQueue<IMessage>();
        final IMessageReceiver receiver = answers::add;
        client.sendRequest(request, receiver, receiver);
        final IMessage answer = answers.poll(30, TimeUnit.SECONDS);
        assertTrue(String.valueOf(answer), answer instanceof DataKeyCreateResponseMessage);
        return (DataKeyCreateResponseMessage) answer;
    }
}
