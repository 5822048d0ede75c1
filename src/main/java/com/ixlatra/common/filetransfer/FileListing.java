/*
 * Holds a module name, the requested item and a growing list of child items. Callers build it by
 * calling addChild once per entry, then read it back through the getters. The list is a plain
 * ArrayList with no synchronization.
 */
package com.ixlatra.common.filetransfer;

import java.io.Serializable;
import java.util.ArrayList;

/** A requested item of a module and, for a directory, its children. */
public class FileListing implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String module;
    private final FileItem requested;
    /**
     * Starts empty and is filled only through addChild, in call order; duplicates are kept.
     */
    private final ArrayList<FileItem> children = new ArrayList<FileItem>();

    public FileListing(String module, FileItem requested) {
        this.module = module;
        this.requested = requested;
    }

    public void addChild(FileItem child) {
        children.add(child);
    }

    public FileItem getRequested() {
        return requested;
    }

    /**
     * Returns the live list, not a copy, so changes made through it alter the listing.
     */
    public ArrayList<FileItem> getChildren() {
        return children;
    }

    @Override
    public String toString() {
        // Shows only the child count, not the children themselves.
        return "FileListing[module=" + module + ", " + requested + ", children=" + children.size() + "]";
    }
}
