/*
 * Pins how DebugException and DebugRuntimeException build their messages. Each '{}' placeholder is
 * filled from the arguments in order. A Throwable left over after the placeholders becomes the
 * cause, while a Throwable used by a placeholder is printed with toString and gives no cause.
 * Other arguments beyond the placeholders are appended in square brackets.
 */
package com.renrilin.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.IOException;

import org.junit.Test;

public class DebugExceptionTest {

    @Test
    public void placeholdersFilledAndTrailingThrowableIsTheCause() {
        IOException io = new IOException("closed");
        // Two placeholders and three arguments: 7 and "db" fill the placeholders, and io, the
        // leftover Throwable, becomes the cause.
        DebugRuntimeException e = new DebugRuntimeException("No data for plan {} in {}", 7L, "db", io);
        assertEquals("No data for plan 7 in db", e.getMessage());
        assertSame(io, e.getCause());

        DebugException d = new DebugException("Exception closing " + "c1", io);
        assertEquals("Exception closing c1", d.getMessage());
        assertSame(io, d.getCause());
    }

    @Test
    public void leftoverArgumentsAreAppendedAndThrowableInPlaceholderIsNoCause() {
        IOException io = new IOException("closed");
        // io fills the second placeholder as "java.io.IOException: closed", so it is not also
        // taken as the cause.
        DebugException d = new DebugException("{} , THREADS: {}", "stalled", io);
        assertEquals("stalled , THREADS: java.io.IOException: closed", d.getMessage());
        assertNull(d.getCause());

        // No placeholders, so both arguments are appended as "[peer=42, 5]".
        DebugException extra = new DebugException("Unable to send", "peer=42", 5);
        assertEquals("Unable to send [peer=42, 5]", extra.getMessage());

        DebugException explicit = new DebugException("connect failed", io, new Object[] { "location=l", "layer=n" });
        assertSame(io, explicit.getCause());
        assertEquals("connect failed [location=l, layer=n]", explicit.getMessage());
    }
}
