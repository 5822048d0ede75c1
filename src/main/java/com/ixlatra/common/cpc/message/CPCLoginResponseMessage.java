package com.ixlatra.common.cpc.message;

import com.ixlatra.common.license.CPLicense;
import com.renrilin.backup.DataKey;
import com.renrilin.backup.SecureDataKey;
import com.renrilin.backup.SecureDataKeyQA;
import com.renrilin.messaging.security.ISecureMessage;

/** The authority's answer to a login: the user, the licence it grants and the keys. */
public class CPCLoginResponseMessage extends CPCResponseMessage implements ISecureMessage {
    private static final long serialVersionUID = -129750384L;

    private int userId;
    private CPLicense license;
    private DataKey loginKey;
    private DataKey dataKey;
    private SecureDataKey secureDataKey;
    private SecureDataKeyQA secureDataKeyQA;
    private Long authDate;
    private Long newGuid;
    private CPCSocialNetworkChangedMessage socialNetwork;

    public int getUserId() { return userId; }
    public CPLicense getLicense() { return license; }
    public DataKey getLoginKey() { return loginKey; }
    public DataKey getDataKey() { return dataKey; }
    public SecureDataKey getSecureDataKey() { return secureDataKey; }
    public SecureDataKeyQA getSecureDataKeyQA() { return secureDataKeyQA; }
    public Long getAuthDate() { return authDate; }
    /** A guid the authority assigns this computer, or null to keep its own. */
    public Long getNewGuid() { return newGuid; }
    /** This computer's social network, which holds its user. */
    public CPCSocialNetworkChangedMessage getSocialNetwork() { return socialNetwork; }

    /** The keys are never shown. */
    @Override
    public String toString() {
        return super.toString() + "userId=" + userId + ", license=" + license + ", newGuid=" + newGuid;
    }
}
