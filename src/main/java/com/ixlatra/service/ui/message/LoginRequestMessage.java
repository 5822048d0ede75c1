/*
 * Carries a username and password, exposed through getters only, so deserialization alone fills
 * them; Gson writes both fields into toJson output.
 */
package com.ixlatra.service.ui.message;

/** The user logs in with the authority. */
public class LoginRequestMessage extends JsonMessage {
    private static final long serialVersionUID = -244314316L;

    private String username;
    private String password;

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
