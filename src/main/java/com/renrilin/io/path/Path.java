package com.renrilin.io.path;

import com.renrilin.io.FileUtility;
import com.renrilin.utils.LangUtils;

import java.io.File;
import java.io.Serializable;

/**
 * A simple path holder class.  Objects are equal if the paths are equal ignoring case and the selected state is the
 * same. Path is the full path so a file or anything under the path will return <code>true</code> from
 * {@link #contains(Path)}.
 */
public class Path implements Serializable, Comparable<Path> {
	/**
	 * Fixed so that serialized instances stay readable; changing it breaks reading them back.
	 */
	private static final long serialVersionUID = -6684947321471190618L;

	/**
	 * These codes are still the values kept in type and written by getChecksumString and toString.
	 */
	@Deprecated
	private static final String TYPE_WATCH = "w";
	@Deprecated
	private static final String TYPE_NOWATCH = "n";

	/**
	 * Just relies on the compare in the returned path, so if path is specified as a dir, then the path will end in
	 * a slash.  So if getPath is not ending in a slash then it's not a dir
	 */
	private final String path;
	/**
	 * Taken from the trailing slash, so "/a/b/" built with directory=false still counts as a
	 * directory.
	 */
	private final Boolean directory;
	private String type = TYPE_WATCH;
	private boolean selected = true;
	/** If true then this is used for exclusions.  If path does not exist then assume it's a file. */
	private boolean undetermined = false;

	/** Creates a path from the file, treating it as a directory if it is one on disk */
	public Path(File file) {
		// Reads the disk once at construction; later changes on disk are not reflected.
		this(file.getPath(), FileUtility.isDirectory(file));
	}

	/**
	 * @param safePath
	 * 	The safe path to use for print the part of the path.  If directory and the safe path does not end in a "/"
	 * 	then it will be added.
	 * @param directory
	 * 	if true dir
	 */
	public Path(String safePath, boolean directory) {
		// Example: ("/a/b", true) gives "/a/b/", while ("/a/b", false) stays "/a/b".
		path = getComparePath(FileUtility.fixSeparators(safePath), directory);
		this.directory = path.endsWith("/");
	}

	/**
	 * Allows to create selected state right here
	 *
	 * @param safePath
	 * 	The safe path to use for print the part of the path.  If directory and the safe path does not end in a "/"
	 * 	then it will be added.
	 * @param directory
	 * 	if true dir
	 * @param selected
	 * 	if true its selected. else not selected
	 */
	public Path(String safePath, boolean directory, boolean selected) {
		this(safePath, directory);
		this.selected = selected;
	}


	/**
	 * Returns the compare path, so if the path is directory then make sure the path ends in a slash.  If its not a
	 * dir then return the path unchanged.  Use {@link #isDirectory()} to determine if path should end in slash
	 *
	 * @param directory
	 * 	if true then we want to compare with a "/" at the end
	 */
	public static String getComparePath(String path, boolean directory) {
		// A null path throws NullPointerException when directory is true.
		if (directory) {
			if (!path.endsWith("/")) {
				path = path + "/";
			}
		}
		return path;
	}

	/**
	 * @return
	 * 	Returns the comparison path.  See {@link #getComparePath(String, boolean)} for comparison criteria.  Use
	 * 	{@link #getSafePath()} for UI display
	 */
	public String getComparePath() {
		return path;
	}

	/**
	 * @return
	 * 	Returns the UI safe path that strips the trailing slash even if its a directory
	 */
	public String getSafePath() {
		return getSafePath(path);
	}

	/**
	 * The meaning here depends how how this object was created, and as such shouldnt be used by anyone.  Use
	 * {@link FileUtility#isDirectory(File)} to determine if a path actually points to a directory
	 *
	 * @return
	 * 	true if directory and ends in slash or is a Path object where directory was specified
	 */
	public boolean isDirectory() {
		return directory != null ? directory : path.endsWith("/");
	}

	/** Returns the UI safe name of the file or directory, meaning that a trailing slash is removed */
	public String getName() {
		return getName(path);
	}

	/** Returns the UI safe parent path */
	public static String getParentPath(String path) {
		String parent = null;
		int len = path.length();
		// Paths of length 0 or 1, such as "/", and Windows roots have a null parent; "/a/b/" gives
		// "/a/".
		if (len > 1) {
			String safePath = Path.getSafePath(path);
			int lastSlash = safePath.lastIndexOf('/');
			if (lastSlash > -1 && !FileUtility.isWindowsRoot(safePath)) {
				parent = safePath.substring(0, lastSlash + 1);
			}

		}
		return parent;
	}

	public static String getSafeParentPath(String path) {
		// A null parent stays null.
		return getSafePath(getParentPath(path));
	}

	/** Returns the UI safe name of the file or directory */
	public static String getName(String path) {
		// A Windows root is its own name and is returned unchanged.
		if (FileUtility.isWindowsRoot(path)) {
			return path;
		}
		String safePath = getSafePath(path);
		int lastSlash = safePath.lastIndexOf('/');
		if (lastSlash > -1) {
			return safePath.substring(lastSlash + 1);
		}
		return safePath;
	}

