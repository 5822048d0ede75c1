/*
 * Immutable value object holding a path, a file type, a modification time and a length. Equality
 * and hashing use all four fields, so two events match only when every attribute matches, while
 * toString shows only the path.
 */
package com.renrilin.engine.v2.fileactivity;

import com.renrilin.transport.FileType;

/**
 * Value object representing a unique file activity event. An event is defined
 * as a change at some point in time in the returned file attributes. Once such a
 * change is identifiable, we want to know about it.
 */
public class FileActivityEvent {

    private final String filePath;
    private final FileType fileType;
    private final long lastMod;
    private final long length;

    /**
     * Instantiate a FileActivityEvent.
     */
    public FileActivityEvent(String path, FileType fileType, long lastMod, long len) {
        this.filePath = path;
        this.fileType = fileType;
        this.lastMod = lastMod;
        this.length = len;
    }

    public String getFilePath() {
        return filePath;
    }

    public FileType getFileType() {
        return fileType;
    }

    public long getLastMod() {
        return lastMod;
    }

    public long getLength() {
        return length;
    }

    @Override
    public String toString() {
        // Only the path is printed, so two unequal events can look identical in logs.
        return this.filePath;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // A null field hashes as 0, which agrees with equals treating two null paths as equal.
        result = prime * result + ((filePath == null) ? 0 : filePath.hashCode());
        result = prime * result + ((fileType == null) ? 0 : fileType.hashCode());
        // Folds the 64-bit value into 32 bits by XORing its high half into its low half; for
        // example, 2^32 + 5 hashes as 1 ^ 5 = 4.
        result = prime * result + (int) (lastMod ^ (lastMod >>> 32));
        result = prime * result + (int) (length ^ (length >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // An exact class match is required, so a subclass instance never equals a base instance.
        if (getClass() != obj.getClass()) {
            return false;
        }
        FileActivityEvent other = (FileActivityEvent) obj;
        if (filePath == null) {
            if (other.filePath != null) {
                return false;
            }
        } else if (!filePath.equals(other.filePath)) {
            return false;
        }
        // File types are compared by reference rather than with equals.
        if (fileType != other.fileType) {
            return false;
        }
        if (lastMod != other.lastMod) {
            return false;
        }
        if (length != other.length) {
            return false;
        }
        return true;
    }

}
