/*
 * Runs an embedded Jetty server that serves the UI's HTTP API over TLS, bound to localhost on the
 * port just above the UI controller's port. The constructor builds the server, thread pool and
 * connector, but servlets are registered only when start calls attachHandlers, so no request is
 * served before start. The legacy message handler and the web socket event servlet are mapped
 * under /v0, and the feature-toggled REST handlers under /v1, all sharing the application's
 * HttpTokenAuthorizer. stop shuts Jetty down, and getPort reports the derived port used by both
 * the listener and the HTTPS configuration.
 */
package com.ixlatra.service.ui.http;

import com.ixlatra.service.CPService;
import com.ixlatra.service.CpsProperty;
import com.ixlatra.service.ui.UIController;
import com.ixlatra.service.ui.http.rest.ApplicationStatusRestHandler;
import com.ixlatra.service.ui.http.rest.AuthTokenRestHandler;
import com.ixlatra.service.ui.http.rest.BackupConfigRestHandler;
import com.ixlatra.service.ui.http.rest.BackupSetRestHandler;
import com.ixlatra.service.ui.http.rest.BasicBackupSetRestHandler;
import com.ixlatra.service.ui.http.rest.BasicRestoreJobRestHandler;
import com.ixlatra.service.ui.http.rest.ContentViewEventRestHandler;
import com.ixlatra.service.ui.http.rest.CustomDataKeyRestHandler;
import com.ixlatra.service.ui.http.rest.CustomRestHandler;
import com.ixlatra.service.ui.http.rest.DataKeyRestHandler;
import com.ixlatra.service.ui.http.rest.GeneralSettingsRestHandler;
import com.ixlatra.service.ui.http.rest.LocalArchiveRestHandler;
import com.ixlatra.service.ui.http.rest.LogLevelRestHandler;
import com.ixlatra.service.ui.http.rest.LogRestHandler;
import com.ixlatra.service.ui.http.rest.LoginSetupRestHandler;
import com.ixlatra.service.ui.http.rest.MigrationConfigRestHandler;
import com.ixlatra.service.ui.http.rest.NetworkStateRestHandler;
import com.ixlatra.service.ui.http.rest.PathWritableRestHandler;
import com.ixlatra.service.ui.http.rest.PauseSystemRestHandler;
import com.ixlatra.service.ui.http.rest.PrivatePasswordDataKeyRestHandler;
import com.ixlatra.service.ui.http.rest.ReplaceDeviceRestHandler;
import com.ixlatra.service.ui.http.rest.ResetServiceRestHandler;
import com.ixlatra.service.ui.http.rest.ServiceBackupConfigRestHandler;
import com.ixlatra.service.ui.http.rest.ServicePeerConfigRestHandler;
import com.ixlatra.service.ui.http.rest.ServiceUIConfigRestHandler;
import com.ixlatra.service.ui.http.rest.SocialNetworkConfigRestHandler;
import com.ixlatra.service.ui.ws.WebSocketEventServlet;
import com.renrilin.featuretoggle.FeatureToggles;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Preconditions;

import java.security.KeyStore;

import org.eclipse.jetty.http.HttpVersion;
import org.eclipse.jetty.server.Connector;
import org.eclipse.jetty.server.HttpConfiguration;
import org.eclipse.jetty.server.HttpConnectionFactory;
import org.eclipse.jetty.server.SecureRequestCustomizer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.SslConnectionFactory;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.util.ssl.SslContextFactory;
import org.eclipse.jetty.util.thread.QueuedThreadPool;

/**
 * Serves UI requests and responses over HTTP/REST.
 */
public class UIRestServer {

    private static final Logger log = LoggerFactory.getLogger(UIRestServer.class, "HTTP:: ");

    /**
     * Created once in the constructor, where its connectors are fixed; its servlet context is
     * attached later in start.
     */
    private final Server jettyServer;
    private final int port;
    private final String hostname;
    private CPService app;

    public UIRestServer(final CPService app, final UIController ui) {

        this.app = app;

        // The HTTP server exists on the UI listening port + 1
        this.port = ui.getLocation().getPort() + 1;
        // Binding to localhost keeps the listener on the local host name rather than on all
        // interfaces.
        this.hostname = "localhost";

        // The configured maximum caps the number of threads Jetty uses to serve requests across
        // every servlet registered here.
        QueuedThreadPool queuedThreadPool = new QueuedThreadPool(CpsProperty.HttpServer.SERVER_MAX_THREADS.getValue());
        this.jettyServer = new Server(queuedThreadPool);
        ServerConnector connector = new ServerConnector(this.jettyServer);
        connector.setHost(this.hostname);
        connector.setPort(this.port);
        this.jettyServer.setConnectors(new Connector[] { connector });

        // Configure SSL connector
        ServerConnector sslConnector = configureSSLConnector(app.getKeystoreManager());
        // setConnectors replaces the whole array set above, so the server listens only through
        // this TLS connector, on the same host and port.
        this.jettyServer.setConnectors(new Connector[] { sslConnector });

        log.info("Jetty HTTP server created");
    }

