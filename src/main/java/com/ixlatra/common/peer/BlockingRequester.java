/*
 * Sends one request to a remote peer and blocks the calling thread on a WaitLock until a response
 * arrives, stop is called, the recipient disconnects or the wait time elapses. sendAndBlock
 * registers a disconnect listener on the recipient's parent, takes the lock, sends with this
 * object as the response receiver, then waits. receiveMessage, handleEvent and stop each set
 * result and signal the lock, and the waiting thread reads result and responseMessage afterwards.
 * When used as a Runnable, the response is passed to finishRun, which subclasses can override.
 */
package com.ixlatra.common.peer;

import com.renrilin.concurrent.WaitLock;
import com.renrilin.event.Listener;
import com.renrilin.keys.ComputerGuid;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.messaging.IMessageReceiverProxyTarget;
import com.renrilin.messaging.ProtoWrapper;
import com.renrilin.messaging.ResponseProtoWrapper;
import com.renrilin.messaging.event.DisconnectedEvent;
import com.renrilin.messaging.message.IRequestMessage;
import com.renrilin.messaging.message.IResponseMessage;
import com.renrilin.messaging.peer.RemotePeer;
import com.renrilin.peer.exception.PeerException;
import com.renrilin.peer.exception.PeerUnavailableException;
import com.renrilin.utils.Formatter;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Stopwatch;
import com.google.protobuf.Message;

import java.util.concurrent.TimeUnit;

