/*
 * Plain stand-in for the native Windows registry calls (a Windows-only library that is not
 * available here). Every call refuses.
 */
package com.renrilin.os.win.registry;

public class NativeRegistryEditor {
    private static final NativeRegistryEditor LOCAL_MACHINE = new NativeRegistryEditor();
    private static final NativeRegistryEditor CURRENT_USER = new NativeRegistryEditor();

    public static NativeRegistryEditor getLocalMachine() {
        return LOCAL_MACHINE;
    }

    public static NativeRegistryEditor getCurrentUser() {
        return CURRENT_USER;
    }

    public boolean deleteValue(String keyPath, String name) {
        throw new UnsupportedOperationException("The Windows registry is not available on this platform");
    }
}
