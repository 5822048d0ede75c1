/*
 * Serves the service's local user interfaces over two channels: the legacy UIServer socket and a
 * list of HTTP sessions that connectHttp and disconnectHttp add and remove. Incoming UI messages
 * arrive at the overloaded receiveMessage methods; local requests are answered at once through
 * sendResponse, which routes by whether the request's session is in the HTTP list, while requests
 * the authority must answer are handed to UIRequestToCPCThread threads. sendBroadcast pushes
 * changes, such as alerts through the observer registered in the constructor, to the socket
 * clients and to each HTTP session subscribed to that message type. The httpSessions list is the
 * shared state, guarded by synchronizing on the list itself.
 */
package com.ixlatra.service.ui;

import com.ixlatra.common.CPErrors;
import com.ixlatra.common.config.ComputerConfig;
import com.ixlatra.common.cpc.message.CPCAddFriendRequestMessage;
import com.ixlatra.common.cpc.message.CPCEstablishNetworkRequestMessage;
import com.ixlatra.common.cpc.message.CPCSaveChildComputerMessage;
import com.ixlatra.common.cpc.message.CPCSecurityKeyTypeRequestMessage;
import com.ixlatra.common.cpc.message.CPCSsoAuthInitiateRequestMessage;
import com.ixlatra.common.cpc.message.CPCUserComputerUsagesRequestMessage;
import com.ixlatra.common.command.CommandResult;
import com.ixlatra.service.CPService;
import com.ixlatra.service.CpsFolders;
import com.ixlatra.service.CpsProperty;
import com.ixlatra.service.backup.CustomKeyGenerationCmd;
import com.ixlatra.service.history.HistoryLogger;
import com.ixlatra.service.peer.Authorizer;
import com.ixlatra.service.peer.PeerController;
import com.ixlatra.service.peer.UIRequestToCPCThread;
import com.ixlatra.service.ui.http.HttpTokenAuthorizer;
import com.ixlatra.service.ui.http.LegacyHttpSession;
import com.ixlatra.service.ui.http.UIRestServer;
import com.ixlatra.service.ui.message.AbstractServiceResponseMessage;
import com.ixlatra.service.ui.message.AccountMessage;
import com.ixlatra.service.ui.message.AddFriendRequestMessage;
import com.ixlatra.service.ui.message.AddFriendResponseMessage;
import com.ixlatra.service.ui.message.AlertListMessage;
import com.ixlatra.service.ui.message.AppStateMessage;
import com.ixlatra.service.ui.message.ApplicationStatusMessage;
import com.ixlatra.service.ui.message.AttachArchiveRequestMessage;
import com.ixlatra.service.ui.message.AttachArchiveResponseMessage;
import com.ixlatra.service.ui.message.CommandMessage;
import com.ixlatra.service.ui.message.CommandResponseMessage;
import com.ixlatra.service.ui.message.ComputerConnectedMessage;
import com.ixlatra.service.ui.message.CreateFolderArchiveRequestMessage;
import com.ixlatra.service.ui.message.CreateFolderArchiveResponseMessage;
import com.ixlatra.service.ui.message.DataKeyCreateRequestMessage;
import com.ixlatra.service.ui.message.DataKeyCreateResponseMessage;
import com.ixlatra.service.ui.message.GetConfigResponseMessage;
import com.ixlatra.service.ui.message.GetHistoryLogMessage;
import com.ixlatra.service.ui.message.GetHistoryLogResponseMessage;
import com.ixlatra.service.ui.message.IServiceResponseMessage;
import com.ixlatra.service.ui.message.LoginRequestMessage;
import com.ixlatra.service.ui.message.LoginResponseMessage;
import com.ixlatra.service.ui.message.NetworkInterfacesRequestMessage;
import com.ixlatra.service.ui.message.NetworkInterfacesResponseMessage;
import com.ixlatra.service.ui.message.SecurityKeyTypeRequestMessage;
import com.ixlatra.service.ui.message.SecurityKeyTypeResponseMessage;
import com.ixlatra.service.ui.message.SsoAuthInitiateRequestMessage;
import com.ixlatra.service.ui.message.SsoAuthInitiateResponseMessage;
import com.ixlatra.service.ui.message.UpdateLicenseMessage;
import com.ixlatra.service.ui.message.UserComputerUsagesRequestMessage;
import com.ixlatra.service.ui.message.UserComputerUsagesResponseMessage;
import com.renrilin.core.CommandException;
import com.renrilin.io.FileUtility;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.messaging.ILocation;
import com.renrilin.messaging.IMessage;
import com.renrilin.messaging.ISession;
import com.renrilin.messaging.peer.RemotePeer;
import com.renrilin.messaging.ui.IServerReceiver;
import com.renrilin.messaging.ui.UIServer;
import com.renrilin.security.LoginAttemptMonitor;
import com.renrilin.service.app.ApplicationStatusMessageBuildCmd;
import com.renrilin.utils.UniqueId;

