/*
 * Turns plan network notifications into the stored plan model and into storage connections.
 * Replace and patch notifications, and the list fetched after a plan update, all go through
 * update. It keeps the networks where this device is an endpoint, has the StorageManager store
 * them, asks to connect storage nodes, and posts the event. Reads of plans, networks, connect info
 * and readiness are served from the PlanNetworkModel and the StorageManager.
 */
package com.renrilin.service.plan;

import com.ixlatra.common.Computer;
import com.ixlatra.service.model.SocialNetworkModel;
import com.ixlatra.service.peer.PeerNetwork;
import com.renrilin.keys.ComputerGuid;
import com.renrilin.keys.DestinationGuid;
import com.renrilin.keys.PlanUid;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.protos.shared.authority.PlanAdministrationStructure;
import com.renrilin.protos.shared.authority.PlanNotificationMessages;
import com.renrilin.service.license.ILicenseProvider;
import com.renrilin.service.peer.PeerConnectInfo;
import com.google.common.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The V2 plans of this device. Plan networks from the authority are kept only for plans this
 * device is an endpoint of, and only while the licence allows V2 plans. After each change the
 * storage nodes whose address the social network holds are connected and a PlanNetworkUpdatedEvent
 * is posted.
 */
public class PlanNetworkManager implements IPlanNetworkManager, IPlanNetworkMessageHandler {
    private static final Logger log = LoggerFactory.getLogger(PlanNetworkManager.class);

    private final PeerNetwork peerNetwork;
    private final PlanNetworkModel model;
    private final ILicenseProvider licenseProvider;
    private final StorageManager storageManager;
    private final PlanNetworkMessenger messenger;
    private final SocialNetworkModel social;
    private final EventBus eventBus;
    /**
     * Compared with the node guid of each ENDPOINT peer to decide which networks belong to this
     * device.
     */
    private final long myGuid;

    public PlanNetworkManager(PeerNetwork peerNetwork, PlanNetworkModel model, ILicenseProvider licenseProvider,
            StorageManager storageManager, PlanNetworkMessenger messenger, SocialNetworkModel social, EventBus eventBus, long myGuid) {
        this.peerNetwork = peerNetwork;
        this.model = model;
        this.licenseProvider = licenseProvider;
        this.storageManager = storageManager;
        this.messenger = messenger;
        this.social = social;
        this.eventBus = eventBus;
        this.myGuid = myGuid;
    }

    @Override
    public Collection<Plan> getPlans() {
        return model.getPlans();
    }

    @Override
    public Plan getPlan(PlanUid planUid) {
        return model.getPlan(planUid);
    }

    @Override
    public Collection<PlanPeerNetwork> getPlanPeerNetworks() {
        return model.getPlanPeerNetworks();
    }

    /**
     * The node's location comes from the social network, so it follows the node's address.
     */
    @Override
    public PeerConnectInfo getPeerConnectInfo(PlanUid planUid, DestinationGuid destinationGuid) {
        PlanPeerNetwork network = model.getPlanPeerNetwork(planUid);
        PlanPeer peer = network == null ? null : network.getPeer(destinationGuid);
        if (peer == null) {
            return null;
        }
        Computer node = social.getComputer(peer.getNodeGuid());
        // The guid in the result is the serving node's, not the destination's; for example,
        // destination D served by node 42 gives a PeerConnectInfo for guid 42 at node 42's
        // location.
        return node == null ? null : new PeerConnectInfo(ComputerGuid.of(peer.getNodeGuid()), node.getLocation());
    }

    @Override
    public boolean isStorageReady(PlanUid planUid, DestinationGuid destinationGuid) {
        return storageManager.isStorageReady(planUid, destinationGuid);
    }

    @Override
    public void tearDown() {
        storageManager.tearDown();
    }

    @Override
    public void handlePlanPeerNetworkReplace(PlanNotificationMessages.PlanPeerNetworkReplaceNotification notification) {
        update(notification.getPlanPeerNetworkList(), true);
    }

    @Override
    public void handlePlanPeerNetworkPatch(PlanNotificationMessages.PlanPeerNetworkPatchNotification notification) {
        update(notification.getPlanPeerNetworkList(), false);
    }

    @Override
    public void handlePlanUpdated(PlanNotificationMessages.PlanUpdatedNotification notification) {
        // Waits for the authority's answer; a null result leaves the model and storage connections
        // unchanged and posts no event.
        List<PlanAdministrationStructure.PlanPeerNetwork> networks = messenger.requestPlanNetworks(peerNetwork.getAuthorityGuid());
        if (networks == null) {
            log.warn("No plan networks received after a plan update.");
            return;
        }
        // The fetched list is taken as complete, so plans missing from it are dropped, as with a
        // replace notification.
        update(networks, true);
    }

    private void update(List<PlanAdministrationStructure.PlanPeerNetwork> networks, boolean replaceAll) {
        List<PlanAdministrationStructure.PlanPeerNetwork> mine = new ArrayList<PlanAdministrationStructure.PlanPeerNetwork>();
        // Without V2 permission mine stays empty but is still passed on: with replaceAll every
        // stored plan is cleared, while a patch changes nothing.
        if (licenseProvider.hasV2PlanPermission()) {
            for (PlanAdministrationStructure.PlanPeerNetwork network : networks) {
                if (isEndpoint(network)) {
                    mine.add(network);
                }
            }
        } else {
            log.info("V2 plans not permitted, ignoring {} plan networks", networks.size());
        }
        // Storage is updated before the connect loop, so the loop sees the new networks and the
        // node-to-destination map is set before sessions to those nodes start, which
        // StorageAuthorizer checks.
        storageManager.updatePlanNetworks(mine, replaceAll);
        // The loop walks every stored network, not only those in this update, so each update asks
        // again to connect every known storage node; a node listed in several plans is asked once
        // per listing.
        for (PlanPeerNetwork network : model.getPlanPeerNetworks()) {
            for (PlanPeer peer : network.getPeers()) {
                Computer node = social.getComputer(peer.getNodeGuid());
                // Nodes the social network lacks, or that have no full address, are skipped until
                // a later update finds them.
                if (peer.getPeerType() != PlanAdministrationStructure.PeerType.ENDPOINT && node != null && node.getFullAddress() != null) {
                    storageManager.connect(node);
                }
            }
        }
        log.info("Plan networks updated, plans={}", model.getPlans());
        // Posted after every update, even one that kept no networks.
        eventBus.post(new PlanNetworkUpdatedEvent());
    }

    /**
     * Example: peers [ENDPOINT on node 7, a non-endpoint on node 9] give true when myGuid is 7,
     * and false when myGuid is 9, since node 9 is not listed as an endpoint.
     */
    private boolean isEndpoint(PlanAdministrationStructure.PlanPeerNetwork network) {
        for (PlanAdministrationStructure.PlanPeer peer : network.getPeerList()) {
            if (peer.getPeerType() == PlanAdministrationStructure.PeerType.ENDPOINT && peer.getNodeGuid() == myGuid) {
                return true;
            }
        }
        return false;
    }
}
