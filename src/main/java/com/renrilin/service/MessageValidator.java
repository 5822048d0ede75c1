package com.renrilin.service;

import com.ixlatra.service.CPService;
import com.renrilin.messaging.ISession;
import com.renrilin.messaging.ProtoWrapper;
import com.renrilin.messaging.peer.RemotePeer;
import com.renrilin.messaging.security.PeerEntity;
import com.renrilin.protos.api.BaseMessageIdMap;
import com.renrilin.protos.api.Code42MessageOptions;

/**
 * Checks the sender of each received message: a message whose options mark it an authority
 * message is valid only from the authority.
 */
public class MessageValidator {

    /**
     * Knows which computer is this client's authority.
     */
    public interface IAuthorityProvider {
        boolean isAuthority(long guid);
    }

    private final IAuthorityProvider authorityProvider;

    /** The service's authority is the CPC computer of its social network. */
    public MessageValidator(CPService app) {
        this(app::isAuthority);
    }

    public MessageValidator(IAuthorityProvider authorityProvider) {
        this.authorityProvider = authorityProvider;
    }

    /**
     * True for a message anyone may send, and for an authority message that came over a session
     * identified as an authority or from this client's authority computer.
     */
    public boolean validateMessage(ProtoWrapper wrapper) {
        Code42MessageOptions options = BaseMessageIdMap.getOptionsByMessage(wrapper.getMessage());
        if (options == null || !options.isAuthorityMessage()) {
            return true;
        }
        ISession session = wrapper.getSession();
        if (session.getRemoteIdentity() == PeerEntity.AUTHORITY) {
            return true;
        }
        RemotePeer peer = session.getRemotePeer();
        return peer != null && authorityProvider.isAuthority(peer.getGuid());
    }
}
