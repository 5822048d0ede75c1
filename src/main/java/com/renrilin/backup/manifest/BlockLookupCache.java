package com.renrilin.backup.manifest;

/**
 * A cache of block lookups beside a manifest. The manifest drops it whenever its records change,
 * so the cache never answers for blocks that are gone.
 */
public abstract class BlockLookupCache {
    public abstract void close();

    /** Forgets every cached lookup. */
    public abstract void clear();

    /** Removes what the cache keeps on disk. */
    public abstract boolean delete();
}
