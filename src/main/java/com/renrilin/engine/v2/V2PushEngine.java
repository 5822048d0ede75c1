/*
 * Defines the V2 push engine service, which itself only logs when Guava's AbstractIdleService
 * starts and stops it, together with pairs of nested command classes. Each AServiceCommand
 * subclass hands a matching ApiClientCmd to runtime.run. That ApiClientCmd gets its services by
 * field injection and loops over every plan UID that BackupSessionStateService reports. Three
 * pairs act on each plan: starting sessions, interrupting sessions and scheduling a full scan. Two
 * pairs collect one timestamp per backup session into a map and write it as JSON into the
 * CommandResult the command received.
 */
package com.renrilin.engine.v2;

import com.ixlatra.common.command.CommandResult;
import com.ixlatra.service.command.AServiceCommand;
import com.renrilin.core.CommandException;
import com.renrilin.engine.v2.backupsession.BackupSessionControllerService;
import com.renrilin.engine.v2.backupsession.BackupSessionId;
import com.renrilin.engine.v2.backupsession.BackupSessionStateService;
import com.renrilin.engine.v2.fileactivity.FileActivityService;
import com.renrilin.engine.v2.localstorage.LocalStorageService;
import com.renrilin.featuretoggle.AssociatedFeatureToggle;
import com.renrilin.featuretoggle.FeatureToggle;
import com.renrilin.keys.PlanUid;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.service.ApiClientCmd;
import com.renrilin.service.AuthScope;
import com.renrilin.service.IAuthorizedService;
import com.google.common.util.concurrent.AbstractIdleService;
import com.google.gson.Gson;
import com.google.inject.Inject;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Service for the V2 push engine.
 */

@AuthScope
@AssociatedFeatureToggle(FeatureToggle.V2_PUSH_ENGINE)
public class V2PushEngine extends AbstractIdleService implements IAuthorizedService {
    /**
     * Public, and also passed to the logger factory along with the class, so messages logged here
     * carry this prefix.
     */
    public final static String logPrefix = "V2E::";
    private final static Logger log = LoggerFactory.getLogger(V2PushEngine.class, logPrefix);

    /**
     * Has no dependencies of its own; the annotated no-argument constructor lets the injector
     * create it.
     */
    @Inject
    public V2PushEngine() {
    }

    /**
     * AbstractIdleService calls startUp once when the service starts and shutDown once when it
     * stops; both only log here.
     */
    @Override
    protected void startUp() throws Exception {
        log.info("Starting");
    }

    @Override
    protected void shutDown() throws Exception {
        log.info("Stopping");
    }

    // All commands that manipulate running aspects of the v2 engine are placed in this service
    public static class StartBackupSessionCommand extends AServiceCommand {

        public StartBackupSessionCommand() {
        }

        @Override
        public void execute(CommandResult result, String... args) throws Exception {
            // Ignores both result and args; all the work happens in the Cmd, whose exec returns no
            // value.
            runtime.run(new StartBackupSessionCmd());
        }
    }

    @AssociatedFeatureToggle(FeatureToggle.V2_PUSH_ENGINE)
    public static class StartBackupSessionCmd extends ApiClientCmd<Void> {
        @Inject
        private BackupSessionStateService backupSessionStateService;

        @Inject
        private BackupSessionControllerService backupSessionControllerService;

        @Override
        public Void exec() throws CommandException {
            // Each plan reported by the state service is scheduled immediately. With no plans the
            // loop does nothing, and exec still returns null as ApiClientCmd<Void> requires.
            Set<PlanUid> allPlans = backupSessionStateService.getAllPlanUids();
            for (PlanUid planUid : allPlans) {
                // actually start the whole chain off
                backupSessionControllerService.scheduleAllNow(planUid);
            }
            return null;
        }
    }

    public static class InterruptBackupSessionCommand extends AServiceCommand {

        public InterruptBackupSessionCommand() {
        }

        @Override
        public void execute(CommandResult result, String... args) throws Exception {
            runtime.run(new InterruptBackupSessionCmd());
        }
    }

    @AssociatedFeatureToggle(FeatureToggle.V2_PUSH_ENGINE)
    public static class InterruptBackupSessionCmd extends ApiClientCmd<Void> {
        @Inject
        private BackupSessionStateService backupSessionStateService;

        @Inject
        private BackupSessionControllerService backupSessionControllerService;

        @Override
        public Void exec() throws CommandException {
            Set<PlanUid> allPlans = backupSessionStateService.getAllPlanUids();
            for (PlanUid planUid : allPlans) {
                // Same loop as StartBackupSessionCmd, but calls interruptAll for each plan instead
                // of scheduleAllNow.
                backupSessionControllerService.interruptAll(planUid);
            }
            return null;
        }
    }

