/*
 * Keeps one data pipe per remote peer guid for the push engine. After startUp registers it on the
 * event bus, plan-network updates, storage-ready and peer-disconnect events each trigger a full
 * refresh. A refresh walks every plan network, skips ENDPOINT peers, peers with no connect info or
 * live remote peer, and destinations whose storage is not ready. It then creates any missing pipes
 * and drops pipes whose guid was not seen. Callers reach a pipe through a backup session's plan
 * and destination, and all access to the map happens under this object's lock.
 */
package com.renrilin.engine.v2.datapipe;

import com.ixlatra.service.event.PeerDisconnectedEvent;
import com.ixlatra.service.event.StorageReadyEvent;
import com.renrilin.detect.IDetectionContextProvider;
import com.renrilin.engine.v2.backupsession.BackupSessionId;
import com.renrilin.engine.v2.dataextraction.DataExtractionService;
import com.renrilin.engine.v2.fileprocessing.FileProcessor;
import com.renrilin.engine.v2.localstorage.LocalStorageService;
import com.renrilin.engine.v2.send.SendTaskHandler;
import com.renrilin.engine.v2.send.SendTaskMessageSender;
import com.renrilin.featuretoggle.AssociatedFeatureToggle;
import com.renrilin.featuretoggle.FeatureToggle;
import com.renrilin.keys.DestinationGuid;
import com.renrilin.keys.PlanUid;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.messaging.peer.IPeerLayer;
import com.renrilin.messaging.peer.RemotePeer;
import com.renrilin.plan.IPlanArchiveSpecProvider;
import com.renrilin.protos.shared.authority.PlanAdministrationStructure;
import com.renrilin.service.AuthScope;
import com.renrilin.service.IAuthorizedService;
import com.renrilin.service.peer.PeerConnectInfo;
import com.renrilin.service.plan.IPlanNetworkManager;
import com.renrilin.service.plan.PlanNetworkUpdatedEvent;
import com.renrilin.service.plan.PlanPeer;
import com.renrilin.service.plan.PlanPeerNetwork;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Optional;
import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;
import com.google.common.util.concurrent.AbstractIdleService;
import com.google.inject.Inject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@AuthScope
@AssociatedFeatureToggle(FeatureToggle.V2_PUSH_ENGINE)
public class DataPipeService extends AbstractIdleService implements IAuthorizedService {
    private static final Logger log = LoggerFactory.getLogger(DataPipeService.class, "V2E::");

    private final LocalStorageService localStorageService;
    private final DataExtractionService dataExtractionService;
    private final IPlanArchiveSpecProvider planArchiveSpecProvider;
    private final IDetectionContextProvider detectionContextProvider;
    private final IPlanNetworkManager planNetworkManager;
    private final IPeerLayer peerLayer;
    private final EventBus eventBus;
    /**
     * Keyed by the remote peer guid as a primitive long, so several plans or destinations that
     * resolve to the same peer share one pipe; the plain HashMap relies on the synchronized
     * methods for thread safety.
     */
    private final Map<Long, IDataPipe> dataPipes;

    @Inject
    public DataPipeService(
        final LocalStorageService localStorageService,
        final DataExtractionService dataExtractionService,
        final IDetectionContextProvider detectionContextProvider,
        final IPlanNetworkManager planNetworkManager,
        final IPeerLayer peerLayer,
        final IPlanArchiveSpecProvider planArchiveSpecProvider,
        final EventBus eventBus) {
        this.localStorageService = localStorageService;
        this.dataExtractionService = dataExtractionService;
        this.detectionContextProvider = detectionContextProvider;
        this.planArchiveSpecProvider = planArchiveSpecProvider;

        this.planNetworkManager = planNetworkManager;

        this.peerLayer = peerLayer;
        this.eventBus = eventBus;

        this.dataPipes = new HashMap<>();
    }

    @Override
    public void startUp() {
        log.info("Starting");
        // Until registration no events arrive, so no pipes exist and getDataPipe returns absent.
        eventBus.register(this);
    }

    @Override
    public void shutDown() {
        log.info("Stopping");
        eventBus.unregister(this);
        // Clearing under the same lock used by refreshDataPipes keeps it from interleaving with a
        // running refresh.
        synchronized (this) {
            dataPipes.clear();
        }
    }

    /**
     * @return Optional containing the data pipe for the PlanUid and DestinationGuid of the supplied backup session,
     * or absent if an associated data pipe is not available.
     */
    public synchronized Optional<IDataPipe> getDataPipe(BackupSessionId backupSessionId) {
        // Uses the same plan and destination lookup as getRemotePeer, so the guid found here
        // matches the key refreshDataPipes stored.
        final PeerConnectInfo peerConnectInfo =
            planNetworkManager.getPeerConnectInfo(backupSessionId.getPlanUid(), backupSessionId.getDestinationGuid());

        if (peerConnectInfo == null) {
            return Optional.absent();
        }

        long peerGuid = peerConnectInfo.getGuid().asPrimitive();
        IDataPipe dataPipe = dataPipes.get(peerGuid);
        // The result is also absent when the peer resolves but no pipe was created, for example
        // because storage was not ready or the peer was disconnected at the last refresh.
        return Optional.fromNullable(dataPipe);
    }

