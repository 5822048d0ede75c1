/*
 * Builds and runs two tiers of client services from Guice modules. The universal tier is created
 * once by init and started by start. The authorized tier is rebuilt in a child injector each time
 * authorize runs, and deauthorize tears it down. In each tier, service instances are pulled from
 * the injector, filtered by feature toggle and wrapped in a Guava ServiceManager. The flag,
 * injectors and managers are guarded by the instance monitor; each method copies what it needs
 * inside a synchronized block and does the slow starting, stopping and callbacks outside it. init
 * must run before start, stop, authorize or any injection.
 */
package com.ixlatra.service;

import com.renrilin.featuretoggle.FeatureToggles;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.service.AbstractAuthorizedModule;
import com.renrilin.service.AbstractUniversalModule;
import com.renrilin.service.IAuthorizedService;
import com.renrilin.service.IClientService;
import com.renrilin.service.IUniversalService;
import com.renrilin.utils.GuiceUtils;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.base.Stopwatch;
import com.google.common.collect.Collections2;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.ImmutableSet;
import com.google.common.util.concurrent.Service;
import com.google.common.util.concurrent.ServiceManager;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Module;

import java.util.Collection;
import java.util.concurrent.TimeUnit;

/**
 * Glorified ServiceManager, dynamically composed of our client universal/authorized services with
 * IoC magic and an ability to add/remove authorized services on the fly. Wraps both a guava
 * ServiceManager and the Guice Injector.
 */
class ClientServiceManager {

    private static final Logger log = LoggerFactory.getLogger(ClientServiceManager.class, "CSM:: ");

    /**
     * True from the moment authorize commits its child injector until deauthorize runs or a failed
     * authorize rolls back; getInjector uses it to choose which injector serves lookups.
     */
    private boolean authorized = false;

    private Injector universalInjector;
    private ServiceManager universalServiceManager;
    /**
     * Both authorized fields are null while unauthorized, and authorizedServiceManager also stays
     * null when no authorized service passes the filter.
     */
    private Injector authorizedInjector;
    private ServiceManager authorizedServiceManager;
    /**
     * Kept from init so every authorize call can build a fresh child injector from the same
     * module.
     */
    private Module authorizedInjectionModule;


    /**
     * A second call replaces the stored injector and universal manager with new ones.
     */
    synchronized void init(AbstractUniversalModule universalModule, AbstractAuthorizedModule authorizedModule) {
        this.authorizedInjectionModule = authorizedModule;

        // Create the injector for this runtime
        universalInjector = Guice.createInjector(universalModule);

        // Create the service manager with all our universal services
        final ImmutableSet<IUniversalService> unfilteredServices = GuiceUtils.getAllInstances(universalInjector,
                IUniversalService.class);
        // Services whose associated feature toggle is disabled are dropped here, so the manager
        // never starts them.
        final Collection<IUniversalService> filteredServices = Collections2.filter(unfilteredServices, new ServicesFilter());
        universalServiceManager = new ServiceManager(filteredServices);
    }

    @VisibleForTesting
    boolean isStarted() {
        // Guava reports healthy only when every managed service is RUNNING, so this is false until
        // start completes and again after any service stops or fails.
        return (universalServiceManager != null && universalServiceManager.isHealthy());
    }

    /**
     * Instantiates, initializes and starts all of the universal services.
     */
    void start() throws Exception {
        final ServiceManager serviceManager;
        // Only the reference read holds the lock; the blocking wait below runs unlocked so other
        // callers are not held for up to five seconds.
        synchronized (this) {
            Preconditions.checkNotNull(universalServiceManager,
                    "Failed to start universal services, manager has not yet been initialized.");
            serviceManager = universalServiceManager;
        }

        try {
            log.info("-------------------------------------------------------------");
            log.info("Starting universal services.");
            final Stopwatch sw = Stopwatch.createStarted();
            // awaitHealthy throws TimeoutException if the services are not all running within 5
            // seconds, and IllegalStateException if one fails; either is logged and rethrown.
            serviceManager.startAsync().awaitHealthy(5L, TimeUnit.SECONDS);
            log.info("Finished starting universal services in {}.", sw);
            log.info("-------------------------------------------------------------");
        } catch (Exception e) {
            log.error("Failed to start universal services.", e);
            throw e;
        }
    }