import java.io.IOException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * The service's side of its user interfaces: the legacy UI socket, where desktop and tray apps connect,
 * and the HTTP sessions of the local REST and web socket channels. It answers UI requests and tells every
 * connected UI of changes.
 */
@SuppressWarnings("deprecation")
public class UIController implements IServerReceiver {
    private static final Logger log = LoggerFactory.getLogger(UIController.class);

    private final CPService app;
    private final UIServer server;
    /**
     * Not final: it is created only in start after the socket server started, so it stays null if
     * start failed earlier or never ran, which stop checks for.
     */
    private UIRestServer restServer;
    private final LoginAttemptMonitor loginMonitor;
    private final HttpTokenAuthorizer httpAuthorizer = new HttpTokenAuthorizer();
    /**
     * Every read and change of this list synchronizes on the list itself.
     */
    private final List<ISession> httpSessions = new ArrayList<ISession>();
    /**
     * Kept in a field so that each addObservers call registers this same instance; on any alert
     * change it broadcasts the whole current alert list, not just the change.
     */
    private final Observer alertObserver = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            sendBroadcast(new AlertListMessage(app.getModel().getAlerts().getAlerts(), true));
        }
    };

    public UIController(CPService app, ILocation location, LoginAttemptMonitor loginMonitor) {
        this.app = app;
        this.loginMonitor = loginMonitor;
        // Passes this controller as the receiver of messages from the UI socket.
        this.server = new UIServer(null, this, location);
        addObservers();
    }

    /** Listens on the UI port, and with HTTPS on the port after it; a port in use gives a BindException. */
    public void start() throws Exception {
        // If the socket server throws here, the REST server is never created.
        server.start();
        log.info("UI listening on {}", server.getLocation());
        restServer = new UIRestServer(app, this);
        restServer.start();
    }

    public void stop() {
        server.stop();
        if (restServer != null) {
            try {
                restServer.stop();
            } catch (Exception e) {
                log.warn("Unable to stop the HTTP server", e);
            }
        }
    }

    public ILocation getLocation() {
        return server.getLocation();
    }

    public HttpTokenAuthorizer getHttpTokenAuthorizer() {
        return httpAuthorizer;
    }

    public LoginAttemptMonitor getLoginMonitor() {
        return loginMonitor;
    }

    public boolean isAllowAutoLogin() {
        return app.getConfig().serviceUI.autoLogin.getValue();
    }

    public boolean isHttpAuthDisabled() {
        return CpsProperty.HttpServer.DISABLED.getValue();
    }

    /** Watches the models the UI shows; called again when deauthorize made new ones. */
    public void addObservers() {
        app.getModel().getAlerts().addObserver(alertObserver);
    }

    public void clearHttpAuthTokens() {
        httpAuthorizer.clearTokens();
    }

    // HTTP sessions

    public void connectHttp(ISession session) {
        synchronized (httpSessions) {
            httpSessions.add(session);
        }
    }

    public void disconnectHttp(ISession session) {
        synchronized (httpSessions) {
            httpSessions.remove(session);
        }
    }

    /** The UI session (legacy or HTTP) with the id, or null. */
    public ISession getSession(long sessionId) {
        // HTTP sessions are searched before the socket server, so if both held the same id the
        // HTTP session is returned.
        synchronized (httpSessions) {
            for (ISession s : httpSessions) {
                if (s.getSessionId() == sessionId) {
                    return s;
                }
            }
        }
        return server.getSession(sessionId);
    }

    // sending

    /** The response goes to the session the request came on. */
    public void sendResponse(IMessage request, IMessage response) {
        // Membership is checked under the lock but the send happens after releasing it, so a slow
        // HTTP send does not block connects or broadcasts.
        final ISession session = request.getSession();
        boolean http;
        synchronized (httpSessions) {
            http = httpSessions.contains(session);
        }
        if (http) {
            try {
                // An HTTP send failure is logged at info and swallowed, so the handler that built
                // the response never sees it.
                session.sendMessage(response);
            } catch (Exception e) {
                log.info("Unable to answer HTTP session {}", session, e);
            }
        } else {
            // Anything not in the HTTP list, including a request whose session is null, is left to
            // the socket server to route.
            server.sendResponse(request, response);
        }
    }

    /** To every UI that takes messages of the kind. */
    public void sendBroadcast(IMessage message) {
        // Socket UIs get the message from the server first; the HTTP sessions are then filtered
        // one by one.
        server.sendBroadcast(message);
        final List<ISession> sessions;
        synchronized (httpSessions) {
            // Copies the list under the lock and sends outside it, so a session connecting or
            // disconnecting during the sends cannot break the iteration or wait on a slow send.
            sessions = new ArrayList<ISession>(httpSessions);
        }
        for (ISession s : sessions) {
            // A session with no message type key gets no broadcasts; one keyed to
            // AlertListMessage, for example, gets alert broadcasts but not an AppStateMessage.
            final Class<?> type = s.getMessageTypeKey();
            // a pending /v0 request takes only its own answer
            if (type != null && type.isInstance(message) && !s.isClosed() && !(s instanceof LegacyHttpSession)) {
                try {
                    // Each send has its own try, so one failing session does not stop delivery to
                    // the rest.
                    s.sendMessage(message);
                } catch (Exception e) {
                    log.debug("Unable to send {} to {}", message.getClass().getSimpleName(), s, e);
                }
            }
        }
    }

    public void sendComputerLicense(boolean passwordUpdated) {
        sendBroadcast(new UpdateLicenseMessage(app.getModel().isAuthorized(), passwordUpdated));
    }

    /** The config as XML, to the requesting UI, or to all with a null request. */
    public void sendConfigResponse(IMessage request) {
        final GetConfigResponseMessage response = new GetConfigResponseMessage();
        try {
            // On a serialization failure the response still goes out, without XML and with a
            // SYSTEM error, so the UI gets an answer either way.
            response.setConfigXml(app.getConfig().toXmlString());
        } catch (Exception e) {
            log.warn("Unable to write the config as XML", e);
            response.addError(CPErrors.Global.SYSTEM);
        }
        // With no request there is no session to answer, so every UI subscribed to this response
        // type receives it.
        if (request == null) {
            sendBroadcast(response);
        } else {
            sendResponse(request, response);
        }
    }

    public void sendAppStateToTray() {
        sendBroadcast(new AppStateMessage(app.getModel().isAuthorized(), app.isUpgrading()));
    }

    public void sendComputerConnected(long guid, boolean blacklisted) {
        sendBroadcast(new ComputerConnectedMessage(guid, blacklisted));
    }

    public void receiveMessage(CommandMessage msg) {
        final CommandResponseMessage response = new CommandResponseMessage();
        // Every result is added as text, and only failing ones add their error; two results with
        // the second failing give two result strings and one error.
        for (CommandResult r : app.runCommand(msg.getCommand())) {
            response.addResult(r.toString());
            if (!r.isSuccess()) {
                response.addError(r.getError());
            }
        }
        sendResponse(msg, response);
    }

    public void receiveMessage(GetHistoryLogMessage msg) {
        final GetHistoryLogResponseMessage response = new GetHistoryLogResponseMessage();
        try {
            // Reads the whole history log into memory at once; on a read failure the response
            // carries an empty byte array, not null, plus a SYSTEM error.
            response.setHistoryBytes(FileUtility.readBytes(CpsFolders.getLogFolder() + "/" + HistoryLogger.FILE_NAME));
        } catch (IOException e) {
            log.warn("Unable to read the history log", e);
            response.setHistoryBytes(new byte[0]);
            response.addError(CPErrors.Global.SYSTEM);
        }
        sendResponse(msg, response);
    }

    /** Logs in with the authority; the answer comes when the authority gave its own. */
    public void receiveMessage(final LoginRequestMessage msg) {
        final LoginResponseMessage response = new LoginResponseMessage();
        // Blocks this receiving thread up to the configured wait, 10000 ms by default, for the
        // authority's session; true means connect even while this computer is deauthorized.
        final RemotePeer cpc = app.getPeer().connectCPC(true, PeerController.Properties.WAIT_FOR_CPC_TO_CONNECT_AND_LOGIN.getValue());
        // The response is sent from exactly one place: the listener, once the authority answered,
        // copies all its errors so a refused login reaches the UI with them and a granted one goes
        // without errors; the fallback below covers a null cpc, which skips the login through
        // short-circuit, and a login that could not be sent.
        if (cpc == null || !Authorizer.login(cpc, msg.getUsername(), msg.getPassword(), r -> {
            for (Enum<?> e : r.errorSet()) {
                response.addError(e);
            }
            sendResponse(msg, response);
        })) {
            response.addError(CPErrors.Global.CPC_UNAVAILABLE);
            sendResponse(msg, response);
        }
    }

    /** A data key from the pass phrase, made as the REST data key handler makes it. */
    public void receiveMessage(DataKeyCreateRequestMessage msg) {
        DataKeyCreateResponseMessage response;
        try {
            // Key generation runs through the app's runtime; a null key without an exception is
            // still reported as a SYSTEM error.
            response = new DataKeyCreateResponseMessage(app.getRuntime().run(new CustomKeyGenerationCmd(msg.getPhasePhrase())));
            if (response.getDataKey() == null) {
                response.addError(CPErrors.Global.SYSTEM);
            }
        } catch (CommandException e) {
            // A command failure replaces the response with an empty one carrying the command's own
            // error.
            response = new DataKeyCreateResponseMessage();
            response.addError(e.getError());
        }
        sendResponse(msg, response);
    }

    public void receiveMessage(NetworkInterfacesRequestMessage msg) {
        final NetworkInterfacesResponseMessage response = new NetworkInterfacesResponseMessage();
        try {
            // Collections.list gathers every interface before the loop starts, so a
            // SocketException leaves the response with no interfaces and a SYSTEM error.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                response.add(ni);
            }
        } catch (SocketException e) {
            log.warn("Unable to list the network interfaces", e);
            response.addError(CPErrors.Global.SYSTEM);
        }
        sendResponse(msg, response);
    }

    public void receiveMessage(ApplicationStatusMessage msg) {
        // The runtime command builds the whole status response, which is sent as is.
        sendResponse(msg, app.getRuntime().run(new ApplicationStatusMessageBuildCmd()));
    }

    public void receiveMessage(AccountMessage msg) {
        final AccountMessage response = new AccountMessage();
        response.setUrl(new BuildAccountUrlCmd(app, app.getModel().getSocial(), app.getIdentityInfo()).exec());
        sendResponse(msg, response);
    }

    // requests the authority answers, each on its own thread

    public void receiveMessage(CreateFolderArchiveRequestMessage msg) {
        // A new computer config with a freshly generated id is added to the local config before
        // the authority is asked to save a child computer under that id and the requested name.
        final ComputerConfig cc = new ComputerConfig(UniqueId.generateId());
        cc.manifestPath.setValue(msg.getPath());
        cc.manifestPathDefault.setValue(false);
        app.getConfig().socialNetwork.computerConfigs.add(cc);
        // Passes the UI request along with an empty response of the matching type, here
        // CreateFolderArchiveResponseMessage for the save-child request.
        new UIRequestToCPCThread(app, new CPCSaveChildComputerMessage(cc.guid.getValue(), msg.getName()), msg,
                new CreateFolderArchiveResponseMessage()).start();
    }

    public void receiveMessage(AttachArchiveRequestMessage msg) {
        // As for a folder archive, but keyed by the guid the UI gave, and the authority is asked
        // to establish the network for that guid.
        final ComputerConfig cc = new ComputerConfig(msg.getGuid());
        cc.manifestPath.setValue(msg.getPath());
        cc.manifestPathDefault.setValue(false);
        app.getConfig().socialNetwork.computerConfigs.add(cc);
        new UIRequestToCPCThread(app, new CPCEstablishNetworkRequestMessage(msg.getGuid()), msg, new AttachArchiveResponseMessage()).start();
    }

    public void receiveMessage(AddFriendRequestMessage msg) {
        // No data from the UI request goes into the authority message, which is created empty; msg
        // is passed only to pair the answer with the request.
        new UIRequestToCPCThread(app, new CPCAddFriendRequestMessage(), msg, new AddFriendResponseMessage()).start();
    }

    public void receiveMessage(UserComputerUsagesRequestMessage msg) {
        new UIRequestToCPCThread(app, new CPCUserComputerUsagesRequestMessage(), msg, new UserComputerUsagesResponseMessage()).start();
    }

    public void receiveMessage(SsoAuthInitiateRequestMessage msg) {
        new UIRequestToCPCThread(app, new CPCSsoAuthInitiateRequestMessage(), msg, new SsoAuthInitiateResponseMessage()).start();
    }

    public void receiveMessage(SecurityKeyTypeRequestMessage msg) {
        new UIRequestToCPCThread(app, new CPCSecurityKeyTypeRequestMessage(), msg, new SecurityKeyTypeResponseMessage()).start();
    }

    /** A UI message this service has no answer for. */
    @Override
    public void receiveMessage(IMessage message) {
        // The catch-all overload: a message with no specific handler is only logged and gets no
        // response.
        log.info("Unhandled UI message {}", message.getClass().getSimpleName());
    }

    public static void logUserActionResponse(IServiceResponseMessage response) {
        // Only an AbstractServiceResponseMessage can report failure here; any other response type
        // always takes the done branch.
        if (response instanceof AbstractServiceResponseMessage && !((AbstractServiceResponseMessage) response).isSuccess()) {
            log.info("USER ACTION failed: {} errors={}", response.getClass().getSimpleName(),
                    ((AbstractServiceResponseMessage) response).getErrors());
        } else {
            log.info("USER ACTION done: {}", response.getClass().getSimpleName());
        }
    }
}
