package com.renrilin.io.path;

import com.renrilin.keys.PlanUid;
import com.renrilin.utils.ByteArray;
import com.twmacinta.util.MD5;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Identifies a file: the MD5 of its path, within a plan also of the plan uid. The same path
 * always gives the same id.
 */
public class FileId extends ByteArray {
    private static final long serialVersionUID = 1L;

    public FileId(byte[] bytes) {
        super(bytes);
    }

    public static FileId getFileId(String path) {
        MD5 md5 = new MD5();
        md5.update(path.getBytes(StandardCharsets.UTF_8));
        return new FileId(md5.getValue());
    }

    public static FileId getFileId(PlanUid planUid, String path) {
        MD5 md5 = new MD5();
        md5.update(ByteBuffer.allocate(8).putLong(planUid.asPrimitive()).array());
        md5.update(path.getBytes(StandardCharsets.UTF_8));
        return new FileId(md5.getValue());
    }

    /** The id as a checksum value: it is itself the MD5 of the path. */
    public com.renrilin.crypto.MD5Value getChecksum() {
        return new com.renrilin.crypto.MD5Value(array());
    }

    /** The id of the path's parent directory; a root path's parent is the plan's empty path. */
    public static FileId getParentFileId(PlanUid planUid, String path) {
        String parent = new File(path).getParent();
        return getFileId(planUid, parent == null ? "" : parent);
    }
}
