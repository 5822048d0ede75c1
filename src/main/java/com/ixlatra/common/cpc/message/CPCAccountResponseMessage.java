/*
 * An authority reply type with no fields beyond its inherited ones.
 */
package com.ixlatra.common.cpc.message;

public class CPCAccountResponseMessage extends CPCResponseMessage {
    private static final long serialVersionUID = -1082018377L;
}
