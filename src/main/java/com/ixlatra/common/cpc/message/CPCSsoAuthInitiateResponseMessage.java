/*
 * An authority reply holding one sso login URL and a list of them; with no setters, both stay null
 * until deserialized.
 */
package com.ixlatra.common.cpc.message;

import java.util.List;

public class CPCSsoAuthInitiateResponseMessage extends CPCResponseMessage {
    private static final long serialVersionUID = -1468154606L;

    private String ssoLoginUrl;
    private List<String> ssoLoginUrls;

    public String getSsoLoginUrl() {
        return ssoLoginUrl;
    }

    public List<String> getSsoLoginUrls() {
        return ssoLoginUrls;
    }
}
