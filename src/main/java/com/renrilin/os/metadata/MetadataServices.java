package com.renrilin.os.metadata;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.DosFileAttributes;
import java.nio.file.attribute.PosixFileAttributeView;
import java.nio.file.attribute.PosixFileAttributes;
import java.nio.file.attribute.PosixFilePermission;

/**
 * Reads a file's metadata (times, and POSIX owner, group and mode or DOS flags) into one block of
 * bytes, which is backed up beside the file's content. Block layout: version byte, modified,
 * accessed and created times (ms), then 'P' + mode (short) + owner + group (UTF), or 'D' + flags
 * byte (read-only, hidden, system, archive).
 */
public class MetadataServices {
    private static final byte VERSION = 1;
    private static final MetadataServices INSTANCE = new MetadataServices();

    public static MetadataServices getInstance() {
        return INSTANCE;
    }

    public byte[] getMetadataBytes(File file) throws IOException {
        Path path = file.toPath();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(64);
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(VERSION);
        BasicFileAttributes basic = Files.readAttributes(path, BasicFileAttributes.class, LinkOption.NOFOLLOW_LINKS);
        out.writeLong(basic.lastModifiedTime().toMillis());
        out.writeLong(basic.lastAccessTime().toMillis());
        out.writeLong(basic.creationTime().toMillis());
        if (Files.getFileAttributeView(path, PosixFileAttributeView.class, LinkOption.NOFOLLOW_LINKS) != null) {
            PosixFileAttributes posix = Files.readAttributes(path, PosixFileAttributes.class, LinkOption.NOFOLLOW_LINKS);
            int mode = 0;
            for (PosixFilePermission p : posix.permissions()) {
                mode |= 1 << (8 - p.ordinal());
            }
            out.writeByte('P');
            out.writeShort(mode);
            out.writeUTF(posix.owner().getName());
            out.writeUTF(posix.group().getName());
        } else {
            DosFileAttributes dos = Files.readAttributes(path, DosFileAttributes.class, LinkOption.NOFOLLOW_LINKS);
            out.writeByte('D');
            out.writeByte((dos.isReadOnly() ? 1 : 0) | (dos.isHidden() ? 2 : 0) | (dos.isSystem() ? 4 : 0)
                    | (dos.isArchive() ? 8 : 0));
        }
        out.flush();
        return bytes.toByteArray();
    }
}
