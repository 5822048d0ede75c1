/*
 * An authority reply type with no fields beyond its inherited ones.
 */
package com.ixlatra.common.cpc.message;

public class CPCSaveFriendResponseMessage extends CPCResponseMessage {
    private static final long serialVersionUID = 1930374648L;
}
