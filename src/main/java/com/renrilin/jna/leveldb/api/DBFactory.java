package com.renrilin.jna.leveldb.api;

import com.renrilin.io.FileLockException;
import org.iq80.leveldb.DBException;
import org.iq80.leveldb.impl.Iq80DBFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.channels.OverlappingFileLockException;

/**
 * Opens, destroys and repairs LevelDB databases. The engine behind it is the pure-Java
 * org.iq80.leveldb, whose unchecked DBException is turned into IOException here and in DB.
 */
public final class DBFactory {

    private DBFactory() {
    }

    /**
     * A database held by another handle (in this process or another) gives FileLockException; a
     * missing database that may not be created gives FileNotFoundException.
     */
    public static DB open(File path, Options options) throws IOException {
        if (!path.exists() && !(options.createIfMissing && !options.readOnly)) {
            throw new FileNotFoundException("No LevelDB database at " + path);
        }
        try {
            return new DB(Iq80DBFactory.factory.open(path, options.toEngineOptions()), options);
        } catch (OverlappingFileLockException e) {
            throw new FileLockException("LevelDB database is already open in this process: " + path);
        } catch (IOException e) {
            if (e.getMessage() != null && e.getMessage().startsWith("Unable to acquire lock")) {
                throw new FileLockException("LevelDB database is locked by another process: " + path);
            }
            throw e;
        } catch (DBException | IllegalArgumentException e) {
            throw new IOException("Unable to open LevelDB database " + path, e);
        }
    }

    /** Deletes the database and its directory. */
    public static void destroy(File path, Options options) throws IOException {
        try {
            Iq80DBFactory.factory.destroy(path, options.toEngineOptions());
        } catch (DBException e) {
            throw new IOException("Unable to destroy LevelDB database " + path, e);
        }
    }

    /** The pure-Java engine has no repair; the failure is reported as an IOException. */
    public static void repair(File path, Options options) throws IOException {
        try {
            Iq80DBFactory.factory.repair(path, options.toEngineOptions());
        } catch (UnsupportedOperationException | DBException e) {
            throw new IOException("Unable to repair LevelDB database " + path, e);
        }
    }
}
