/*
 * Writes plan networks into the PlanNetworkModel and the node-to-destination map in PeerNetwork,
 * starts connections to storage nodes, and turns a ready peer into storage readiness for plans.
 * updatePlanNetworks fills the model and the map; connect asks the peer group to connect a node.
 * isStorageReady checks the model, the peer group and the session in turn, and onPeerReady uses
 * the map and isStorageReady to find which plans just became ready. It listens on the EventBus
 * from construction until tearDown.
 */
package com.renrilin.service.plan;

import com.ixlatra.common.Computer;
import com.ixlatra.service.event.PeerReadyEvent;
import com.ixlatra.service.event.StorageReadyEvent;
import com.ixlatra.service.peer.PeerNetwork;
import com.renrilin.keys.ComputerGuid;
import com.renrilin.keys.DestinationGuid;
import com.renrilin.keys.PlanUid;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.messaging.ISession;
import com.renrilin.messaging.peer.PeerLayer;
import com.renrilin.messaging.peer.RemotePeer;
import com.renrilin.peer.SecurePeerLocation;
import com.renrilin.protos.shared.authority.PlanAdministrationStructure;
import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps the plan networks in the model and the storage nodes of their destinations in the peer
 * network. A destination's storage is ready while the session with its node is authorized; when it
 * becomes ready a StorageReadyEvent names the plans that back up to it.
 */
public class StorageManager {
    private static final Logger log = LoggerFactory.getLogger(StorageManager.class);

    private final PlanNetworkModel model;
    private final PeerLayer peerLayer;
    private final PeerNetwork peerNetwork;
    private final PlanNetworkMessageFactory messageFactory;
    private final EventBus eventBus;

    public StorageManager(PlanNetworkModel model, PeerLayer peerLayer, PeerNetwork peerNetwork, PlanNetworkMessageFactory messageFactory,
            EventBus eventBus) {
        this.model = model;
        this.peerLayer = peerLayer;
        this.peerNetwork = peerNetwork;
        this.messageFactory = messageFactory;
        this.eventBus = eventBus;
        // Registering here means PeerReadyEvents reach onPeerReady as soon as the object exists,
        // until tearDown unregisters it.
        eventBus.register(this);
    }

    /**
     * Stores the given plan networks; with replaceAll, plans not among them are dropped.
     */
    public void updatePlanNetworks(List<PlanAdministrationStructure.PlanPeerNetwork> networks, boolean replaceAll) {
        // The model's own methods lock on the model, so holding that lock keeps readers from
        // seeing the model cleared but not yet refilled.
        synchronized (model) {
            if (replaceAll) {
                model.clear();
            }
            for (PlanAdministrationStructure.PlanPeerNetwork network : networks) {
                PlanPeerNetwork planPeerNetwork = messageFactory.toPlanPeerNetwork(network);
                model.putPlan(messageFactory.toPlan(network), planPeerNetwork);
                for (PlanPeer peer : planPeerNetwork.getPeers()) {
                    if (isStorage(peer)) {
                        // This map lets a later session or PeerReadyEvent be traced from a node
                        // guid back to its destination guid.
                        peerNetwork.setDestinationForNodeGuid(ComputerGuid.of(peer.getNodeGuid()), peer.getDestinationGuid());
                    }
                }
            }
        }
    }

    /**
     * Connects a storage node, with its transport key when known (else the key is asked for in the
     * handshake); the peer group keeps reconnecting it.
     */
    public void connect(Computer node) {
        SecurePeerLocation location = new SecurePeerLocation(node.getLocation());
        location.setTransportPublicKey(node.getTransportPublicKey());
        location.setTransportPublicKeyRequestable(node.getTransportPublicKey() == null);
        log.info("Connecting storage node {}", location);
        peerLayer.getPeerGroup().connectPeer(location, node.getPublicLocation());
    }

    public boolean isStorageReady(PlanUid planUid, DestinationGuid destinationGuid) {
        PlanPeerNetwork network = model.getPlanPeerNetwork(planUid);
        PlanPeer peer = network == null ? null : network.getPeer(destinationGuid);
        // Endpoint peers are never storage, so asking readiness for a device's destination gives
        // false.
        if (peer == null || !isStorage(peer)) {
            return false;
        }
        // Readiness needs three things in turn: the node in the peer group, a live connection, and
        // an authorized session; any one missing gives false.
        RemotePeer remotePeer = peerLayer.getPeerGroup().getPeer(peer.getNodeGuid());
        if (remotePeer == null || !remotePeer.isConnected()) {
            return false;
        }
        ISession session = remotePeer.getSession();
        return session != null && session.isAuthorized();
    }

    public void tearDown() {
        eventBus.unregister(this);
    }

    @Subscribe
    public void onPeerReady(PeerReadyEvent event) {
        try {
            DestinationGuid destinationGuid = peerNetwork.getDestinationForNodeGuid(ComputerGuid.of(event.getPeer().getGuid()));
            if (destinationGuid == null) {
                return;
            }
            // A set, so each plan is named once, and one event covers all plans using this
            // destination: plans A and B that both back up to destination D on node 5 give one
            // StorageReadyEvent for {A, B} and D.
            Set<PlanUid> readyPlans = new HashSet<PlanUid>();
            for (PlanPeerNetwork network : model.getPlanPeerNetworks()) {
                PlanPeer peer = network.getPeer(destinationGuid);
                // isStorageReady needs the session to be authorized already, which
                // StorageAuthorizer sets before it posts the PeerReadyEvent.
                if (peer != null && isStorage(peer) && isStorageReady(network.getPlanUid(), destinationGuid)) {
                    readyPlans.add(network.getPlanUid());
                }
            }
            // No event is posted when no plan's storage turned out ready.
            if (!readyPlans.isEmpty()) {
                StorageReadyEvent readyEvent = new StorageReadyEvent(readyPlans, destinationGuid);
                log.info("Storage ready: {}", readyEvent);
                eventBus.post(readyEvent);
            }
        } catch (Exception e) {
            log.warn("Failed to handle peer ready event={}", event, e);
        }
    }

    /**
     * Any peer type other than ENDPOINT counts as storage.
     */
    private static boolean isStorage(PlanPeer peer) {
        return peer.getPeerType() != PlanAdministrationStructure.PeerType.ENDPOINT;
    }
}
