/*
 * Runs backups for one plan and destination pair on its own thread, driven by a small state
 * machine. startAt moves an idle session to SCHEDULED and starts a thread that sleeps until the
 * scheduled time. That thread then becomes ACTIVE, checks remote storage, loads session data and
 * drains the file activity queue through the data pipe. complete returns the state to IDLE and
 * hands the result to the controller service, which usually schedules the next run, so each run's
 * thread starts the next one. Every state change happens under the lifecycleState monitor.
 */
package com.renrilin.engine.v2.backupsession;

import com.renrilin.engine.v2.datapipe.DataPipeResult;
import com.renrilin.engine.v2.datapipe.DataPipeService;
import com.renrilin.engine.v2.datapipe.IDataPipe;
import com.renrilin.engine.v2.datapipe.IDataPipeDelegate;
import com.renrilin.engine.v2.fileactivity.FileActivityEvent;
import com.renrilin.engine.v2.localstorage.LocalStorageService;
import com.renrilin.engine.v2.localstorage.leveldb.BackupSessionFileActivityQueue;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.service.plan.IPlanNetworkManager;
import com.renrilin.utils.Time;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Optional;

public class BackupSession {

    private static final Logger log = LoggerFactory.getLogger(BackupSession.class, "V2E::");

    private final BackupSessionId id;
    private final BackupSessionControllerService backupSessionControllerService;
    private final DataPipeService dataPipeService;
    private final LocalStorageService localStorageService;
    private final IPlanNetworkManager planNetworkManager;

    private final Lifecycle lifecycleState;
    private long scheduledExecutionTimestamp;
    /**
     * Separate monitor used only for the timed wait and the reschedule notification, so the
     * sleeping thread never holds lifecycleState.
     */
    private final Object sleepMonitor = new Object[0];
    private Thread executionThread;

    public BackupSession(
            final BackupSessionId id,
            final BackupSessionControllerService backupSessionControllerService,
            final DataPipeService dataPipeService,
            final LocalStorageService localStorageService,
            final IPlanNetworkManager planNetworkManager) {
        this.id = id;
        this.backupSessionControllerService = backupSessionControllerService;
        this.dataPipeService = dataPipeService;
        this.localStorageService = localStorageService;
        this.planNetworkManager = planNetworkManager;
        this.lifecycleState = new Lifecycle();
    }

    BackupSessionId getId() {
        return id;
    }

    private final Runnable backupOperationsRunnable = new Runnable() {
        @Override
        public void run() {

            // The wait is recomputed under sleepMonitor so that a reschedule from startAt, which
            // changes the timestamp and notifies, is seen: a later time sends the thread back to
            // sleep, and an earlier one ends the loop. A timestamp of 0, as schedule passes for a
            // first backup, gives a negative wait and no sleep at all.
            long timeToWait = scheduledExecutionTimestamp - Time.getNowInMillis();
            while (timeToWait > 0) {
                try {
                    synchronized (sleepMonitor) {
                        timeToWait = scheduledExecutionTimestamp - Time.getNowInMillis();
                        if (timeToWait > 0) {
                            sleepMonitor.wait(timeToWait);
                        }
                    }
                } catch (final InterruptedException e) {
                    // An InterruptedException is only logged; the loop recomputes the wait and
                    // keeps sleeping until the scheduled time.
                    log.error("Unexpected interruption while waiting to start", e);
                }
                timeToWait = scheduledExecutionTimestamp - Time.getNowInMillis();
            }

            // Uses the same lock as startAt and interrupt. A session interrupted while it waited
            // completes as INTERRUPTED without running, so it returns to IDLE.
            final boolean interrupted;
            // interrupt does not notify sleepMonitor, so an interrupt made during the wait is
            // noticed only here, once the scheduled time has passed.
            synchronized (lifecycleState) {
                interrupted = lifecycleState.isInterrupted();
                if (!interrupted) {
                    lifecycleState.setActive();
                }
            }
            if (interrupted) {
                complete(new BackupResult.Builder().stopReason(BackupResult.StopReason.INTERRUPTED).build());
                return;
            }
            performBackupOperations();
        }
    };

