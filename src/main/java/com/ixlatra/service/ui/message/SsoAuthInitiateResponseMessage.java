/*
 * Response message carrying one login URL and a list of them, set through setters and copied from
 * another instance.
 */
package com.ixlatra.service.ui.message;

import java.util.List;

/** Legacy UI message. */
public class SsoAuthInitiateResponseMessage extends AbstractServiceResponseMessage {
    private static final long serialVersionUID = -1749397784L;

    private String ssoLoginUrl;

    private List<String> ssoLoginUrls;

    public void setSsoLoginUrl(String ssoLoginUrl) {
        this.ssoLoginUrl = ssoLoginUrl;
    }

    public void setSsoLoginUrls(List<String> ssoLoginUrls) {
        this.ssoLoginUrls = ssoLoginUrls;
    }

    /**
     * Copies the parent's state first, then both URL fields from o. A non-matching o fails the
     * cast with ClassCastException, and the list is shared by reference, not copied.
     */
    @Override
    public void fromObject(Object o) {
        super.fromObject(o);
        final SsoAuthInitiateResponseMessage m = (SsoAuthInitiateResponseMessage) o;
        ssoLoginUrl = m.ssoLoginUrl;
        ssoLoginUrls = m.ssoLoginUrls;
    }
}
