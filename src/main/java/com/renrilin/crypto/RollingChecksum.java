package com.renrilin.crypto;

import java.nio.ByteBuffer;

/**
 * The weak (Adler-32 style) checksum of a block, as used to spot changed data cheaply.
 */
public class RollingChecksum {
    private static final int MOD = 65521;

    /** Checksum of the buffer's remaining bytes; the buffer's position is not moved. */
    public static int calculate(ByteBuffer buffer) {
        ByteBuffer b = buffer.duplicate();
        int a = 1;
        int s = 0;
        while (b.hasRemaining()) {
            a = (a + (b.get() & 0xff)) % MOD;
            s = (s + a) % MOD;
        }
        return (s << 16) | a;
    }
}