    /**
     * This method will set the scheduledExecutionTimestamp based on the provided argument, but the
     * BackupSession will not actually begin until the provided executionTimestamp.
     *
     * If the BackupSession is already scheduled, then the new scheduledExecutionTimestamp will be used.
     * If the BackupSession is active, then this call will have no effect.
     *
     * @param executionTimestamp the expected time this BackupSession should begin.
     */
    void startAt(final long executionTimestamp) {
        // An INTERRUPTED session also falls into the ignored branch, so it cannot be rescheduled
        // until its worker completes and returns it to IDLE. Only the IDLE branch starts a thread,
        // which keeps each session to one worker at a time.
        synchronized (lifecycleState) {
            if (lifecycleState.isScheduled()) {
                scheduledExecutionTimestamp = executionTimestamp;
                synchronized (sleepMonitor) {
                    //notify that we are rescheduling.
                    sleepMonitor.notify();
                }
            } else if (!lifecycleState.isIdle()) {
                log.warn("Told to start now, but not scheduled or idle. Ignoring request. {} {}", id, lifecycleState);
            } else {
                scheduledExecutionTimestamp = executionTimestamp;
                lifecycleState.setScheduled();
                executionThread = new Thread(backupOperationsRunnable, id.toString());
                executionThread.start();
            }
        }
    }

    void startNow() {
        startAt(Time.getNowInMillis());
    }

    void interrupt() {
        synchronized (lifecycleState) {
            // Interrupting an IDLE session throws IllegalStateException from Lifecycle. Otherwise
            // the flag is only polled, once before the run starts and on each turn of
            // performBackup's loop, so a pipe call already in progress finishes first.
            lifecycleState.setInterrupted();
        }
    }

    boolean isActive() {
        // These two read the state without the lifecycleState monitor, so the answer can be stale
        // by the time a caller acts on it.
        return lifecycleState.isActive();
    }

    boolean isIdle() {
        return lifecycleState.isIdle();
    }

    long getScheduledExecutionTimestamp() {
        return scheduledExecutionTimestamp;
    }

    private void complete(final BackupResult result) {
        synchronized (lifecycleState) {
            // setIdle throws if the result says INTERRUPTED while the state does not. INTERRUPTED
            // results are built only after reading that state under the lock, and nothing but this
            // call moves a session out of INTERRUPTED, so the check passes for them.
            lifecycleState.setIdle(result);
            executionThread = null;
            if (result.wasSuccessful()) {
                // Only a SUCCESSFUL run toggles the session's queue state in local storage.
                localStorageService.backupSessionDataToggleQueueState(id);
            }
            log.info("BackupSession complete. {} {}", result, id);
        }
        // Called outside the lock. Because the state is already IDLE, the schedule path that
        // reschedule triggers reaches startAt's IDLE branch and starts a fresh worker thread while
        // this one finishes.
        backupSessionControllerService.reschedule(id, result);
    }

    @VisibleForTesting
    void performBackupOperations() {
        // The builder starts at ERROR, so an exception from any step below yields an ERROR result.
        // The finally block sends every exit, including the storage-not-ready return, through
        // complete, which returns the session to IDLE.
        final BackupResult.Builder resultBuilder = new BackupResult.Builder();
        try {
            log.info("BackupSession starting. {}", id);
            if (!planNetworkManager.isStorageReady(id.getPlanUid(), id.getDestinationGuid())) {
                log.debug("Storage is not ready, not performing backup. {}", id);
                // REMOTE_STORAGE_UNAVAILABLE makes reschedule skip scheduling, so the session
                // stays idle until a later StorageReadyEvent schedules it again.
                resultBuilder.stopReason(BackupResult.StopReason.REMOTE_STORAGE_UNAVAILABLE);
                return;
            }
            loadBackupSessionDataStructures();
            performValidation();
            loadInFlightWork();
            performBackup(resultBuilder);
        } catch (final Exception e) {
            log.error("Failed when running {}", id, e);
        } finally {
            complete(resultBuilder.build());
        }
    }

    private void loadBackupSessionDataStructures() {
        localStorageService.backupSessionLoad(id);
    }

    private void performValidation() {
        localStorageService.inFlightWorkReset(id);
        log.debug("Performing Validation. {}", id);
    }

    private void loadInFlightWork() {
        log.debug("Loading InFlightWork. {}", id);
    }

