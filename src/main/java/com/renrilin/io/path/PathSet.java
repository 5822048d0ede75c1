package com.renrilin.io.path;

import com.renrilin.utils.Os;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The paths selected for one backup set, for the computer's operating system. A set that was
 * cleared on purpose stays empty: it is not given default paths again.
 */
public class PathSet implements Serializable {
    private static final long serialVersionUID = 1L;

    private final Set<Path> paths = new LinkedHashSet<>();
    private Os os;
    private boolean cleared;

    public Collection<Path> getAllPaths() {
        return new ArrayList<>(paths);
    }

    public void addPath(Path path) {
        paths.add(path);
        cleared = false;
    }

    public void addPaths(Collection<Path> toAdd) {
        for (Path p : toAdd) {
            addPath(p);
        }
    }

    /** Removes every path and marks the set as cleared on purpose. */
    public void clear() {
        paths.clear();
        cleared = true;
    }

    public boolean isEmpty() {
        return paths.isEmpty();
    }

    public boolean isCleared() {
        return cleared;
    }

    public void setOs(Os os) {
        this.os = os;
    }

    /** Sets the operating system and drops the paths that cannot name a file on it. */
    public void setOsAndPruneInvalidPaths(Os os) {
        setOs(os);
        for (Iterator<Path> it = paths.iterator(); it.hasNext();) {
            if (!isValid(it.next().getComparePath(), os)) {
                it.remove();
            }
        }
    }

    /** Windows paths start with a drive ("C:/") or a share ("//host/"); others with "/". */
    static boolean isValid(String path, Os os) {
        boolean windowsPath = path.matches("[A-Za-z]:/.*") || path.startsWith("//");
        return os == Os.Windows ? windowsPath : path.startsWith("/");
    }

    @Override
    public String toString() {
        List<String> list = new ArrayList<>();
        for (Path p : paths) {
            list.add(p.toString());
        }
        return "PathSet[os=" + os + ", cleared=" + cleared + ", " + list + "]";
    }
}
