package com.renrilin.os.file;

import com.renrilin.transport.FileType;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.attribute.BasicFileAttributes;

/**
 * The kind of a file as the file system reports it, links not followed.
 */
public class FileStat {

    /** The {@link FileType} byte; UNKNOWN for a missing file or another kind (device, socket). */
    public static byte getFileType(File file) {
        FileType type;
        try {
            BasicFileAttributes a = Files.readAttributes(file.toPath(), BasicFileAttributes.class, LinkOption.NOFOLLOW_LINKS);
            type = a.isSymbolicLink() ? FileType.SYMLINK
                    : a.isDirectory() ? FileType.DIR : a.isRegularFile() ? FileType.FILE : FileType.UNKNOWN;
        } catch (IOException e) {
            type = FileType.UNKNOWN;
        }
        return FileType.toByte(type);
    }
}
