package com.renrilin.backup.manifest;

import com.renrilin.crypto.MD5Value;
import com.renrilin.crypto.SHA256Value;
import com.renrilin.plan.PlanArchiveSpec;
import com.twmacinta.util.MD5;

/**
 * Turns source checksums into the form the plan's archive stores. Under hash strategy 1 (and
 * before versions existed, 0) the archive keeps the plain MD5 and SHA-256 of the source; no other
 * version is known here, so one is refused rather than answered with checksums the archive would
 * not match.
 */
public final class BaseArchiveHashStrategyHandler {
    private static final int PLAIN_HASH_STRATEGY_VERSION = 1;

    private BaseArchiveHashStrategyHandler() {
    }

    public static MD5Value getSourceBlockChecksum(byte[] blockData, PlanArchiveSpec planArchiveSpec) {
        checkSupported(planArchiveSpec);
        return new MD5Value(MD5.generateChecksum(blockData));
    }

    public static MD5Value getSourceFileChecksumMd5(MD5Value md5, PlanArchiveSpec planArchiveSpec) {
        checkSupported(planArchiveSpec);
        return md5;
    }

    public static SHA256Value getSourceFileChecksumSha256(SHA256Value sha256, PlanArchiveSpec planArchiveSpec) {
        checkSupported(planArchiveSpec);
        return sha256;
    }

    private static void checkSupported(PlanArchiveSpec planArchiveSpec) {
        final int version = planArchiveSpec.getHashStrategyVersion();
        if (version > PLAIN_HASH_STRATEGY_VERSION) {
            throw new IllegalArgumentException("Unsupported archive hash strategy version " + version);
        }
    }
}
