/*
 * Gives the service one call, stop, to end the migration restore work.
 */
package com.ixlatra.service.migration;

public interface IMigrationRestoreService {
    void stop();
}
