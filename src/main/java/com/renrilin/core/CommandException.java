/*
 * Carries a command failure together with an error enum constant, which defaults to SYSTEM, and
 * the format arguments given to the parent exception. Callers pick a constructor by whether they
 * have a cause, a message with format objects, or an error code. getError and toString read the
 * code back, and getStringObjects flattens the inherited argument list into strings.
 */
package com.renrilin.core;

import com.renrilin.exception.DebugRuntimeException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CommandException extends DebugRuntimeException {
    private static final long serialVersionUID = -7518662320604649431L;

    public enum Error {
        SYSTEM,
    }

    /**
     * Starts as SYSTEM so constructors without an error argument still report one; constructors
     * that take an error overwrite it, possibly with null.
     */
    private Enum<?> error = Error.SYSTEM;

    public CommandException(Throwable cause) {
        super(cause);
    }

    public CommandException(String message, Object... objects) {
        super(message, objects);
    }

    public CommandException(Enum<?> error, String message) {
        super(message);
        this.error = error;
    }

    public CommandException(Enum<?> error, Throwable cause) {
        super(cause);
        this.error = error;
    }

    public CommandException(Enum<?> error, String message, Object... objects) {
        super(message, objects);
        this.error = error;
    }

    /**
     * Returns the Error the Exception was created with, or SYSTEM if no Error was specified.
     */
    public Enum<?> getError() {
        return error != null ? error : CommandException.Error.SYSTEM;
    }

    @Override
    public String toString() {
        // Prefixes the parent's text with the error constant and a space, e.g. "SYSTEM " followed
        // by the parent's toString.
        return getError() + " " + super.toString();
    }

    public List<String> getStringObjects() {
        List<String> stringObjs = new ArrayList<String>();
        // Strings are kept as they are and numbers become their toString text. For a collection,
        // only its String elements are taken, one level deep. Anything else, null included, is
        // dropped. For example, the arguments "a", 5 and a list holding "x" and 7 yield a, 5, x.
        for (Object obj : objects) {
            if (obj instanceof String) {
                stringObjs.add((String) obj);
            } else if (obj instanceof Number) {
                stringObjs.add(obj.toString());
            } else if (obj instanceof Collection) {
                for (Object element : (Collection<?>) obj) {
                    if (element instanceof String) {
                        stringObjs.add((String) element);
                    }
                }
            }
        }
        return stringObjs;
    }
}
