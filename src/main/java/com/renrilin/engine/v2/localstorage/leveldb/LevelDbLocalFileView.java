/*
 * Maps local file paths to LocalFile metadata in the local-file-view table, converting records
 * through LocalStorageAdapter and turning IOException into an error result or false. Besides get,
 * put and remove, it provides a path iterator that walks stored keys in order, over either the
 * whole table or only the paths that start with a given root.
 */
package com.renrilin.engine.v2.localstorage.leveldb;

import com.renrilin.engine.v2.localstorage.ILocalFilePathIterator;
import com.renrilin.engine.v2.localstorage.ILocalFileView;
import com.renrilin.engine.v2.localstorage.LocalFile;
import com.renrilin.engine.v2.localstorage.LocalStorageService.LocalStorageResult;
import com.renrilin.protos.client.V2LocalStorage.LocalFileRecord;

import java.io.IOException;

import static com.renrilin.engine.v2.localstorage.LocalStorageService.LocalStorageResult.LocalStorageErrorCode.LOCAL_FILE_VIEW_IO_ERROR;
import static com.renrilin.engine.v2.localstorage.leveldb.LocalFileViewVirtualTable.fromKeyBytes;
import static com.renrilin.engine.v2.localstorage.leveldb.LocalFileViewVirtualTable.toKeyBytes;

public class LevelDbLocalFileView implements ILocalFileView {

    private final LocalFileViewVirtualTable db;

    public LevelDbLocalFileView(LocalFileViewVirtualTable db) {
        this.db = db;
    }

    @Override
    public LocalStorageResult<LocalFile> get(String path) {
        try {
            LocalFileRecord dbEntry = db.getRecord(path);
            LocalFile lf = LocalStorageAdapter.toLocalFile(dbEntry);

            return LocalStorageResult.of(lf);
        } catch (IOException e) {
            return LocalStorageResult.error(LOCAL_FILE_VIEW_IO_ERROR);
        }
    }

    @Override
    public boolean put(String filePath, LocalFile localFile) {
        // Conversion runs before any write, so a LocalFile the adapter cannot turn into a record
        // leaves storage untouched and yields false.
        LocalFileRecord record = LocalStorageAdapter.toLocalFileRecord(localFile);

        if (record == null) {
            return false;
        }

        try {
            db.putRecord(filePath, record);
        } catch (IOException e) {
            return false;
        }

        return true;
    }

    @Override
    public boolean remove(String filePath) {
        try {
            db.removeRecord(filePath);
        } catch (IOException e) {
            return false;
        }

        return true;
    }

    @Override
    public ILocalFilePathIterator pathIterator(String baseDirPath) {
        // A null baseDirPath makes the iterator cover every stored path.
        return new LevelDBLocalFilePathIterator(baseDirPath);
    }

    /**
     * Opens its database iterator on the enclosing view's table at construction, so each instance
     * needs close once the caller is done with it.
     */
    public class LevelDBLocalFilePathIterator implements ILocalFilePathIterator {
        private final LocalFileViewVirtualTable.LocalFileViewIterator dbIter;
        private final String rootPath;

        public LevelDBLocalFilePathIterator() {
            this(null);
        }

        public LevelDBLocalFilePathIterator(String rootPath) {
            this.dbIter = db.iterator();
            this.rootPath = rootPath;
        }

        @Override
        public void seekToStart() throws IOException {
            if (rootPath == null) {
                dbIter.seekToFirst();
            } else {
                // The seek lands at the root's own key or the first stored key after it, and
                // matching paths are then read in order until valid turns false.
                dbIter.seekToKey(toKeyBytes(rootPath));
            }
        }

        // Iteration stops once keys leave the rootPath prefix.
        @Override
        public boolean valid() throws IOException {
            // The match is a plain string prefix, so root "/a/b" also accepts "/a/bc/x", not only
            // paths inside that directory.
            return dbIter.valid() && (rootPath == null || getPath().startsWith(rootPath));
        }

        @Override
        public String getPath() throws IOException {
            // Keys are decoded back to path strings by fromKeyBytes, paired with the toKeyBytes
            // used when seeking.
            return fromKeyBytes(dbIter.key());
        }

        @Override
        public void next() {
            dbIter.next();
        }

        @Override
        public void close() {
            dbIter.close();
        }
    }

    @Override
    public boolean clear() {
        try {
            // Empties the whole local-file view, not just one directory.
            db.clear();
        } catch (IOException e) {
            return false;
        }

        return true;
    }
}
