package com.renrilin.messaging.network.nio;

import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.messaging.proxy.ProxyNioChannelHandler;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.util.Arrays;

/**
 * Until the proxy's reply to CONNECT has been parsed, reads go to the reply parser instead of the
 * normal read path.
 */
public class HttpProxyNioNetworkChannel extends NioNetworkChannel {
    private static Logger log = LoggerFactory.getLogger(HttpProxyNioNetworkChannel.class);

    private static final int SUCCESS_CONNECT_STATUS = 200;
    private HttpProxyResponseBuffer responseBuffer;
    private boolean tunnelEstablished = false;

    @Override
    public int read() throws IOException {
        synchronized (readMonitor) {
            // The parser is used only while the tunnel is not yet up and nothing is waiting in
            // readBuffer.
            if (!tunnelEstablished && readBuffer.isEmpty()) {
                ReadableByteChannel in = getContext().getSocketChannel();
                if (in == null) {
                    throw new IOException(getContext() + " read() Channel is NULL, closed");
                }
                // The parser is kept across calls because the reply can arrive over several reads.
                if (responseBuffer == null) {
                    responseBuffer = new HttpProxyResponseBuffer();
                }
                if (responseBuffer.read(in) < 0) {
                    throw new IOException(getContext() + " read() Remote socket closed");
                }

                if (responseBuffer.isComplete()) {
                    try {
                        if (!responseBuffer.isHttpData()) {
                            // This is a rare case - when we receive non http data to the client
                            // we just pass the data on to the read buffer
                            tunnelEstablished = true;
                            return passBuffer(responseBuffer.getBuffer());
                        }
                        // Integer.parseInt throws NumberFormatException if the three status bytes
                        // are not digits.
                        int statusCode = responseBuffer.getStatusCode();
                        if (SUCCESS_CONNECT_STATUS != statusCode) { // SUCCESS_CONNECT_STATUS == 200 OK
                            // An invalid response is a fatal error
                            log.warn("Proxy CONNECT failed[" + statusCode + "]");
                            throw new IOException("Proxy CONNECT failed[" + statusCode + "]");
                        }
                        ((ProxyNioChannelHandler) getContext().getHandler()).proxyReady(this);
                        tunnelEstablished = true;
                    }
                    finally {
                        // Runs on pass-through, success and failure alike, so a later reply starts
                        // a fresh parse.
                        responseBuffer = null;
                    }
                }
                // Returns 0 while the reply is incomplete and on success, even though bytes were
                // consumed.
                return 0;
            }
            return super.read();
        }
    }

    // Feeds bytes already taken off the socket into the read buffer
    private int passBuffer(ByteBuffer byteBuffer) throws IOException {
        // Only the bytes the parser read (up to its limit) are passed on.
        ReadableByteChannel proxyChannel = Channels.newChannel(new ByteArrayInputStream(byteBuffer.array(), 0, byteBuffer.limit()));
        return readBuffer.read(proxyChannel, super.getSession());
    }

    // Parses the proxy's response to the CONNECT request
    class HttpProxyResponseBuffer {

        /**
         * Reads in stages of 4 bytes, then 8, then 4, then 1 byte at a time. The limit caps each
         * read, so no byte past the final CR LF CR LF is taken from the socket.
         */
        private ByteBuffer buffer = ByteBuffer.allocate(8);
        private byte[] protocol;
        private String statusCode = null;
        private byte[] lastBytesRead;
        private static final byte CR = 13;
        private static final byte LF = 10;
        private final byte[] FINAL_BYTES = { CR, LF, CR, LF };
        private boolean isComplete = false;

        public int read(ReadableByteChannel in) throws IOException {
            // A short read leaves the position where it stopped, and the next call keeps filling
            // the same stage.
            buffer.limit(getNextReadLimit());

            int bytesRead = in.read(buffer);
            // A stage is processed only once all of its bytes have arrived.
            if (!buffer.hasRemaining()) {
                buffer.flip();
                processBuffer();
            }
            return bytesRead;
        }

        public boolean isComplete() {
            return isComplete;
        }

        private void processBuffer() throws IOException {
            // For our buffer at this point we want to initially read in only 4 bytes
            // which should be the mark "HTTP"
            // we use this to determine if we should parse this stream as an HTTP Response
            // or if we should pass the buffer through
            if (protocol == null) {
                protocol = new byte[4];
                buffer.get(protocol);
                if (!isHttpData()) {
                    isComplete = true;
                }
                else {
                    // clear() then flip() leaves position and limit at 0. The next read() sets the
                    // limit again.
                    buffer.clear();
                    buffer.flip();
                }
            }
            // Then we read in 8 bytes to grab the status code.
            // for simplicity we ignore the http version and space after protocol,
            // which is 5 bytes long
            // e.g: HTTP/1.1 200 OK\r\n
            else if (statusCode == null) {
                byte[] statusBytes = new byte[8];
                buffer.get(statusBytes);

                // Ignore HTTP Version bytes -[0-4]
                statusCode = new String(Arrays.copyOfRange(statusBytes, 5, 8), "UTF-8");

                buffer.clear();
                buffer.flip();
            }
            // Finally we keep the last 4 bytes read and look for a CR LF CR LF
            // which indicates the end of the response, which we then mark as complete
            else {
                if (lastBytesRead == null) {
                    lastBytesRead = new byte[4];
                    buffer.get(lastBytesRead);
                }
                else {
                    // Slides the 4-byte window left by one and appends the new byte.
                    System.arraycopy(lastBytesRead, 1, lastBytesRead, 0, 3);
                    lastBytesRead[3] = buffer.get();
                }

                if (Arrays.equals(FINAL_BYTES, lastBytesRead)) {
                    isComplete = true;
                }

                buffer.clear();
                buffer.flip();
            }
        }

        /**
         * protocol is null until the first 4 bytes arrive, so calling this earlier throws
         * NullPointerException.
         */
        public boolean isHttpData() {
            // Hardcoded values for "HTTP"
            return protocol[0] == 72 && protocol[1] == 84 && protocol[2] == 84 && protocol[3] == 80;
        }

        public int getStatusCode() {
            return Integer.parseInt(statusCode);
        }

        public ByteBuffer getBuffer() {
            return buffer;
        }

        private int getNextReadLimit() {

            // Once the 4-byte window is filled, every further read takes a single byte.
            int limit = 1;
            if (protocol == null) {
                limit = 4;
            }
            else if (statusCode == null) {
                limit = 8;
            }
            else if (lastBytesRead == null) {
                limit = 4;
            }

            return limit;
        }
    }
}
