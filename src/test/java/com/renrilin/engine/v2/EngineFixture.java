package com.renrilin.engine.v2;

import com.renrilin.detect.IDetectionContextProvider;
import com.renrilin.engine.v2.backupsession.BackupSessionControllerService;
import com.renrilin.engine.v2.backupsession.BackupSessionId;
import com.renrilin.engine.v2.backupsession.BackupSessionStateService;
import com.renrilin.engine.v2.dataextraction.DataExtractionService;
import com.renrilin.engine.v2.datapipe.DataPipeService;
import com.renrilin.engine.v2.fileactivity.FileActivityEvent;
import com.renrilin.engine.v2.localstorage.LocalStorageService;
import com.renrilin.engine.v2.localstorage.leveldb.BackupSessionFileActivityQueue;
import com.renrilin.engine.v2.settings.V2EngineSettingsService;
import com.renrilin.keys.DestinationGuid;
import com.renrilin.keys.PlanUid;
import com.renrilin.messaging.peer.IPeerLayer;
import com.renrilin.plan.IPlanArchiveSpecProvider;
import com.renrilin.plan.PlanArchiveSpec;
import com.renrilin.service.peer.PeerConnectInfo;
import com.renrilin.service.plan.IPlanNetworkManager;
import com.renrilin.service.settings.ISettingsManager;
import com.google.common.base.Optional;
import com.google.common.eventbus.EventBus;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiFunction;

/**
 * The V2 engine services wired as AuthorizedModule wires them, over a LevelDB in a test folder. The
 * authority side (security plan, plan settings, plan network) is played by small stand-ins. Until
 * storageServer is set the storage is not ready, so backup sessions do not drain their queues.
 */
public class EngineFixture {
    public final PlanUid plan = PlanUid.of(42);
    public final DestinationGuid destination = DestinationGuid.of(7);
    public final BackupSessionId sessionId = new BackupSessionId(plan, destination);
    public final Map<String, String> planSettings = new HashMap<>();
    public final EventBus eventBus = new EventBus();
    public final IDetectionContextProvider context = stub(IDetectionContextProvider.class, (m, a) ->
            m.equals("getMySecurityPlanUid") ? Optional.of(plan) : m.equals("getMyUserUid") ? "user-1" : null);
    public final ISettingsManager settingsManager = stub(ISettingsManager.class, (m, a) -> {
        if (m.equals("getPlanSetting")) {
            return planSettings.getOrDefault((String) a[1], (String) a[2]);
        }
        if (m.equals("setPlanSetting")) {
            planSettings.put((String) a[1], (String) a[2]);
        }
        return null;
    });
    /** The destination's storage server, once it is connected; until then storage is not ready. */
    public PeerConnectInfo storageServer;
    public final IPlanNetworkManager planNetworkManager = stub(IPlanNetworkManager.class, (m, a) ->
            m.equals("isStorageReady") ? storageServer != null : m.equals("getPeerConnectInfo") ? storageServer : null);
    public PlanArchiveSpec archiveSpec;

    public LocalStorageService storage;
    public BackupSessionStateService state;
    public V2EngineSettingsService settings;
    public BackupSessionControllerService controller;
    public DataExtractionService extraction;
    public DataPipeService pipes;

    /**
     * Opens the LevelDB under dir and starts the storage, extraction, state, settings and controller
     * services. The data pipe service is built but not started: tests hand it their peer.
     */
    public EngineFixture start(File dir) {
        storage = new LocalStorageService(new File(dir, "ldb").getPath());
        state = new BackupSessionStateService(context);
        settings = new V2EngineSettingsService(state, settingsManager, eventBus);
        extraction = new DataExtractionService();
        pipes = new DataPipeService(storage, extraction, context, planNetworkManager, stub(IPeerLayer.class, (m, a) -> null),
                stub(IPlanArchiveSpecProvider.class, (m, a) -> archiveSpec), eventBus);
        controller = new BackupSessionControllerService(state, pipes, storage, context, settings, planNetworkManager, eventBus);
        storage.startAsync().awaitRunning();
        extraction.startAsync().awaitRunning();
        state.startAsync().awaitRunning();
        settings.startAsync().awaitRunning();
        controller.startAsync().awaitRunning();
        return this;
    }

    public void stop() {
        controller.stopAsync().awaitTerminated();
        settings.stopAsync().awaitTerminated();
        state.stopAsync().awaitTerminated();
        extraction.stopAsync().awaitTerminated();
        storage.stopAsync().awaitTerminated();
    }

    /** Takes every queued event of the session off its file activity queue, by path. */
    public static Map<String, FileActivityEvent> drainQueue(LocalStorageService storage, BackupSessionId id) {
        Map<String, FileActivityEvent> events = new LinkedHashMap<>();
        while (true) {
            LocalStorageService.LocalStorageResult<FileActivityEvent> next = storage.fileActivityQueuePeek(id);
            if (next.isError()) {
                throw new IllegalStateException("queue unreadable: " + next.getErrorCode());
            }
            if (next.get() instanceof BackupSessionFileActivityQueue.FinishedFilesEvent) {
                return events;
            }
            events.put(next.get().getFilePath(), next.get());
            storage.fileActivityQueueRemove(id, next.get(), next.get().getLastMod());
        }
    }

    /** An interface whose calls are answered by the function (method name, arguments); null gives 0/false. */
    @SuppressWarnings("unchecked")
    public static <T> T stub(Class<T> type, BiFunction<String, Object[], Object> answer) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
            Object result = method.getName().equals("toString") ? type.getSimpleName() + " stand-in"
                    : answer.apply(method.getName(), args);
            Class<?> rt = method.getReturnType();
            if (result == null && rt.isPrimitive() && rt != void.class) {
                return rt == boolean.class ? Boolean.FALSE : rt == long.class ? (Object) 0L : (Object) 0;
            }
            return result;
        });
    }
}
