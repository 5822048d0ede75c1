/*
 * Asks the class loader for every location of each package root, searches each class file's raw
 * bytes for the UTF-8 form of a type name, and collects the matching class names.
 * findClassesNaming drives the search; scanDir walks directories recursively and scanJar filters a
 * jar's entries by root, both adding to one shared set. A byte match means only that the text
 * occurs, so a class naming a longer type that starts with the same text is reported too.
 */
package com.renrilin.utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Finds the application's classes (packages com.renrilin and com.ixlatra, in directories and jars) whose class file
 * names a given type, without loading the others.
 */
public final class ClassScanner {
    private static final String[] ROOTS = { "com/renrilin/", "com/ixlatra/" };

    private ClassScanner() {
    }

    /**
     * @param internalName a type in class-file form, e.g. "com/renrilin/auth/IPermission"
     * @return the names of the classes whose constant pool contains it
     */
    public static List<String> findClassesNaming(String internalName) {
        // Class files store names in modified UTF-8, which is the same as plain UTF-8 for ASCII
        // names like these.
        byte[] needle = internalName.getBytes(StandardCharsets.UTF_8);
        // The LinkedHashSet drops a class found twice, for instance through two class path
        // entries, and keeps the order in which classes were first found.
        Set<String> found = new LinkedHashSet<String>();
        ClassLoader cl = ClassScanner.class.getClassLoader();
        for (String root : ROOTS) {
            try {
                Enumeration<URL> urls = cl.getResources(root);
                while (urls.hasMoreElements()) {
                    URL url = urls.nextElement();
                    if ("file".equals(url.getProtocol())) {
                        // URL paths escape characters such as spaces as %20, so the path is
                        // decoded before the File is built.
                        File dir = new File(URLDecoder.decode(url.getPath(), "UTF-8"));
                        scanDir(dir, root, needle, found);
                    } else if ("jar".equals(url.getProtocol())) {
                        // The URL points at the root entry inside the jar; the connection gives
                        // the whole JarFile, whose entries scanJar then filters by root.
                        scanJar(((JarURLConnection) url.openConnection()).getJarFile(), root, needle, found);
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("Unable to scan the class path for " + internalName, e);
            }
        }
        return new ArrayList<String>(found);
    }

    private static void scanDir(File dir, String prefix, byte[] needle, Set<String> found) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                // The prefix grows by one directory per level, so Foo.class under
                // com/renrilin/auth gets the path com/renrilin/auth/Foo.class.
                scanDir(f, prefix + f.getName() + "/", needle, found);
            } else if (f.getName().endsWith(".class") && contains(Files.readAllBytes(f.toPath()), needle)) {
                found.add(className(prefix + f.getName()));
            }
        }
    }

    private static void scanJar(JarFile jar, String root, byte[] needle, Set<String> found) throws IOException {
        Enumeration<JarEntry> entries = jar.entries();
        while (entries.hasMoreElements()) {
            JarEntry e = entries.nextElement();
            if (e.getName().startsWith(root) && e.getName().endsWith(".class")) {
                try (InputStream in = jar.getInputStream(e)) {
                    if (contains(in.readAllBytes(), needle)) {
                        found.add(className(e.getName()));
                    }
                }
            }
        }
    }

    /**
     * For example com/renrilin/auth/Foo.class becomes com.renrilin.auth.Foo; nested classes keep
     * their $ form.
     */
    private static String className(String path) {
        return path.substring(0, path.length() - ".class".length()).replace('/', '.');
    }

    private static boolean contains(byte[] hay, byte[] needle) {
        // Tries each start offset in turn; if the needle is longer than the file, the bound is
        // negative, the loop never runs and the result is false.
        outer: for (int i = 0; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return true;
        }
        return false;
    }
}
