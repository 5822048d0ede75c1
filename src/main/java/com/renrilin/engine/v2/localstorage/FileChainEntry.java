/*
 * A record pairing a transaction type and a FileId with a rolling MD5 checksum; all three fields
 * are set only in the constructor and read back through getters, with no setters.
 */
package com.renrilin.engine.v2.localstorage;

import com.renrilin.crypto.MD5Value;
import com.renrilin.io.path.FileId;

public class FileChainEntry {

    private IFileChain.TxType txType;
    private FileId fileId;
    private MD5Value rollingChecksum;
    public FileChainEntry(IFileChain.TxType txType, FileId fileId, MD5Value rollingChecksum) {
        this.txType = txType;
        this.fileId = fileId;
        this.rollingChecksum = rollingChecksum;
    }
    public IFileChain.TxType getTxType() {
        return txType;
    }
    public FileId getFileId() {
        return fileId;
    }
    public MD5Value getRollingChecksum() {
        return rollingChecksum;
    }
}