	/**
	 * Gets the safe path, which is the path that strips the "/" at the end
	 *
	 * @param comparePath
	 * 	The path to get the safe path from
	 *
	 * @return
	 * 	Returns the safe path
	 */
	public static String getSafePath(String comparePath) {
		if (comparePath == null) {
			return null;
		}

		int len = comparePath.length();
		// A one-character path like "/" keeps its slash so it never becomes empty, and only one
		// trailing slash is removed.
		if (len > 1 && !FileUtility.isWindowsRoot(comparePath)) {
			return FileUtility.fixSeparators(comparePath.endsWith("/") ? comparePath.substring(
					0,
					len - 1
			) : comparePath);
		} else {
			return FileUtility.fixSeparators(comparePath);
		}

	}

	/**
	 * Joins the two paths using the File APIs.  If the parent path has no value the name is returned unchanged.
	 *
	 * @param parentPath
	 * 	The parent path which is the expected parent of child path
	 * @param name
	 * 	The name of the file, so just a file name, or a subpath of a directory within the parent
	 *
	 * @return
	 * 	Returns the safe path of the joined path
	 */
	public static String join(String parentPath, String name) {
		// When parentPath has no value, name is returned as given, without separator fixing or a
		// disk check.
		if (!LangUtils.hasValue(parentPath)) {
			return name;
		} else {
			return new Path(new File(parentPath, name)).getSafePath();
		}
	}

	/** Returns the UI safe parent path */
	public String getParentPath() {
		return getParentPath(path);
	}

	@Deprecated
	@SuppressWarnings("unused")
	public FileId getFileId() {
		String safePath = getSafePath();
		return FileId.getFileId(safePath);
	}

	public String getType() {
		return type;
	}

	public boolean isSelected() {
		return selected;
	}

	/** @return self */
	public Path setSelected(boolean selected) {
		// Deselecting also turns watching off, but selecting again does not turn it back on.
		this.selected = selected;
		if (!this.selected) {
			this.setWatch(false);
		}
		return this;
	}

	public boolean isWatch() {
		return TYPE_WATCH.equals(type);
	}

	/** @return self */
	public Path setWatch(boolean watch) {
		type = watch ? TYPE_WATCH : TYPE_NOWATCH;
		return this;
	}


	/** @return If true then this is used for exclusions.  If path does not exist then assume it's a file. */
	public boolean isUndetermined() {
		return undetermined;
	}

	/**
	 * @param undetermined
	 * 	If true then this is used for exclusions.  If path does not exist then assume it's a file.
	 * @return self
	 */
	public Path setUndetermined(boolean undetermined) {
		this.undetermined = undetermined;
		return this;
	}

	/**
	 * Checks if this path contains (eg. is listed above) a child path.  Will be true if childPath is subpath of
	 * this.
	 */
	public boolean contains(Path child) {
		return contains(child.path);
	}

	boolean contains(final String childPath) {
		// A shorter child path cannot start with this path.
		if (path.length() > childPath.length()) {
			// we can reject if the check child path length is less than this one
			return false;
		}
		// Example: "/" does not contain "/Volumes/x", but "/Volumes/" does.
		if (childPath.startsWith("/Volumes/") && !path.startsWith("/Volumes/")) {
			// we can reject because we can't contain volumes unless the containing path is also a /Volumes/ path
			return false;
		}
		// otherwise make sure the child path starts with this path (case sensitive)
		boolean startsWith = childPath.startsWith(path);
		// Unlike equals, this prefix test is case sensitive, so two equal paths that differ only
		// in case do not contain each other.
		if (startsWith) {
			// A directory path ends in "/", so a match always stops at a segment boundary: "/a/"
			// contains "/a/b", but "/a" as a file does not contain "/ab".
			if (directory) {
				//If we know for sure this is a directory return true (most scenarios will be like this)
				return true;
			}

			if (path.length() == childPath.length()) {
				// must be equals so everything starts with itself
				return true;
			}

			// resource fork of this file
			if (childPath.indexOf("/..namedfork/rsrc") == path.length()) {
				return true;
			}

			if (childPath.charAt(path.length()) == ':') {
				// the child continues with a ':' right after this path, e.g. a drive letter or named stream
				return true;
			}


			// if we're not a directory then only an undetermined path may contain children below it
			if (undetermined) {
				// Example: an undetermined "/a/b" contains "/a/b/c" but not "/a/bc".
				startsWith = childPath.startsWith(path + "/");
				if (startsWith) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public int compareTo(Path another) {
		// Orders by path ignoring case; type and undetermined play no part in ordering or
		// equality.
		int compare = path.compareToIgnoreCase(another.path);
		if (compare == 0) {
			// For the same path, a selected entry sorts before an unselected one.
			compare = selected == another.selected ? 0 : selected ? -1 : 1;
		}
		return compare;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj != null && obj instanceof Path) {
			return compareTo((Path) obj) == 0;
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		int result;
		// The path is lowercased so that paths equal ignoring case give the same hash.
		result = path.toLowerCase().hashCode();
		result = 31 * result + (selected ? 1 : 0);
		return result;
	}

	public String getChecksumString() {
		// Unlike equals, this includes type and undetermined, so equal paths can give different
		// checksum strings.
		return (selected ? "+" : "-") + path + ";" + type + (undetermined ? ", und" : "");
	}

	@Override
	public String toString() {
		return (selected ? "+" : "-") + path + ";" + type + (undetermined ? ", und" : "");
	}
}
