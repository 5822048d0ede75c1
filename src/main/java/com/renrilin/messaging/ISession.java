package com.renrilin.messaging;

import com.renrilin.crypto.ICipherPair;
import com.renrilin.messaging.message.IRequestMessage;
import com.renrilin.messaging.network.INetworkChannel;
import com.renrilin.messaging.network.INetworkLayer;
import com.renrilin.messaging.peer.RemotePeer;
import com.renrilin.messaging.security.PeerEntity;
import com.renrilin.messaging.security.SecurityProvider;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Optional;

import java.io.Closeable;
import java.security.PublicKey;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Future;

/**
 * close() is redeclared without IOException, so callers need no try/catch around it.
 */
public interface ISession extends Closeable {

  /**
   * This closes the session and cleans up anything tracking the session after it is closed.
   */
  @Override
  void close();

  long getStartedTime();

  IMessageFactory getMessageFactory();

  void setMessageFactory(IMessageFactory messageFactory);

  INetworkLayer getNetworkLayer();

  void setNetworkLayer(INetworkLayer networkLayer);

  void setIsAcceptor(boolean isAcceptor);

  boolean isAcceptor();

  boolean isInitiator();

  /**
   * Gets the listener that receives messages
   */
  ISessionListener getSessionListener();

  INetworkChannel getNetworkChannel();

  /**
   * Indicates that this channel has completed the key exchange, and that currently it is encrypting traffic. If it is
   * not encrypted, then exceptions may be thrown if you try and write a message to this session.
   * <p/>
   * Deprecated: is active symmetric encryption is handled lower in the network stack now.
   */
  @Deprecated
  boolean isEncrypted();

  /**
   * Registers a receiver for messages of messageClass. The three-argument form controls whether
   * the same receiver may appear more than once in that class's list.
   */
  void setMessageReceiver(IMessageReceiver receiver, Class<?> messageClass);

  /**
   * Adds a message receiver to a list of receivers for the given messageClass.
   * 
   * @param receiver
   * @param messageClass
   * @param allowMultiple If true, then allow multiple instances of the specified receiver to be added to the messageClass receiver list.
   */
  @VisibleForTesting
  void setMessageReceiver(IMessageReceiver receiver, Class<?> messageClass, boolean allowMultiple);

  long getSessionId();

  /**
   * This returns the session cipher for peers or null if this is a normal session.
   */
  @Deprecated
  ICipherPair getSessionCipherPair();

  long getLastActivityTime();

  long getLastReadTime();

  long getLastWriteTime();

  boolean isActive();

  /**
   * Allows an external component to pass a message into the connection. Typically this should only be used when the
   * connection is being closed for some reason (OverflowException).
   */
  void receiveMessage(IMessage message);

  /**
   * If the specified message is a chat message call sendMessageWithFuture.
   */
  void sendMessage(IMessage message) throws MessageException;

  /**
   * The Void result carries no value; the Future only reports when the send finished or why it
   * failed.
   */
  Future<Void> sendMessageWithFuture(IMessage message) throws MessageException;

  /**
   * Send a request to the remote side of this session. When a response is received the IMessageReceiver will be
   * notified
   * 
   * @param request
   * @param messageReceiver handles the response
   * @param responseReceiverState an Object that is attached and passed into the IMessageReceiver so the component has a
   * place to store its specific callback data. If the messageReceiver only handles a single context(object) per
   * messageType, then this state storage can be the component
   * @throws MessageException
   */
  void sendRequest(IRequestMessage request, IMessageReceiver messageReceiver, Object responseReceiverState) throws MessageException;

  /**
   * Send a request to the remote side of this session. When a response is received the IMessageReceiver will be
   * notified
   * 
   * @param request
   * @param messageReceiver handles the response
   * @param responseReceiverState an Object that is attached and passed into the IMessageReceiver so the component has a
   * place to store its specific callback data. If the messageReceiver only handles a single context(object) per
   * messageType, then this state storage can be the component
   * @throws MessageException
   */
  void sendRequest(IRequestMessage request, IMessageReceiverProxyTarget messageReceiver, Object responseReceiverState) throws MessageException;

  boolean isClosed();

  /**
   * Message contexts are looked up by a long id. removeMessageContext takes the same id.
   */
  MessageContext getMessageContext(long id);

  void removeMessageContext(long id);

  /**
   * This is an optional object that can be set by the remote side of this session connection. It can be used by
   * MessageReceivers to look up user specific information from either the connect response or subsequent messages from
   * the remote side. Of course it is trusting the remote side to not lie like jerk and especially if they perform the
   * computer equivalent of getting punched by Mike Tyson without a mouth thing to protect your teeth...
   */
  RemotePeer getRemotePeer();

  boolean hasRemotePeer();

  /**
   * Sets the remotePeer on the session. On the session, if the remoePeer is already set an IllegalArgumentException will
   * be thrown.
   * 
   * @param remotePeer
   */
  void setRemotePeer(RemotePeer remotePeer);

  /**
   * Sets an object to try and keep track of state for one of the network components tracking session. Right now it is
   * "cheaper" having a single object pointer on the session that we can connect end to end with one instead of having
   * to have a HashTable that we hope none of the classes using step on each other... Only the INetworkChannel that
   * assigns an INetworkChannelSessionState instance can modify.
   * 
   * @param state
   */
  void setNetworkLayerSessionState(INetworkLayerSessionState state);

