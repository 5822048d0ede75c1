package com.ixlatra.service;

import com.ixlatra.service.ui.UIInfoUtility;
import com.renrilin.messaging.peer.NioPeerLayerTest;
import com.renrilin.messaging.peer.PeerLayer;
import com.renrilin.standin.AuthorityStandIn;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * One running service per test JVM, started on first use and shared by every test class: its conf folder and
 * user.home are in a temp folder, its ports (peer, UI; HTTPS is UI+1) are free ones, and an authority stand-in
 * listens on a free port first. The service finds its default config, log folder and custom mark through the
 * JVM's working folder only; its own config (config=) points it at the temp folder for everything else.
 */
public final class ServiceFixture {
    private static CPService service;
    private static PeerLayer authorityLayer;
    private static File folder;
    private static int uiPort;
    private static String token;

    /** The running service, started on the first call. */
    public static synchronized CPService service() throws Exception {
        if (service == null) {
            folder = Files.createTempDirectory("service").toFile();
            final int authority = NioPeerLayerTest.freePort();
            authorityLayer = AuthorityStandIn.start(authority);
            System.setProperty("user.home", new File(folder, "home").getPath());
            final File conf = new File(folder, "conf/my.service.xml");
            conf.getParentFile().mkdirs();
            Files.write(conf.toPath(), ("<service version=\"8\"><location>127.0.0.1:" + NioPeerLayerTest.freePort()
                    + "</location><serviceUIConfig><serviceHost>127.0.0.1</serviceHost><servicePort>" + NioPeerLayerTest.freePort()
                    + "</servicePort></serviceUIConfig><servicePeerConfig><authority address=\"127.0.0.1:" + authority
                    + "\" hideAddress=\"false\" lockedAddress=\"false\"/></servicePeerConfig><serviceBackupConfig><backupConfig><cachePath>"
                    + folder + "/cache</cachePath><manifestPath>" + folder + "/backupArchives</manifestPath></backupConfig>"
                    + "</serviceBackupConfig></service>").getBytes(StandardCharsets.UTF_8));
            final CPService app = new CPService();
            app.start(new String[] { "config=" + conf.getPath() });
            uiPort = app.getUI().getLocation().getPort();
            new Socket("127.0.0.1", uiPort).close(); // READY: the UI socket is the last thing start() opens
            token = UIInfoUtility.getUIConnectionDetails().getToken();
            service = app;
        }
        return service;
    }

    /** The authority stand-in's peer layer. */
    public static PeerLayer authority() throws Exception {
        service();
        return authorityLayer;
    }

    public static int uiPort() throws Exception {
        service();
        return uiPort;
    }

    public static int httpsPort() throws Exception {
        return uiPort() + 1;
    }

    /** The token of the service's .ui_info file. */
    public static String token() throws Exception {
        service();
        return token;
    }

    public static File folder() throws Exception {
        service();
        return folder;
    }

    /** A REST call over HTTPS with the .ui_info token: { status, body }. */
    public static String[] rest(String method, String path, String body) throws Exception {
        final HttpsURLConnection c = (HttpsURLConnection) new URL("https://127.0.0.1:" + httpsPort() + path).openConnection();
        final SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(null, new TrustManager[] { new X509TrustManager() {
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        } }, null);
        c.setSSLSocketFactory(ssl.getSocketFactory());
        c.setHostnameVerifier((host, session) -> true);
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", "token " + token());
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json"); // not a form: the handlers read the body
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        final int status = c.getResponseCode();
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
            if (in != null) {
                in.transferTo(out);
            }
        }
        return new String[] { String.valueOf(status), out.toString(StandardCharsets.UTF_8) };
    }
}