    /**
     * Stops all universal services running now, and all authorized services which are not running
     * yet will *never* get started.
     */
    void stop() {
        final boolean authorized;
        final ServiceManager serviceManager;
        synchronized (this) {
            Preconditions.checkNotNull(universalServiceManager,
                    "Failed to stop universal services, manager has not yet been initialized.");
            // The flag is snapshotted under the lock, and deauthorize re-checks it itself, so a
            // concurrent deauthorization just makes the call below return early.
            authorized = this.authorized;
            serviceManager = universalServiceManager;
        }

        try {
            if (authorized) {
                // Authorized services are stopped and running universal services get
                // handleDeauthorized(true) before the universal tier is stopped.
                deauthorize(true);
            }

            final Stopwatch sw = Stopwatch.createStarted();
            log.info("-------------------------------------------------------------");
            log.info("Stopping universal services.");
            // Waits up to 30 seconds; a timeout or any other failure past the precondition check
            // is only logged, so stop does not throw.
            serviceManager.stopAsync().awaitStopped(30L, TimeUnit.SECONDS);
            log.info("Finished stopping universal services in {}.", sw);
            log.info("-------------------------------------------------------------");
        } catch (Exception e) {
            log.error("Failed to stop universal services.", e);
        }
    }

    /**
     * Creates a new authorized injection context, initializes and starts authorized services, and
     * signals already running universal services that we're now authorized.
     *
     * @see IUniversalService#handleAuthorized(boolean)
     */
    void authorize(boolean startUp) throws Exception {
        final Stopwatch sw = Stopwatch.createStarted();
        final ServiceManager serviceManager;
        final ImmutableMultimap<Service.State, Service> servicesByState;

        try {
            synchronized (this) {
                Preconditions.checkNotNull(universalInjector,
                        "Failed to start authorized services, manager has not yet been initialized.");

                // A repeated call returns at once, so the child injector and manager are built
                // only once per authorization.
                if (authorized) {
                    log.debug("Services have already been authorized.");
                    return;
                }

                // The child injector sees the universal bindings plus the authorized module's;
                // since deauthorize discards the previous one, authorized singletons are created
                // afresh on each authorization.
                authorizedInjector = universalInjector.createChildInjector(authorizedInjectionModule);

                final ImmutableSet<IAuthorizedService> unfilteredServices = GuiceUtils.getAllInstances(authorizedInjector,
                        IAuthorizedService.class);
                final Collection<IAuthorizedService> filteredServices = Collections2.filter(unfilteredServices,
                        new ServicesFilter());
                // When the filter leaves no services, no manager is built and the start step below
                // is skipped.
                if (!filteredServices.isEmpty()) {
                    authorizedServiceManager = new ServiceManager(filteredServices);
                } else {
                    authorizedServiceManager = null;
                }

                serviceManager = authorizedServiceManager;
                // Only universal services that are RUNNING in this snapshot receive
                // handleAuthorized below.
                servicesByState = universalServiceManager.servicesByState();
                // Set before the authorized services start, so getInjector already hands out the
                // child injector during startup and callbacks; the catch block clears it on
                // failure.
                authorized = true;
            }

            if (serviceManager != null) {
                log.info("------------------------------");
                log.info("Starting authorized services.");
                serviceManager.startAsync().awaitHealthy(30L, TimeUnit.SECONDS);
                log.info("Finished starting authorized services in {}.", sw);
                log.info("------------------------------");
            }

            for (final Service service : servicesByState.get(Service.State.RUNNING)) {
                // The cast holds because init builds the universal manager only from
                // IUniversalService instances.
                final IUniversalService universalService = (IUniversalService) service;
                universalService.handleAuthorized(startUp);
            }
        } catch (Exception e) {
            // On a timeout, a failed service or an exception from a handleAuthorized callback,
            // state is rolled back to unauthorized and any authorized manager is asked to stop
            // without waiting.
            final ServiceManager serviceManager2;
            synchronized (this) {
                serviceManager2 = authorizedServiceManager;
                authorized = false;
                authorizedInjector = null;
                authorizedServiceManager = null;
            }
            if (serviceManager2 != null) {
                serviceManager2.stopAsync();
            }

            log.error("Failed to start authorized services.", e);
            throw e;
        }
    }

