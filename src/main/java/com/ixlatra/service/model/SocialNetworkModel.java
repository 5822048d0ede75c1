/*
 * Keeps users by id, computers by guid and the source-to-target backup pairs, all under the
 * instance lock. reset builds the state before any login: this computer flagged as self, plus a
 * placeholder authority whose addresses come from the configuration. update either replaces
 * everything except the self computer or merges new entries in by key, and it carries the self
 * flag over to a replacing entry. List getters return copies, so callers can iterate without the
 * lock.
 */
package com.ixlatra.service.model;

import com.ixlatra.common.AuthorityLocation;
import com.ixlatra.common.Computer;
import com.ixlatra.common.TargetComputerUsage;
import com.ixlatra.common.User;
import com.ixlatra.service.CPService;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.net.Network;
import com.renrilin.utils.LangUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Model part: the users and computers this computer knows from the authority, and which computer backs up
 * to which. Before the first login it holds only this computer and the authority.
 */
public class SocialNetworkModel extends Model {
    private static final long serialVersionUID = -3419064617402935212L;
    private static final Logger log = LoggerFactory.getLogger(SocialNetworkModel.class);
    /** Stands for the authority until a login tells its real guid. */
    public static final long DEFAULT_AUTHORITY_GUID = 1L;

    /**
     * A put for an existing key replaces the value without moving it, so getComputers lists
     * computers in the order they were first seen.
     */
    private final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
    private final Map<Long, Computer> computers = new LinkedHashMap<Long, Computer>();
    private final List<TargetComputerUsage> usages = new ArrayList<TargetComputerUsage>();
    /**
     * Null after reset until setSocialNetworkDate; here it is only logged.
     */
    private Long socialNetworkDate;

    public synchronized boolean isEmpty() {
        return computers.isEmpty();
    }

    /** Back to the state before any login: this computer, its (still unknown) user and the configured authority. */
    public synchronized void reset(CPService app) {
        users.clear();
        computers.clear();
        usages.clear();
        socialNetworkDate = null;
        final Computer self = new Computer(app.getMyGuid(), Network.getComputerName(), 0);
        self.setSelf(true);
        computers.put(self.getGuid(), self);
        // A blank User is stored under the self computer's user id as a placeholder.
        users.put(self.getUserId(), new User());
        final AuthorityLocation authority = app.getConfig().servicePeer.authority.getValue();
        final Computer cpc = new Computer(DEFAULT_AUTHORITY_GUID, "Authority", 0);
        cpc.setCpc(true);
        // Without a configured authority the placeholder has no addresses.
        if (authority != null) {
            cpc.setAddress(authority.getFullAddress());
            cpc.setPublicAddress(authority.getSecondaryAddress());
        }
        computers.put(cpc.getGuid(), cpc);
        log.info("Social network reset: self={}, authority={}", self, cpc);
    }

    /** With reset, the given lists replace what was known; otherwise they are merged in by id. */
    public synchronized void update(Collection<User> newUsers, Collection<Computer> newComputers,
            Collection<TargetComputerUsage> newUsages, boolean reset) {
        if (reset) {
            users.clear();
            // self is found before clearing, so the computer flagged as self survives a reset
            // update even when the new list leaves it out. The placeholder authority does not
            // survive.
            final Computer self = getSelf();
            computers.clear();
            usages.clear();
            if (self != null) {
                computers.put(self.getGuid(), self);
            }
        }
        for (User u : newUsers) {
            users.put(u.getUserId(), u);
        }
        for (Computer c : newComputers) {
            final Computer old = computers.get(c.getGuid());
            // For example, if self has guid 42 and the new list carries a Computer 42 without the
            // flag, the new object replaces the old one and is marked self here, so getSelf still
            // finds it.
            if (old != null && old.isSelf()) {
                c.setSelf(true);
            }
            computers.put(c.getGuid(), c);
        }
        for (TargetComputerUsage u : newUsages) {
            // An earlier usage with the same source and target is dropped first, so each pair
            // appears once and the newest wins. Pairs missing from the new list stay unless reset
            // cleared them.
            usages.removeIf(old -> old.getSourceGuid() == u.getSourceGuid() && old.getTargetGuid() == u.getTargetGuid());
            usages.add(u);
        }
    }

    /** True if a usage in the list has the same source and target as the given one. */
    public static boolean containsPair(Collection<TargetComputerUsage> list, TargetComputerUsage usage) {
        for (TargetComputerUsage u : list) {
            // Pairs match by source and target alone; other fields are ignored.
            if (u.getSourceGuid() == usage.getSourceGuid() && u.getTargetGuid() == usage.getTargetGuid()) {
                return true;
            }
        }
        return false;
    }

    private Computer getSelf() {
        for (Computer c : computers.values()) {
            if (c.isSelf()) {
                return c;
            }
        }
        return null;
    }

    public synchronized Computer getComputer(long guid) {
        return computers.get(guid);
    }

    public synchronized Computer getCPC() {
        for (Computer c : computers.values()) {
            // Returns the first computer flagged as CPC in insertion order, or null. After a reset
            // update it stays null until the new list carries a CPC.
            if (c.isCpc()) {
                return c;
            }
        }
        return null;
    }

    /** The user of the given computer. */
    public synchronized User getMyUser(long myGuid) {
        final Computer c = computers.get(myGuid);
        // Null when the computer is unknown or its user id has no stored user.
        return c == null ? null : users.get(c.getUserId());
    }

    public synchronized User getUser(int userId) {
        return users.get(userId);
    }

    public synchronized List<User> getUsers() {
        return new ArrayList<User>(users.values());
    }

    public synchronized List<Computer> getComputers() {
        return new ArrayList<Computer>(computers.values());
    }

    public synchronized List<Computer> getUserComputers(int userId) {
        final List<Computer> list = new ArrayList<Computer>();
        for (Computer c : computers.values()) {
            if (c.getUserId() == userId) {
                list.add(c);
            }
        }
        return list;
    }

    public synchronized List<TargetComputerUsage> getTargetComputerUsages() {
        return new ArrayList<TargetComputerUsage>(usages);
    }

    public synchronized void setSocialNetworkDate(long date) {
        socialNetworkDate = date;
    }

    /** True if a destination of the given provider has no address. */
    public synchronized boolean hasNullAddressProviderDestinations(long providerGuid) {
        final List<Computer> list = new ArrayList<Computer>();
        for (Computer c : computers.values()) {
            // Using Long.valueOf with equals means a computer whose provider authority guid is
            // null doesn't match and throws nothing.
            if (Long.valueOf(providerGuid).equals(c.getProviderAuthorityGuid())) {
                list.add(c);
            }
        }
        return hasNullAddressDestinations(list);
    }

    public static boolean hasNullAddressDestinations(List<Computer> list) {
        for (Computer c : list) {
            // Only provider destinations count, and LangUtils.hasValue decides whether an address
            // is missing.
            if (c.isProviderDestination() && !LangUtils.hasValue(c.getAddress())) {
                return true;
            }
        }
        return false;
    }

    public synchronized void log() {
        log.info("SocialNetworkModel date={}, users={}, computers={}, usages={}", socialNetworkDate, users.values(),
                computers.values(), usages);
    }
}
