/*
 * Plain stand-in for the Windows registry editor (a Windows-only native library that is not
 * available here). Every read and write refuses.
 */
package com.renrilin.os.win.registry;

public class RegistryEditor {
    private static final RegistryEditor LOCAL_MACHINE = new RegistryEditor();
    private static final RegistryEditor CURRENT_USER = new RegistryEditor();

    public static RegistryEditor getLocalMachine() {
        return LOCAL_MACHINE;
    }

    public static RegistryEditor getCurrentUser() {
        return CURRENT_USER;
    }

    public void setValue(String keyPath, String name, String value) {
        throw new UnsupportedOperationException("The Windows registry is not available on this platform");
    }

    public String getValue(String keyPath, String name) {
        throw new UnsupportedOperationException("The Windows registry is not available on this platform");
    }
}
