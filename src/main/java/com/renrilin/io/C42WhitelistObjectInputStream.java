/*
 * Limits Java deserialization to classes whose names start with one of a fixed set of prefixes.
 * resolveClass checks each class descriptor the stream names before it is loaded and fails the
 * read with InvalidClassException for any other name.
 */
package com.renrilin.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/**
 * An ObjectInputStream that only creates the project's own classes and plain JDK value and
 * collection classes, so a crafted stream cannot make it build anything else.
 */
public class C42WhitelistObjectInputStream extends ObjectInputStream {
    private static final String[] ALLOWED_PREFIXES = { "com.renrilin.", "com.ixlatra.", "java.lang.", "java.util.",
            "java.math.", "java.io.File", "java.net.InetAddress", "java.net.Inet4Address", "java.net.Inet6Address" };

    public C42WhitelistObjectInputStream(InputStream in) throws IOException {
        super(in);
    }

    @Override
    protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
        if (!isAllowed(desc.getName())) {
            throw new InvalidClassException(desc.getName(), "Class not allowed in this stream");
        }
        return super.resolveClass(desc);
    }

    static boolean isAllowed(String name) {
        String n = name;
        // Array descriptors such as "[[Ljava.lang.String;" lose their brackets. A single remaining
        // letter, such as "I" from "[I", is a primitive element type and is allowed.
        while (n.startsWith("[")) {
            n = n.substring(1);
        }
        if (n.length() == 1) {
            return true; // primitive array
        }
        // Unwraps an object element type such as "Ljava.util.Date;" to "java.util.Date" before the
        // prefix check.
        if (n.startsWith("L") && n.endsWith(";")) {
            n = n.substring(1, n.length() - 1);
        }
        for (String prefix : ALLOWED_PREFIXES) {
            if (n.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