    /**
     * Reads both this.jettyServer and this.getPort(), so the constructor must create the server
     * and assign the port before calling it.
     */
    private ServerConnector configureSSLConnector(KeystoreManager keystoreManager) {
        // SSL Context Factory for HTTPS
        SslContextFactory sslContextFactory = new SslContextFactory();
        // The keystore and its password come from the application's KeystoreManager at
        // construction time, so a keystore changed later is not picked up by this connector.
        final KeyStore keystore = keystoreManager.getKeystore();
        final String keystorePassword = keystoreManager.getKeystorePassword();
        sslContextFactory.setKeyStore(keystore);
        sslContextFactory.setKeyStorePassword(keystorePassword);
        // The type must match the format of the keystore object passed in above.
        sslContextFactory.setKeyStoreType("JKS");

        // ----------------------------------------------------------------------------------------------
        // Set cipher suite preferences, ordered by: ECDHE, RSA, AES128 + AES256
        sslContextFactory.setIncludeCipherSuites(new String[] {
                "TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256",
                "TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256",

                "TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA",
                "TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA",

                "TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA",
                "TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA",

                "TLS_RSA_WITH_AES_128_GCM_SHA256",

                "TLS_RSA_WITH_AES_256_CBC_SHA", "TLS_RSA_WITH_AES_128_CBC_SHA"
        });

        // ----------------------------------------------------------------------------------------------
        // Set TLS version protocols
        sslContextFactory.setIncludeProtocols(new String[] { "TLSv1.2", "TLSv1.1", "TLSv1" });
        
        // Disable insecure renegotiation
        sslContextFactory.setRenegotiationAllowed(false);

        // Create the SSL connector
        HttpConfiguration httpsConfig = new HttpConfiguration();
        httpsConfig.setSecureScheme("https");
        // Both the secure port and the listening port are the UI port plus one, for example 4001
        // when the UI listens on 4000.
        httpsConfig.setSecurePort(this.getPort());
        // SecureRequestCustomizer adds the TLS session details to each request and marks it as
        // secure.
        httpsConfig.addCustomizer(new SecureRequestCustomizer());
        // Connections are decrypted by the SSL factory first, then handed to the HTTP/1.1 factory
        // named by the protocol string.
        ServerConnector sslConnector =
            new ServerConnector(this.jettyServer, new SslConnectionFactory(sslContextFactory, HttpVersion.HTTP_1_1.asString()),
                new HttpConnectionFactory(httpsConfig));
        sslConnector.setPort(this.getPort());
        // Same host as the hostname field, which start logs as the listening address.
        sslConnector.setHost("localhost");

        return sslConnector;
    }

    /**
     * Handlers are attached immediately before Jetty starts, so the context is complete before the
     * first request can arrive.
     */
    public void start() throws Exception {

        if (this.jettyServer != null) {
            attachHandlers();

            // Start the threads
            this.jettyServer.start();
            log.info("Jetty HTTP server LISTENING on {}:{}", this.hostname, this.getPort());
        }
    }