public class BlockingRequester<Request extends IRequestMessage, Response extends IResponseMessage> implements
        IMessageReceiverProxyTarget, Runnable {

    private static final Logger log = LoggerFactory.getLogger(BlockingRequester.class, "BlockingRequester:: ");
    /**
     * Wait time in milliseconds (60 seconds); setWaitTime can replace it.
     */
    private static final long DEFAULT_WAIT_TIME = 60000;

    public enum Result {
        /**
         * NONE is the starting value. SUCCESS comes from receiveMessage, FAILED_TO_SEND and
         * TIMEOUT from sendAndBlock, STOPPED from stop or an interrupt, and DISCONNECT from
         * handleEvent.
         */
        SUCCESS, NONE, FAILED_TO_SEND, STOPPED, TIMEOUT, DISCONNECT
    };

    protected final RemotePeer recipient;
    protected final Request requestMessage;
    protected long waitTime = DEFAULT_WAIT_TIME;
    /**
     * When null, the proto overload of receiveMessage drops every message. Otherwise it accepts
     * only responses whose wrapped message is an instance of this class.
     */
    protected final Class<? extends com.google.protobuf.Message> protoType;
    private Response responseMessage;
    private final Listener listener = new Listener(this);
    /**
     * Written by callback threads (receiveMessage, handleEvent, stop) and read by the blocked
     * thread after the wait returns.
     */
    private Result result = Result.NONE;

    protected final WaitLock lock = new WaitLock();

    public BlockingRequester(RemotePeer recipient, Request request) {
        this(recipient, request, null);
    }

    public BlockingRequester(RemotePeer recipient, Request request, Class<? extends com.google.protobuf.Message> protoType) {
        this.recipient = recipient;
        this.requestMessage = request;
        this.protoType = protoType;
    }

    /**
     * Gets the Result of this instance after the blocking send has returned.
     */
    public Result getResult() {
        return result;
    }

    /**
     * A null delay leaves the current wait time unchanged. Returns this so calls can be chained.
     */
    public BlockingRequester setWaitTime(final Long delay) {
        if (delay != null) {
            waitTime = delay;
        }
        return this;
    }

    @Override
    public void run() {
        final Response response = sendAndBlock();
        finishRun(response);
    }

    /**
     * This method is called after sendAndBlock returns.
     */
    public void finishRun(final Response response) {
    }

    public void handleEvent(final DisconnectedEvent event) {
        // Only a disconnect of this request's recipient wakes the waiter. Disconnects of other
        // peers on the same parent are ignored.
        if (event.getTargetPeer().getGuid() == recipient.getGuid()) {
            result = Result.DISCONNECT;
            log.debug("Recipient disconnected, returning a null response", this);
            wakeLock();
        }
    }

    /**
     * This operation is synchronous and will block until a response is received, the requester is stopped, the recipient
     * disconnects or the wait time elapses.
     */
    public Response sendAndBlock() {
        // Checked only when assertions are enabled; otherwise a zero or negative waitTime goes
        // straight to await.
        assert (waitTime > 0);
        final Stopwatch sw = Stopwatch.createStarted();

        boolean signaled = false;
        try {
            // Registered before the send so that a disconnect of the recipient during the wait can
            // signal the lock.
            recipient.getParent().addEventListener(listener, DisconnectedEvent.class);
            // Held across the send and the wait. The finally block releases it on every path,
            // including the early return after a failed send.
            lock.lock();
            log.trace("SEND & WAIT", this);
            boolean sent = false;
            try {
                recipient.sendRequest(requestMessage, this);
                sent = true;
            } catch (final PeerUnavailableException e) {
                log.debug("Peer unavailable while sending message", this);
            } catch (final PeerException e) {
                log.warn("Unable to send message to recipient", this);
            }
            // A failed send returns null at once without waiting. The finally block still unlocks,
            // runs cleanup and removes the listener.
            if (!sent) {
                result = Result.FAILED_TO_SEND;
                log.debug("Unable to send, probably not connected to recipient", this);
                return null;
            }
            // An interrupt keeps the thread's interrupt flag set and is reported as STOPPED.
            signaled = await(); // Block
        } catch (final InterruptedException e) {
            Thread.currentThread().interrupt();
            result = Result.STOPPED;
            // Setting signaled to true keeps the TIMEOUT check below from overwriting STOPPED.
            signaled = true;
        } finally {
            lock.unlock();
            cleanup();
            recipient.getParent().removeEventListener(listener);
        }
        // A false result from await means the wait time ran out with no signal, so the result
        // becomes TIMEOUT.
        if (!signaled) {
            result = Result.TIMEOUT;
        }
        log.debug("{} after {}", getResult(), sw, this);
        // Non-null only if receiveMessage stored a response; a timeout, disconnect or failed send
        // leaves it as it was.
        return responseMessage;
    }

    public void stop() {
        log.debug("STOP CALLED", this);
        // Meant to be called from another thread to end the wait early, with STOPPED as the
        // result.
        result = Result.STOPPED;
        wakeLock();
    }

    /**
     * Subclasses can override how the wait is done; a false return is treated as a timeout.
     */
    protected boolean await() throws InterruptedException {
        return lock.await(waitTime, TimeUnit.MILLISECONDS);
    }

    /**
     * Hook that runs in the finally block on every exit from sendAndBlock, after the unlock and
     * before the listener is removed.
     */
    protected void cleanup() {
    }

    /**
     * Subclassses can override this method to handle the response.
     */
    public void receiveMessage(final Response responseMessage) {
        this.responseMessage = responseMessage;
        result = Result.SUCCESS;
        log.trace("RECEIVE {}", responseMessage, this);
        wakeLock();
    }

    @SuppressWarnings("unchecked")
    public void receiveMessage(final ProtoWrapper wrapper, final com.google.protobuf.Message proto) {
        // Non-response wrappers, and every message when protoType is null, are dropped without a
        // log entry.
        if (wrapper instanceof ResponseProtoWrapper && protoType != null) {
            final ResponseProtoWrapper response = (ResponseProtoWrapper) wrapper;
            if (protoType.isInstance(response.getMessage())) {
                // The wrapper itself, not the inner proto, is stored as the response through an
                // unchecked cast.
                receiveMessage((Response) response);
            } else {
                log.warn("Received incorrect response type. request={}, response={}", requestMessage, proto);
            }
        }
    }

    public Response getResponseMessage() {
        return responseMessage;
    }

    public RemotePeer getRecipient() {
        return recipient;
    }

    public Request getRequestMessage() {
        return requestMessage;
    }

    @VisibleForTesting
    public void wakeLock() {
        // Wakes every thread waiting on this requester's lock.
        WaitLock.signalAll(lock);
    }

    @Override
    public String toString() {
        return String.format("%s(request=%s, recipient=%s, waitTime=%s, result=%s, protoType=%s)", getClass().getSimpleName(), requestMessage.getClass()
                .getSimpleName(), ComputerGuid.of(recipient.getGuid()), Formatter.getDurationString(waitTime), result, protoType);
    }

}
