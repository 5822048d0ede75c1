package com.renrilin.io;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * A file-backed store that is opened, used and closed.
 */
public interface IDataFile {
    File getPath();

    IDataFile open() throws FileNotFoundException, FileLockException, IOException;

    /** Throws when the file is not open. */
    void checkOpen() throws DataFileClosedException;

    void close();

    /** Removes all content, leaving an empty open file. */
    void clear() throws IOException;

    boolean delete();

    boolean exists();

    long length();

    boolean canWrite();
}