    /**
     * Signals currently running universal services that we're de-authorized, stops any authorized
     * services and destroys the authorized injection context. If any authorized services have not
     * been started, they will never start.
     *
     * @see IUniversalService#handleDeauthorized(boolean)
     */
    void deauthorize(boolean shutdown) {
        final Stopwatch sw = Stopwatch.createStarted();
        final ServiceManager serviceManager;
        final ImmutableMultimap<Service.State, Service> servicesByState;

        synchronized (this) {
            // Not authorized means nothing to stop, so stop and repeated calls return here.
            if (!authorized) {
                log.debug("Services have already been deauthorized.");
                return;
            }

            Preconditions.checkNotNull(universalServiceManager,
                    "Failed to stop authorized services, manager has not yet been initialized.");

            // State is cleared under the lock before the slow stop, so concurrent callers
            // immediately see unauthorized and a second deauthorize returns early.
            serviceManager = authorizedServiceManager;
            authorized = false;
            authorizedInjector = null;
            authorizedServiceManager = null;
            servicesByState = universalServiceManager.servicesByState();
        }

        // This needs to happen before we deauthorize universal services since they may depend on
        // authorized resources. If authorized services have not yet started, they will never be
        // started when stopped.
        if (serviceManager != null) {
            log.info("------------------------------");
            log.info("Stopping authorized services.");
            try {
                serviceManager.stopAsync().awaitStopped(30L, TimeUnit.SECONDS);
            } catch (Exception e) {
                // A failed or timed-out stop is only logged; universal services are still notified
                // below.
                log.error("Failed to stop authorized services.", e);
            }
            log.info("Finished stopping authorized services in {}.", sw);
            log.info("------------------------------");
        }

        for (final Service service : servicesByState.get(Service.State.RUNNING)) {
            final IUniversalService universalService = (IUniversalService) service;
            universalService.handleDeauthorized(shutdown);
        }
    }

    @VisibleForTesting
    <T> T getInstance(final Class<T> cls) {
        // Resolves through whichever injector getInjector currently selects.
        return getInjector().getInstance(cls);
    }

    /**
     * Injects any fields that need injection on the specified instance, using either authorized
     * context first or universal context if a dependency can't be found.
     */
    void injectMembers(final Object instance) {
        getInjector().injectMembers(instance);
    }

    /**
     * When authorized, returns the child injector, which falls back to universal bindings through
     * its parent. Otherwise it returns the universal injector, but only after start has made every
     * universal service healthy; before that it throws IllegalStateException.
     */
    private synchronized Injector getInjector() {
        if (authorized) {
            Preconditions.checkNotNull(authorizedInjector);
            return authorizedInjector;
        } else {
            Preconditions.checkNotNull(universalInjector, "Failed to get injector, manager has not yet been initialized.");
            Preconditions.checkState(isStarted(), "Failed to get injector, manager hasn't yet been started.");
            return universalInjector;
        }
    }

    /**
     * Shared by both tiers: it rejects a service when FeatureToggles reports a disabled feature
     * associated with its class and passes the given message along.
     */
    private final class ServicesFilter implements Predicate<IClientService> {

        @Override
        public boolean apply(final IClientService service) {
            if (FeatureToggles.isAssociatedFeatureDisabled(service.getClass(), "A service was not added to the service manager")) {
                return false;
            }
            return true;
        }
    }
}
