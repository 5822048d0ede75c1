/*
 * Mutable holder of socket and write-buffer settings whose fields are set directly. A null
 * optional size means no value is set, and validate() skips that check. validate() requires the
 * low water mark to lie between zero and the high mark.
 */
package com.renrilin.messaging.network.sabre;

import com.google.common.base.Preconditions;

public class SabreSocketOptions {

    public boolean keepAlive = true;

    public boolean reuseAddress = true;

    public boolean tcpNoDelay = false;

    public int trafficClass = 0;

    public Integer receiveBufferSize;

    public Integer sendBufferSize;

    public Integer lingerTimeout;

    public int writeHighWaterMark = 5 * 1024 * 1024;

    public int writeLowWaterMark = 2 * 1024 * 1024;

    public void validate() {

        if (receiveBufferSize != null) {
            Preconditions.checkArgument(receiveBufferSize > 0, "Invalid receive buffer size %s", receiveBufferSize);
        }

        if (sendBufferSize != null) {
            Preconditions.checkArgument(sendBufferSize > 0, "Invalid send buffer size %s", sendBufferSize);
        }

        if (lingerTimeout != null) {
            Preconditions.checkArgument(lingerTimeout > 0, "Invalid linger timeout %s", lingerTimeout);
        }

        // With the defaults, high is 5242880 bytes and low is 2097152, so 0 ≤ 2097152 ≤ 5242880
        // passes; a low mark equal to the high mark also passes.
        Preconditions.checkArgument(writeHighWaterMark > 0, "Invalid high water mark %s", writeHighWaterMark);
        Preconditions.checkArgument(writeLowWaterMark >= 0 && writeLowWaterMark <= writeHighWaterMark, "Invalid low water mark %s",
            writeLowWaterMark);
    }
}
