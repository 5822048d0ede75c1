package com.renrilin.os.mac.io;

/**
 * The macOS disk I/O policies of a process (setiopolicy_np); the ordinal is the system number.
 */
public enum MacIOPriority {
    IOPOL_DEFAULT, IOPOL_IMPORTANT, IOPOL_PASSIVE, IOPOL_THROTTLE, IOPOL_UTILITY
}
