/*
 * A service response that also carries the added friend's user id, which fromObject copies after
 * the inherited state.
 */
package com.ixlatra.service.ui.message;

/** Legacy UI message. */
public class AddFriendResponseMessage extends AbstractServiceResponseMessage {
    private static final long serialVersionUID = -712795312L;

    private int friendUserId;

    public void setFriendUserId(int friendUserId) {
        this.friendUserId = friendUserId;
    }

    @Override
    public void fromObject(Object o) {
        super.fromObject(o);
        // The cast throws ClassCastException unless o is an AddFriendResponseMessage, and
        // super.fromObject has already run by then.
        final AddFriendResponseMessage m = (AddFriendResponseMessage) o;
        friendUserId = m.friendUserId;
    }
}
