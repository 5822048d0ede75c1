package com.renrilin.backup.manifest;

/**
 * Told when the records of a block manifest change.
 */
public interface IBlockManifestHandler {
    void blockManifestModified();
}
