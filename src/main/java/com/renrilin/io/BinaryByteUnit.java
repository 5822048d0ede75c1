package com.renrilin.io;

import java.math.BigInteger;

/**
 * Byte units in powers of 1024.
 */
public enum BinaryByteUnit {
    BYTE(0), KILOBYTE(1), MEGABYTE(2), GIGABYTE(3), TERABYTE(4);

    private final BigInteger bytes;

    BinaryByteUnit(int power) {
        this.bytes = BigInteger.valueOf(1024).pow(power);
    }

    /** The amount, given in this unit, in the other unit (rounded down). */
    public BigInteger convertBI(BigInteger amount, BinaryByteUnit unit) {
        return amount.multiply(bytes).divide(unit.bytes);
    }

    public BigInteger convertBI(long amount, BinaryByteUnit unit) {
        return convertBI(BigInteger.valueOf(amount), unit);
    }

    /** As {@link #convertBI(BigInteger, BinaryByteUnit)}; fails when the result does not fit a long. */
    public long convert(BigInteger amount, BinaryByteUnit unit) {
        return convertBI(amount, unit).longValueExact();
    }

    public Long asBytes(long amount) {
        return convert(BigInteger.valueOf(amount), BYTE);
    }
}
