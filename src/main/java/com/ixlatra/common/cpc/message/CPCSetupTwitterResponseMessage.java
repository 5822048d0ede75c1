/*
 * An authority reply type with no fields beyond its inherited ones.
 */
package com.ixlatra.common.cpc.message;

public class CPCSetupTwitterResponseMessage extends CPCResponseMessage {
    private static final long serialVersionUID = 369455635L;
}
