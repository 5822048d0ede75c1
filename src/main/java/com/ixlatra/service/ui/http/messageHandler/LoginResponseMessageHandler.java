/*
 * After a login reply comes back, issues an HTTP auth token to the caller and starts a UI session.
 * This happens only when HTTP auth is enabled and the login succeeded; otherwise the response
 * passes on untouched.
 */
package com.ixlatra.service.ui.http.messageHandler;

import com.ixlatra.service.CPService;
import com.ixlatra.service.ui.http.AuthTokenStore;
import com.ixlatra.service.ui.message.IHttpMessage;
import com.ixlatra.service.ui.message.LoginResponseMessage;
import com.renrilin.core.CommandException;
import com.renrilin.messaging.IMessage;
import com.renrilin.service.IApiClientRuntime;

public class LoginResponseMessageHandler extends AResponseMessageHandler {

    public LoginResponseMessageHandler(IApiClientRuntime messagingRuntime, CPService app) {
        super(messagingRuntime, app);
    }

    @Override
    public void handle(IMessage request, IHttpMessage response) throws CommandException {
        // if http auth is disabled, we should not be returning our internal auth token to the caller.
        if (!app.getUI().isHttpAuthDisabled()) {
            LoginResponseMessage responseMsg = (LoginResponseMessage) response;
            if (responseMsg.isSuccess()) {
                AuthTokenStore.AuthToken token = app.getUI().getHttpTokenAuthorizer().createToken();
                String tokenValue = String.valueOf(token.getValue());
                responseMsg.setHttpToken(tokenValue);
                // A fresh interaction id is taken for each successful login and sent with the
                // session-start event; the final true differs from the false that
                // AuthTokenRestHandler passes when a stored token is accepted.
                String interactionId = app.getUI().getHttpTokenAuthorizer().resetInteractionId();
                final String locale = app.getConfig().serviceUI.getLocale().toString();
                app.getAppEventPublisher().publishSessionStart(interactionId, locale, true);
            }
        }
    }

}
