/*
 * Plain stand-in for the Windows Volume Shadow Copy service (a Windows-only native library that
 * is not available here). It only keeps the name of the file that lists the shadow copies made.
 */
package com.renrilin.os.win.vss;

public class VolumeShadowService {
    private static final VolumeShadowService INSTANCE = new VolumeShadowService();

    private volatile String filename;

    public static VolumeShadowService getInstance() {
        return INSTANCE;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }
}
