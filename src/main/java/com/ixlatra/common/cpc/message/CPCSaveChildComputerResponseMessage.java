/*
 * An authority reply type with no fields beyond its inherited ones.
 */
package com.ixlatra.common.cpc.message;

public class CPCSaveChildComputerResponseMessage extends CPCResponseMessage {
    private static final long serialVersionUID = 422254907L;
}
