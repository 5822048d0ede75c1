/*
 * A cursor over stored paths: call seekToStart, read getPath while valid holds, advance with next,
 * then close.
 */
package com.renrilin.engine.v2.localstorage;

import java.io.IOException;

public interface ILocalFilePathIterator {

    void seekToStart() throws IOException;
    boolean valid() throws IOException;
    String getPath() throws IOException;
    void next();
    void close();

}
