package com.renrilin.messaging.network.sabre.handler;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.renrilin.messaging.IMessage;
import com.renrilin.messaging.network.sabre.buffer.IMessageDispatchBuffer;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.embedded.EmbeddedChannel;
import io.netty.handler.codec.DecoderException;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The Sabre frame decoder refuses a frame whose length is over the maximum, and a compressed body
 * that does not inflate to its stated size; nothing reaches the dispatch buffer and the channel is failed.
 */
public class MessageDecoderTest {

    static class Dispatch implements IMessageDispatchBuffer {
        final List<IMessage> added = new ArrayList<IMessage>();

        @Override
        public void shutdown() {
        }

        @Override
        public void registerChannel(Channel channel) {
        }

        @Override
        public void add(Channel channel, IMessage message, int messageMemSize) {
            added.add(message);
        }
    }

    static ByteBuf frame(int uid, int length, int options, byte[] body) {
        ByteBuf b = Unpooled.buffer();
        b.writeInt(uid).writeInt(length).writeByte(options).writeBytes(body);
        return b;
    }

    static void assertRejected(ByteBuf frame) {
        Dispatch dispatch = new Dispatch();
        EmbeddedChannel channel = new EmbeddedChannel(new MessageDecoder(dispatch, 1024));
        try {
            channel.writeInbound(frame);
            fail("frame accepted");
        } catch (DecoderException expected) {
            // refused
        }
        assertTrue(dispatch.added.isEmpty());
        assertTrue(channel.inboundMessages().isEmpty());
    }

    @Test
    public void rejectsBadFrames() {
        assertRejected(frame(4003, 2048, 0, new byte[2048]));
        // compressed body: 4-byte uncompressed size, then bytes that are no deflate stream
        assertRejected(frame(4003, 8, 1, new byte[] { 0, 0, 0, 16, 1, 2, 3, 4 }));
    }
}
