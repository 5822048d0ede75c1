/*
 * A request that carries a username, password, registration key and data key, all set by the
 * four-argument constructor and read through getters.
 */
package com.ixlatra.common.cpc.message;

import com.renrilin.backup.DataKey;

/** Logs this computer's user in to the authority. */
public class CPCLoginMessage extends CPCRequestMessage {
    private static final long serialVersionUID = -683022082L;

    private String username;
    private String password;
    private String registrationKey;
    private DataKey dataKey;

    /**
     * Leaves every field null.
     */
    public CPCLoginMessage() {
    }

    public CPCLoginMessage(String username, String password, String registrationKey, DataKey dataKey) {
        this.username = username;
        this.password = password;
        this.registrationKey = registrationKey;
        this.dataKey = dataKey;
    }

    public String getUsername() { return username; }
    public String getPassword() { return password; }
    public String getRegistrationKey() { return registrationKey; }
    public DataKey getDataKey() { return dataKey; }

    /** The password is never shown; the registration key is masked. */
    @Override
    public String toString() {
        // A null key prints as null, so a missing key stays visible; any non-null key, even an
        // empty one, prints as four asterisks.
        return super.toString() + "username=" + username + ", registrationKey=" + (registrationKey == null ? null : "****");
    }
}
