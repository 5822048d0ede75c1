/*
 * An authority reply type with no fields beyond its inherited ones.
 */
package com.ixlatra.common.cpc.message;

public class CPCChangePasswordResponseMessage extends CPCResponseMessage {
    private static final long serialVersionUID = -975981785L;
}
