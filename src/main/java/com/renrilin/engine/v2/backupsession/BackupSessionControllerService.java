/*
 * Schedules and reschedules the backup sessions of a plan. A StorageReadyEvent for the security
 * plan reported by the detection context makes sure local plan and session data exist and
 * registers a session. It then schedules that session at its last backup time plus the plan's
 * backup interval. When a session finishes it calls reschedule, which records the finish time and
 * schedules the next run, unless remote storage was unavailable. Events arrive only after startUp
 * has registered with the event bus.
 */
package com.renrilin.engine.v2.backupsession;

import com.ixlatra.service.event.StorageReadyEvent;
import com.renrilin.detect.IDetectionContextProvider;
import com.renrilin.engine.v2.datapipe.DataPipeService;
import com.renrilin.engine.v2.localstorage.LocalStorageService;
import com.renrilin.engine.v2.settings.V2EngineSettingsService;
import com.renrilin.featuretoggle.AssociatedFeatureToggle;
import com.renrilin.featuretoggle.FeatureToggle;
import com.renrilin.keys.PlanUid;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.service.AuthScope;
import com.renrilin.service.IAuthorizedService;
import com.renrilin.service.plan.IPlanNetworkManager;
import com.renrilin.utils.Time;
import com.google.common.base.Optional;
import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;
import com.google.common.util.concurrent.AbstractIdleService;
import com.google.inject.Inject;

import java.util.Date;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

@AuthScope
@AssociatedFeatureToggle(FeatureToggle.V2_PUSH_ENGINE)
public class BackupSessionControllerService extends AbstractIdleService implements IAuthorizedService {

    private static final Logger log = LoggerFactory.getLogger(BackupSessionControllerService.class, "V2E::");

    private final V2EngineSettingsService settingsService;
    private final BackupSessionStateService backupSessionStateService;
    private final DataPipeService dataPipeService;
    private final LocalStorageService localStorageService;
    private final IDetectionContextProvider detectionContextProvider;
    private final IPlanNetworkManager planNetworkManager;
    private final EventBus eventBus;

    @Inject
    public BackupSessionControllerService(
            final BackupSessionStateService backupSessionStateService,
            final DataPipeService dataPipeService,
            final LocalStorageService localStorageService,
            final IDetectionContextProvider detectionContextProvider,
            final V2EngineSettingsService settingsService,
            final IPlanNetworkManager planNetworkManager,
            final EventBus eventBus) {
        this.settingsService = settingsService;
        this.backupSessionStateService = backupSessionStateService;
        this.dataPipeService = dataPipeService;
        this.localStorageService = localStorageService;
        this.detectionContextProvider = detectionContextProvider;
        this.planNetworkManager = planNetworkManager;
        this.eventBus = eventBus;
    }

    @Override
    public void startUp() throws TimeoutException {
        // Waits up to 30 seconds for the session state service and throws TimeoutException if it
        // is not running by then, so no event is handled before sessions can be looked up.
        backupSessionStateService.awaitRunning(30, TimeUnit.SECONDS);
        log.info("Starting");
        eventBus.register(this);
    }

    @Override
    public void shutDown() {
        log.info("Stopping");
        eventBus.unregister(this);
    }

    public void scheduleAll(final PlanUid planUid) {
        log.debug("Scheduling backup for all BackupSessions for planUid={}", planUid);
        // Fans out over every session id the state service holds for the plan; each schedule call
        // logs its own failures.
        Set<BackupSessionId> backupSessionIds = backupSessionStateService.getBackupSessionIds(planUid);
        for (BackupSessionId backupSessionId : backupSessionIds) {
            schedule(backupSessionId);
        }
    }

    public void scheduleAllNow(final PlanUid planUid) {
        log.debug("Scheduling backup for all BackupSessions for planUid={}", planUid);
        Set<BackupSessionId> backupSessionIds = backupSessionStateService.getBackupSessionIds(planUid);
        for (BackupSessionId backupSessionId : backupSessionIds) {
            scheduleNow(backupSessionId);
        }
    }

    public void schedule(final BackupSessionId backupSessionId) {
        final Optional<BackupSession> backupSessionRef = backupSessionStateService.getBackupSession(backupSessionId);
        if (!backupSessionRef.isPresent()) {
            log.warn("No BackupSession found for {}", backupSessionId);
            return;
        }

        final BackupSession backupSession = backupSessionRef.get();
        try {
            final LocalStorageService.LocalStorageResult<Long> lastBackupTsRef = localStorageService.backupSessionDataGetLastBackupTs(backupSessionId);
            // With no stored timestamp the session is left unscheduled. Exceptions in this block
            // are logged rather than rethrown, so loops over many sessions keep going.
            if (lastBackupTsRef.isError() || !lastBackupTsRef.isPresent()) {
                log.warn("No scheduledExecution Timestamp for BackupSession={}", backupSessionId);
                return;
            }
            final long lastBackupTs = lastBackupTsRef.get();

            final long backupIntervalMs = settingsService.getBackupInterval(backupSessionId.getPlanUid());

            //Without a previous backup the first one starts as soon as possible.
            //Subsequent executions happen based on the last backup ts and the backup interval.
            final long scheduleBackupTs = lastBackupTs == 0 ? 0 : lastBackupTs + backupIntervalMs;
            // For example, a last backup at 1,000,000 ms with a 3,600,000 ms interval schedules at
            // 4,600,000. A stored 0 schedules at 0, which is already past, so the session's thread
            // starts without waiting.
            log.info("Scheduling backup at {}: {}", new Date(scheduleBackupTs), backupSessionId);
            // For a session that is already SCHEDULED this moves its time; an ACTIVE or
            // INTERRUPTED session ignores the call.
            backupSession.startAt(scheduleBackupTs);
        } catch (final Exception e) {
            log.error("Failed to schedule backupSession {}", backupSessionId, e);
        }
    }

