package com.renrilin.exception;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the text of the debug exceptions: each "{}" takes the next argument; arguments left over (other than a
 * trailing Throwable, which becomes the cause) are appended in brackets.
 */
final class DebugMessage {
    private DebugMessage() {
    }

    /** The trailing Throwable that no placeholder takes, or null. */
    static Throwable cause(String message, Object[] objects) {
        if (objects == null || objects.length == 0 || !(objects[objects.length - 1] instanceof Throwable)) {
            return null;
        }
        return placeholders(message) < objects.length ? (Throwable) objects[objects.length - 1] : null;
    }

    static String format(String message, Object[] objects) {
        if (objects == null || objects.length == 0) {
            return message;
        }
        String msg = String.valueOf(message);
        StringBuilder sb = new StringBuilder();
        int used = 0;
        int from = 0;
        int at;
        while (used < objects.length && (at = msg.indexOf("{}", from)) >= 0) {
            sb.append(msg, from, at).append(str(objects[used++]));
            from = at + 2;
        }
        sb.append(msg.substring(from));
        int end = cause(message, objects) != null ? objects.length - 1 : objects.length;
        if (used < end) {
            List<String> rest = new ArrayList<String>();
            for (int i = used; i < end; i++) {
                rest.add(str(objects[i]));
            }
            sb.append(' ').append(rest);
        }
        return sb.toString();
    }

    private static int placeholders(String message) {
        int n = 0;
        for (int at = message == null ? -1 : message.indexOf("{}"); at >= 0; at = message.indexOf("{}", at + 2)) {
            n++;
        }
        return n;
    }

    private static String str(Object o) {
        return o instanceof Object[] ? java.util.Arrays.deepToString((Object[]) o) : String.valueOf(o);
    }
}
