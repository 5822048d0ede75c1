/*
 * Holds the social network of users, computers and target usages for one provider cluster. Before
 * the network is stored, each incoming server is given its roles: authority, destination, storage
 * and, for an authority that is not also a destination, restore, using the matching target usage.
 * Every public method that reads or updates the network synchronizes on providerSocial. Readers
 * therefore never see a half-applied update. Lists handed out are new lists built under the lock,
 * but they hold the same Computer and usage objects.
 */
package com.ixlatra.service.model;

import com.ixlatra.common.Computer;
import com.ixlatra.common.TargetComputerUsage;
import com.ixlatra.common.User;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ProviderSocialNetworkModel extends Model implements Serializable {
    private static final long serialVersionUID = 2217285712987727006L;
    private static final Logger log = LoggerFactory.getLogger(ProviderSocialNetworkModel.class);

    private final long providerClusterGuid;
    /**
     * Also serves as the lock for all access to this model's network.
     */
    private final SocialNetworkModel providerSocial = new SocialNetworkModel();

    public ProviderSocialNetworkModel(long providerClusterGuid) {
        super();
        this.providerClusterGuid = providerClusterGuid;
    }

    public long getProviderClusterGuid() {
        return providerClusterGuid;
    }

    public SocialNetworkModel getProviderSocial() {
        return providerSocial;
    }
    
    /**
     * Returns the first stored computer flagged as provider authority, or null when none is
     * flagged.
     */
    public Computer getProviderAuthority() {
        synchronized (providerSocial) {
            for (Computer c : providerSocial.getComputers()) {
                if (c.isProviderAuthority()) {
                    return c;
                }
            }
            return null;
        }
    }

    public void updateProviderSocialNetwork(Collection<User> users,
            Collection<Computer> computers, Collection<TargetComputerUsage> targetComputerUsages) {
        // Role flags are set on the caller's Computer objects themselves before they are passed to
        // the update, so the caller sees the changes too.
        synchronized (providerSocial) {
            // set server as needed
            for (Computer c : computers) {
                if (c.isServer()) {
                    if (c.isCpc()) {
                        // Flags are only ever set to true here, never cleared, so a role already
                        // set on the object stays.
                        c.setProviderAuthority(true);
                    }
                    if (c.isAvailableTarget()) {
                        c.setProviderDestination(true);
                    }
                    c.setProviderAuthorityGuid(providerClusterGuid);

                    // All servers are storage servers (even the authority)
                    c.setStorageServer(true);

                    // Deal with other server roles
                    if (c.isProviderAuthority() && !c.isProviderDestination()) {
                        // does this server have a provider destination yet?
                        Long providerDestinationGuid = getProviderDestinationGuid(c, targetComputerUsages);
                        // E.g. authority guid 5 with a usage whose target guid is 5 and
                        // destination guid 9 becomes a restore server with destination 9; with no
                        // matching usage neither is set.
                        if (providerDestinationGuid != null) {
                            c.setRestoreServer(true);
                            c.setDestinationGuid(providerDestinationGuid);
                        }
                    }
                }
            }

            // update the social map
            boolean needToZipUpdate = true;
            // The update is always asked to zip.
            providerSocial.update(users, computers, targetComputerUsages, needToZipUpdate);
        }
    }

    private static Long getProviderDestinationGuid(Computer c,
            Collection<TargetComputerUsage> targetComputerUsages) {
        for (TargetComputerUsage usage : targetComputerUsages) {
            // Takes the first usage whose target guid matches the computer's guid; a later
            // duplicate is ignored, and the result may still be null if that usage has no
            // destination.
            if (usage.getTargetGuid() == c.getGuid()) {
                return usage.getDestinationGuid();
            }
        }
        return null;
    }

    /**
     * Builds a new list of the stored computers flagged as servers; an empty network gives an
     * empty list.
     */
    public List<Computer> getProviderServers() {
        synchronized (providerSocial) {
            List<Computer> servers = new ArrayList<Computer>();
            for (Computer computer : providerSocial.getComputers()) {
                if (computer.isServer()) {
                    servers.add(computer);
                }
            }
            return servers;
        }
    }

    public boolean hasNullAddressDestinations() {
        synchronized (providerSocial) {
            List<Computer> computers = providerSocial.getComputers();
            return SocialNetworkModel.hasNullAddressDestinations(computers);
        }
    }

    /**
     * Keeps only usages that name a destination guid.
     */
    public List<TargetComputerUsage> getProviderDestinationUsages() {
        synchronized (providerSocial) {
            List<TargetComputerUsage> serverUsages = new ArrayList<TargetComputerUsage>();
            for (TargetComputerUsage usage : providerSocial.getTargetComputerUsages()) {
                if (usage.getDestinationGuid() != null) {
                    serverUsages.add(usage);
                }
            }
            return serverUsages;
        }
    }

    public void log() {
        log.info("ProviderSocialNetworkModel.providerClusterGuid=" + providerClusterGuid);
        providerSocial.log();
        log.info("ProviderSocialNetworkModel =END=");
    }

}
