/*
 * Keeps a running SHA-256 and a running MD5 over data pushed in chunks. It then reads both digests
 * out, or passes itself to DataChecksummer for the plan-specific file checksum.
 */
package com.renrilin.dataextraction;

import com.renrilin.crypto.MD5Value;
import com.renrilin.crypto.SHA256Value;
import com.renrilin.plan.PlanArchiveSpec;
import com.renrilin.sha.SHA256;
import com.twmacinta.util.MD5;

public class DataChecksumHandle {
    private final SHA256 sha256Checksum;
    private final MD5 md5Checksum;

    public DataChecksumHandle() {
        sha256Checksum = new SHA256();
        md5Checksum = new MD5();
    }

    /**
     * Only the first numBytes of the array go to both digests, so a reused buffer may hold stale
     * bytes past that count.
     */
    public void push(byte[] bytes, int numBytes) {
        sha256Checksum.update(bytes, 0, numBytes);
        md5Checksum.update(bytes, numBytes);
    }

    public SHA256Value digestSha256() {
        return new SHA256Value(sha256Checksum.digest());
    }

    public MD5Value digestMd5() {
        return new MD5Value(md5Checksum.getValue());
    }

    /**
     * DataChecksummer reads both digests from this handle, so all data must be pushed before this
     * call.
     */
    public DataChecksumResult digest(PlanArchiveSpec planArchiveSpec) {
        return DataChecksummer.sourceFileChecksum(this, planArchiveSpec);
    }

}
