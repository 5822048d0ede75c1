/*
 * Keeps the local service config in step with the authority peer returned by getCPC. Outbound,
 * send, sendAndBlock and schedule all lead to a SendConfigUpdate job on the shared executor,
 * reusing the one held in pendingFuture when it is still pending. That job posts the whole config
 * as XML, merges what the authority sends back and retries on conflict. inProgressLock guards
 * pendingFuture and is held by the job while it talks to the peer, and its requestComplete
 * condition wakes blocked callers. Inbound, applyConfigFromAuthority and
 * applyDefaultConfigFromAuthority hand received XML to executor tasks that apply and save it, and
 * some applied updates trigger a send back.
 */
package com.ixlatra.service.peer;

import com.ixlatra.common.CPErrors;
import com.ixlatra.common.config.ServiceConfig;
import com.ixlatra.common.cpc.message.CPCConfigResponseMessage;
import com.ixlatra.common.cpc.message.CPCStoreConfigMessage;
import com.ixlatra.common.peer.BlockingRequester;
import com.ixlatra.service.CPService;
import com.ixlatra.service.CPText;
import com.renrilin.config.ConfigProperties;
import com.renrilin.config.ConfigProperties.MergeMode;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.messaging.peer.RemotePeer;
import com.renrilin.utils.Formatter;
import com.renrilin.utils.Stopwatch;
import com.renrilin.utils.SystemProperties;
import com.google.common.annotations.VisibleForTesting;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class ConfigUpdater {
    private static final Logger log = LoggerFactory.getLogger(ConfigUpdater.class, "ConfigUpdater:: ");
    /**
     * A scheduled send fires after this many milliseconds unless an earlier send() or
     * sendAndBlock() cancels it first.
     */
    private static final long DEFAULT_JOB_DELAY = 5000;
    /**
     * Within one job, a conflicting reply is answered by raising the config date and resending at
     * most this many times, so one job makes up to six store requests before failing with
     * CONFLICTING_CONFIG.
     */
    private static final long MAX_CONFLICT_REATTEMPTS = 5;
    private final CPService app;
    private final ScheduledExecutorService executor;
    /**
     * Set when send() finds inProgressLock busy. The finally blocks of sendAndBlock and
     * SendConfigUpdate then resubmit the send.
     */
    private final AtomicBoolean sendRequested;
    /**
     * The submitted job that has not yet finished, or null. Read and set under inProgressLock; the
     * job clears it in its own finally block, which lets the next send submit a fresh job.
     */
    private volatile Future<Result> pendingFuture;
    /**
     * The delayed send created by schedule(), or null, guarded by this object's monitor; it is
     * cleared either on a successful cancel or by the task itself as it starts.
     */
    private volatile Future<Void> scheduledFuture;

    /**
     * Held briefly by callers while they inspect or set pendingFuture, and by the running job for
     * its whole exchange with the authority.
     */
    private ReentrantLock inProgressLock;
    /**
     * Signalled by the job as it completes; sendAndBlock waits on it inside waitForResult, and
     * awaiting releases inProgressLock so the job can take it.
     */
    private Condition requestComplete;
    /**
     * Lets waitForResult reach the future that its own sendAndBlock call submitted or joined, even
     * after the finishing job has cleared pendingFuture.
     */
    private final static ThreadLocal<Future<Result>> myInProgressFuture = new ThreadLocal<Future<Result>>();

    public ConfigUpdater(CPService app, ScheduledExecutorService executor) {
        this.app = app;
        this.executor = executor;
        this.sendRequested = new AtomicBoolean(false);
        this.inProgressLock = new ReentrantLock();
        this.requestComplete = inProgressLock.newCondition();
    }

    /**
     * Never waits for the lock: if another thread holds it, only sendRequested is set and the
     * holder resubmits later. Any delayed scheduled send is cancelled first, since this request
     * replaces it.
     */
    public synchronized void send() {
        log.info("send()");

        cancelPendingScheduledRequest();

        boolean acquired = inProgressLock.tryLock();
        try {
            if (acquired) {
                sendRequested.set(false);
                if (pendingFuture == null) {
                    log.debug("send(): Submitting new SendConfigUpdate job");
                    pendingFuture = executor.submit(new SendConfigUpdate());
                } else {
                    log.debug("send(): SendConfigUpdate job already submitted");
                }
            } else {
                log.debug("send(): Requesting new SendConfigUpdate job");
                sendRequested.set(true);
            }
        } finally {
            if (acquired) {
                inProgressLock.unlock();
            }
        }
    }

    /**
     * One budget covers both the wait for the lock and the wait for the job; with 10000 ms and the
     * lock obtained after 3000 ms, waitForResult gets about 7000 ms. Interruption and a lock
     * timeout both yield Timeout; any other exception, including a job failure rethrown from its
     * future, yields Fail with SYSTEM.
     */
    public Result sendAndBlock(long waitTimeoutMs) {
        log.info("sendAndBlock({})", Formatter.getDurationString(waitTimeoutMs));

        Stopwatch sp = new Stopwatch();
        cancelPendingScheduledRequest();

        boolean acquired = false;
        try {
            acquired = inProgressLock.tryLock(waitTimeoutMs, TimeUnit.MILLISECONDS);
            if (acquired) {
                if (pendingFuture == null) {
                    log.debug("sendAndBlock(): Submitting new SendConfigUpdate job");
                    pendingFuture = executor.submit(new SendConfigUpdate());
                } else {
                    log.debug("sendAndBlock(): SendConfigUpdate job already submitted");
                }

                // Must be set before waitForResult, which reads the future only through this
                // thread-local.
                myInProgressFuture.set(pendingFuture);
                return waitForResult(waitTimeoutMs - sp.getElapsed());
            } else {
                log.info("Timed out ({}) waiting for previous SendConfigUpdate job to complete", sp.getElapsed());
                return Result.timeout();
            }
        } catch (InterruptedException e) {
            log.info("Thread interrupted waiting for SendConfigUpdate job to complete");
            return Result.timeout();
        } catch (Exception e) {
            log.error("An exception occurred while sending a config update to the authority.", e);
            Enum error = CPErrors.Global.SYSTEM;
            return Result.fail(error);
        } finally {
            // Only what this call took is released and cleared; a send that was turned away
            // meanwhile is then resubmitted after the lock is free.
            if (acquired) {
                inProgressLock.unlock();
                myInProgressFuture.set(null);
            }
            if (sendRequested.get()) {
                log.info("Another send request was queued, submitting");
                send();
            }
        }
    }

    public void schedule() {
        schedule(DEFAULT_JOB_DELAY);
    }

    /**
     * If the lock is free and a job is already pending, nothing is scheduled; if the lock is busy
     * that check is skipped and a delayed send is still armed. An existing delayed send is kept,
     * so a later call with a shorter delay does not move it earlier.
     */
    public void schedule(long maxDelayMs) {
        log.info("schedule({})", Formatter.getDurationString(maxDelayMs));

        boolean acquired = inProgressLock.tryLock();
        try {
            if (acquired && pendingFuture != null) {
                log.debug("ConfigUpdate requested, but one already scheduled, ignoring");
                return;
            }
        } finally {
            if (acquired) {
                inProgressLock.unlock();
            }
        }

        synchronized (this) {
            if (scheduledFuture == null) {
                scheduledFuture = executor.schedule(new Callable<Void>() {

                    @Override
                    public Void call() {
                        log.info("Sending scheduled update request");
                        // Cleared before send() so that schedule() can arm a new delayed send once
                        // this one is running.
                        scheduledFuture = null;
                        send();
                        return null;
                    }
                }, maxDelayMs, TimeUnit.MILLISECONDS);
            }
        }
    }

    /**
     * cancel(false) does not interrupt a task that has started; when cancel fails because the task
     * is running or done, the field is left for the task to clear itself.
     */
    private void cancelPendingScheduledRequest() {
        synchronized (this) {
            if (scheduledFuture != null && scheduledFuture.cancel(false)) {
                log.debug("Cancelled pending scheduled send request");
                scheduledFuture = null;
            }
        }
    }

    /**
     * Returns at once; the XML is applied later on an executor thread, and failures there are only
     * logged.
     */
    public void applyConfigFromAuthority(String configXml, Long configDate, boolean conflicting, boolean adopting, MergeMode mergeMode, String caller) {
        log.info("applyConfigFromAuthority -- configDate={}, conflicting={}, overwriteDirty={}, {}", configDate, conflicting, mergeMode, caller);
        executor.execute(new UpdateConfigFromXml(configXml, configDate, conflicting, adopting, mergeMode, caller));
    }

    /**
     * Passes its third argument through as the conflicting flag and sets adopting to false.
     */
    void applyConfigFromAuthority(String configXml, Long configDate, boolean userHomeCheck, MergeMode mergeMode, String caller) {
        applyConfigFromAuthority(configXml, configDate, userHomeCheck, false, mergeMode, caller);
    }

    /**
     * Also runs asynchronously, so callers get no result and failures are only logged.
     */
    public void applyDefaultConfigFromAuthority(String defaultConfigXml, String caller) {
        log.info("applyDefaultConfigFromAuthority -- {}", caller);
        executor.execute(new ApplyDefaultConfigFromXml(defaultConfigXml, caller));
    }

    /**
     * With XML, the received config is merged in client-only mode using mergeMode; without XML
     * only the date is taken. The config is saved either way, sent back to the authority when the
     * merge replaced path variables or when adopting, and the UI is then told a config response
     * arrived.
     */
    private void updateConfig(String configXml, Long configDate, boolean conflicting, boolean adopting, MergeMode mergeMode, String caller) {
        boolean updateXml = false;
        boolean updateDate = false;
        boolean pathVariablesReplaced = false;
        if (configXml != null) {
            // In a dev environment with retainLocation set, the local UI port and location are
            // captured before the merge and written back after it, so the authority's values for
            // these two settings do not stick.
            boolean retainLocation = SystemProperties.isDevEnv() && SystemProperties.getOptionalBoolean("retainLocation", false);
            Integer uiPort = retainLocation ? app.getConfig().serviceUI.servicePort.getValue() : null;
            String location = retainLocation ? app.getConfig().location.getValue() : null;

            String defaultBackupSetName = CPText.getString("Settings.Backup.defaultBackupSetName", app.getMyComputer().getName());
            ConfigProperties props = new ConfigProperties();
            props.setClientOnly(true); // apply only client settings
            props.setApplyingDefaults(false);
            props.setMergeMode(mergeMode);
            app.getConfig().applyConfig(configXml, defaultBackupSetName, adopting, props);
            // Read right after applyConfig, since it reports whether that merge replaced path
            // variables in the backup sets.
            pathVariablesReplaced = app.getConfig().serviceBackup.backup.backupSets.isPathVariablesReplaced();

            if (uiPort != null) {
                app.getConfig().serviceUI.servicePort.setValue(uiPort);
            }
            if (location != null) {
                app.getConfig().location.setValue(location);
            }
            updateXml = true;
        } else {
            // configDate is stored exactly as given, including null.
            app.getConfig().configDateMs.setValue(configDate);
            updateDate = true;
        }

        app.getConfig().save(false);

        // Let CPC know if the config was modified by path variable replacement or adoption.
        if (pathVariablesReplaced || adopting) {
            log.info("Sending config back to server, path variables replaced, adopting={}", adopting);
            send();
        }

        log.info("FINISH Received config from server (configDateMs={}, updateXml={}, pathVariablesReplaced={}, updateDate={}, conflicting={}, caller={}).", configDate, updateXml, pathVariablesReplaced, updateDate, conflicting, caller);
        app.getUI().sendConfigResponse(null);
    }

    /**
     * Every requester used by the sync step comes through this method, so tests can override it
     * and supply their own.
     */
    @VisibleForTesting
    protected BlockingRequester<CPCStoreConfigMessage, CPCConfigResponseMessage> getBlockingRequester(RemotePeer cpcPeer, CPCStoreConfigMessage request) {
        return new BlockingRequester<>(cpcPeer, request);
    }

    /**
     * Each job instance is one send cycle; its conflict counter lives in the instance, so every
     * newly submitted job starts with zero retries.
     */
    private class SendConfigUpdate implements Callable<Result> {
        private int conflictResolutionAttempts = 0;

        @Override
        public Result call() throws Exception {
            log.info("START SendConfigUpdate");

            RemotePeer cpcPeer = null;
            try {
                cpcPeer = app.getPeer().getCPC();

                // These checks run before the lock is taken, so a failing job returns quickly; the
                // finally block still takes the lock to clear pendingFuture and signal waiters.
                if (cpcPeer == null || cpcPeer.isConnected() == false) {
                    log.warn("ConfigUpdate not sent, not connected to CPC.");
                    Enum error = CPErrors.Global.CPC_UNAVAILABLE;
                    return Result.fail(error);
                }

                if (!app.getModel().isAuthorized()) {
                    log.warn("Unable to send config to CPC, not authorized.");
                    Enum error = CPErrors.Global.NOT_AUTHORIZED;
                    return Result.fail(error);
                }

                // Held for the whole exchange, including any conflict retries and the config
                // merges they cause.
                inProgressLock.lock();

                return syncConfigWithAuthority(cpcPeer);
            } catch (Throwable t) {
                log.error("Exception during authority validation", t.getMessage());
                throw t;
            } finally {
                // Early returns and exceptions arrive here without the lock, yet it must be held
                // to clear pendingFuture and to call signalAll, which otherwise throws
                // IllegalMonitorStateException. One unlock balances the single lock taken in this
                // method.
                if (!inProgressLock.isHeldByCurrentThread()) {
                    inProgressLock.lock();
                }
                pendingFuture = null;
                log.info("COMPLETE SendConfigUpdate");
                requestComplete.signalAll();
                inProgressLock.unlock();
                // Checked after unlocking, so a send() that was turned away while this job held
                // the lock now submits a new job.
                if (sendRequested.get()) {
                    log.info("Another send request was queued, submitting");
                    send();
                }
            }
        }

        /**
         * Needs a non-null, non-zero configDateMs; without one it fails with INVALID_CONFIG and
         * never contacts the peer. Otherwise the full config goes out as XML with its date and the
         * reply decides the outcome.
         */
        private Result syncConfigWithAuthority(RemotePeer cpcPeer) throws Exception {
            ServiceConfig config = app.getConfig();
            log.info("Connected and sending config (configDateMs={}).", config.configDateMs.getValue());
            Long configDate = app.getConfig().configDateMs.getValue();
            if (configDate != null && configDate != 0) {
                String configXml = config.toXmlString();
                CPCStoreConfigMessage request = new CPCStoreConfigMessage(config.configDateMs.getValue(), configXml);
                BlockingRequester<CPCStoreConfigMessage, CPCConfigResponseMessage> requester = getBlockingRequester(cpcPeer, request);
                CPCConfigResponseMessage response = requester.sendAndBlock();
                // A null response means the request itself failed: Disconnect if the requester
                // reports the peer dropped, Timeout for any other requester result.
                if (response == null) {
                    boolean disconnected = requester.getResult() == BlockingRequester.Result.DISCONNECT;
                    Result result = disconnected ? Result.disconnect() : Result.timeout();
                    log.info("Failed sending CPCStoreConfigMessage", result);
                    return result;
                } else {
                    boolean conflicting = response.contains(CPErrors.Config.CONFLICTING_CONFIG);
                    // A success and a conflict both carry config data that is merged with
                    // AuthorityUpdate mode before any retry decision.
                    if (response.isSuccess() || conflicting) {
                        // If ConflictingConfig -> then server sent a config, apply it
                        updateConfig(response.getConfigXml(), response.getConfigDate(), conflicting, false, MergeMode.AuthorityUpdate, null);

                        // Trace: the first conflict moves the counter from 0 to 1, raises the
                        // local date by one and resends; the sixth conflicting reply finds the
                        // counter at 5 and fails. Retries recurse on the same thread while still
                        // holding the lock.
                        if (conflicting && conflictResolutionAttempts < MAX_CONFLICT_REATTEMPTS) {
                            conflictResolutionAttempts++;
                            log.info("Server returned a conflicting config (configDateMs={}), making resolution attempt {}.", app.getConfig().configDateMs.getValue(), conflictResolutionAttempts);
                            app.getConfig().incrementConfigDate(1);
                            return syncConfigWithAuthority(cpcPeer);
                        } else if (conflicting) {
                            Enum error = CPErrors.Config.CONFLICTING_CONFIG;
                            return Result.fail(error);
                        }
                        return Result.success();
                    } else {
                        // Failed for other reasons
                        return Result.fail(response.errorSet());
                    }
                }
            } else {
                log.info("Unable to sync config with authority, no config date. We likely haven't initially negotiated config with server.");
                Enum error = CPErrors.Config.INVALID_CONFIG;
                return Result.fail(error);
            }
        }
    }

    /**
     * Carries the arguments of applyConfigFromAuthority to an executor thread; any Throwable from
     * updateConfig is logged and swallowed so the task ends normally.
     */
    private class UpdateConfigFromXml implements Runnable {
        private final String configXml;
        private final Long configDate;
        private final boolean conflicting;
        private final boolean adopting;
        private final MergeMode mergeMode;
        private final String caller;

        private UpdateConfigFromXml(String configXml, Long configDate, boolean conflicting, boolean adopting, MergeMode mergeMode, String caller) {
            this.configXml = configXml;
            this.configDate = configDate;
            this.conflicting = conflicting;
            this.adopting = adopting;
            this.mergeMode = mergeMode;
            this.caller = caller;
        }

        @Override
        public void run() {
            log.info("START UpdateConfigFromXml");
            try {
                updateConfig(configXml, configDate, conflicting, adopting, mergeMode, caller);
            } catch (Throwable e) {
                log.error("Unable to update config, {}", e.getMessage(), e);
            }
            log.info("COMPLETE UpdateConfigFromXml");
        }
    }

    /**
     * Applies default config XML through the defaults form of applyConfig, saves and notifies the
     * UI; errors are logged, not rethrown.
     */
    private class ApplyDefaultConfigFromXml implements Runnable {
        private final String configXml;
        private final String caller;

        private ApplyDefaultConfigFromXml(String configXml, String caller) {
            this.configXml = configXml;
            this.caller = caller;
        }

        @Override
        public void run() {
            log.info("START ApplyDefaultConfigFromXml", caller);
            try {
                String defaultBackupName = CPText.getString("Settings.Backup.defaultBackupSetName", app.getMyComputer().getName());
                app.getConfig().applyConfig(configXml, true, defaultBackupName);
                app.getConfig().save();

                app.getUI().sendConfigResponse(null);
            } catch (Throwable e) {
                log.error("Unable to apply config", caller, e.getMessage(), e);
            }
            log.info("COMPLETE ApplyDefaultConfigFromXml", caller);
        }
    }

    /**
     * Must run on the thread that set myInProgressFuture and while it holds inProgressLock, since
     * await needs that lock. The remaining budget is recomputed after every wake-up, and a result
     * is returned only when the last await ended by a signal and the future is done; anything else
     * counts as Timeout.
     */
    private Result waitForResult(long waitTimeMs) throws InterruptedException, ExecutionException {
        Stopwatch sp = new Stopwatch();
        boolean complete = false;
        long remainingWait = waitTimeMs;
        while (remainingWait > 0 && !myInProgressFuture.get().isDone()) {
            log.trace("Waiting for result, remainingWait={}", remainingWait);
            complete = requestComplete.await(remainingWait, TimeUnit.MILLISECONDS);
            // The job signals from its finally block before its call() returns, so the future can
            // still read as not done; waiting up to 50 ms on the future itself bridges that gap,
            // and if it is still unfinished the loop waits on the condition again.
            if (complete && !myInProgressFuture.get().isDone()) {
                long waitForDone = Math.min(remainingWait, 50);
                try {
                    myInProgressFuture.get().get(waitForDone, TimeUnit.MILLISECONDS);
                    log.debug("Race condition detected and resolved");
                } catch (TimeoutException e) {
                    log.debug("Spurious wakeup detected, waiting again on condition");
                }
            }

            remainingWait = waitTimeMs - sp.getElapsed();
        }

        if (complete && myInProgressFuture.get().isDone()) {
            // A job failure surfaces here as ExecutionException, which sendAndBlock maps to a
            // SYSTEM failure.
            return myInProgressFuture.get().get();
        } else {
            return Result.timeout();
        }
    }

    /**
     * Outcome of a send: one of four statuses plus the errors behind a failure; results other than
     * Fail carry an empty error set.
     */
    public static class Result {
        private enum Status {
            Success, Timeout, Disconnect, Fail
        }

        private final Status status;
        private final Set<Enum<?>> errors;

        private Result(Status status, Set<Enum<?>> set) {
            this.status = status;
            // A null set becomes the shared empty set, so getErrors never returns null.
            if (set == null) {
                errors = Collections.emptySet();
            } else {
                this.errors = set;
            }
        }

        public static Result success() {
            return new Result(Status.Success, null);
        }

        public static Result timeout() {
            return new Result(Status.Timeout, null);
        }

        public static Result disconnect() {
            return new Result(Status.Disconnect, null);
        }

        public static Result fail(Enum<?> error) {
            Set<Enum<?>> errors = new HashSet<Enum<?>>();
            errors.add(error);
            return new Result(Status.Fail, errors);
        }

        /**
         * Keeps the caller's set as given, without copying, so later changes to it show through
         * getErrors.
         */
        public static Result fail(Set<Enum<?>> set) {
            return new Result(Status.Fail, set);
        }

        public boolean isSuccess() {
            return Status.Success.equals(this.status);
        }

        public boolean isTimeout() {
            return Status.Timeout.equals(this.status);
        }

        public boolean isDisconnect() {
            return Status.Disconnect.equals(this.status);
        }

        public boolean isFail() {
            return Status.Fail.equals(this.status);
        }

        public Set<Enum<?>> getErrors() {
            return errors;
        }

        @Override
        public String toString() {
            return "Result [status=" + status + ", errors=" + errors + "]";
        }

    }
}
