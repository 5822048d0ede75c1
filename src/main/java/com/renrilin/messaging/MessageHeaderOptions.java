package com.renrilin.messaging;

/**
 * The two option bytes of an NIO message header, read as one big-endian bit set: bit 0 encrypt, 1 compress,
 * 2 nonce, 3 MAC.
 */
public class MessageHeaderOptions {

    private final int bits;

    public MessageHeaderOptions(byte[] options) {
        this.bits = ((options[0] & 0xff) << 8) | (options[1] & 0xff);
    }

    public boolean get(int bit) {
        return ((bits >> bit) & 1) != 0;
    }

    @Override
    public String toString() {
        return "MessageHeaderOptions[" + Integer.toBinaryString(bits) + "]";
    }
}
