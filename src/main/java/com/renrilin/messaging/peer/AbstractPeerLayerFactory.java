package com.renrilin.messaging.peer;

import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.messaging.network.ANetworkLayerConfig;
import com.renrilin.peer.PeerLocation;
import com.renrilin.utils.UniqueId;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.jcip.annotations.GuardedBy;

/**
 * Shared base for peer layer factories; it tracks every PeerLayer it creates so that stop() can
 * close them all.
 */
abstract class AbstractPeerLayerFactory {
  static final String DEFAULT_LOCATION_HOST = "localhost";
  static final int DEFAULT_LOCATION_PORT = 4242;
  private static final Logger log = LoggerFactory.getLogger(AbstractPeerLayerFactory.class);

  /**
   * Every access shown here happens inside a synchronized method, which holds this factory's
   * monitor.
   */
  @GuardedBy("this")
  protected final List<PeerLayer> peerInstances = new ArrayList<PeerLayer>();

  protected AbstractPeerLayerFactory() {
  }

  /**
   * Instantiate a new peer.
   * 
   * @return PeerLayer
   */
  public PeerLayer create(ANetworkLayerConfig networkConfig) {
    // Each call gets a fresh id, and the location defaults to localhost:4242.
    return create(UniqueId.generateId(), networkConfig);
  }

  PeerLayer create(long uid, ANetworkLayerConfig networkConfig) {
    return create(new PeerLocation(uid, DEFAULT_LOCATION_HOST, DEFAULT_LOCATION_PORT), networkConfig);
  }

  public PeerLayer create(PeerLocation location, ANetworkLayerConfig networkConfig) {
    return create(location, networkConfig, "DefaultGroup");
  }

  public PeerLayer create(PeerLocation location, ANetworkLayerConfig networkLayerConfig, String name) {
    return create(location, networkLayerConfig, name, Collections.<Class<? extends IPeerAgent>>emptyList());
  }

  /**
   * Create a peer layer.
   * 
   * @param location where the peer is 'hosted'
   * @param networkLayerConfig to use for lower level messaging
   * @param name of the group
   * @return the peer layer
   */
  public synchronized PeerLayer create(PeerLocation location, ANetworkLayerConfig networkLayerConfig, String name,
    List<Class<? extends IPeerAgent>> excludedDMZAgents) {
    Preconditions.checkNotNull(location);
    Preconditions.checkNotNull(networkLayerConfig);
    Preconditions.checkNotNull(name);
    Preconditions.checkNotNull(excludedDMZAgents);
    // identifierAgentFactory() is called once per created layer.
    PeerLayer peer = new PeerLayer(name, location, networkLayerConfig, identifierAgentFactory(), excludedDMZAgents);
    peerInstances.add(peer);
    log.debug("created PeerLayer: {}", peer);
    return peer;
  }

  protected abstract IdentifierAgentFactory identifierAgentFactory();

  /**
   * Override this if your factory needs to do special work on closing.
   */
  public synchronized void stop() {
    // Iterate over a copy, because closePeer removes entries from peerInstances and changing the
    // live list mid-loop would throw ConcurrentModificationException.
    List<PeerLayer> copy = new ArrayList<PeerLayer>(peerInstances);
    for (PeerLayer peer : copy) {
      closePeer(peer);
    }
  }

  /**
   * Stop the peer layer. This will also close its super peer.
   */
  public synchronized void closePeer(PeerLayer peer) {
    // If close() throws, the peer stays in peerInstances and its super peer is not closed.
    peer.close();
    peerInstances.remove(peer);
    // we must close the super peer too
    ISuperPeerLayer sp = peer.getSuperPeer();
    if (sp != null) {
      sp.close();
      // Only a super peer that is itself a PeerLayer can be in the list; removing one that is
      // absent changes nothing.
      if (sp instanceof PeerLayer) {
        peerInstances.remove(sp);
      }
    }
  }

}
