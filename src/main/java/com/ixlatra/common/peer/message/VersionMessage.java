/*
 * Legacy message carrying this computer's version and the oldest version it accepts, both read
 * from CPVersion by field initializers when an instance is constructed. toString appends them to
 * the parent's text with no separator.
 */
package com.ixlatra.common.peer.message;

import com.ixlatra.common.CPVersion;

/** Tells a peer this computer's version; the first message on a connection. */
public class VersionMessage extends ALegacyMessage implements IVersionMessage {
    private static final long serialVersionUID = -1562804972L;

    private long version = CPVersion.getVersion();
    private long minimumVersion = CPVersion.getMinimumVersion();

    @Override
    public long getVersion() {
        return version;
    }

    @Override
    public long getMinimumVersion() {
        return minimumVersion;
    }

    @Override
    public String toString() {
        return super.toString() + "version=" + version + ", minimumVersion=" + minimumVersion;
    }
}
