/*
 * Appends whichever of a fixed set of relative lib directories exist, resolved against the working
 * directory, to the native library search path, at most once per class load.
 */
package com.renrilin.test;

import com.renrilin.lang.NativeLibraryLoader;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public class TestLibPath {
    
    private static AtomicBoolean initialized = new AtomicBoolean(false);
    
    public static void addTestDir() {
        // Only the first caller sets the flag and goes on; every later or concurrent caller
        // returns at once, even while the first is still appending.
        if (!initialized.compareAndSet(false, true)) {
            return;
        }
        addTestDir("../lib/");
        addTestDir("../shared/lib/");
        addTestDir("../shared/lib_base/");
        addTestDir("../shared/lib_logging/");
        addTestDir("../../shared/lib/");
        addTestDir("../../shared/lib_base/");
        addTestDir("../../shared/lib_logging/");
    }
    
    private static void addTestDir(String dir) {
        if (new File(dir).exists()) {
            NativeLibraryLoader.appendToPath(dir);
        }
    }

}
