/*
 * Groups error codes by area as nested enums. Error pairs one code from any of these enums with
 * the values its message is formatted with, and is Serializable so it can travel with a reply.
 */
package com.ixlatra.common;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Error codes the service reports to the UI and receives from the authority.
 */
public class CPErrors {

    /**
     * Failures not tied to one operation.
     */
    public enum Global {
        SYSTEM, CPC_UNAVAILABLE, TIMED_OUT, NOT_AUTHORIZED, UPGRADING
    }

    public enum Login {
        CPC_VERSION_NEW, CPC_VERSION_OLD, TOO_MANY_ATTEMPTS
    }

    public enum Config {
        CONFLICTING_CONFIG, INVALID_CONFIG
    }

    public enum Command {
        USAGE, INVALID_COMPUTER
    }

    public enum Reauthorize {
        INVALID_MODEL
    }

    public enum CustomDataKeyValidation {
        INVALID_KEY_TYPE, NO_DATA_KEY_CHECKSUM_FOUND, INVALID_DATA_KEY
    }

    /** One error code with the values its message is formatted with. */
    public static class Error implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * Held as Enum<?> so a code from any of the nested enums fits.
         */
        private final Enum<?> id;
        private final Object[] args;

        public Error(Enum<?> id, Object... args) {
            this.id = id;
            this.args = args;
        }

        public Enum<?> getId() {
            return id;
        }

        public Object[] getArgs() {
            return args;
        }

        @Override
        public String toString() {
            // Example: new Error(Login.TOO_MANY_ATTEMPTS, 3) prints "TOO_MANY_ATTEMPTS[3]"; with
            // no values, or a null array, only the name prints.
            return id + (args != null && args.length > 0 ? Arrays.toString(args) : "");
        }
    }
}
