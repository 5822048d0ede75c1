package com.ixlatra.service.migration;

import com.ixlatra.service.CPService;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;

/**
 * Restores captured Windows user state onto this computer. No restore is started on other systems.
 */
public class MigrationRestoreService implements IMigrationRestoreService {
    private static final Logger log = LoggerFactory.getLogger(MigrationRestoreService.class);

    private final CPService app;

    public MigrationRestoreService(CPService app) {
        this.app = app;
    }

    @Override
    public void stop() {
        log.info("Migration restore service stopped for guid={}", app.getMyGuid());
    }
}
