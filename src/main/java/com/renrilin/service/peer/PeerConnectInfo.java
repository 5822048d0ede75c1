package com.renrilin.service.peer;

import com.renrilin.keys.ComputerGuid;
import com.renrilin.peer.PeerLocation;

import java.io.Serializable;

/**
 * Where to reach a plan's storage destination: the guid of the server node that serves it and
 * its location.
 */
public class PeerConnectInfo implements Serializable {
    private static final long serialVersionUID = -1811734853092640946L;

    private final ComputerGuid guid;
    private final PeerLocation location;

    public PeerConnectInfo(ComputerGuid guid, PeerLocation location) {
        this.guid = guid;
        this.location = location;
    }

    public ComputerGuid getGuid() {
        return guid;
    }

    public PeerLocation getLocation() {
        return location;
    }

    @Override
    public String toString() {
        return "PeerConnectInfo[guid=" + guid + ", location=" + location + "]";
    }
}
