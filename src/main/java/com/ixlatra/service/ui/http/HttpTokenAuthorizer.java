package com.ixlatra.service.ui.http;

import com.ixlatra.service.ui.UIInfoUtility;
import com.renrilin.utils.LangUtils;

import java.util.UUID;

/**
 * Decides whether an HTTP request's token is good: the token of the .ui_info file the local desktop
 * reads, or one handed out at a login. Also keeps the id of the current user interaction.
 */
public class HttpTokenAuthorizer {
    private final AuthTokenStore store = new AuthTokenStore();
    private volatile String interactionId = UUID.randomUUID().toString();

    public boolean isTokenValid(String token) {
        return LangUtils.hasValue(token) && (store.contains(token) || token.equals(UIInfoUtility.getUIConnectionDetails().getToken()));
    }

    /** The token a client presented, if it is good; else null. */
    public AuthTokenStore.AuthToken getToken(String token) {
        return isTokenValid(token) ? new AuthTokenStore.AuthToken(token) : null;
    }

    public AuthTokenStore.AuthToken createToken() {
        return store.create();
    }

    /** Starts a new interaction and gives its id. */
    public String resetInteractionId() {
        interactionId = UUID.randomUUID().toString();
        return interactionId;
    }

    public void registerAuthTokenRemovedListener(AuthTokenStore.AuthToken token, AuthTokenStore.IAuthTokenRemovedListener listener) {
        store.addListener(token, listener);
    }

    public void unregisterAuthTokenRemovedListener(AuthTokenStore.AuthToken token) {
        store.removeListener(token);
    }

    /** Every login token stops being good. */
    public void clearTokens() {
        store.clear();
    }
}
