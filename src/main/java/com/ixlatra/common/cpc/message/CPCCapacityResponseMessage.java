/*
 * An authority reply type with no fields beyond its inherited ones.
 */
package com.ixlatra.common.cpc.message;

public class CPCCapacityResponseMessage extends CPCResponseMessage {
    private static final long serialVersionUID = 212753758L;
}
