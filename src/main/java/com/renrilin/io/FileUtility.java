package com.renrilin.io;

import com.renrilin.crypto.MD5Value;
import com.twmacinta.util.MD5;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.StandardCopyOption;

/**
 * Static file helpers. Paths given as strings may use either separator; "safe" paths use "/".
 */
public class FileUtility {

    /** A relative path led outside the directory it was meant to stay under. */
    public static class PathTraversalException extends Exception {
        private static final long serialVersionUID = 1L;

        public PathTraversalException(String message) {
            super(message);
        }
    }

    /** The path with every backslash replaced by "/". */
    public static String fixSeparators(String path) {
        return path == null ? null : path.replace('\\', '/');
    }

    public static String replaceBackSlashes(String path) {
        return fixSeparators(path);
    }

    /** The file's absolute path with "/" separators. */
    public static String getSafePath(File file) {
        return fixSeparators(file.getAbsolutePath());
    }

    /** True for a Windows drive root such as "C:", "C:/" or "C:\". */
    public static boolean isWindowsRoot(String path) {
        return path != null && path.matches("[A-Za-z]:[/\\\\]?");
    }

    /** True for a directory that is not a symbolic link. */
    public static boolean isDirectory(File file) {
        return Files.isDirectory(file.toPath(), LinkOption.NOFOLLOW_LINKS);
    }

    /**
     * True when child lies at or under parent; the comparison is on whole path segments, with
     * either separator.
     */
    public static boolean isParent(String parent, String child) {
        String p = fixSeparators(parent);
        String c = fixSeparators(child);
        if (!c.startsWith(p)) {
            return false;
        }
        return c.length() == p.length() || p.endsWith("/") || c.charAt(p.length()) == '/';
    }

    /**
     * The file that the relative path names under dir (a leading "/" starts at dir, as file transfer
     * listings give paths); a path that leads outside dir through ".." is refused.
     */
    public static File getDescendentPath(File dir, String relativePath) throws PathTraversalException {
        java.nio.file.Path base = dir.toPath().toAbsolutePath().normalize();
        java.nio.file.Path target = base.resolve(fixSeparators(relativePath).replaceFirst("^/+", "")).normalize();
        if (!target.startsWith(base)) {
            throw new PathTraversalException("Path leads outside " + dir + ": " + relativePath);
        }
        return target.toFile();
    }

    /** Bytes used on disk by the file, or by a directory and everything under it. */
    public static long calcDiskUsage(File file) {
        if (Files.isSymbolicLink(file.toPath())) {
            return 0;
        }
        if (file.isDirectory()) {
            long total = 0;
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    total += calcDiskUsage(child);
                }
            }
            return total;
        }
        return file.length();
    }

    public static MD5Value generateFileChecksum(File file) throws IOException {
        MD5 md5 = new MD5();
        byte[] buf = new byte[64 * 1024];
        try (InputStream in = new FileInputStream(file)) {
            int n;
            while ((n = in.read(buf)) > 0) {
                md5.update(buf, 0, n);
            }
        }
        return new MD5Value(md5.getValue());
    }

    /** Creates the directory and its missing parents; true when it exists afterwards. */
    public static boolean mkdirs(File dir) {
        return dir.mkdirs() || dir.isDirectory();
    }

    /** Creates the directory (not its parents); true when it exists afterwards. */
    public static boolean mkdir(File dir) {
        return dir.mkdir() || dir.isDirectory();
    }

    /** Makes sure the directory exists. */
    public static void ensureDir(String dir) throws IOException {
        if (!mkdirs(new File(dir))) {
            throw new IOException("Unable to create directory " + dir);
        }
    }

    /** Makes sure the parent directory of the file exists. */
    public static void ensurePath(File file) throws IOException {
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null && !mkdirs(parent)) {
            throw new IOException("Unable to create directory " + parent);
        }
    }

    /** Copies the file's bytes; into a directory, the copy keeps the file's name. */
    public static void copyFile(File from, File to) throws IOException {
        if (to.isDirectory()) {
            to = new File(to, from.getName());
        }
        Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /** Deletes the file, or the directory with everything under it; true when it is gone. */
    public static boolean deleteAll(File file) {
        return deleteAll(file, true, true);
    }

    /**
     * Deletes what is under a directory when recursive, and the directory itself when
     * includeSelf; true when everything to be deleted is gone. Symbolic links are removed, never
     * followed.
     */
    public static boolean deleteAll(File file, boolean recursive, boolean includeSelf) {
        boolean ok = true;
        if (recursive && file.isDirectory() && !Files.isSymbolicLink(file.toPath())) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    ok &= deleteAll(child, true, true);
                }
            }
        }
        if (includeSelf) {
            ok &= file.delete() || !Files.exists(file.toPath(), LinkOption.NOFOLLOW_LINKS);
        }
        return ok;
    }

    /** A missing file throws FileNotFoundException. */
    public static byte[] readBytes(String filename) throws IOException {
        try (FileInputStream in = new FileInputStream(filename)) {
            return in.readAllBytes();
        }
    }

    public static String readTextFile(String filename) throws IOException {
        return new String(readBytes(filename), StandardCharsets.UTF_8);
    }

    public static void writeBytes(String filename, byte[] bytes) throws IOException {
        Files.write(new File(filename).toPath(), bytes);
    }

    /**
     * Writes the bytes to a temporary file beside the target, forces them to disk and moves the
     * file over the target, so the target holds either the old or the whole new content.
     */
    public static void writeBytesParanoid(String filename, byte[] bytes) throws IOException {
        File target = new File(filename).getAbsoluteFile();
        ensurePath(target);
        File tmp = File.createTempFile(target.getName() + "-tmp", ".tmp", target.getParentFile());
        try {
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(tmp)) {
                out.write(bytes);
                out.getFD().sync();
            }
            Files.move(tmp.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING,
                    StandardCopyOption.ATOMIC_MOVE);
        } finally {
            tmp.delete();
        }
    }
}
