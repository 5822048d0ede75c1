/*
 * Checks whether a session's remote peer entity may invoke a given receiver method. The allowed
 * set per method comes from its @MessageSources annotation, or all PeerEntity values when it has
 * none. That set is cached in a concurrent map sized from system properties. checkMessageSource
 * skips direct sessions and loads the set on a cache miss. It throws MessageSourceException when
 * the remote identity is not in the set.
 */
package com.renrilin.messaging.security;

import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.messaging.ISession;
import com.renrilin.utils.SystemProperties;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public enum MessageSourceAuthenticator implements IMessageSourceAuthenticator {
    INSTANCE;

    private static final Logger log = LoggerFactory.getLogger(MessageSourceAuthenticator.class);

    public static enum Config {
        /**
         * Each entry pairs a system property name with its default, 4096 for initial map capacity
         * and 4 for concurrency level.
         */
        MAP_INIT_SIZE("c42.messaging.messageSource.cache.size", 4096),
        MAP_CONCURRENCY("c42.messaging.messageSource.cache.concurrency", 4);

        private final String property;
        private final int val;

        private Config(String prop, int val) {
            this.property = prop;
            this.val = val;
        }

        public int getVal() {
            // Reads the property on each call, but the constructor is the only caller shown, so
            // later property changes do not resize the map.
            return SystemProperties.getOptionalInt(property, val);
        }
    }

    private final ConcurrentHashMap<Method, Set<PeerEntity>> msgSources;

    private MessageSourceAuthenticator() {
        final int mapInitSize = Config.MAP_INIT_SIZE.getVal();
        final int mapConcurrency = Config.MAP_CONCURRENCY.getVal();
        msgSources = new ConcurrentHashMap<>(mapInitSize, 0.75f, mapConcurrency);
    }

    @Override
    public void checkMessageSource(ISession session, Method receiver) throws MessageSourceException {
        PeerEntity remoteIdentity = session.getRemoteIdentity();

        if (session.isDirect()) {
            // direct sessions are not checked against the allowed sources
            return;
        }

        Set<PeerEntity> validSourceSet = msgSources.get(receiver);

        // Two threads can both miss and both load; the set depends only on the annotation, so the
        // second put stores an equal value.
        if (validSourceSet == null) {
            loadSourcesForReceiver(receiver);
            validSourceSet = msgSources.get(receiver);
            if (validSourceSet == null) {
                // Reached only if the entry vanished between put and get, for example through a
                // concurrent clearSourceCache.
                throw new MessageSourceException("MSG_AUTH:: Failed to load valid sources for receiver " + receiver);
            }
        }

        if (!validSourceSet.contains(remoteIdentity)) {
            String errMsg = String.format("Receiver %s targeted on unauthorized session %s. Valid sources = %s",
                    receiver, session, validSourceSet);
            throw new MessageSourceException(errMsg);
        }
    }

    @Override
    public void loadSourcesForReceiver(Method receiver) {
        final ImmutableSet<PeerEntity> entitySet;
        final MessageSources sources = receiver.getAnnotation(MessageSources.class);

        // No annotation allows every PeerEntity; an annotation with an empty array yields an empty
        // set, so every non-direct session is rejected.
        if (sources == null) {
            entitySet = Sets.immutableEnumSet(Arrays.asList(PeerEntity.values()));
        } else {
            entitySet = Sets.immutableEnumSet(Arrays.asList(sources.value()));
        }

        msgSources.put(receiver, entitySet);
        log.debug("MSG_AUTH:: Loaded sources ({}) for receiver {}", entitySet, receiver);
    }

    @VisibleForTesting
    public void clearSourceCache() {
        msgSources.clear();
    }

    @VisibleForTesting
    public Set<PeerEntity> getMsgSource(Method method) {
        return msgSources.get(method);
    }

    @VisibleForTesting
    public Map<Method, Set<PeerEntity>> getAllSources() {
        // Returns a snapshot copy, so later cache changes do not show up in it.
        return ImmutableMap.copyOf(msgSources);
    }
}
