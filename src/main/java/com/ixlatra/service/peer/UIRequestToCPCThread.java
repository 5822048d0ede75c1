/*
 * Runs one UI-initiated request against the CPC peer on its own thread. run connects to the CPC,
 * optionally waits for the session to log in, sends the CPC request with this object as the reply
 * target, then blocks on a condition until a reply handler signals or 30 seconds pass. The typed
 * receiveMessage overloads copy reply data into the shared UI response and then funnel into the
 * CPCResponseMessage overload, which copies errors and wakes the waiting thread. Whatever path run
 * takes, its finally sends the UI response back to the UI.
 */
package com.ixlatra.service.peer;

import com.ixlatra.common.CPErrors;
import com.ixlatra.common.config.ComputerConfig;
import com.ixlatra.common.cpc.message.CPCAddFriendResponseMessage;
import com.ixlatra.common.cpc.message.CPCEstablishNetworkRequestMessage;
import com.ixlatra.common.cpc.message.CPCEstablishNetworkResponseMessage;
import com.ixlatra.common.cpc.message.CPCRequestMessage;
import com.ixlatra.common.cpc.message.CPCResponseMessage;
import com.ixlatra.common.cpc.message.CPCSaveChildComputerMessage;
import com.ixlatra.common.cpc.message.CPCSaveChildComputerResponseMessage;
import com.ixlatra.common.cpc.message.CPCSecurityKeyTypeResponseMessage;
import com.ixlatra.common.cpc.message.CPCSsoAuthInitiateResponseMessage;
import com.ixlatra.common.cpc.message.CPCUserComputerUsagesResponseMessage;
import com.ixlatra.service.CPService;
import com.ixlatra.service.ui.UIController;
import com.ixlatra.service.ui.message.AddFriendResponseMessage;
import com.ixlatra.service.ui.message.AttachArchiveRequestMessage;
import com.ixlatra.service.ui.message.CreateFolderArchiveRequestMessage;
import com.ixlatra.service.ui.message.CreateFolderArchiveResponseMessage;
import com.ixlatra.service.ui.message.IServiceResponseMessage;
import com.ixlatra.service.ui.message.SsoAuthInitiateResponseMessage;
import com.ixlatra.service.ui.message.UserComputerUsagesResponseMessage;
import com.renrilin.exception.DebugException;
import com.renrilin.lang.ThreadUtils;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.messaging.IMessage;
import com.renrilin.messaging.IMessageReceiverProxyTarget;
import com.renrilin.messaging.peer.RemotePeer;

