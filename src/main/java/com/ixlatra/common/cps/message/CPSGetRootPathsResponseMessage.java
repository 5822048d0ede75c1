/*
 * A legacy reply type with no fields beyond its inherited ones.
 */
package com.ixlatra.common.cps.message;

import com.ixlatra.common.peer.message.ALegacyResponseMessage;

public class CPSGetRootPathsResponseMessage extends ALegacyResponseMessage {
    private static final long serialVersionUID = 1560927193L;
}
