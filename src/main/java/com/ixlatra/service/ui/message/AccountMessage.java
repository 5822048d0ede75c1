/*
 * A JSON UI message carrying one URL string, set through setUrl and written out by Gson.
 */
package com.ixlatra.service.ui.message;

/** Legacy UI message. */
public class AccountMessage extends JsonMessage {
    private static final long serialVersionUID = 865902589L;
    private String url;

    /**
     * Only a setter is given, so the URL is written into the message and not read back from this
     * class.
     */
    public void setUrl(String url) {
        this.url = url;
    }
}
