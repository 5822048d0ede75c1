/*
 * A legacy request type with no fields beyond its inherited ones.
 */
package com.ixlatra.common.cps.message;

import com.ixlatra.common.peer.message.ALegacyRequestMessage;

public class CPSGetChildrenPathsRequestMessage extends ALegacyRequestMessage {
    private static final long serialVersionUID = 437650762L;
}