    /**
     * Registers the HTTP handlers according to the path.
     * <ul>
     * <li>/v0/* - the legacy HTTP-Rest message handler</li>
     * <li>/v0/wsevent/* - the web socket event servlet</li>
     * <li>/v1/* - the REST handlers, unless their associated feature is disabled</li>
     * </ul>
     */
    private void attachHandlers() {

        // now add UI messaging with HTTP REST style handlers
        final UIController ui = this.app.getUI();

        // A root context path lets each servlet mapping below be matched against the full request
        // path.
        final ServletContextHandler context = new ServletContextHandler();
        context.setContextPath("/");
        // Stops Jetty from redirecting a request for the bare context path to one ending in a
        // slash.
        context.setAllowNullPathInfo(true);

        // A single authorizer instance is shared by every handler, so token checks behave the same
        // on all paths.
        final HttpTokenAuthorizer auth = this.app.getHttpTokenAuthorizer();

        // Both this handler and the CustomDataKey handler receive the UI controller's login
        // monitor, unlike the other REST handlers.
        final PrivatePasswordDataKeyRestHandler privatePasswordHandler =
            new PrivatePasswordDataKeyRestHandler(this.app, auth, ui.getLoginMonitor());

        // The /v0 servlets are added directly rather than through addHandler, so no feature toggle
        // can remove them; by servlet longest-prefix matching, /v0/wsevent/ requests go to the web
        // socket servlet, not the legacy handler.
        context.addServlet(new ServletHolder(new LegacyHttpHandler(this.app, auth, this.app.getCliExecutor())), "/v0/*");
        context.addServlet(new ServletHolder(new WebSocketEventServlet(ui, auth,
            this.app.getRuntime())), "/v0/wsevent/*");

        // Each /v1 handler goes through addHandler, so a handler whose associated feature is
        // disabled gets no mapping.
        addHandler(context, new DataKeyRestHandler(this.app, auth), "/v1/DataKey/*");
        addHandler(context, privatePasswordHandler, "/v1/PrivatePasswordDataKey/*");
        addHandler(context, new CustomDataKeyRestHandler(this.app, auth, ui.getLoginMonitor()), "/v1/CustomDataKey/*");
        addHandler(context, new BackupSetRestHandler(this.app, auth), "/v1/BackupSet/*");
        addHandler(context, new ServiceBackupConfigRestHandler(this.app, auth), "/v1/ServiceBackupConfig/*");
        addHandler(context, new ServiceUIConfigRestHandler(this.app, auth), "/v1/ServiceUIConfig/*");
        addHandler(context, new GeneralSettingsRestHandler(this.app, auth), "/v1/GeneralSettings/*");
        addHandler(context, new ServicePeerConfigRestHandler(this.app, auth), "/v1/ServicePeerConfig/*");
        addHandler(context, new BackupConfigRestHandler(this.app, auth), "/v1/BackupConfig/*");
        addHandler(context, new SocialNetworkConfigRestHandler(this.app, auth), "/v1/SocialNetworkConfig/*");
        addHandler(context, new MigrationConfigRestHandler(this.app, auth), "/v1/MigrationConfig/*");
        addHandler(context, new AuthTokenRestHandler(this.app, auth), "/v1/AuthToken/*");
        addHandler(context, new PathWritableRestHandler(this.app, auth), "/v1/PathWritable/*");
        addHandler(context, new LoginSetupRestHandler(this.app, auth), "/v1/LoginSetup/*");
        addHandler(context, new ContentViewEventRestHandler(this.app, auth), "/v1/ContentViewEvent/*");
        addHandler(context, new ReplaceDeviceRestHandler(this.app, auth), "/v1/ReplaceDevice/*");
        addHandler(context, new LocalArchiveRestHandler(this.app, auth), "/v1/LocalArchive/*");
        addHandler(context, new BasicBackupSetRestHandler(this.app, auth), "/v1/BasicBackupSet/*");
        addHandler(context, new PauseSystemRestHandler(this.app, auth), "/v1/PauseSystem/*");
        addHandler(context, new BasicRestoreJobRestHandler(this.app, auth), "/v1/BasicRestoreJob/*");
        addHandler(context, new ApplicationStatusRestHandler(this.app, auth), "/v1/ApplicationStatus/*");
        addHandler(context, new CustomRestHandler(this.app, auth), "/v1/Custom/*");
        addHandler(context, new ResetServiceRestHandler(this.app, auth), "/v1/ResetService/*");
        addHandler(context, new LogRestHandler(this.app, auth), "/v1/Log/*");
        addHandler(context, new LogLevelRestHandler(this.app, auth), "/v1/LogLevel/*");
        addHandler(context, new NetworkStateRestHandler(this.app, auth), "/v1/NetworkState/*");

        // The context becomes the server's only handler and replaces any handler set before.
        this.jettyServer.setHandler(context);
    }

    /**
     * Throws NullPointerException for a null handler; when FeatureToggles reports the handler
     * class's feature as disabled, it returns without mapping the path, passing the given reason
     * text.
     */
    @VisibleForTesting
    static void addHandler(ServletContextHandler context, AHttpHandler handler, String path) {
        Preconditions.checkNotNull(handler);
        if (FeatureToggles.isAssociatedFeatureDisabled(handler.getClass(), "A handler was not added")) {
            return;
        }
        final ServletHolder servlet = new ServletHolder(handler);
        context.addServlet(servlet, path);
    }

    /**
     * Stops the Jetty server and its thread pool; the servlet context stays set on the server.
     */
    public void stop() throws Exception {

        if (this.jettyServer != null) {
            this.jettyServer.stop();
            log.info("Jetty HTTP server stopped.");
        }
    }

    /**
     * Fixed at construction as the UI port plus one, and used for both the connector and the HTTPS
     * secure port.
     */
    public int getPort() {
        return this.port;
    }
}