    @VisibleForTesting
    synchronized void ensureDataPipe(RemotePeer remotePeer) {
        // A disconnected peer loses its pipe even if one exists, so this method also serves as a
        // removal path during a refresh.
        if (!remotePeer.isConnected()) {
            log.debug("RemotePeer is not connected, removing. {}", remotePeer);
            removeDataPipe(remotePeer.getGuid());
            return;
        }

        long peerGuid = remotePeer.getGuid();

        // An existing pipe is kept as is, so its send handler stays bound to the RemotePeer it was
        // first built with.
        if (dataPipes.containsKey(peerGuid)) {
            log.info("DataPipe already exists for peerGuid={}", peerGuid);
            return;
        }

        log.info("Creating data pipe for {}", remotePeer.getGuid());

        // Each pipe gets its own sender, send handler and file processor; only the storage,
        // extraction, spec and detection services are shared between pipes.
        SendTaskMessageSender sendTaskMessageSender = new SendTaskMessageSender(remotePeer);
        SendTaskHandler sendTaskHandler = new SendTaskHandler(sendTaskMessageSender);
        FileProcessor fileProcessor = new FileProcessor(localStorageService, dataExtractionService);
        IDataPipe dataPipe = new DataPipe(planArchiveSpecProvider, detectionContextProvider,
                                          fileProcessor, sendTaskHandler);
        dataPipes.put(peerGuid, dataPipe);
    }

    /**
     * Synchronized and reentrant, so it can be called from ensureDataPipe and refreshDataPipes
     * while they already hold the lock.
     */
    private synchronized void removeDataPipe(final Long guid) {
        log.info("Removing data pipe for {}", guid);
        dataPipes.remove(guid);
    }

    @Subscribe
    public void onPlanNetworksUpdated(final PlanNetworkUpdatedEvent event) {
        // Exceptions are logged rather than thrown back to the event bus; a refresh that fails
        // partway leaves the map partly updated until the next event.
        try {
            refreshDataPipes();
        } catch (final Exception e) {
            log.warn("Failed to handle plan network updated event={}", event, e);
        }
    }

    @Subscribe
    public void onStorageReadyEvent(final StorageReadyEvent event) {
        try {
            refreshDataPipes();
        } catch (final Exception e) {
            log.warn("Failed to handle storage ready event={}", event, e);
        }
    }

    @Subscribe
    public void onPeerDisconnected(final PeerDisconnectedEvent event) {
        try {
            refreshDataPipes();
        } catch (final Exception e) {
            log.warn("Failed to handle peer disconnected event={}", event, e);
        }
    }

    private synchronized void refreshDataPipes() {
        log.debug("Refreshing data pipes");
        // Starts with every current guid and strikes out each one a qualifying peer confirms; for
        // example, with pipes for guids 7 and 9 and only 7 confirmed, 9 is removed at the end.
        final Set<Long> unusedPipes = new HashSet<>(dataPipes.keySet());

        for (final PlanPeerNetwork planNetwork : planNetworkManager.getPlanPeerNetworks()) {
            for (final PlanPeer peer : planNetwork.getPeers()) {
                // ENDPOINT peers never get a pipe, so any pipe keyed by such a peer's guid is
                // removed unless another peer confirms it.
                if (peer.getPeerType() == PlanAdministrationStructure.PeerType.ENDPOINT) {
                    continue;
                }

                final Optional<RemotePeer> remotePeer = getRemotePeer(planNetwork.getPlanUid(), peer.getDestinationGuid());

                if (!remotePeer.isPresent()) {
                    continue;
                }

                // Storage readiness is checked per plan and destination, so the same peer can
                // qualify through one plan and be skipped in another.
                if (!planNetworkManager.isStorageReady(planNetwork.getPlanUid(), peer.getDestinationGuid())) {
                    continue;
                }

                // The guid is struck out before ensureDataPipe runs, so a disconnected peer is
                // still not removed twice; ensureDataPipe removes it itself.
                unusedPipes.remove(remotePeer.get().getGuid());
                ensureDataPipe(remotePeer.get());
            }
        }

        // Removal waits until all networks are scanned, so a guid confirmed by any plan survives.
        for (final Long remoteGuid : unusedPipes) {
            removeDataPipe(remoteGuid);
        }
    }

    /**
     * Returns absent, with a warning, when either the connect info or the live peer is missing.
     */
    private Optional<RemotePeer> getRemotePeer(final PlanUid planUid, final DestinationGuid destGuid) {
        final PeerConnectInfo peerConnectInfo = planNetworkManager.getPeerConnectInfo(planUid, destGuid);

        if (peerConnectInfo == null) {
            log.warn("Could not find PeerConnectInfo for planUid={} destinationGuid={}", planUid, destGuid);
            return Optional.absent();
        }

        final RemotePeer remotePeer = peerLayer.getPeerGroup().getPeer(peerConnectInfo.getGuid());

        if (remotePeer == null) {
            log.warn("Could not find RemotePeer for peerGuid={}", peerConnectInfo.getGuid());
            return Optional.absent();
        }

        return Optional.of(remotePeer);
    }
}
