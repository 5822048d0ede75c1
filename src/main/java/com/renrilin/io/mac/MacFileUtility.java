package com.renrilin.io.mac;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;

/**
 * This is the JNA bridge to the native Mac code in the cpnative library.
 */
public interface MacFileUtility extends Library {

    /**
     * The library is loaded when the interface is first used; if cpnative is not found, loading
     * throws UnsatisfiedLinkError at that point.
     */
    MacFileUtility INSTANCE = Native.loadLibrary("cpnative", MacFileUtility.class);

    /**
     * Returns the path with the case as stored on disk. The returned pointer is released with {@link #free(Pointer)}.
     */
    Pointer c42_case_stored_on_disk_for_path(String inPath);

    void free(Pointer inPointer);
}
