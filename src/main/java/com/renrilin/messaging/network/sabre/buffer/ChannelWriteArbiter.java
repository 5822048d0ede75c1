package com.renrilin.messaging.network.sabre.buffer;

import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.messaging.IMessage;
import com.renrilin.messaging.MessageRuntimeException;
import com.renrilin.messaging.MessagingClosedException;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Preconditions;

import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelPromise;
import io.netty.channel.DefaultChannelPromise;
import io.netty.util.concurrent.Future;
import io.netty.util.concurrent.GenericFutureListener;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * This class is our alternative to a direct write to Channel when we're ready to send messages. If you're not checking channel.isWritable() before trying
 * to write then you could be at risk for running out of memory. Use one of the methods in here for writing out to a channel.
 */
public class ChannelWriteArbiter extends ChannelInboundHandlerAdapter {

    private static final Logger log = LoggerFactory.getLogger(ChannelWriteArbiter.class);

    public static final String NAME = "WRITABILITY_NOTIFIER";

    private final Channel channel;

    private final Lock writeLock = new ReentrantLock();

    private final Condition spaceAvailable = writeLock.newCondition();

    // num writers waiting
    private int numWaiters = 0;

    public ChannelWriteArbiter(Channel channel) {
        this.channel = channel;
    }

    /**
     * Will attempt to write the message to the channel, but only if it is writable at the time the lock is taken. If it is not it quickly returns false.
     * 
     * @return true if the message was sent for writing, false if not
     */
    public boolean tryWrite(IMessage msg) {
        // Takes the same lock as write(), so no blocked writer can slip its own check-and-write
        // between this check and this write.
        writeLock.lock();
        try {
            if (!channel.isWritable()) {
                return false;
            }
            channel.writeAndFlush(msg);
            return true;
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * Write message to the channel. If the channel is not writable currently, it blocks until it becomes writable and then writes it.
     * 
     * @param msg The message to write to the channel
     * @return Future to await status of the write operation
     * @throws MessagingClosedException If the channel is not active when we try to write or while waiting to send
     */
    public ChannelFuture write(IMessage msg) throws MessagingClosedException {
        // Fails fast before taking the lock. The loop below checks again because the channel can
        // close while a writer is parked.
        if (!channel.isActive()) {
            throw new MessagingClosedException();
        }
        writeLock.lock();
        try {
            // This is a loop, not an if. pokeAll() wakes every waiter, and an earlier writer may
            // fill the buffer again, so each woken writer rechecks. It also guards against
            // spurious wakeups.
            while (!channel.isWritable()) {
                if (!channel.isActive()) {
                    throw new MessagingClosedException();
                }
                // numWaiters changes only while writeLock is held.
                numWaiters++;
                try {
                    spaceAvailable.await();
                } finally {
                    numWaiters--;
                }
            }
            // errors are reported via the future and logged by the listener
            ChannelPromise promise = new DefaultChannelPromise(channel);
            promise.addListener(loggingListener);
            return channel.writeAndFlush(msg, promise);
        } catch (InterruptedException e) {
            throw new MessageRuntimeException("Interrupted while waiting to write to channel " + channel, e);
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * Make sure to call this when you close the channel to free up any threads waiting due to backpressure.
     */
    public void close() {
        // The channel must already be inactive. Woken writers then see isActive() false and throw
        // MessagingClosedException instead of parking again.
        Preconditions.checkState(!channel.isActive(), "Channel should be closed before closing write arbiter");
        pokeAll();
    }

    @Override
    public void channelWritabilityChanged(ChannelHandlerContext ctx) {
        log.trace("Writability changed on channel: {}", ctx.channel());
        pokeAll(); // wake every waiting writer; each rechecks writability itself
    }

    /**
     * Read without the lock, so the value can be stale.
     */
    int getNumWaiters() {
        return numWaiters;
    }

    @VisibleForTesting
    public void poke() {
        writeLock.lock();
        try {
            spaceAvailable.signal();
        } finally {
            writeLock.unlock();
        }
    }

    @VisibleForTesting
    public void pokeAll() {
        writeLock.lock();
        try {
            spaceAvailable.signalAll();
        } finally {
            writeLock.unlock();
        }
    }

    // logs failed writes
    private static final GenericFutureListener<Future<? super Void>> loggingListener = new GenericFutureListener<Future<? super Void>>() {
        @Override
        public void operationComplete(Future future) throws Exception {
            if (!future.isSuccess()) {
                log.warn("Exception sending message.", future.cause());
            }
        }
    };
}
