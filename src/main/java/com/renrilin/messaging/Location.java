package com.renrilin.messaging;

import com.renrilin.net.HostAndPortUtil;
import com.renrilin.net.InetAddressUtil;
import com.renrilin.net.InvalidPortException;
import com.renrilin.protos.api.IProtobufSerializable;
import com.renrilin.protos.api.ProtoException;
import com.renrilin.utils.LangUtils;
import com.google.common.net.HostAndPort;
import com.google.protobuf.Message;

import java.io.Serializable;
import java.net.InetSocketAddress;

/**
 * <p>
 * A simple class that encapsulates an <code>ip:port</code> address.
 * </p>
 */
public class Location implements ILocation, Serializable, Comparable<ILocation>, IProtobufSerializable {

  /**
   * Fixed at -1. Changing it makes previously serialized Locations fail to deserialize.
   */
  private static final long serialVersionUID = -1L;

  private String address;
  private int port;

  public Location() {
  }

  /**
   * A string without a port leaves the port at its default of 0.
   */
  public Location(String hostPort) {
    setAddress(hostPort);
  }

  public Location(HostAndPort hostPort) {
    setAddress(hostPort.getHostText());
    if (hostPort.hasPort()) {
      setPort(hostPort.getPort());
    }
  }

  public Location(ILocation location) {
    this(location.getAddress(), location.getPort());
  }

  /**
   * Needs a resolved address. InetSocketAddress.getAddress() returns null for an unresolved one,
   * and the call on it then throws NullPointerException.
   */
  public Location(InetSocketAddress address) {
    this(address.getAddress().getHostAddress(), address.getPort());
  }

  public Location(String address, int port) {
    setAddress(address);
    setPort(port);
  }

  /**
   * This method is used to make sure the specified hostPort string has a port included in it. It uses Location to
   * parse it appropriately (handling all the alternate forms like "[ip6Addr]:port" and "host:port") and if a port is
   * not included uses the passed port for
   * 
   * @param hostPort host:port, ip:port, or just the host/ip
   * @param defaultPort
   * @return The original hostPort or the original hostPort with the port injected into it.
   */
  public static String ensurePort(String hostPort, int defaultPort) {
    // Example: ("host", 4242) gives "host:4242", while "host:80" comes back unchanged. Any port of
    // 0 or less counts as missing.
    String toReturn = hostPort;

    Location tempLocation = new Location(hostPort);
    if (tempLocation.getPort() <= 0) {
      tempLocation.setPort(defaultPort);
      toReturn = tempLocation.getFullAddress();
    }

    return toReturn;
  }

  @Override
  public String getFullAddress() {
    // Again, this gets fun with IPv6 addresses
    return HostAndPortUtil.from(this.address, this.port);
  }

  @Override
  public String getAddress() {
    return this.address;
  }

  public void setAddress(String hostPort) {
    // A null or empty string clears the address but keeps whatever port was already set.
    if (!LangUtils.hasValue(hostPort)) {
      this.address = null;
      return;
    }
    if (!InetAddressUtil.isValidAddress(hostPort, false, true, true)) {
      throw new IllegalArgumentException("Invalid address " + hostPort);
    }

    HostAndPort hp = HostAndPort.fromString(hostPort);

    // This will return an IPv6 address without brackets
    this.address = hp.getHostText();

    // A port parsed from the string overrides the current one. Without one, the earlier port
    // stays.
    if (hp.hasPort()) {
      setPort(hp.getPort());
    }
  }

  @Override
  public int getPort() {
    return this.port;
  }

  public void setPort(int port) throws InvalidPortException {
    if (!InetAddressUtil.isValidPort(port)) {
      throw new InvalidPortException("Port {} is invalid. {}", port, this);
    }
    this.port = port;
  }

  /**
   * Stores the port without the InetAddressUtil.isValidPort check that setPort applies.
   */
  public void setPortUnsafe(int port) {
    this.port = port;
  }

  public HostAndPort toHostAndPort() {
    // Guava rejects ports outside 0..65535 with IllegalArgumentException, and setPortUnsafe can
    // store such ports.
    return HostAndPort.fromParts(this.address, this.port);
  }

