/*
 * A request type to the authority with no fields of its own.
 */
package com.ixlatra.common.cpc.message;

public class CPCResetBackupCodeRequestMessage extends CPCRequestMessage {
    private static final long serialVersionUID = -273894310L;
}
