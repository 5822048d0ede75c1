package com.ixlatra.service.peer;

import com.ixlatra.common.AuthorityLocation;
import com.ixlatra.common.cpc.message.CPCLoginMessage;
import com.ixlatra.common.cpc.message.CPCLoginResponseMessage;
import com.ixlatra.service.CPService;
import com.ixlatra.service.event.PeerReadyEvent;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.messaging.IMessageReceiverProxyTarget;
import com.renrilin.messaging.peer.RemotePeer;
import com.renrilin.utils.LangUtils;

import java.util.concurrent.CountDownLatch;

/**
 * Logs this computer in with the authority and, when the authority grants it, authorizes it with the
 * licence and keys of the answer. A refused login changes nothing.
 */
public final class Authorizer {
    private static final Logger log = LoggerFactory.getLogger(Authorizer.class);

    private static CPService app;
    private static volatile CountDownLatch latch = new CountDownLatch(1);

    private Authorizer() {
    }

    public static void setApp(CPService service) {
        app = service;
    }

    /** Opens when the last login got its answer. */
    public static CountDownLatch getLatch() {
        return latch;
    }

    /** Logs in again with what the config holds, connecting the authority first if need be. */
    public static void reauthorize() {
        final RemotePeer cpc = app.getPeer().connectCPC(true);
        if (cpc == null) {
            log.info("AUTH:: no authority to reauthorize with");
        } else if (cpc.isConnected()) {
            login(cpc);
        }
    }

    /** Sends the login with the configured account, if there is one. */
    static void login(RemotePeer cpc) {
        final AuthorityLocation authority = app.getConfig().servicePeer.authority.getValue();
        final String username = authority == null ? null : authority.getUsername();
        String password = authority == null ? null : authority.getPassword();
        if (!LangUtils.hasValue(password)) {
            password = app.getConfig().serviceUI.autoLoginPasswordHash.getValue();
        }
        if (!LangUtils.hasValue(username) || !LangUtils.hasValue(password) || AuthorityLocation.isMissingParam(username)) {
            log.info("AUTH:: no account to log in with, waiting for the user");
            return;
        }
        login(cpc, username, password, null);
    }

    /**
     * Sends a login; the listener, if any, gets the answer after a granted login has authorized this
     * computer. False if it could not be sent.
     */
    public static boolean login(RemotePeer cpc, String username, String password, ILoginListener listener) {
        latch = new CountDownLatch(1);
        final AuthorityLocation authority = app.getConfig().servicePeer.authority.getValue();
        final CPCLoginMessage request = new CPCLoginMessage(username, password, authority == null ? null : authority.getRegistrationKey(),
                app.getModel().getDataKey());
        final boolean sent = app.getPeer().sendRequest(cpc, request, new LoginReceiver(request, listener));
        log.info("AUTH:: login of {} sent={}", username, sent);
        if (!sent) {
            latch.countDown();
        }
        return sent;
    }

    public interface ILoginListener {
        void loginAnswered(CPCLoginResponseMessage response);
    }

    /** Gets the authority's answer to one login. */
    public static class LoginReceiver implements IMessageReceiverProxyTarget {
        private final CPCLoginMessage request;
        private final ILoginListener listener;
        private final CountDownLatch loginLatch = latch;

        LoginReceiver(CPCLoginMessage request, ILoginListener listener) {
            this.request = request;
            this.listener = listener;
        }

        public void receiveMessage(CPCLoginResponseMessage response) {
            try {
                if (response.isSuccess() && response.getLicense() != null) {
                    // The user must be in the model before authorize.
                    if (response.getSocialNetwork() != null) {
                        app.getPeer().updateSocialNetwork(response.getSocialNetwork());
                    }
                    // No password hash is kept: the clear password must not be stored as one.
                    app.authorize(request, response, null, listener != null, listener == null, false);
                    response.getSession().setLoggedIn(true);
                    app.getEventBus().post(new PeerReadyEvent(response.getSession().getRemotePeer()));
                    log.info("AUTH:: logged in, userId={}", response.getUserId());
                } else {
                    log.warn("AUTH:: login refused by the authority, errors={}", response.errorSet());
                }
            } finally {
                loginLatch.countDown();
                if (listener != null) {
                    listener.loginAnswered(response);
                }
            }
        }
    }
}
