/*
 * Configures the universal Guice injector: it registers the peer service as a universal service
 * and binds config, CLI executor, event bus and several app-owned objects, every one of them taken
 * from the CPService given to the constructor.
 */
package com.ixlatra.service;

import com.ixlatra.common.User;
import com.ixlatra.common.command.ICliExecutor;
import com.ixlatra.service.backup.BackupController;
import com.ixlatra.service.model.ServiceModel;
import com.ixlatra.service.model.SocialNetworkModel;
import com.ixlatra.service.ui.UIController;
import com.ixlatra.service.ui.http.HttpTokenAuthorizer;
import com.renrilin.service.AbstractUniversalModule;
import com.renrilin.service.IClientRuntimeService;
import com.renrilin.service.peer.IPeerService;
import com.renrilin.service.peer.PeerService;
import com.google.common.eventbus.EventBus;
import com.google.inject.Provides;

public class UniversalModule extends AbstractUniversalModule {

    private final CPService app;

    /**
     * The runtime goes to the parent module, while app is kept because every binding and provider
     * below reads from it.
     */
    public UniversalModule(final IClientRuntimeService runtime, final CPService app) {
        super(runtime);
        this.app = app;
    }

    @Override
    protected void configure() {
        super.configure();
        // IPeerService instances come from getPeerService below, each built around app.
        addService(IPeerService.class);
        // These three bindings are fixed when the injector is created. The @Provides methods below
        // call app on every injection, so they reflect its current values.
        bind(IServiceConfig.class).toInstance(app);
        // getCliExecutor and getEventBus are called once, here, so app must already return
        // non-null objects when the injector is built; Guice rejects binding to a null instance.
        bind(ICliExecutor.class).toInstance(app.getCliExecutor());
        bind(EventBus.class).toInstance(app.getEventBus());
    }

    @Provides
    private IPeerService getPeerService() {
        return new PeerService(app);
    }

    @Provides
    private ServiceModel getServiceModel() {
        return app.getModel();
    }

    @Provides
    private BackupController getBackupController() {
        return app.getBackupController();
    }

    @Provides
    private UIController getUI() {
        return app.getUI();
    }

    @Provides
    private IdentityInfo getIdentity() {
        return app.getIdentityInfo();
    }

    @Provides
    private HttpTokenAuthorizer getHttpTokenAuthorizer() {
        return app.getHttpTokenAuthorizer();
    }

    @Provides
    private User getMyUser() {
        return app.getMyUser();
    }

    @Provides
    private SocialNetworkModel getSocialNetworkModel() {
        // Goes through the service model, so this injection fails if app has no model at that
        // moment.
        return app.getModel().getSocial();
    }

}
