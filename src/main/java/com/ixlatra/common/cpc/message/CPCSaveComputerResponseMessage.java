/*
 * An authority reply type with no fields beyond its inherited ones.
 */
package com.ixlatra.common.cpc.message;

public class CPCSaveComputerResponseMessage extends CPCResponseMessage {
    private static final long serialVersionUID = 503191280L;
}