    public void scheduleNow(final BackupSessionId backupSessionId) {
        final Optional<BackupSession> backupSessionRef = backupSessionStateService.getBackupSession(backupSessionId);
        if (!backupSessionRef.isPresent()) {
            log.warn("No BackupSession found for {}", backupSessionId);
            return;
        }

        final BackupSession backupSession = backupSessionRef.get();
        try {
            log.info("Scheduling backup now: {}", backupSessionId);
            // startNow is startAt with the current time, so a session that is already scheduled
            // stops waiting at once.
            backupSession.startNow();
        } catch (final Exception e) {
            log.error("Failed to schedule backupSession {}", backupSessionId, e);
        }
    }

    /**
     * Runs on the session's worker thread from complete, after the session is back to IDLE.
     */
    void reschedule(final BackupSessionId backupSessionId, final BackupResult result) {
        final Optional<BackupSession> backupSession = backupSessionStateService.getBackupSession(backupSessionId);
        if (!backupSession.isPresent()) {
            log.warn("No BackupSession found for {}", backupSessionId);
            return;
        }

        // Storage loss gets no retry timer; the next StorageReadyEvent for this plan and
        // destination is what schedules the session again.
        if (result.wasRemoteStorageUnavailable()) {
            log.debug("Storage became unavailable. {}", backupSessionId);

        } else if (localStorageService.backupSessionDataPutLastBackupTs(backupSessionId, Time.getNowInMillis())) {
            schedule(backupSessionId);

        } else {
            log.warn("Unable to reschedule Backup for backupSession={}", backupSessionId);
        }
    }

    public void interruptAll(final PlanUid planUid) {
        log.debug("Stopping all BackupSessions for planUid={}", planUid);
        Set<BackupSessionId> backupSessionIds = backupSessionStateService.getBackupSessionIds(planUid);
        for (BackupSessionId backupSessionId : backupSessionIds) {
            interrupt(backupSessionId);
        }
    }

    public void interrupt(final BackupSessionId backupSessionId) {
        final Optional<BackupSession> backupSession = backupSessionStateService.getBackupSession(backupSessionId);
        if (backupSession.isPresent()) {
            log.debug("Interrupting BackupSession for {}", backupSessionId);
            // BackupSession.interrupt throws IllegalStateException for an IDLE session. Nothing
            // here catches it, so interruptAll stops at the first idle session it meets.
            backupSession.get().interrupt();
        } else {
            log.warn("No BackupSession found for {}", backupSessionId);
        }
    }

    Optional<BackupSession> ensureLoaded(final BackupSessionId backupSessionId) {
        // Plan data is ensured before session data. Failure of either returns absent without
        // touching the state service.
        if (!localStorageService.planDataEnsureExists(backupSessionId.getPlanUid())) {
            log.warn("PlanData could not be created. {}", backupSessionId);
            return Optional.absent();
        }

        if (!localStorageService.backupSessionDataEnsureExists(backupSessionId)) {
            log.warn("BackupSessionData could not be created. {}", backupSessionId);
            return Optional.absent();
        }

        // Hands a newly built session to putIfAbsent and returns the session that call yields for
        // this id.
        return Optional.of(backupSessionStateService.putIfAbsent(
                new BackupSession(backupSessionId, this, dataPipeService, localStorageService, planNetworkManager)));
    }

    @Subscribe
    public void onStorageReadyEvent(final StorageReadyEvent event) {
        // Only the security plan reported by the detection context is acted on; other ready plans
        // in the event are ignored.
        final Optional<PlanUid> planUid = detectionContextProvider.getMySecurityPlanUid();
        if (!planUid.isPresent()) {
            log.debug("No security plan is present");
            return;
        }

        if (event.getReadyPlans().contains(planUid.get())) {
            // The id pairs that plan with the single destination the event names.
            final BackupSessionId backupSessionId = new BackupSessionId(planUid.get(), event.getReadyDestinationGuid());
            log.debug("Plan is ready, loading. {}", backupSessionId);
            final Optional<BackupSession> backupSession = ensureLoaded(backupSessionId);

            if (!backupSession.isPresent()) {
                log.warn("Couldn't load BackupSessionData. Unable to schedule backupSession {}", backupSessionId);
                return;
            }
            schedule(backupSessionId);
        }
    }
}