    private void performBackup(final BackupResult.Builder resultBuilder) {
        log.debug("Performing Backup. {}", id);
        // Starts as SUCCESS so the loop runs at least once. The loop ends by a return, by the
        // finished marker, or when a pipe call gives a non-success result.
        DataPipeResult result = DataPipeResult.SUCCESS;
        while (result.isSuccess()) {
            final boolean interruptRequested;
            synchronized (lifecycleState) {
                interruptRequested = lifecycleState.isInterrupted();
            }
            if (interruptRequested) {
                resultBuilder.stopReason(BackupResult.StopReason.INTERRUPTED);
                return;
            }

            //peek the next event from the FileActivityQueue associated with this BackupSession (id).
            final LocalStorageService.LocalStorageResult<FileActivityEvent> fileActivityEventResult = localStorageService.fileActivityQueuePeek(id);
            // An absent head is treated like a read error, so a queue that runs empty without a
            // finished marker ends the run as LOCAL_STORAGE_UNAVAILABLE.
            if (fileActivityEventResult.isError() || !fileActivityEventResult.isPresent()) {
                log.warn("Unable to read from FileActivityQueue while performing backup for BackupSession={}", id);
                resultBuilder.stopReason(BackupResult.StopReason.LOCAL_STORAGE_UNAVAILABLE);
                return;
            }

            // The finished marker breaks out while result is still a success, giving SUCCESSFUL.
            // For example, two file events followed by the marker, with each pipe call succeeding
            // and removing its event, give two increments and then SUCCESSFUL with a count of 2.
            if (fileActivityEventResult.get() instanceof BackupSessionFileActivityQueue.FinishedFilesEvent) {
                break;
            }

            // The pipe is looked up on every turn, so one that is gone mid-run stops the session
            // as REMOTE_STORAGE_UNAVAILABLE.
            final Optional<IDataPipe> dataPipe = dataPipeService.getDataPipe(id);
            if (!dataPipe.isPresent()) {
                log.warn("No data pipe was found for {}", id);
                resultBuilder.stopReason(BackupResult.StopReason.REMOTE_STORAGE_UNAVAILABLE);
                return;
            }

            result = dataPipe.get().performBackup(id, fileActivityEventResult.get(), new IDataPipeDelegate() {
                @Override
                public DataPipeResult afterInFlightWorkInserted(final BackupSessionId backupSessionId, final FileActivityEvent fileActivityEvent,
                        final long observedLastMod) {
                    // The peeked event is removed here, passing the last-modified time the pipe
                    // observed, after the pipe has inserted in-flight work. A failed removal hands
                    // FILE_ACTIVITY_UNAVAILABLE back to the pipe.
                    if (localStorageService.fileActivityQueueRemove(backupSessionId, fileActivityEvent, observedLastMod)) {
                        return DataPipeResult.SUCCESS;
                    }
                    return DataPipeResult.FILE_ACTIVITY_UNAVAILABLE;
                }
            });
            // Incremented after every pipe call, including one whose non-success result ends the
            // loop.
            resultBuilder.incrementNumFilesBackedUp();
        }
        if (result.isSuccess()) {
            log.debug("Backup Complete");
            resultBuilder.stopReason(BackupResult.StopReason.SUCCESSFUL);
        } else {
            //Assume unsuccessful
            log.warn("Error during backup. reason={}", result);
            resultBuilder.stopReason(BackupResult.StopReason.ERROR);
        }
    }

    /**
     * Represents the state of this BackupSession's running operations.
     */
    private static class Lifecycle {

        /**
         * The setters reject four moves: scheduling when not IDLE, activating when INTERRUPTED,
         * interrupting when IDLE, and going IDLE with an INTERRUPTED result from any other state.
         * Each rejected move throws IllegalStateException.
         */
        private enum State {
            IDLE,
            SCHEDULED,
            ACTIVE,
            INTERRUPTED;
        }

        /**
         * Not guarded by Lifecycle itself; BackupSession changes it only while holding its
         * lifecycleState monitor.
         */
        private State currentState;

        public Lifecycle() {
            currentState = State.IDLE;
        }

        boolean isIdle() {
            return currentState.equals(State.IDLE);
        }

        boolean isScheduled() {
            return currentState.equals(State.SCHEDULED);
        }

        boolean isActive() {
            return currentState.equals(State.ACTIVE);
        }

        boolean isInterrupted() {
            return currentState.equals(State.INTERRUPTED);
        }

        void setIdle(final BackupResult result) {
            if (result.wasInterrupted() && !isInterrupted()) {
                throw new IllegalStateException("Can only transition from interrupted to idle if interrupted. state=" + currentState);
            }
            log.debug("Transitioning from {} to {}", currentState, State.IDLE);
            currentState = State.IDLE;
        }

        void setScheduled() {
            if (!isIdle()) {
                throw new IllegalStateException("Cannot schedule a non-idle backup session. state=" + currentState);
            }
            log.debug("Transitioning from {} to {}", currentState, State.SCHEDULED);
            currentState = State.SCHEDULED;
        }

        void setActive() {
            if (isInterrupted()) {
                throw new IllegalStateException("Cannot transition from interrupted to active. state=" + currentState);
            }
            log.debug("Transitioning from {} to {}", currentState, State.ACTIVE);
            currentState = State.ACTIVE;
        }

        void setInterrupted() {
            if (isIdle()) {
                throw new IllegalStateException("Cannot transition from idle to interrupted. state=" + currentState);
            }
            log.debug("Transitioning from {} to {}", currentState, State.INTERRUPTED);
            currentState = State.INTERRUPTED;
        }

        @Override
        public String toString() {
            return "Lifecycle [currentState=" + currentState + "]";
        }
    }

}
