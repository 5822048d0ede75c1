package com.ixlatra.service.model;

import com.ixlatra.common.Computer;

import java.util.Collection;

/**
 * True when the authority names a storage server this computer did not know yet, so it must authorize
 * again to be let onto it.
 */
public class UsingNewStorageNodesCmd {
    private final SocialNetworkModel social;
    private final Collection<Computer> computers;

    public UsingNewStorageNodesCmd(SocialNetworkModel social, Collection<Computer> computers) {
        this.social = social;
        this.computers = computers;
    }

    public boolean execute() {
        for (Computer c : computers) {
            if (c.isServer() && !c.isCpc() && social.getComputer(c.getGuid()) == null) {
                return true;
            }
        }
        return false;
    }
}