import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class UIRequestToCPCThread extends Thread implements IMessageReceiverProxyTarget {

    private static final Logger log = LoggerFactory.getLogger(UIRequestToCPCThread.class);

    private static final long WAIT_FOR_CPC = 30000L;// wait for CPC for at most 30 seconds

    /**
     * Guards waitCondition. run holds it from before the send until await, so a reply handler
     * cannot signal before the waiter is parked.
     */
    private final transient ReentrantLock waitForCpcLock = new ReentrantLock();
    final transient Condition waitCondition = waitForCpcLock.newCondition();

    private final CPService app;
    private final CPCRequestMessage cpcRequest;
    private final IMessage uiRequest;
    private final IServiceResponseMessage uiResponse;

    /**
     * Total budget in milliseconds for connecting and, when login is required, for reaching a
     * logged-in session. Both are measured from the same start time.
     */
    private long cpcWaitToConnect = PeerController.Properties.WAIT_FOR_CPC_TO_CONNECT_AND_LOGIN.getValue();
    /**
     * When true (the default), run skips the login check and waits only for the connection.
     */
    private boolean evenIfDeauthorized = true;

    public UIRequestToCPCThread(CPService app, CPCRequestMessage cpcRequest, IMessage uiRequest, IServiceResponseMessage uiResponse) {
        this.app = app;
        this.cpcRequest = cpcRequest;
        this.uiRequest = uiRequest;
        this.uiResponse = uiResponse;
    }

    /**
     * Setters return this so they can be chained; run reads the fields, so they only have effect
     * if called before start().
     */
    public UIRequestToCPCThread setCpcWaitToConnectAndLogin(long cpcWaitToConnect) {
        this.cpcWaitToConnect = cpcWaitToConnect;
        return this;
    }

    public UIRequestToCPCThread setCpcConnectEvenIfDeauthorized(boolean evenIfDeauthorized) {
        this.evenIfDeauthorized = evenIfDeauthorized;
        return this;
    }

    @Override
    public void run() {
        try {
            log.trace("CONNECT to CPC");
            final long start = System.currentTimeMillis();
            // Recorded before connecting so that a connection which already existed but is not
            // logged in triggers reauthorization below.
            boolean alreadyConnected = app.getPeer().isConnected(app.getCPC().getGuid());
            final RemotePeer cpc = app.getPeer().connectCPC(evenIfDeauthorized, cpcWaitToConnect);
            // A null peer ends the request with an UPGRADING or CPC_UNAVAILABLE error. The return
            // still passes through the outer finally, so the UI gets that response.
            if (cpc == null) {
                if (app.isUpgrading()) {
                    log.debug("Upgrading.");
                    uiResponse.addError(CPErrors.Global.UPGRADING);
                } else {
                    log.trace("Unable to connect to CPC.");
                    uiResponse.addError(CPErrors.Global.CPC_UNAVAILABLE, app.getCPC().getFullAddress());

                }
                return;
            }
            if (!evenIfDeauthorized && !isLoggedIn(cpc)) {
                if (alreadyConnected) {
                    Authorizer.reauthorize();
                }
                // Polls every 100 ms. The deadline counts from start, so time spent connecting
                // shrinks the login wait: a 10000 ms budget with 4000 ms spent connecting leaves
                // about 6000 ms.
                while (!isLoggedIn(cpc) && (System.currentTimeMillis() - start) < this.cpcWaitToConnect) {
                    ThreadUtils.delay(100L);
                }
                if (!isLoggedIn(cpc)) {
                    // Caught by the outer handler and reported to the UI as a SYSTEM error.
                    throw new DebugException("Unable to send request to CPC, connected but not authorized. " + cpcRequest);
                }
            }

            boolean signaled = false;
            try {
                waitForCpcLock.lockInterruptibly();
                log.trace("SEND " + cpcRequest);
                // Replies are dispatched to this object's receiveMessage overloads, which block on
                // the lock until await releases it.
                boolean sent = app.getPeer().sendRequest(cpc, cpcRequest, this);
                if (!sent) {
                    log.trace("Unable to send, probably not connected to CPC.");
                    uiResponse.addError(CPErrors.Global.CPC_UNAVAILABLE, app.getCPC().getFullAddress());
                    return;
                } else {
                    // we only wait if we sent the request so the signal has a chance to be received
                    log.trace("WAIT for CPC response.");
                    // await releases the lock while waiting and returns false when the 30-second
                    // timeout expires.
                    signaled = waitCondition.await(WAIT_FOR_CPC, TimeUnit.MILLISECONDS);
                }
            } catch (InterruptedException e) {
                // treated as no response; the interrupt stays set for the caller
                Thread.currentThread().interrupt();
            } finally {
                waitForCpcLock.unlock();
            }
            // Not signalled means a timeout or an interrupt; both are reported as the CPC being
            // unavailable.
            if (!signaled) {
                log.trace("No CPC response, done waiting for response.");
                uiResponse.addError(CPErrors.Global.CPC_UNAVAILABLE, app.getCPC().getFullAddress());
                return;
            }
        } catch (Throwable t) {
            // Any failure, including the not-authorized DebugException, becomes a generic SYSTEM
            // error.
            log.warn(t.toString(), t);
            uiResponse.addError(CPErrors.Global.SYSTEM);
        } finally {
            log.trace("SEND UI response - " + uiResponse);
            // Runs on every path, including the early returns, so the UI receives a response
            // carrying whatever data and errors were collected.
            app.getUI().sendResponse(uiRequest, uiResponse);
            UIController.logUserActionResponse(uiResponse);
        }
    }

    /**
     * A peer without a session counts as not logged in.
     */
    private boolean isLoggedIn(RemotePeer cpc) {
        if (cpc.getSession() != null) {
            return cpc.getSession().isLoggedIn();
        } else {
            return false;
        }
    }

    /**
     * Base handler that every typed overload ends with. It may run on a different thread from run.
     */
    public void receiveMessage(CPCResponseMessage cpcResponse) {
        log.trace("RECEIVE - " + cpcResponse);

        // copy over any errors from the CPC response so that the UI response carries them
        if (!cpcResponse.isSuccess()) {
            final Set<Enum<?>> errors = cpcResponse.errorSet();
            for (Enum e : errors) {
                uiResponse.addError(e);
            }
        }

        // signal the originating thread that the worker is done
        try {
            // Signalling comes after the errors are added, so the UI response is complete when run
            // wakes. The lock must be held to signal a Condition.
            waitForCpcLock.lockInterruptibly();
            waitCondition.signalAll();
        } catch (InterruptedException e) {
            // ignore for now
        } finally {
            waitForCpcLock.unlock();
        }
    }

    /**
     * Dispatches on the original UI request type, because folder-archive creation and archive
     * attachment finish differently.
     */
    public void receiveMessage(CPCSaveChildComputerResponseMessage msg) {
        if (uiRequest instanceof CreateFolderArchiveRequestMessage) {
            handleCreateDrive(msg);
        } else if (uiRequest instanceof AttachArchiveRequestMessage) {
            assert cpcRequest instanceof CPCSaveChildComputerMessage;
            final CPCSaveChildComputerMessage lCpcRequest = (CPCSaveChildComputerMessage) cpcRequest;
            finishImport(msg, lCpcRequest.getChildGuid());
            // finishImport only touches config, so the base handler is still needed to copy errors
            // and wake run.
            receiveMessage((CPCResponseMessage) msg);
        }
    }

    /**
     * On success, pushes the config and returns the child guid to the UI. On failure, removes the
     * ComputerConfig stored under that child guid.
     */
    private void handleCreateDrive(CPCSaveChildComputerResponseMessage msg) {
        assert uiRequest instanceof CreateFolderArchiveRequestMessage;
        CreateFolderArchiveResponseMessage uiDriveResponse = (CreateFolderArchiveResponseMessage) uiResponse;
        CPCSaveChildComputerMessage lCpcRequest = (CPCSaveChildComputerMessage) cpcRequest;
        if (msg.isSuccess()) {
            app.getConfigUpdater().send();
            uiDriveResponse.setGuid(lCpcRequest.getChildGuid());
        } else {
            final ComputerConfig cc = app.getConfig().socialNetwork.computerConfigs.get(lCpcRequest.getChildGuid());
            if (log.isTraceEnabled()) {
                log.trace("Remove ComputerConfig for child computer since the request failed. " + cc);
            }
            app.getConfig().socialNetwork.computerConfigs.remove(cc);
        }
        receiveMessage((CPCResponseMessage) msg);
    }

    /**
     * Attaching through an established network finishes the same way as the save-child path, keyed
     * by the request's source guid.
     */
    public void receiveMessage(CPCEstablishNetworkResponseMessage msg) {
        assert uiRequest instanceof AttachArchiveRequestMessage;
        assert cpcRequest instanceof CPCEstablishNetworkRequestMessage;
        CPCEstablishNetworkRequestMessage lCpcRequest = (CPCEstablishNetworkRequestMessage) cpcRequest;
        finishImport(msg, lCpcRequest.getSrcGuid());
        receiveMessage((CPCResponseMessage) msg);
    }

    /**
     * Each typed overload copies its reply payload into the matching UI response type and then
     * ends with the base handler.
     */
    public void receiveMessage(CPCAddFriendResponseMessage msg) {
        assert uiResponse instanceof AddFriendResponseMessage;
        AddFriendResponseMessage uiAddFriendResponse = (AddFriendResponseMessage) uiResponse;
        uiAddFriendResponse.setFriendUserId(msg.getFriendUserId());
        receiveMessage((CPCResponseMessage) msg);
    }

    public void receiveMessage(CPCUserComputerUsagesResponseMessage msg) {
        assert uiResponse instanceof UserComputerUsagesResponseMessage;
        UserComputerUsagesResponseMessage response = (UserComputerUsagesResponseMessage) uiResponse;
        response.setUsages(msg.getUsages());
        receiveMessage((CPCResponseMessage) msg);
    }

    public void receiveMessage(final CPCSsoAuthInitiateResponseMessage msg) {
        assert uiResponse instanceof SsoAuthInitiateResponseMessage;
        SsoAuthInitiateResponseMessage response = (SsoAuthInitiateResponseMessage) uiResponse;
        response.setSsoLoginUrl(msg.getSsoLoginUrl());
        response.setSsoLoginUrls(msg.getSsoLoginUrls());
        receiveMessage((CPCResponseMessage) msg);
    }

    /**
     * Defers the signal to a new thread until the Authorizer latch opens or 29800 ms pass, which
     * is 200 ms under run's 30000 ms wait, so the signal lands before run times out. The
     * delivering thread returns at once.
     */
    public void receiveMessage(final CPCSecurityKeyTypeResponseMessage msg) {
        final UIRequestToCPCThread self = this;
        new Thread(new Runnable() {
            @Override
            public void run() {
                CountDownLatch latch = Authorizer.getLatch();
                try {
                    // allow up to "just less than" the defined wait for the CPC
                    latch.await(WAIT_FOR_CPC - 200, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    // should be ok
                }
                // pass the message around as if it was doled out directly
                self.receiveMessage((CPCResponseMessage) msg);
            }
        }).start();
    }

    /**
     * Shared by both attach paths: success pushes the config, and failure removes the
     * ComputerConfig stored under the given guid.
     */
    private void finishImport(CPCResponseMessage msg, long guid) {
        if (msg.isSuccess()) {
            app.getConfigUpdater().send();
        } else {
            final ComputerConfig cc = app.getConfig().socialNetwork.computerConfigs.get(guid);
            if (log.isTraceEnabled()) {
                log.trace("Remove ComputerConfig for child computer since the request failed. " + cc);
            }
            app.getConfig().socialNetwork.computerConfigs.remove(cc);
        }
    }
}
