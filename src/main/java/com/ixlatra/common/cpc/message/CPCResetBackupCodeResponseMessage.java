/*
 * An authority reply type with no fields beyond its inherited ones.
 */
package com.ixlatra.common.cpc.message;

public class CPCResetBackupCodeResponseMessage extends CPCResponseMessage {
    private static final long serialVersionUID = 1652990889L;
}