    public static class ScanPlanCommand extends AServiceCommand {
        public ScanPlanCommand() {
        }

        @Override
        public void execute(CommandResult result, String... args) throws Exception {
            runtime.run(new ScanPlanCmd());
        }
    }

    @AssociatedFeatureToggle(FeatureToggle.V2_PUSH_ENGINE)
    public static class ScanPlanCmd extends ApiClientCmd<Void> {
        @Inject
        private FileActivityService fileActivityService;

        @Inject
        private BackupSessionStateService backupSessionStateService;

        @Override
        public Void exec() throws CommandException {
            Set<PlanUid> allPlans = backupSessionStateService.getAllPlanUids();
            for (PlanUid planUid : allPlans) {
                // The file activity service does the work; the state service here only supplies
                // the plan UIDs.
                fileActivityService.scheduleFullScanNow(planUid);
            }
            return null;
        }
    }

    public static class GetScheduledBackupTimestampsCommand extends AServiceCommand {

        @Override
        public void execute(CommandResult result, String... args) throws Exception {
            // Unlike the three commands above, this one passes its CommandResult into the Cmd so
            // that exec can write the JSON answer to it.
            runtime.run(new GetScheduledBackupTimestampsCmd(result));
        }
    }

    @AssociatedFeatureToggle(FeatureToggle.V2_PUSH_ENGINE)
    public static class GetScheduledBackupTimestampsCmd extends ApiClientCmd<Void> {

        @Inject
        private BackupSessionStateService backupSessionStateService;

        /**
         * Set once by the constructor; exec writes its output here instead of returning it.
         */
        private final CommandResult result;

        public GetScheduledBackupTimestampsCmd(CommandResult result) {
            this.result = result;
        }

        @Override
        public Void exec() throws CommandException {
            Set<PlanUid> allPlans = backupSessionStateService.getAllPlanUids();
            // Keys are session ids gathered across all plans into one flat map, so an id met twice
            // keeps only the last timestamp put.
            Map<BackupSessionId, Long> scheduledBackupTimes = new HashMap<BackupSessionId, Long>();
            for (PlanUid planUid : allPlans) {
                Set<BackupSessionId> backupSessionIds = backupSessionStateService.getBackupSessionIds(planUid);
                for (BackupSessionId backupSessionId : backupSessionIds) {
                    scheduledBackupTimes.put(backupSessionId,
                            backupSessionStateService.getScheduledBackupTimestamp(backupSessionId));
                }
            }

            // Gson writes the map as a JSON object, and by default each BackupSessionId key
            // becomes the string from its toString.
            result.setResult(new Gson().toJson(scheduledBackupTimes));
            return null;
        }
    }

    public static class GetLastBackupTimestampsCommand extends AServiceCommand {

        @Override
        public void execute(CommandResult result, String... args) throws Exception {
            runtime.run(new GetLastBackupTimestampsCmd(result));
        }
    }

    @AssociatedFeatureToggle(FeatureToggle.V2_PUSH_ENGINE)
    public static class GetLastBackupTimestampsCmd extends ApiClientCmd<Void> {

        @Inject
        private BackupSessionStateService backupSessionStateService;

        /**
         * Last backup times come from local storage, whereas the scheduled times in the command
         * above come from the state service.
         */
        @Inject
        private LocalStorageService localStorageService;

        private final CommandResult result;

        public GetLastBackupTimestampsCmd(CommandResult result) {
            this.result = result;
        }

        @Override
        public Void exec() throws CommandException {
            Set<PlanUid> allPlans = backupSessionStateService.getAllPlanUids();
            Map<BackupSessionId, Long> lastBackupTimes = new HashMap<BackupSessionId, Long>();
            for (PlanUid planUid : allPlans) {
                Set<BackupSessionId> backupSessionIds = backupSessionStateService.getBackupSessionIds(planUid);
                for (BackupSessionId backupSessionId : backupSessionIds) {
                    // Same nesting as GetScheduledBackupTimestampsCmd: each plan first, then that
                    // plan's session ids, with the looked-up value unwrapped by get() before it is
                    // stored.
                    lastBackupTimes.put(backupSessionId,
                            localStorageService.backupSessionDataGetLastBackupTs(backupSessionId).get());
                }
            }

            // Set only after every plan and session has been read, so an exception partway through
            // leaves no result set at all.
            result.setResult(new Gson().toJson(lastBackupTimes));

            return null;
        }
    }

}
