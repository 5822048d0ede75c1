/*
 * Opens a web address in the system's default handler through SWT's Program.launch. The target is
 * either urlName itself, when it begins with "http" in any case, or the address ConfigModel builds
 * from that name, the secure flag and params. A logout query with the current username can be
 * appended, and a failed launch is only logged.
 */
package com.ixlatra.desktop.actions;

import com.ixlatra.desktop.model.ConfigModel;
import com.ixlatra.desktop.model.SocialNetworkModel;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;

import org.apache.commons.lang.StringUtils;
import org.eclipse.swt.program.Program;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class LaunchBrowserAction extends AbstractAction {

    private static final Logger log = LoggerFactory.getLogger(LaunchBrowserAction.class);

    private final String urlName;
    private boolean appendUsername;
    private final boolean secure;
    private final Object[] params;

    public LaunchBrowserAction(String urlName, boolean appendUsername, boolean secure, Object... params) {
        this.urlName = urlName;
        this.appendUsername = appendUsername;
        this.secure = secure;
        this.params = params;
    }

    @Override
    public void run() {
        boolean isUrl = StringUtils.startsWithIgnoreCase(urlName, "http");
        String url = isUrl ? urlName : ConfigModel.getInstance().getUrl(urlName, secure, params);
        if (appendUsername) {
            // This starts with "?", so the resolved URL must carry no query string. The username
            // is URL encoded.
            url += "?logout=true&username=" + URLEncoder.encode(SocialNetworkModel.getInstance().getMyUser().getUsername(), StandardCharsets.UTF_8);
        }
        log.info(getClass().getSimpleName() + " - " + url);
        boolean launched = Program.launch(url);
        if (!launched) {
            log.warn("Unable to launch " + url);
        }
    }
}
