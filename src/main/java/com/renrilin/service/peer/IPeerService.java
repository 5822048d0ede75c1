package com.renrilin.service.peer;

import com.ixlatra.common.IComputer;
import com.renrilin.keys.ComputerGuid;
import com.renrilin.messaging.IMessage;
import com.renrilin.messaging.message.IRequestMessage;
import com.renrilin.messaging.peer.RemotePeer;
import com.renrilin.service.IUniversalService;

/**
 * Through IUniversalService, implementations also receive handleAuthorized and handleDeauthorized
 * callbacks. Remote systems are addressed either by RemotePeer or by ComputerGuid. The no-argument
 * disconnect returns nothing, while the guid overload reports the result.
 */
public interface IPeerService extends IUniversalService {

    /**
     * Retrieves the authority peer for this computer. This will still return the Peer even if the
     * system is not connected
     *
     * @return the authority Peer or null if there is no authority
     */
    RemotePeer getAuthorityPeer();


    /**
     * Returns true if this system is both connected and logged in to it's authority, false otherwise
     *
     * @return true if this system is both connected and logged in to it's authority, false otherwise
     */
    boolean isAuthorityAvailable();


    /**
     * Sends a request to the authority. This method will open a connection to the authority if the system is not
     * already Connected.
     *
     * @param message the message to send
     * @return true if the request was sent, false otherwise
     */
    boolean sendRequestToAuthority(IRequestMessage message);


    /**
     * This will open a connection to the authority. If configuration parameters allow it will create and send the
     * CONNECT
     * Request. The Peer object returned is not necessarily connected or logged in at time of return.
     *
     * @param evenIfDeauthorized whether or not to force connect even if this system is deauthorized
     * @return The Peer to the authority or null if there is no authority.
     */
    RemotePeer connectAuthority(boolean evenIfDeauthorized);


    /**
     * Connects to the authority after the given delay.
     *
     * @param evenIfDeauthorized whether or not to force connection even if deauthorized
     * @param delay the delay before connecting
     * @return The Peer to the authority
     */
    RemotePeer connectAuthority(boolean evenIfDeauthorized, long delay);


    /**
     * Like sendMessage() but fails silently if the Peer cannot be found.
     *
     * @param recipient the recipient of the message
     * @param message the message to send
     * @return true if the message was sent, false otherwise
     */
    boolean sendMessage(RemotePeer recipient, IMessage message);


    /**
     * Like sendRequest() but fails silently if the Peer cannot be found.
     *
     * @param recipient the recipient of the request
     * @param message the request to send
     * @return returns true if the message was sent, false otherwise
     */
    boolean sendRequest(RemotePeer recipient, IRequestMessage message);


    /**
     * Just like sendRequest() but allows a contextObject to maintain state and a user supplied contextId to retrieve
     * the context object At the response.
     *
     * @param recipient the peer to send the request to
     * @param message the message to send
     * @param context object to pass to the response receiver.
     * @return returns true if the request was sent, false otherwise
     */
    boolean sendRequest(RemotePeer recipient, IRequestMessage message, Object context);


    /**
     * Returns if this system can be considered connected to the specified system.
     *
     * @param uid the system to check the connection of
     * @return true if this system can be considered connected to the specified system, false otherwise
     */
    boolean isConnected(ComputerGuid uid);


    /**
     * If this system is disconnected from the input system this method will return the Disconnect code that this system
     * has for the input system, NOT the code the input system has for this one.
     *
     * @param uid the system to check the disconnect code for
     * @return the Disconnect code that this system has for the input System
     */
    IComputer.DisconnectedCode getDisconnectedCode(ComputerGuid uid);


    /**
     * Connects to the remote system if the system is not connected to it currently and has no disconnect code with it.
     *
     * @param uid the system to connect to
     */
    void connect(ComputerGuid uid);


    /**
     * Forces a connection to the remote system by disconnecting from the remote system (if connected) and clearing the
     * disconnect code .
     *
     * @param uid the system to connect to
     */
    void reconnect(ComputerGuid uid);


    /**
     * Disconnects from all systems this node is currently connected to and sets the DisconnectCode to
     * PERMANENT_DISCONNECT_CODE
     */
    void disconnect();


    /**
     * Disconnects from the specified system and sets the disconnect code to PERMANENT_DISCONNECT_CODE. Will not
     * disconnect from a server.
     *
     * @param uid the system to disconnect from
     * @return true if this getNode is disconnected from the input system, false otherwise
     */
    boolean disconnect(ComputerGuid uid);


    /**
     * Will connect and log in to the remote system if we have the prerequisite data. Can be used to resurrect
     * disconnected system, disconnection will be verified with pings.
     *
     * @param uid the GUID of the system to connect to
     * @return returns the associated Peer if we could get connection data or null if we could not
     */
    RemotePeer getRemotePeer(ComputerGuid uid);
}
