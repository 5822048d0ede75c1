/*
 * Builds the account web page URL handed to the UI, with a logout flag and the current user's
 * URL-encoded username as query parameters.
 */
package com.ixlatra.service.ui;

import com.ixlatra.common.User;
import com.ixlatra.common.config.ServiceConfig;
import com.ixlatra.service.CPService;
import com.ixlatra.service.CPText;
import com.ixlatra.service.IServiceConfig;
import com.ixlatra.service.IdentityInfo;
import com.ixlatra.service.model.SocialNetworkModel;
import com.ixlatra.service.peer.UrlUtil;
import com.renrilin.core.CommandException;
import com.renrilin.service.ApiClientCmd;
import com.renrilin.utils.LangUtils;
import com.google.inject.Inject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class BuildAccountUrlCmd extends ApiClientCmd<String> {

    @Inject
    private IServiceConfig iconfig;
    @Inject
    private SocialNetworkModel social;
    @Inject
    private IdentityInfo identityInfo;

    public BuildAccountUrlCmd() {
    }

    /**
     * Lets callers supply the dependencies directly instead of through injection.
     */
    BuildAccountUrlCmd(IServiceConfig iconfig, SocialNetworkModel social, IdentityInfo identity) {
        this.iconfig = iconfig;
        this.social = social;
        this.identityInfo = identity;
    }

    @Override
    public String exec() throws CommandException {
        ServiceConfig config = iconfig.getConfig();

        // Build the account URL from the website host in the central config
        String host = config.servicePeer.centralConfig.websiteHost.getValue();
        if (!LangUtils.hasValue(host)) {
            host = CPText.getString("url.defaultWebsiteHost");
            if (!LangUtils.hasValue(host)) {
                host = "http://www." + CPService.getAppBaseName().toLowerCase() + ".com";
            }
        }
        if (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        String url = CPText.getString("url.account", host);
        // Consumer and business org types get the secure form of the URL; other org types keep it
        // as built.
        if (config.orgType.isConsumer() || config.orgType.isBusiness()) {
            url = UrlUtil.toSecureUrl(url);
        }
        User myUser = social.getMyUser(identityInfo.getGuid());
        // URL encoding leaves no HTML special characters, so no HTML escaping is needed. A user
        // not yet logged in has no username.
        String username = myUser.getUsername();
        if (username != null) {
            try {
                // UTF-8 is a charset every Java platform must support, so the wrapped exception is
                // not expected.
                username = URLEncoder.encode(username, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        String query = "?logout=true&username=" + username;
        return url + query;
    }

}
