/*
 * The local store's lifecycle: open can fail on a missing file, a held lock or other I/O, while
 * close declares no checked exception.
 */
package com.renrilin.engine.v2.localstorage;

import com.renrilin.io.FileLockException;

import java.io.FileNotFoundException;
import java.io.IOException;

public interface ILocalStorage {

    void open() throws FileNotFoundException, FileLockException, IOException;

    void close();

}
