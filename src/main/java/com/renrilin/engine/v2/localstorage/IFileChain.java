/*
 * The contract for an ordered chain of FileChainEntry records: callers append through update, read
 * or pop the latest entry, iterate, reset, and search by rolling checksum.
 */
package com.renrilin.engine.v2.localstorage;

import com.renrilin.crypto.MD5Value;
import com.renrilin.io.path.FileId;

import java.util.Iterator;

public interface IFileChain {

  public static enum TxType {
      PLACEHOLDER
  }

  void update(TxType txType, FileId fileId);
  FileChainEntry getLatestEntry();
  FileChainEntry removeLatestEntry();
  Iterator<FileChainEntry> iterator();
  void reset();
  boolean containsChecksum(MD5Value rollingChecksum);
  
}
