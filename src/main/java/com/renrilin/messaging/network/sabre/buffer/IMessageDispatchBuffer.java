package com.renrilin.messaging.network.sabre.buffer;

import com.renrilin.messaging.IMessage;

import io.netty.channel.Channel;

/**
 * Per-channel inbound dispatch. registerChannel must be called for a channel before any add for
 * it.
 */
public interface IMessageDispatchBuffer {

    /**
     * Stop this dispatch buffer.
     */
    public void shutdown();

    /**
     * Must be called to let the buffer know of a new channel to expect messages from.
     * 
     * @param channel The channel to register.
     */
    public void registerChannel(Channel channel);

    /**
     * Adds a message (with the channel where it came from) to be dispatched.
     * 
     * @param channel The channel the message came from
     * @param message The message
     * @param messageMemSize The memory footprint of the message
     */
    public void add(Channel channel, IMessage message, int messageMemSize);

}
