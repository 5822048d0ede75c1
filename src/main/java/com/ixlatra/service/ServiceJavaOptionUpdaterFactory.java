/*
 * Picks the file that holds the service's JVM options for the given OS and wraps it in a
 * JavaOptionUpdater. The Windows and Mac file names are built from the app base name; every other
 * OS uses bin/run.conf.
 */
package com.ixlatra.service;

import com.renrilin.lang.JavaOptionUpdater;
import com.renrilin.utils.Os;

import java.io.File;

/**
 * The file the service's JVM options are kept in on each OS.
 */
public final class ServiceJavaOptionUpdaterFactory {
    private ServiceJavaOptionUpdaterFactory() {
    }

    public static JavaOptionUpdater getServiceJavaOptionUpdater(Os os) {
        final String name = CPService.getAppBaseName();
        switch (os) {
        case Windows:
            return new JavaOptionUpdater(new File(name + "Service.ini"));
        case Macintosh:
            // For example, a base name of Foo gives /Library/LaunchDaemons/com.foo.engine.plist.
            return new JavaOptionUpdater(new File("/Library/LaunchDaemons/com." + name.toLowerCase() + ".engine.plist"));
        default:
            return new JavaOptionUpdater(new File("bin/run.conf"));
        }
    }
}
