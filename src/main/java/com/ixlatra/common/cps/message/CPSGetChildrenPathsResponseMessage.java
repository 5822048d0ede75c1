/*
 * A legacy reply type with no fields beyond its inherited ones.
 */
package com.ixlatra.common.cps.message;

import com.ixlatra.common.peer.message.ALegacyResponseMessage;

public class CPSGetChildrenPathsResponseMessage extends ALegacyResponseMessage {
    private static final long serialVersionUID = -1508068237L;
}
