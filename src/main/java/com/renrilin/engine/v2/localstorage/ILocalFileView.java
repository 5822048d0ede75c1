package com.renrilin.engine.v2.localstorage;

/**
 * Stored LocalFile metadata keyed by path.
 */
public interface ILocalFileView {

    LocalStorageService.LocalStorageResult<LocalFile> get(String path);
    boolean put(String path, LocalFile localFile);
    boolean remove(String path);
    /**
     * Close the iterator when done with it.
     */
    ILocalFilePathIterator pathIterator(String prefix);
    /**
     * Removes every entry, not only those under one prefix.
     */
    boolean clear();
    
}
