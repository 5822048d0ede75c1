/*
 * A one-way message carrying lists of users, computers and target computer usages, plus the
 * receiver's user id, a date, an optional provider cluster guid and a reset flag. The full
 * constructor copies each collection into a new ArrayList, so later changes to the caller's
 * collections do not reach the message.
 */
package com.ixlatra.common.cpc.message;

import com.ixlatra.common.Computer;
import com.ixlatra.common.TargetComputerUsage;
import com.ixlatra.common.User;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The authority's social network: its users, computers and who backs up to whom, for this computer or, when a
 * provider cluster guid is given, for that provider.
 */
public class CPCSocialNetworkChangedMessage extends CPCMessage {
    private static final long serialVersionUID = -785090289L;

    private int myUserId;
    private Long socialNetworkDate;
    private Long providerClusterGuid;
    private ArrayList<User> users;
    private ArrayList<Computer> computers;
    private ArrayList<TargetComputerUsage> targetComputerUsages;
    private boolean reset;

    /**
     * Leaves all three lists null, so their getters return null rather than empty collections.
     */
    public CPCSocialNetworkChangedMessage() {
    }

    public CPCSocialNetworkChangedMessage(int myUserId, Long socialNetworkDate, Long providerClusterGuid, Collection<User> users,
            Collection<Computer> computers, Collection<TargetComputerUsage> targetComputerUsages, boolean reset) {
        this.myUserId = myUserId;
        this.socialNetworkDate = socialNetworkDate;
        this.providerClusterGuid = providerClusterGuid;
        // Each copy needs a non-null collection; a null argument throws NullPointerException from
        // the ArrayList constructor.
        this.users = new ArrayList<User>(users);
        this.computers = new ArrayList<Computer>(computers);
        this.targetComputerUsages = new ArrayList<TargetComputerUsage>(targetComputerUsages);
        this.reset = reset;
    }

    public int getMyUserId() { return myUserId; }
    public Long getSocialNetworkDate() { return socialNetworkDate; }
    public Long getProviderClusterGuid() { return providerClusterGuid; }
    /**
     * These getters return the internal lists, not copies, so a caller that modifies one changes
     * the message's contents.
     */
    public Collection<User> getUsers() { return users; }
    public Collection<Computer> getComputers() { return computers; }
    public Collection<TargetComputerUsage> getTargetComputerUsages() { return targetComputerUsages; }
    public boolean isReset() { return reset; }
}
