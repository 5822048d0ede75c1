/*
 * Extends the data-file contract with dumping contents to a stream, compaction and repair.
 */
package com.renrilin.archive;

import com.renrilin.io.IDataFile;

import java.io.IOException;
import java.io.OutputStream;

interface Archive42File extends IDataFile {
    void dump(OutputStream out) throws IOException;

    void compact() throws IOException;

    void repair() throws IOException;
}
