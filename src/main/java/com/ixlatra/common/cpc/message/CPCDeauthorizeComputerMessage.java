/*
 * A one-way message type with no fields of its own.
 */
package com.ixlatra.common.cpc.message;

public class CPCDeauthorizeComputerMessage extends CPCMessage {
    private static final long serialVersionUID = -610641855L;
}
