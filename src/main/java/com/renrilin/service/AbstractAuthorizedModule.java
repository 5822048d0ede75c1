/*
 * Guice base module that binds the AuthScope annotation to an AuthorizedScope and opens a set
 * binding of IAuthorizedService. Subclasses must call super.configure() before addService, which
 * adds each service class to the set in that scope.
 */
package com.renrilin.service;

import com.google.common.base.Preconditions;
import com.google.inject.AbstractModule;
import com.google.inject.multibindings.Multibinder;

public abstract class AbstractAuthorizedModule extends AbstractModule {
    private Multibinder<IAuthorizedService> services;

    protected void addService(Class<? extends IAuthorizedService> service) {
        Preconditions.checkNotNull(services, "Unable to add service, configure() needs to first call super.configure().");
        services.addBinding().to(service).in(AuthScope.class);
    }

    @Override
    protected void configure() {
        bindScope(AuthScope.class, new AuthorizedScope());
        services = Multibinder.newSetBinder(binder(), IAuthorizedService.class);
    }
}
