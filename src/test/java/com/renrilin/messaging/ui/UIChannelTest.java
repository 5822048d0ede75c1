package com.renrilin.messaging.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.renrilin.messaging.IMessage;
import com.renrilin.messaging.IMessageReceiver;
import com.renrilin.messaging.Location;
import com.renrilin.messaging.message.RequestMessage;
import com.renrilin.messaging.message.ResponseMessage;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * A UIClient connects to a UIServer on 127.0.0.1, sets its message type and is told it is connected; its
 * request then gets the server's response, routed back to the receiver the request was sent with.
 */
public class UIChannelTest {

    public static class EchoRequest extends RequestMessage implements ISessionMessage {
        private static final long serialVersionUID = 77001L;
        private String text;

        public EchoRequest() {
        }

        EchoRequest(String text) {
            this.text = text;
        }

        @Override
        public long getRemoteId() {
            return serialVersionUID;
        }

        @Override
        public void fromObject(Object o) {
            super.fromObject(o);
            text = ((EchoRequest) o).text;
        }
    }

    public static class EchoResponse extends ResponseMessage implements ISessionMessage {
        private static final long serialVersionUID = 77002L;
        private String text;

        public EchoResponse() {
        }

        EchoResponse(String text) {
            this.text = text;
        }

        @Override
        public long getRemoteId() {
            return serialVersionUID;
        }

        @Override
        public void fromObject(Object o) {
            super.fromObject(o);
            text = ((EchoResponse) o).text;
        }
    }

    /** Receivers are called by reflection, so they are public classes. */
    public static class EchoServer implements IServerReceiver {
        UIServer server;

        @Override
        public void receiveMessage(IMessage message) {
            EchoRequest request = (EchoRequest) message;
            server.sendResponse(request, new EchoResponse("echo " + request.text));
        }
    }

    public static class Client implements IClientReceiver {
        final CountDownLatch connected = new CountDownLatch(1);

        @Override
        public void connected() {
            connected.countDown();
        }

        @Override
        public void disconnected() {
        }

        @Override
        public void receiveMessage(IMessage message) {
        }
    }

    public static class Replies implements IMessageReceiver {
        final BlockingQueue<IMessage> received = new LinkedBlockingQueue<IMessage>();

        @Override
        public void receiveMessage(IMessage message) {
            received.add(message);
        }
    }

    @Test
    public void clientSetsMessageTypeAndGetsReply() throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = s.getLocalPort();
        }
        Location location = new Location("127.0.0.1", port);

        EchoServer echo = new EchoServer();
        UIServer server = new UIServer(null, echo, location);
        echo.server = server;
        server.start();

        Client receiver = new Client();
        UIClient client = new UIClient("test-app", receiver, location);
        try {
            client.connect(EchoResponse.class);
            assertTrue("SetMessageTypeResultMessage received", receiver.connected.await(20, TimeUnit.SECONDS));
            assertTrue(server.isConnected(EchoResponse.class));

            Replies replies = new Replies();
            client.sendRequest(new EchoRequest("hello"), replies);
            IMessage reply = replies.received.poll(20, TimeUnit.SECONDS);
            assertNotNull(reply);
            assertEquals("echo hello", ((EchoResponse) reply).text);
        } finally {
            client.stop();
            server.stop();
        }
    }
}
