/*
 * An authority reply type with no fields beyond its inherited ones.
 */
package com.ixlatra.common.cpc.message;

public class CPCRemoveFriendResponseMessage extends CPCResponseMessage {
    private static final long serialVersionUID = -258030134L;
}
