/*
 * Runs one background thread that accepts TCP connections and writes back to each client the
 * address and port it was seen connecting from, then closes that connection. listen() binds the
 * server socket and starts the Runner thread, which loops while the shared volatile flag stays
 * true. stop() clears the flag and closes the server socket so a blocked accept wakes up and the
 * loop ends. The advertised external location defaults to the bind address.
 */
package com.renrilin.messaging.peer;

import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.messaging.Location;

import java.io.IOException;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.ByteBuffer;

/**
 * Listens for incoming connections, obtains the remote endpoint of the connection, and then
 * writes that data back to the client on the connection. This allows clients to determine their
 * external addresses.
 */
@Deprecated
class Reflector {
    private static Logger log = LoggerFactory.getLogger(Reflector.class);
    
    /**
     * Each reply is BUFFER_SIZE = 16 + 4 + 4 = 24 bytes for both address families: a 4-byte IPv4
     * slot, a 4-byte int port (the size putInt writes) and a 16-byte IPv6 slot.
     */
    private static final int IP_V4_ADDRESS_SIZE = 4;
    private static final int IP_V6_ADDRESS_SIZE = 16;
    private static final int PORT_SIZE          = 4;
    private static final int BUFFER_SIZE        = IP_V6_ADDRESS_SIZE + PORT_SIZE + IP_V4_ADDRESS_SIZE;

    /**
     * Zero-filled arrays for the unused address slot, so the port and IPv6 fields sit at fixed
     * offsets 4 and 8.
     */
    private static final byte[] IP_V4_FILLER = new byte[IP_V4_ADDRESS_SIZE];
    private static final byte[] IP_V6_FILLER = new byte[IP_V6_ADDRESS_SIZE];
    
    private final String threadName;
    
    /**
     * Volatile because stop() writes it from a caller thread while the Runner thread reads it on
     * each loop pass.
     */
    private volatile boolean shouldRun = false;
    private ServerSocket server = null;
    private InetSocketAddress bindAddress = null;
    private Location externalLocation;
    
    
    Reflector() {
        this("Reflector");
    }
    
    Reflector(String threadName) {
        this.threadName = threadName;
    }
    
    
    void setExternalLocation(Location externalLocation) {
        this.externalLocation = externalLocation;
    }
    
    Location getExternalLocation() {
        return externalLocation;
    }
    
    void listen(InetSocketAddress addr) throws IOException{
        bindAddress = addr;
        // A location set through setExternalLocation before listen is kept; otherwise the bind
        // address is advertised.
        if (externalLocation == null) {
            externalLocation = new Location(addr);
        }
        if (server == null) {
            server = new ServerSocket();
        }
        server.bind(addr);
        // Prevents a second Runner thread when listen is called while one is already running.
        if (!shouldRun) {
            shouldRun = true;
            Thread t = new Thread(new Runner(), threadName);
            t.start();
        }
    }
    
    void stop() {
        shouldRun = false;
        if (server != null) {
            // Closing makes a blocked accept throw, which is caught in the loop; the loop then
            // sees shouldRun false and exits.
            try { server.close(); } catch (IOException e) { }
        }
    }
    
    private static void shutdownSocket(Socket s) {
        try {
            s.close();
        } catch (Exception e) {
            log.debug("Error closing socket in Reflector", e);
        }
    }   
    
    /**
     * All the socket processing happens in this class.
     *
     */
    private final class Runner implements Runnable{
        @Override
        public void run() {
            log.info("Reflector STARTED on {}, externalLocation={}", bindAddress, externalLocation);
            try {
                ByteBuffer buffer = ByteBuffer.allocate(BUFFER_SIZE);
                while (shouldRun) {
                    Socket client = null;
                    try {
                        // Exceptions for one client are caught inside the loop, so a bad
                        // connection does not stop the thread.
                        client = server.accept();
                        client.setTcpNoDelay(true);

                        // Reply layout: IPv4 address (or zero filler for IPv6), port, IPv6 address
                        // (or zero filler for IPv4)
                        buffer.clear();
                        InetAddress addr = client.getInetAddress();
                        int port = client.getPort();
                        boolean ipv6 = (addr instanceof Inet6Address);
                        buffer.put(ipv6 ? IP_V4_FILLER : addr.getAddress());  // Must have 4 bytes when empty
                        
                        buffer.putInt(port);
                        buffer.put(ipv6 ? addr.getAddress() : IP_V6_FILLER);  // Must have 16 bytes 
                        buffer.flip();
                    
                        // The whole backing array is written, which is correct because every path
                        // fills all 24 bytes.
                        client.getOutputStream().write(buffer.array());
                        client.getOutputStream().flush();      
                        
                        log.debug("Reflector served request for {}:{}", addr, port);
                    } catch (SocketException se) {
                        log.debug("SocketException in Reflector", se);
                    } catch (Exception e) {
                        log.debug("Exception in Reflector!!", e);
                    } finally {
                        if (client != null) {
                            // A zero linger time makes close reset the connection at once instead
                            // of a graceful shutdown.
                            try { client.setSoLinger(true, 0); } catch (Exception e) { }
                            Reflector.shutdownSocket(client);
                        }
                    }                    
                }
            } catch (Throwable t) {
                log.warn(threadName + " Exception", t);
            } finally {
                try { server.close(); } catch (Exception e) { }
            }
            log.info("Reflector STOPPED");
        }
    }

}
