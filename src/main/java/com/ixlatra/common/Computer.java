/*
 * Holds what is known of one computer: its guid, name, owning user, role flags, a private and a
 * public address, and the transport key. Location objects are built from the stored addresses on
 * each call rather than kept, so changing an address through a setter changes every later
 * getAddress, getLocation and getPublicLocation. The server flag is folded into the PeerLocation
 * that getLocation builds.
 */
package com.ixlatra.common;

import com.renrilin.crypto.X509PublicKey;
import com.renrilin.messaging.ILocation;
import com.renrilin.messaging.Location;
import com.renrilin.peer.PeerLocation;

import java.io.Serializable;

/**
 * A computer of the social network: this one, the authority (CPC), friends' and storage servers. Addresses are kept
 * as "host:port".
 */
public class Computer implements IComputer, Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Identifies the computer; it is also the guid of the PeerLocation that getLocation builds.
     */
    private long guid;
    private String name;
    private int userId;
    /**
     * Kept as the full "host:port" text; getAddress and getLocation parse it again on each call.
     */
    private String address;
    /**
     * Also "host:port"; getPublicLocation parses it on each call.
     */
    private String publicAddress;
    private boolean self;
    private boolean cpc;
    private boolean server;
    private boolean source;
    private boolean own;
    private boolean availableTarget;
    private boolean authorityGuid;
    private boolean providerAuthority;
    private boolean providerDestination;
    private boolean storageServer;
    private boolean restoreServer;
    /**
     * Boxed so that null can mean no destination is known.
     */
    private Long destinationGuid;
    /**
     * Boxed so that null can mean no provider authority is known.
     */
    private Long providerAuthorityGuid;
    private X509PublicKey transportPublicKey;

    public Computer() {
    }

    public Computer(long guid, String name, int userId) {
        this.guid = guid;
        this.name = name;
        this.userId = userId;
    }

    public long getGuid() { return guid; }
    public String getName() { return name; }
    /**
     * Falls back to the guid as text, so a computer without a name still shows something, for
     * example "42" for guid 42.
     */
    public String getDisplayName() { return name != null ? name : String.valueOf(guid); }
    public int getUserId() { return userId; }
    public boolean isSelf() { return self; }
    public void setSelf(boolean self) { this.self = self; }
    public boolean isCpc() { return cpc; }
    public void setCpc(boolean cpc) { this.cpc = cpc; }
    public boolean isServer() { return server; }
    /** True if this computer backs up to this one. */
    public boolean isSource() { return source; }
    /** True if this computer belongs to this computer's own user. */
    public boolean isOwn() { return own; }
    public boolean isAvailableTarget() { return availableTarget; }
    public void setAvailableTarget(boolean availableTarget) { this.availableTarget = availableTarget; }
    /** True if the guid is the authority's cluster guid rather than one server's. */
    public boolean isAuthorityGuid() { return authorityGuid; }
    public void setAuthorityGuid(boolean authorityGuid) { this.authorityGuid = authorityGuid; }
    public boolean isProviderAuthority() { return providerAuthority; }
    public void setProviderAuthority(boolean providerAuthority) { this.providerAuthority = providerAuthority; }
    public boolean isProviderDestination() { return providerDestination; }
    public void setProviderDestination(boolean providerDestination) { this.providerDestination = providerDestination; }
    public void setStorageServer(boolean storageServer) { this.storageServer = storageServer; }
    public boolean isRestoreServer() { return restoreServer; }
    public void setRestoreServer(boolean restoreServer) { this.restoreServer = restoreServer; }
    public Long getDestinationGuid() { return destinationGuid; }
    public void setDestinationGuid(Long destinationGuid) { this.destinationGuid = destinationGuid; }
    public Long getProviderAuthorityGuid() { return providerAuthorityGuid; }
    public void setProviderAuthorityGuid(Long providerAuthorityGuid) { this.providerAuthorityGuid = providerAuthorityGuid; }
    public X509PublicKey getTransportPublicKey() { return transportPublicKey; }
    public void setTransportPublicKey(X509PublicKey key) { this.transportPublicKey = key; }

    /** "host:port", or null. */
    public String getFullAddress() { return address; }

    /** The host part of the address, or null. */
    public String getAddress() {
        // Parses the stored "host:port" through Location and returns only its host part.
        return address != null ? new Location(address).getAddress() : null;
    }

    public void setAddress(String fullAddress) { this.address = fullAddress; }

    public String getPublicAddress() { return publicAddress; }

    public void setPublicAddress(String fullAddress) { this.publicAddress = fullAddress; }

    /** Marked as a server's location for the authority and servers. */
    public PeerLocation getLocation() {
        // Without an address the location is built from an empty Location rather than null, so
        // callers always get a PeerLocation.
        final PeerLocation location = new PeerLocation(guid, address != null ? new Location(address) : new Location());
        // The authority is marked as a server even when its own server flag is false.
        location.setServer(server || cpc);
        return location;
    }

    public ILocation getPublicLocation() {
        // Unlike getLocation, this returns null when no public address is set.
        return publicAddress != null ? new Location(publicAddress) : null;
    }

    @Override
    public String toString() {
        // Only the self and cpc flags are printed, and only when they are true; the other flags
        // are left out.
        return "Computer[guid=" + guid + ", name=" + name + ", userId=" + userId + ", address=" + address
                + ", publicAddress=" + publicAddress + (self ? ", self" : "") + (cpc ? ", cpc" : "") + "]";
    }
}
