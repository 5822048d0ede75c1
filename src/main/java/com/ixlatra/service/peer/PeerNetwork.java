package com.ixlatra.service.peer;

import com.renrilin.keys.ComputerGuid;
import com.renrilin.keys.DestinationGuid;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Model part: the server nodes this client talks to. It names the authority, the destination each
 * storage node serves and, for a node whose authority was split off, the guid that authority
 * answers at now.
 */
public class PeerNetwork implements Serializable {
    private static final long serialVersionUID = 6218841307338562511L;

    private ComputerGuid authorityGuid;
    private final Map<ComputerGuid, DestinationGuid> destinations = new HashMap<ComputerGuid, DestinationGuid>();
    private final Map<ComputerGuid, Long> splitAuthorityGuids = new HashMap<ComputerGuid, Long>();

    /**
     * Null until the authority is known.
     */
    public synchronized ComputerGuid getAuthorityGuid() {
        return authorityGuid;
    }

    public synchronized void setAuthorityGuid(ComputerGuid authorityGuid) {
        this.authorityGuid = authorityGuid;
    }

    /**
     * Null when the node serves no known destination.
     */
    public synchronized DestinationGuid getDestinationForNodeGuid(ComputerGuid nodeGuid) {
        return destinations.get(nodeGuid);
    }

    public synchronized void setDestinationForNodeGuid(ComputerGuid nodeGuid, DestinationGuid destinationGuid) {
        destinations.put(nodeGuid, destinationGuid);
    }

    /**
     * Null when the node's authority was not split off.
     */
    public synchronized Long getSplitAuthorityGuidForNodeGuid(ComputerGuid nodeGuid) {
        return splitAuthorityGuids.get(nodeGuid);
    }

    @Override
    public synchronized String toString() {
        return "PeerNetwork[authorityGuid=" + authorityGuid + ", destinations=" + destinations + ", splitAuthorityGuids="
            + splitAuthorityGuids + "]";
    }
}
