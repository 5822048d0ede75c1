package com.ixlatra.service.model;

import com.ixlatra.common.TargetComputerUsage;
import com.ixlatra.common.peer.PeerAgentController;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;

import java.util.Collection;

/**
 * Drops the connections to targets this computer no longer backs up to: a source/target pair the model has
 * that the new usages lack. The provider guid only names whose model is checked.
 */
public class VerifyMountInfoCmd {
    private static final Logger log = LoggerFactory.getLogger(VerifyMountInfoCmd.class);

    private final PeerAgentController peer;
    private final SocialNetworkModel social;
    private final Collection<TargetComputerUsage> usages;
    private final Long providerGuid;

    public VerifyMountInfoCmd(PeerAgentController peer, SocialNetworkModel social, Collection<TargetComputerUsage> usages) {
        this(peer, social, usages, null);
    }

    public VerifyMountInfoCmd(PeerAgentController peer, SocialNetworkModel social, Collection<TargetComputerUsage> usages,
            Long providerGuid) {
        this.peer = peer;
        this.social = social;
        this.usages = usages;
        this.providerGuid = providerGuid;
    }

    public void execute() {
        for (TargetComputerUsage old : social.getTargetComputerUsages()) {
            if (SocialNetworkModel.containsPair(usages, old)) {
                continue;
            }
            log.info("No backup to {} any more, disconnecting. providerGuid={}", old.getTargetGuid(), providerGuid);
            peer.disconnect(old.getTargetGuid());
        }
    }
}