  @Override
  public String toString() {
    return getFullAddress();
  }

  /**
   * Two locations are equal when their full address strings compare as 0, so the address and the
   * port must both match.
   */
  public boolean equals(ILocation location) {
    return compareTo(location) == 0;
  }

  @Override
  public int compareTo(ILocation l) {
    String st1 = getFullAddress();
    String st2 = l == null ? null : l.getFullAddress();
    return LangUtils.compare(st1, st2, false);
  }

  public static int compareTo(ILocation loc1, ILocation loc2) {
    String st1 = loc1 == null ? null : loc1.getFullAddress();
    String st2 = loc2 == null ? null : loc2.getFullAddress();
    return LangUtils.compare(st1, st2, false);
  }

  @Override
  public boolean equals(Object obj) {
    // Any ILocation implementation is compared by full address. Every other object falls back to
    // identity.
    if (obj instanceof ILocation) {
      return equals((ILocation) obj);
    }
    return super.equals(obj);
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    // Built from the same full address that equals compares, so equal locations hash alike.
    String fullAddress = getFullAddress();
    return prime + ((fullAddress == null) ? 0 : fullAddress.hashCode());
  }

  public boolean isFullAddressValid() {
    return LangUtils.hasValue(address) && InetAddressUtil.isValidPort(port);
  }

  /**
   * Creates and returns a Location object for the specified address if it is valid. If it's invalid, then it returns
   * null as an execution safe way to create and set a location instead of catching IllegalArgumentExceptions.
   * 
   * @param fullAddress
   */
  public static Location getValidLocation(String fullAddress) {
    // Returns null for empty or malformed input or when the parsed location has no valid port.
    Location toReturn = null;

    if (LangUtils.hasValue(fullAddress)) {
      try {
        Location testLocation = new Location(fullAddress);
        if (testLocation.isFullAddressValid()) {
          toReturn = testLocation;
        }
      } catch (IllegalArgumentException | InvalidPortException e) {
        toReturn = null;
      }
    }

    return toReturn;
  }

  @Override
  public Message toProtobuf() {
    com.renrilin.protos.shared.common.CoreStructure.Location.Builder b = com.renrilin.protos.shared.common.CoreStructure.Location.newBuilder();
    // Protobuf builder setters reject null, so a null address is left unset.
    if (this.getAddress() != null) b.setAddress(this.getAddress());
    b.setPort(this.getPort());
    return b.build();
  }

  @Override
  public void fromProtobuf(Message incomingMessage) throws ProtoException {
    if (incomingMessage == null || !(incomingMessage instanceof com.renrilin.protos.shared.common.CoreStructure.Location)) {
      throw new ProtoException("Could not deserialize Location. The incoming protobuf message is invalid.");
    }
    com.renrilin.protos.shared.common.CoreStructure.Location incomingLocation = (com.renrilin.protos.shared.common.CoreStructure.Location) incomingMessage;
    // The port is checked before the address is assigned, so an invalid port leaves this object
    // unchanged. The address skips setAddress validation.
    setPort(incomingLocation.getPort());
    this.address = incomingLocation.getAddress();

  }

  /**
   * Return a CoreStructure.Location version of this class.
   */
  public Message toCoreStructure() {
    com.renrilin.protos.shared.common.CoreStructure.Location.Builder b = com.renrilin.protos.shared.common.CoreStructure.Location.newBuilder();
    if (this.getAddress() != null) b.setAddress(this.getAddress());
    b.setPort(this.getPort());
    return b.build();
  }

  /**
   * Create an instance of this class from a CoreStructure.Location.
   */
  public void fromUtilStructure(com.renrilin.protos.shared.common.CoreStructure.Location incomingObj) throws ProtoException {
    if (incomingObj == null) {
      throw new ProtoException("Could not deserialize Location. The incoming protobuf message is invalid.");
    }
    // Unlike fromProtobuf, the address is replaced before the port check, so an invalid port
    // throws with the new address already stored.
    this.address = incomingObj.getAddress();
    setPort(incomingObj.getPort());

  }

}
