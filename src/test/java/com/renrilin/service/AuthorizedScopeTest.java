package com.renrilin.service;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.google.common.collect.Iterables;
import com.google.common.util.concurrent.AbstractIdleService;
import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.TypeLiteral;

import java.util.Set;

import org.junit.Test;

/**
 * Authorized services live as long as one authorization: one instance per authorized (child)
 * injector, shared by every lookup in it, and a new one after the next authorization.
 */
public class AuthorizedScopeTest {

    @AuthScope
    public static class EngineService extends AbstractIdleService implements IAuthorizedService {
        @Override
        protected void startUp() {
        }

        @Override
        protected void shutDown() {
        }
    }

    private static final AbstractAuthorizedModule MODULE = new AbstractAuthorizedModule() {
        @Override
        protected void configure() {
            super.configure();
            addService(EngineService.class);
        }
    };

    private static IAuthorizedService onlyService(Injector injector) {
        return Iterables.getOnlyElement(injector.getInstance(Key.get(new TypeLiteral<Set<IAuthorizedService>>() {})));
    }

    @Test
    public void oneInstancePerAuthorization() {
        Injector universal = Guice.createInjector(new AbstractModule() {
            @Override
            protected void configure() {
            }
        });
        Injector first = universal.createChildInjector(MODULE);
        Injector second = universal.createChildInjector(MODULE);

        assertSame(onlyService(first), first.getInstance(EngineService.class));
        assertSame(first.getInstance(EngineService.class), first.getInstance(EngineService.class));
        assertNotSame(first.getInstance(EngineService.class), second.getInstance(EngineService.class));
    }
}
