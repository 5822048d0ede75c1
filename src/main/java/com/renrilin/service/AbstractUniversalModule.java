/*
 * Guice module that opens a set binding of IUniversalService and binds the given runtime instance
 * as both IClientRuntimeService and IClientRuntime. Subclasses calling addService must call
 * super.configure() first, because the set binder is created only there.
 */
package com.renrilin.service;

import com.google.common.base.Preconditions;
import com.google.inject.AbstractModule;
import com.google.inject.multibindings.Multibinder;

public class AbstractUniversalModule extends AbstractModule {
    private Multibinder<IUniversalService> services;
    private final IClientRuntimeService runtime;

    public AbstractUniversalModule(IClientRuntimeService runtime) {
        this.runtime = runtime;
    }

    protected void addService(Class<? extends IUniversalService> service) {
        Preconditions.checkNotNull(services, "Unable to add service, configure() needs to first call super.configure().");
        services.addBinding().to(service);
    }

    @Override
    protected void configure() {
        services = Multibinder.newSetBinder(binder(), IUniversalService.class);
        bind(IClientRuntimeService.class).toInstance(runtime);
        bind(IClientRuntime.class).toInstance(runtime);
        // Adds the runtime itself to the universal service set, resolved through the instance
        // binding just above.
        addService(IClientRuntimeService.class);
    }
}
