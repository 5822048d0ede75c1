package com.renrilin.net;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Downloads a URL to a file.
 */
public class WGet {
    private static final int TIMEOUT_MS = 60_000;

    /**
     * Saves the URL's content in the output file, or in a directory under the URL's file name;
     * returns the file written.
     */
    public static File download(URL url, File outputPath) throws IOException {
        File target = outputPath;
        if (outputPath.isDirectory()) {
            String name = new File(url.getPath()).getName();
            target = new File(outputPath, name.isEmpty() ? "download" : name);
        }
        URLConnection connection = url.openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        try (InputStream in = connection.getInputStream()) {
            Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return target;
    }
}
