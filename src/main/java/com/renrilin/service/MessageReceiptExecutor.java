/*
 * Screens received peer messages before handing their work to an Executor. Each receipt is
 * debug-logged and checked by a MessageValidator, and on failure the sending peer is disconnected
 * and no work runs. Work items subclass MessageReceiptWork: shouldDoWork, called on the receiving
 * thread, decides whether the item is submitted, and doWork then runs on the executor. The
 * always-executed variant answers yes unconditionally.
 */
package com.renrilin.service;

import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.messaging.IMessage;
import com.renrilin.messaging.ProtoWrapper;
import com.renrilin.messaging.peer.RemotePeer;
import com.google.protobuf.Message;

import java.util.concurrent.Executor;

public class MessageReceiptExecutor {

    public static abstract class MessageReceiptWork<T extends Message> implements Runnable {
        protected final ProtoWrapper wrapper;
        protected final T msg;

        public MessageReceiptWork(final ProtoWrapper wrapper, final T msg) {
            this.wrapper = wrapper;
            this.msg = msg;
        }

        public abstract void doWork();

        public abstract boolean shouldDoWork();

        /**
         * Final so subclasses cannot bypass the catch; any Exception from doWork is logged and
         * swallowed, leaving the executor thread free for the next task.
         */
        @Override
        public final void run() {
            try {
                doWork();
            } catch (Exception e) {
                log.error("Exception while doing work for received message, error: ", e);
            }
        }
    }

    public static abstract class AlwaysExecutedMessageReceiptWork<T extends Message> extends MessageReceiptWork<T> {
        public AlwaysExecutedMessageReceiptWork(final ProtoWrapper wrapper, final T msg) {
            super(wrapper, msg);
        }

        @Override
        public abstract void doWork();

        @Override
        public boolean shouldDoWork() {
            return true;
        }
    }

    private static final Logger log = LoggerFactory.getLogger(MessageReceiptExecutor.class);
    private final Executor executor;
    private final MessageValidator validator;

    public MessageReceiptExecutor(Executor executor, MessageValidator messageValidator) {
        this.executor = executor;
        this.validator = messageValidator;
    }

    public void onReceiveMessage(final ProtoWrapper wrapper, MessageReceiptWork receiptRunnable) {
        logReceipt(wrapper);

        if (!validator.validateMessage(wrapper)) {
            RemotePeer peer = wrapper.getSession().getRemotePeer();
            peer.disconnect();
            log.warn("ALERT: Non-authority peer {} sent privileged message {} - disconnecting from peer.",
                    peer.getGuid(), wrapper.getMessage().getClass().getName());
            return;
        }

        // shouldDoWork runs on the receiving thread; an exception from it or from execute, such as
        // a rejected task, is logged and the work is dropped.
        try {
            if (receiptRunnable.shouldDoWork()) {
                executor.execute(receiptRunnable);
            }
        } catch (Exception e) {
            log.error("Exception in shouldDoWork(): ", e);
        }
    }

    private static void logReceipt(final IMessage msg) {
        // Returns before any string is built when debug is off; the full message text is logged
        // only at trace level.
        if (!log.isDebugEnabled()) {
            return;
        }

        try {
            final Object logMe;
            // Unwraps a ProtoWrapper so the log shows the inner protobuf type rather than the
            // wrapper class.
            if (msg instanceof ProtoWrapper) {
                logMe = ((ProtoWrapper) msg).getMessage();
            } else {
                logMe = msg;
            }
            log.debug("RECEIVED: {} from {}", logMe.getClass().getSimpleName(), msg.getSession().getRemoteLocation());
            if (log.isTraceEnabled()) {
                log.trace(logMe.toString());
            }
        } catch (Exception e) {
            log.error("Problem logging receipt of message {}", msg, e);
        }
    }
}
