/*
 * Stores and reads a port and random token pair in a hidden file under the application's library
 * folder, as the text "port,token". setUIConnectionDetails makes a fresh token, writes the pair
 * and then narrows the file's permissions. getUIConnectionDetails parses the pair back, and
 * hasUIConnectionDetails checks that the stored port matches a given one. All three build the same
 * path from LOCATION and FILENAME, and read failures give empty strings rather than exceptions.
 */
package com.ixlatra.service.ui;

import com.renrilin.io.FileUtility;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.os.CommonFolders;
import com.renrilin.utils.SystemProperties;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.UUID;

public class UIInfoUtility {
    private static final Logger log = LoggerFactory.getLogger(UIInfoUtility.class);
    /**
     * The property "appBaseName" picks the library folder name, with a built-in default when it is
     * unset.
     */
    private static final String appBaseName = SystemProperties.getOptional("appBaseName", "CrashPlan");
    private static final String FILENAME = ".ui_info";
    private static final String LOCATION = CommonFolders.getLibrary(appBaseName);

    /**
     * The constant order gives the field positions in the file: PORT is index 0 and TOKEN is index
     * 1.
     */
    private enum CSV {
        PORT, TOKEN
    }

    public static UIConnectionDetailsResult getUIConnectionDetails() {
        String token = "";
        String port = "";
        try {
            String csvLocation = LOCATION + "/" + FILENAME;
            String rawcsv = FileUtility.readTextFile(csvLocation).trim();
            String[] csv = rawcsv.split(",");
            // Needing more fields than TOKEN's ordinal means at least two. "8080,abc" splits into
            // two fields and loads, while "8080" or an empty file splits into one field and both
            // values stay empty. Fields after the second are ignored.
            if (csv.length > CSV.TOKEN.ordinal()) {
                port = csv[CSV.PORT.ordinal()];
                token = csv[CSV.TOKEN.ordinal()];
                log.info("Loaded port={} and token from location={}", port, csvLocation);
            } else {
                log.error("Token and port file is empty or malformed at location={}", csvLocation);
            }
        } catch (FileNotFoundException e) {
            log.error("Unable to find a file to read the token and port out of, Maybe not yet initialized?", e);
        } catch (IOException e) {
            log.error("Unable to find a file to read the token and port out of due to IO, check that the file is readable?", e);
        }

        // Every path reaches this line, so when loading fails callers get empty strings for port
        // and token, not null.
        return new UIConnectionDetailsResult(port, token);
    }

    public static UIConnectionDetailsResult setUIConnectionDetails(String port) {
        // A new random token is made on each call and is returned even if the write below fails.
        String token = UUID.randomUUID().toString();
        try {
            File uiInfoFile = new File(LOCATION + "/" + FILENAME);
            // Non-root installs limit read access to the file's owner, while root installs let
            // everyone read it.
            boolean restrictToUser = !SystemProperties.isRootInstall();
            if (!uiInfoFile.exists()) {
                if (!uiInfoFile.getParentFile().exists()) {
                    if (!uiInfoFile.getParentFile().mkdirs()) {
                        throw new IOException("Unable to create parent folders for .ui_info file. folder=" + uiInfoFile.getParent());
                    }
                }
                if (!uiInfoFile.createNewFile()) {
                    throw new IOException("Unable to create .ui_info file. file=" + uiInfoFile);
                }
            }
            StringBuilder builder = new StringBuilder();
            builder.append(port);
            builder.append(",");
            builder.append(token);
            byte[] bytesToWrite = builder.toString().getBytes(Charset.forName("UTF-8"));

            String location = LOCATION + "/" + FILENAME;
            FileUtility.writeBytesParanoid(location, bytesToWrite);
            // The write replaces the file, so its permissions are set after every write.
            uiInfoFile.setWritable(true, true);
            // Read access is first removed for everyone, so the next line leaves only owner read
            // when restrictToUser is true.
            uiInfoFile.setReadable(false, false);
            uiInfoFile.setReadable(true, restrictToUser);
            log.info("Wrote port={} and token to location={}", port, location);
        } catch (IOException e) {
            log.error("Unable to find a file to read the token and port out of due to IO, check that the file is readable?", e);
        }
        return new UIConnectionDetailsResult(port, token);
    }

    public static boolean hasUIConnectionDetails(String port) {
        File uiInfo = new File(LOCATION + "/" + FILENAME);
        // getUIConnectionDetails rereads the file and its port is never null, so a null port
        // argument returns false.
        if(uiInfo.isFile() && getUIConnectionDetails().getPort().equals(port)) {
            return true;
        }
        return false;
    }

    public static class UIConnectionDetailsResult {
        final String token;
        final String port;

        private UIConnectionDetailsResult(String port, String token) {
            this.token = token;
            this.port = port;
        }

        public String getToken() {
            return token;
        }

        public String getPort() {
            return port;
        }
    }


}
