/*
 * Configures the authorized-scope services from the given CPService application object. The
 * settings manager is bound for every org type, while the eight engine services and their
 * dependencies are registered only for enterprise orgs. Dependencies are bound as instances read
 * from the application at configure time, so its getters must already return their objects when
 * Guice builds the injector.
 */
package com.renrilin.service;

import com.ixlatra.service.CPService;
import com.ixlatra.service.peer.PeerNetwork;
import com.renrilin.detect.IDetectionContextProvider;
import com.renrilin.engine.v2.V2PushEngine;
import com.renrilin.engine.v2.backupsession.BackupSessionControllerService;
import com.renrilin.engine.v2.backupsession.BackupSessionStateService;
import com.renrilin.engine.v2.dataextraction.DataExtractionService;
import com.renrilin.engine.v2.datapipe.DataPipeService;
import com.renrilin.engine.v2.fileactivity.FileActivityService;
import com.renrilin.engine.v2.localstorage.LocalStorageService;
import com.renrilin.engine.v2.settings.V2EngineSettingsService;
import com.renrilin.messaging.peer.IPeerLayer;
import com.renrilin.plan.IPlanArchiveSpecProvider;
import com.renrilin.service.plan.IPlanNetworkManager;
import com.renrilin.service.settings.ISettingsManager;

import java.util.concurrent.ScheduledExecutorService;

public class AuthorizedModule extends AbstractAuthorizedModule {
    private CPService app;

    public AuthorizedModule(CPService app) {
        this.app = app;
    }

    @Override
    protected void configure() {
        // Must run first: it binds the AuthScope and creates the set binder that the addService
        // calls below rely on.
        super.configure();
        bind(ISettingsManager.class).toInstance(app.getSettingsManager());
        if (!app.getConfig().orgType.isEnterprise()) {
            // Non-enterprise orgs stop here, leaving the IAuthorizedService set empty and none of
            // the dependencies below bound.
            return;
        }
        addService(V2PushEngine.class);
        addService(LocalStorageService.class);
        addService(V2EngineSettingsService.class);
        addService(BackupSessionControllerService.class);
        addService(BackupSessionStateService.class);
        addService(DataExtractionService.class);
        addService(DataPipeService.class);
        addService(FileActivityService.class);
        // Dependencies for AuthorizedServices
        bind(IDetectionContextProvider.class).toInstance(app);
        bind(IPlanNetworkManager.class).toInstance(app.getPlanNetworkManager());
        bind(IPeerLayer.class).toInstance(app.getPeer().getPeerLayer());
        bind(PeerNetwork.class).toInstance(app.getModel().getPeerNetwork());
        bind(IPlanArchiveSpecProvider.class).toInstance(app);
        bind(ScheduledExecutorService.class).toInstance(app.getScheduledExecutorService());
    }
}
