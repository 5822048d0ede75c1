package com.ixlatra.service.ui.message;

/** The answer to a login; over HTTP it carries the token for the requests that follow. */
public class LoginResponseMessage extends AbstractServiceResponseMessage {
    private static final long serialVersionUID = 703376616L;

    private String httpToken;

    public void setHttpToken(String httpToken) {
        this.httpToken = httpToken;
    }

    @Override
    public void fromObject(Object o) {
        super.fromObject(o);
        httpToken = ((LoginResponseMessage) o).httpToken;
    }
}
