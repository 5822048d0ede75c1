/*
 * An authority reply type with no fields beyond its inherited ones.
 */
package com.ixlatra.common.cpc.message;

public class CPCSecurityKeyTypeResponseMessage extends CPCResponseMessage {
    private static final long serialVersionUID = -377986917L;
}
