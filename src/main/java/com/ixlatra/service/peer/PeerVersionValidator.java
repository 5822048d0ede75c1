/*
 * Decides whether a remote peer's software version can work with the local one and records the
 * verdict on the peer's session. The check passes when both versions are equal, or when each
 * side's version reaches the other side's minimum; extra boolean conditions are then ANDed in.
 */
package com.ixlatra.service.peer;

import com.ixlatra.common.CPVersion;
import com.ixlatra.common.CPVersionUtil;
import com.ixlatra.common.peer.message.IVersionMessage;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.messaging.ISession;

/**
 * We must check versions to see if two peers have compatible software versions
 */
public class PeerVersionValidator {
    private static final Logger log = LoggerFactory.getLogger(PeerVersionValidator.class);

    public static boolean validate(long remoteGuid, IVersionMessage msg, boolean... otherConditions) {
        return validate(remoteGuid, msg.getVersion(), msg.getMinimumVersion(), msg.getSession(), otherConditions);
    }

    /**
     * Extra conditions count only when a session is given: with a null session they are ignored
     * and the plain version verdict is returned. With a session, the combined verdict and the
     * remote version are stored on it.
     */
    public static boolean validate(long remoteGuid, final long remoteVersion, final long remoteMinVersion, ISession session, boolean... otherConditions) {
        boolean valid = checkVersions(remoteGuid, remoteMinVersion, remoteVersion);
        if (session != null) {
            if (otherConditions.length > 0) {
                for (Boolean otherCondition : otherConditions) {
                    valid &= otherCondition;
                }
            }
            session.setValid(valid);
            session.setRemoteVersion(remoteVersion);
        }
        return valid;
    }

    // Internal -- common methods

    private static boolean checkVersions(long remoteGuid, final long remoteMinVersion, final long remoteVersion) {
        final long localVersion = CPVersion.getVersion();
        final long localMinimumVersion = CPVersion.getMinimumVersion();

        // Minimum versions are compared only when the versions differ; equal versions are accepted
        // at once.
        if (localVersion != remoteVersion) {
            if (localVersion < remoteVersion) {
                log.info("WE have an old version, localVersion={}, remoteVersion={}, remoteGuid={}", CPVersionUtil.asString(localVersion), CPVersionUtil.asString(remoteVersion),
                        remoteGuid);
            } else {
                log.info("THEY have an old version, localVersion={}, remoteVersion={}, remoteGuid={}", CPVersionUtil.asString(localVersion), CPVersionUtil.asString(remoteVersion),
                        remoteGuid);
            }

            // Example: local version 5 with minimum 3 accepts remote version 4 whose minimum is 2,
            // rejects remote version 2, and is rejected by a remote minimum of 6.
            if (remoteVersion < localMinimumVersion || localVersion < remoteMinVersion) {
                log.info("DIFFERENT MINIMUM VERSIONS!, localMinVersion={}, remoteMinVersion={}, remoteGuid={}", CPVersionUtil.asString(localMinimumVersion),
                        CPVersionUtil.asString(remoteMinVersion), remoteGuid);
                return false;
            }
        } else {
            if (log.isTraceEnabled()) {
                log.trace("Versions Match, version={}", CPVersionUtil.asString(localVersion));
            }
        }
        return true;
    }
}
