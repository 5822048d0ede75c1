package com.renrilin.backup.manifest;

/**
 * Why an archive is soft deleted (kept, but marked, instead of removed).
 */
public enum SoftDeleteCode {
    DELETED
}