  /**
   * This returns the INetworkChannelSessionState for the INetworkLayer that created it. It is the responsibility of the
   * INetworkLayer to track. When returning from the network layer you may have to know which implementation it uses and
   * cast to that class before you can extract and pass back information to h it for retrieval by the other side.
   * 
   * @param stateClass
   */
  <T extends INetworkLayerSessionState> T getNetworkLayerSessionState(Class<T> stateClass);

  /**
   * A simple method that looks up a message receiver that supports processing of the specified message
   * 
   * This will do a cache lookup for better performance.
   * 
   */
  @VisibleForTesting
  IMessageReceiver findReceiver(IMessage message);

  /**
   * A simple lookup method that caches the receiver for the
   * 
   * @param messageClass
   */
  @VisibleForTesting
  IMessageReceiver getCachedReceiver(Class<?> messageClass);

  Location getLocalLocation();

  void setLocalLocation(Location sourceLocation);

  /**
   * The getter returns ILocation, but setRemoteLocation takes the concrete Location. A value read
   * here cannot be passed back to the setter without a cast or a copy.
   */
  ILocation getRemoteLocation();

  void setRemoteLocation(Location destinationLocation);

  Exception getStartException();

  void setStartException(Exception startException);

  /**
   * Allows setting a degree of "trust" based on where they are. This is used (initially) in the hishmotron where sites
   * next to each other can setup SSL inter-host connections with zero required configuration if we put a site lan
   * secret on both sides, and we've overridden the InetAddressUtil.nonTrustedInetAddress(InetAddress) to return false
   * if it is a private range address.
   * 
   * @param sameSiteLan
   */
  void setSiteLocal(boolean sameSiteLan);

  boolean isSiteLocal();

  boolean isDirect();

  void setDirect(boolean direct);

  void setUsingProtos(boolean usingProtos);

  boolean isUsingProtos();

  boolean isBlacklisted();

  void setBlacklisted(boolean blacklisted);

  /**
   * The PeerEntity describing the peer or null if none is available or no identity is known.
   */
  PeerEntity getRemoteIdentity();

  void setRemoteIdentity(PeerEntity remoteIdentity);

  /**
   * Set the Session into a state where application data will be processed and sent.
   */
  void completedAuthentication();

  /**
   * Whether the handshake process has finished. If this connection is in HandshakeState.AUTHENTICATING, it will return
   * false, otherwise is true. This flag may be used to "lock out" application-level messages from being sent/received
   * over those that are strictly relegated to the handshake authentication.
   */
  boolean hasCompletedAuthentication();

  @VisibleForTesting
  List<IMessageReceiver> getRegisteredReceivers();

  /**
   * Guava Optional, so callers must handle the absent case. The setter takes a primitive long and
   * so can never pass null.
   */
  Optional<Long> getAuthorityClusterGuid();

  void setAuthorityClusterGuid(long authorityClusterGuid);

  /**
   * Used by the authentication process to key this connection against a certain kind of message
   * 
   * @param messageTypeKey
   */
  void setMessageTypeKey(Class messageTypeKey);

  /**
   * Raw Class on both setter and getter, so no type checking applies to the key.
   */
  Class getMessageTypeKey();

  void setAppCode(String appCode);

  String getAppCode();

  void setCoreSession(Object coreSession);

  /**
   * Typed as Object; callers must know the concrete type and cast.
   */
  Object getCoreSession();

  void setUserId(int userId);

  /**
   * Absent is distinct from any user id, and the setter takes a primitive int.
   */
  Optional<Integer> getUserId();

  /**
   * Used by the authentication process to set whether or not this connection is valid or not.
   * 
   * @param isValid
   */
  void setValid(boolean isValid);

  /**
   * Three states: absent, true or false. Absent must not be read as false.
   */
  Optional<Boolean> isValid();

  /**
   * Set by the authentication process to indicate the version of HM running on the site with which we are currently
   * connected (if any)
   * 
   * @param remoteVersion
   */
  void setRemoteVersion(long remoteVersion);

  Optional<Long> getRemoteVersion();

  void setPublicKey(PublicKey remotePublicKey);

  PublicKey getPublicKey();

  void setPublicKeyIsRequestable(boolean publicKeyIsRequestable);

  boolean isPublicKeyRequestable();

  /**
   * This indicates whether or not the session is in the authorization phase of setting up the connection.
   * 
   * @param handshakeState the new handshake state from the enumerated list found in the SecurityProvider interface
   */
  void setHandshakeState(SecurityProvider.HandshakeState handshakeState);

  SecurityProvider.HandshakeState getHandshakeState();

  void setPeerConnectionLoginKey(Object peerConnectionLoginKey);

  Object getPeerConnectionLoginKey();

  void setRequestMessage(IMessage requestMessage);

  IMessage getRequestMessage();

  void setLoggedIn(boolean loggedIn);

  boolean isLoggedIn();

  /**
   * Values are kept per code42GUID. The getter returns Optional, so a GUID with no entry must be
   * handled.
   */
  void setLastConnected(long code42GUID, long date);

  Optional<Long> getLastConnected(long code42GUID);

  void setRemoteBuildNumber(long remoteBuild);

  Optional<Long> getRemoteBuildNumber();

  void setAuthorized(boolean authorized);

  boolean isAuthorized();

  void setUiSessionId(long uiSessionId);

  /**
   * A separate id from getSessionId; the two are set and read independently.
   */
  long getUiSessionId();

  void setDisconnectNormally(boolean value);

  boolean getDisconnectNormally();

  void setLastConnectedTrackingDate(Date date);

  Date getLastConnectedTrackingDate();

  /**
   * Takes the builder to write into and also returns a String.
   */
  String toStringImpl(StringBuilder buf); 
}
