/*
 * Decides whether each sent or received message should be logged, and writes one info line per
 * logged message plus a debug line of session detail. The send and recv entry points go through an
 * exception-catching wrapper to the Logger-taking log method, which asks shouldLog. shouldLog
 * checks, in order, the enabled flag, a fixed system blacklist, an optional stats blacklist,
 * wildcard mode, and then the peer and type filters. The mode flags and four filter instances are
 * static shared state: they are seeded once from Config in the static initializer and changed
 * afterwards through the package-level enable, disable and filter accessor methods.
 */
package com.renrilin.messaging;

import com.renrilin.exception.DebugRuntimeException;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.messaging.network.INetworkLayer;
import com.renrilin.messaging.peer.RemotePeer;
import com.renrilin.protos.shared.application.event.AppEventMessage;
import com.renrilin.protos.shared.application.event.AppEventStructure;
import com.renrilin.utils.properties.BooleanProperty;
import com.renrilin.utils.properties.LongListProperty;
import com.renrilin.utils.properties.Property;
import com.renrilin.utils.properties.PropertyContainer;
import com.renrilin.utils.properties.PropertyDefault;
import com.renrilin.utils.properties.PropertyDescription;
import com.renrilin.utils.properties.StringListProperty;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Preconditions;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang.exception.ExceptionUtils;

/**
 * <p>Utility class for logging of selected sent and received messages. Functionality is accessed through various static methods.</p>
 * 
 * <p>Logging is disabled by default in prd. To enable, call <code>MessageLogger.enable()</code> at some point afterwards, possibly by issuing a CLI command.</p>
 * 
 * <p>Filters are used to select which messages are logged. Only when a message passes the filter will it be logged. An item delimited by <code>MessageLogger.FILTER_DELIMITER</code>
 * along with appropriate methods are used on the CLI to manipulate any that currently exist. Appropriate <code>com.renrilin.utils.properties</code> annotations exist and are loaded
 * by <code>loadFromProperties()</code> to allow defining default values for the MessageLogger in prd and nonprod.</p>
 * 
 * <p>Be aware that when both the peer filter and the type filter are empty nothing is logged, unless wildcard mode is enabled.
 * If wildcard mode is desired use <code>MessageLogger.enableWildcard()</code></p>
 * 
 * <p>By default, a "System Event Blacklist" also exists which filters out items typically not wanted for messaging troubleshooting. These include app events.</p>
 * 
 * <p>-Non-prd:	<code>enabled: true</code>, <code>wildcard: false</code>, <code>statsFilter: true</code></p>
 * 
 * <p>-Prd:		<code>enabled: false</code>, <code>wildcard: false</code>, <code>statsFilter: true</code></p>
 */
public class MessageLogger
{
	private static final Logger		log						= LoggerFactory.getLogger(MessageLogger.class, "MSG:: ");

	/**
	 * Separator handed to the list properties in Config, so guid and class lists are written as
	 * a;b;c.
	 */
	static final String				FILTER_DELIMITER		= ";";

	/**
	 * Volatile so that a change made on one thread, such as from the CLI, is seen without locking
	 * by threads calling shouldLog.
	 */
	private static volatile boolean	enabled					= false;
	private static volatile boolean	wildcard				= false;
	/**
	 * Wildcard and outboundStack exclude each other: setWildcard and setStackTraceLogging each
	 * refuse to turn theirs on while the other is on.
	 */
	private static volatile boolean	outboundStack			= false;

	/**
	 * Both start as empty whitelists. shouldLog requires a message to pass both, and logs nothing
	 * when both are empty unless wildcard is on.
	 */
	private static final PeerGuidFilter		peerFilter		= new PeerGuidFilter();
	private static final MessageTypeFilter	typeFilter		= new MessageTypeFilter();

	/**
	 * Checked before every other filter, even in wildcard mode. reset does not touch it, so the
	 * two app-event types added in the static initializer stay blocked.
	 */
	private static final MessageTypeFilter	systemBlacklist	= new MessageTypeFilter();

	/**
	 * When false, statsTypeBlacklist is skipped but keeps its items, so enabling it again restores
	 * the same set.
	 */
	private static volatile boolean			statsTypeBlacklistEnabled	= true;
	private static final MessageTypeFilter	statsTypeBlacklist			= new MessageTypeFilter();

	static
	{
		// Each blacklist switches mode before any item is added, because a fresh filter is an
		// empty whitelist and setToBlacklist refuses to switch a whitelist that already holds
		// items.
		systemBlacklist.setToBlacklist();

		statsTypeBlacklist.setToBlacklist();

		systemBlacklist.addFilterItem(AppEventStructure.AnonymousAppEvent.class);
		systemBlacklist.addFilterItem(AppEventMessage.AnonymousAppEventBundle.class);

		try
		{
			// A failure here is logged and rethrown, which fails class initialization; after that,
			// any further use of MessageLogger in this class loader raises NoClassDefFoundError.
			loadFromProperties();
		}
		catch (Throwable t)
		{
			log.error("Failed to initialize the MessageLogger: {}", t);
			throw t;
		}
	}

	// Helper enum for log strings.
	@VisibleForTesting
	enum MsgDirection
	{
		/**
		 * The prefix starts the log line and the arrow sits between the local and remote guid, for
		 * example "SEND:  100 -> 200".
		 */
		SEND("SEND: ", "->"),		// String prefix, String arrow
		RECV("RECV: ", "<-");

		final String	prefix;
		final String	arrow;

		MsgDirection(String prefix, String arrow)
		{
			this.prefix = prefix;
			this.arrow = arrow;
		}
	}

	/**
	 * Startup values read only by loadFromProperties during static initialization. Later changes
	 * go through MessageLogger's static methods and are not written back to these properties.
	 */
	@VisibleForTesting
	@PropertyContainer
	static class Config
	{
		@Property(name = "c42.messageLogger.enabled", defaultValue = "false", requiresRestart = true)
		@PropertyDefault(cluster = PropertyDefault.Cluster.NOT_PRD, defaultValue = "true")
		@PropertyDescription("Enable or disable the message logger. At runtime you can change the enabled status through the cli.")
		public static BooleanProperty	LOGGER_ENABLED				= BooleanProperty.create();

		@Property(name = "c42.messageLogger.wildcard", defaultValue = "false", requiresRestart = true)
		@PropertyDescription("Set the message logger to be in wildcard mode meaning everything gets logged. Be warned that this can result in heavy logging.")
		public static BooleanProperty	LOGGER_WILDCARD				= BooleanProperty.create();

		@Property(name = "c42.messageLogger.stackTraceOutbound", defaultValue = "false", requiresRestart = true)
		@PropertyDescription("Log a stack trace when a message is being sent. This cannot be set along with wildcard mode.")
		public static BooleanProperty	LOGGER_STACKTRACE			= BooleanProperty.create();

		@Property(name = "c42.messageLogger.peerFilter.guids", defaultValue = "", requiresRestart = true)
		@PropertyDescription("Specify an initial set of peer guids delimited by ';' to filter for messaging. Only messages from these guids can be logged. To change at runtime use the cli.")
		public static LongListProperty	PEER_GUID_FILTER			= LongListProperty.create(FILTER_DELIMITER);

		@Property(name = "c42.messageLogger.peerFilter.whitelist", defaultValue = "true", requiresRestart = true)
		@PropertyDescription("If true the peer filter will act as a whitelist. Otherwise a blacklist. To change at runtime use the cli.")
		public static BooleanProperty	PEER_GUID_WHITELIST			= BooleanProperty.create();

		@Property(name = "c42.messageLogger.typeFilter.classes", defaultValue = "", requiresRestart = true)
		@PropertyDescription("Specify an initial set of class types delimited by ';' to filter for messaging. Only message of these types can be logged. To change at runtime use the cli.")
		public static StringListProperty	CLASS_TYPE_FILTER			= StringListProperty.create(FILTER_DELIMITER);

		@Property(name = "c42.messageLogger.typeFilter.whitelist", defaultValue = "true", requiresRestart = true)
		@PropertyDescription("If true the type filter will act as a whitelist. Otherwise a blacklist. To change at runtime use the cli.")
		public static BooleanProperty	CLASS_TYPE_WHITELIST		= BooleanProperty.create();

		@Property(name = "c42.messageLogger.statsTypeFilter.enabled", defaultValue = "true", requiresRestart = true)
		@PropertyDescription("Enable or disable filtering the stats messages as a group. At runtime you can change the enabled status through the cli.")
		public static BooleanProperty	STATS_TYPE_FILTER_ENABLED	= BooleanProperty.create();

		/**
		 * Each of these names goes through addTypesFromStringsNoException, so a stats class
		 * missing from the classpath is dropped with a trace log and does not stop initialization.
		 */
		@Property(name = "c42.messageLogger.statsTypeFilter.classes", defaultValue = FILTER_DELIMITER
				+ "com.renrilin.stats.messages.AggregateOnlineStatusMessage"
				+ ";com.renrilin.stats.messages.AggregateOnlineStatusForwardingMessage"
				+ ";com.renrilin.backup.stats.messages.AggregateBackupStatsMessage"
				+ ";com.renrilin.backup.stats.messages.AggregateBackupStatsClusterMessage"
				+ ";com.renrilin.backup.stats.messages.AggregateBackupStatsForwardingMessage"
				+ ";com.renrilin.backup.stats.messages.AggregateBackupStatsSpaceDeviceMessage"
				+ ";com.renrilin.stats.messages.AggregateStorageStatsMessage"
				+ ";com.renrilin.stats.messages.AggregateStorageStatsForwardingMessage", requiresRestart = true)
		@PropertyDescription("Specify a set of stats-related class types delimited by ';' to block them from being logged.")
		public static StringListProperty	STATS_TYPE_FILTER			= StringListProperty.create(FILTER_DELIMITER);
	}

	@VisibleForTesting
	static void loadFromProperties()
	{
		enabled = Config.LOGGER_ENABLED.getValue();
		// Wildcard is set before stack trace logging. If both properties are true, the second call
		// fails its precondition, and the IllegalArgumentException ends class initialization.
		setWildcard(Config.LOGGER_WILDCARD.getValue());
		setStackTraceLogging(Config.LOGGER_STACKTRACE.getValue());

		// Add filter items from properties
		peerFilter.setFilterType(Config.PEER_GUID_WHITELIST.getValue());
		// Items are added only after setFilterType above, because switching a filter that already
		// holds items to a blacklist fails its precondition.
		List<Long> guidsToFilter = Config.PEER_GUID_FILTER.getValue();
		peerFilter.addFilterItems(guidsToFilter);

		typeFilter.setFilterType(Config.CLASS_TYPE_WHITELIST.getValue());
		List<String> typesToFilter = Config.CLASS_TYPE_FILTER.getValue();
		// Unlike the stats list below, an unresolvable class name here throws
		// DebugRuntimeException out of loadFromProperties.
		typeFilter.addTypesFromStrings(typesToFilter);

		statsTypeBlacklistEnabled = Config.STATS_TYPE_FILTER_ENABLED.getValue();
		statsTypeBlacklist.addTypesFromStringsNoException(Config.STATS_TYPE_FILTER.getValue());
	}

	static boolean isEnabled()
	{
		return enabled;
	}

	static void enable()
	{
		enabled = true;
	}

	static void disable()
	{
		enabled = false;
	}

	/**
	 * For example, with stack trace logging on, setWildcard(true) throws IllegalArgumentException,
	 * while setWildcard(false) always succeeds.
	 */
	private static void setWildcard(boolean wildcard)
	{
		Preconditions.checkArgument(!wildcard || !outboundStack, "Cannot enable wildcard mode while stack trace logging is enabled");
		MessageLogger.wildcard = wildcard;
	}

	static void enableWildcard()
	{
		setWildcard(true);
	}

	static void disableWildcard()
	{
		setWildcard(false);
	}

	static boolean isWildcard()
	{
		return wildcard;
	}

	static boolean isStatsTypeBlacklistEnabled()
	{
		return statsTypeBlacklistEnabled;
	}

	static void enableStatsTypeBlacklist()
	{
		statsTypeBlacklistEnabled = true;
	}

	static void disableStatsTypeBlacklist()
	{
		statsTypeBlacklistEnabled = false;
	}

	private static void setStackTraceLogging(boolean logStacks)
	{
		Preconditions.checkArgument(!logStacks || !isWildcard(), "Cannot enable stack trace logging when wildcard is enabled");
		MessageLogger.outboundStack = logStacks;
	}

	static void enableStackTraceLogging()
	{
		setStackTraceLogging(true);
	}

	static void disableStackTraceLogging()
	{
		setStackTraceLogging(false);
	}

	static boolean isStackTraceLogging()
	{
		return outboundStack;
	}

	/**
	 * Returns the field itself, so edits made by callers change the filter that shouldLog
	 * consults.
	 */
	static MessageLogFilter<Long> getPeerGuidFilter()
	{
		return peerFilter;
	}

	static MessageLogFilter<Class<?>> getMessageTypeFilter()
	{
		return typeFilter;
	}

	static MessageLogFilter<Class<?>> getStatsTypeBlacklist()
	{
		return statsTypeBlacklist;
	}

	/**
	 * Entry point for outbound messages; any exception raised while logging is caught in log, so
	 * the caller's send is not interrupted.
	 */
	static void send(IMessage msg)
	{
		log(msg, MsgDirection.SEND);
	}

	static void recv(IMessage msg)
	{
		log(msg, MsgDirection.RECV);
	}

	/**
	 * Example: enabled, wildcard off, peer whitelist {42}, type filter empty. A message from peer
	 * 42 passes the peer filter, and the empty type filter filters nothing, so it is logged; a
	 * message from peer 7 is filtered out.
	 */
	@VisibleForTesting
	static boolean shouldLog(ISession session, IMessage msg)
    {
        if(!enabled)
        {
            return false;
        }
        // Apply no matter what
        if(systemBlacklist.isFiltered(session, msg))
        {
            return false;
        }

        // Stats messages are blocked as a group when enabled
        if(statsTypeBlacklistEnabled && statsTypeBlacklist.isFiltered(session, msg))
        {
            return false;
        }

        if(wildcard) // Everything else, allow everything
        {
            return true;
        }

        // Needed because an empty filter never filters anything; without this check, two empty
        // filters would let every message through.
        if(peerFilter.isEmpty() && typeFilter.isEmpty())
        {
            return false;
        }

        return !peerFilter.isFiltered(session, msg) && !typeFilter.isFiltered(session, msg);
    }

	/**
	 * Catches Exception so that a failure in message toString, session lookup or the logger only
	 * produces a warning.
	 */
	private static void log(IMessage msg, MsgDirection direction)
	{
		try
		{
			log(log, msg, direction);
		}
		catch (Exception e)
		{
			log.warn("Error logging message {}, direction={}", msg, direction, e);
		}
	}

	@VisibleForTesting
	static void log(Logger logger, IMessage msg, MsgDirection direction)
	{
		if (msg == null)
		{
			logger.debug("Null message {}", direction);
			return;
		}

		// The session may be null. PeerGuidFilter lets such messages through, and if they pass
		// shouldLog they get the short no-session line below.
		ISession session = msg.getSession();

		if (shouldLog(session, msg))
		{
			String typeName = msg.getActualMessageClass().getCanonicalName();

			if (session == null)
			{
				logger.info("{} !!! Received message without session. type={}", direction.prefix, typeName);
				return;
			}

			RemotePeer remotePeer = session.getRemotePeer();
			if (remotePeer != null)
			{
				long localGuid = remotePeer.getParent().getGuid();
				long remoteGuid = remotePeer.getGuid();

				// When the peer's guid equals its parent's guid, the message is to the local node
				// itself, so it is logged as DIRECT instead of with the session's remote identity.
				String remoteIdentity = (localGuid == remoteGuid) ? "DIRECT" : session.getRemoteIdentity().toString();

				String stackTraceLog = "-";
				// The stack is captured only on SEND, from a new Exception, so the trace shows the
				// call chain that led to send.
				if (outboundStack && (direction == MsgDirection.SEND))
				{
					stackTraceLog = ExceptionUtils.getStackTrace(new Exception());
				}

				logger.info("{}  {} {} {} ({}) | type = {} | {}", direction.prefix, localGuid, direction.arrow, remoteGuid, remoteIdentity, typeName,
						stackTraceLog);

				// Logging for additional details when greater specificity is needed
				logger.debug("{} DEBUG INFO type={}, remote location={}, sessionId={}", direction.prefix, typeName, session.getRemoteLocation(),
						session.getSessionId());
			}
			else
			{
				// With no remote peer there are no guids to show, so the session is identified by
				// layer name, location and id; the layer name is null when the session has no
				// network layer.
				INetworkLayer networkLayer = session.getNetworkLayer();
				String layerName = (networkLayer == null) ? null : networkLayer.getName();

				logger.info("{} No RemotePeer. layer={}, remoteLocation={}, sessionId={}, type = {}", direction.prefix, layerName,
						session.getRemoteLocation(), session.getSessionId(), typeName);
			}
		}
	}

	/**
	 * Returns the peer and type filters to empty whitelists, turns enabled, wildcard and stack
	 * tracing off, and turns the stats blacklist on. The items in systemBlacklist and
	 * statsTypeBlacklist are kept.
	 */
	static void reset()
	{
		peerFilter.reset();
		typeFilter.reset();

		disable();
		disableWildcard();
		disableStackTraceLogging();

		enableStatsTypeBlacklist();
	}

	/**
	 * Base class of a dynamic filter that allows or denies paths of interest to be logged, whether whitelist or blacklist is used. The default state is always a whitelist with an
	 * empty filter set.
	 * @param <T> The type of the items within the filter. This can be anything that can be checked from message data i.e. remote node, remote user, message type.
	 */
	abstract static class MessageLogFilter<T>
	{
		/**
		 * The set is backed by a ConcurrentHashMap, so items can be added or removed while other
		 * threads call isFiltered.
		 */
		protected volatile boolean	whitelist;
		protected Set<T>			filterSet;

		MessageLogFilter()
		{
			filterSet = Collections.newSetFromMap(new ConcurrentHashMap<T, Boolean>());
			reset();
		}

		void setToWhitelist()
		{
			// Example: a blacklist holding {A} must be cleared before setToWhitelist, or it throws
			// IllegalArgumentException; calling this on a filter that is already a whitelist
			// always passes.
			Preconditions.checkArgument(whitelist || filterSet.isEmpty(), "Must clear filter set before swapping to a whitelist");
			whitelist = true;
		}

		void setToBlacklist()
		{
			Preconditions.checkArgument(!whitelist || filterSet.isEmpty(), "Must clear filter set before swapping to a blacklist");
			whitelist = false;
		}

		void setFilterType(boolean whitelist)
		{
			if (whitelist)
			{
				setToWhitelist();
			}
			else
			{
				setToBlacklist();
			}
		}

		public boolean isWhitelist()
		{
			return whitelist;
		}

		void addFilterItem(T item)
		{
			// ConcurrentHashMap cannot hold null keys, so nulls are rejected here with a clear
			// message.
			Preconditions.checkNotNull(item, "Cannot insert null filter item");
			filterSet.add(item);
		}

		/**
		 * Adds items one at a time; a null partway through throws after the earlier items have
		 * already been added.
		 */
		void addFilterItems(Collection<T> items)
		{
			for (T item : items)
			{
				addFilterItem(item);
			}
		}

		void removeFilterItem(T item)
		{
			filterSet.remove(item);
		}

		void removeFilterItems(Collection<T> items)
		{
			for (T item : items)
			{
				removeFilterItem(item);
			}
		}

		void clearFilter()
		{
			filterSet.clear();
		}

		@VisibleForTesting
		boolean isEmpty()
		{
			return filterSet.isEmpty();
		}

		/**
		 * An empty set never filters, in either mode. Example: whitelist {A} filters a message of
		 * B but not of A; blacklist {A} filters A but not B.
		 */
		protected boolean isFiltered(ISession session, IMessage msg)
		{
			if (isEmpty())
			{
				return false;
			}
			else if (whitelist)
			{
				return !contains(session, msg);
			}
			else // Blacklist
			{
				return contains(session, msg);
			}
		}

		protected abstract boolean contains(ISession session, IMessage msg);

		/**
		 * Parses the relevant string for obtaining the item.
		 * 
		 * @param value string of the item to parse.
		 * @return the parsed item.
		 */
		abstract T parseString(String value);

		@Override
		public String toString()
		{
			// Produces text such as MessageTypeFilter[blacklist, filterSet=[...]].
			StringBuilder sb = new StringBuilder(this.getClass().getSimpleName());
			sb.append("[").append(this.whitelist ? "whitelist" : "blacklist");
			sb.append(", filterSet=").append(filterSet);
			sb.append("]");
			return sb.toString();
		}

		@VisibleForTesting
		void reset()
		{
			clearFilter();
			setToWhitelist();
		}
	}

	@VisibleForTesting
	static class PeerGuidFilter extends MessageLogFilter<Long>
	{
		@Override
		protected boolean contains(ISession session, IMessage msg)
		{
			if (session == null) // Without a session the message passes either filter type
			{
				return whitelist;
			}
			// A null remote peer counts as not contained: a whitelist then filters the message
			// out, and a blacklist lets it through.
			RemotePeer remote = session.getRemotePeer();
			return (remote != null) && filterSet.contains(remote.getGuid());
		}

		@Override
		Long parseString(String guid)
		{
			// Throws NumberFormatException for guid text that is not a valid long.
			return Long.parseLong(guid);
		}
	}

	@VisibleForTesting
	static class MessageTypeFilter extends MessageLogFilter<Class<?>>
	{
		@Override
		protected boolean contains(ISession session, IMessage msg)
		{
			// Matches the exact class only: a subclass of a listed type is not contained.
			Class<?> msgClass = msg.getActualMessageClass();
			return filterSet.contains(msgClass);
		}

		void addTypeFromString(String typeName)
		{
			addFilterItem(parseString(typeName));
		}

		/**
		 * Stops at the first name that cannot be resolved, leaving the names before it already
		 * added.
		 */
		void addTypesFromStrings(List<String> types)
		{
			for (String type : types)
			{
				addTypeFromString(type);
			}
		}

		/**
		 * Logs each unresolvable name at trace level and keeps adding the rest.
		 */
		void addTypesFromStringsNoException(List<String> types)
		{
			for (String type : types)
			{
				try
				{
					addTypeFromString(type);
				}
				catch (Exception e)
				{
					log.trace("Failed to add the class type from a String name. type={}", type, e);
				}
			}
		}

		@Override
		Class<?> parseString(String className)
		{
			try
			{
				// The single-argument Class.forName loads and initializes the named class using
				// this class's loader.
				return Class.forName(className);
			}
			catch (ClassNotFoundException e)
			{
				throw new DebugRuntimeException(
						"Unabled to find class {} for type filter. If referencing a nested class it should look like Parent$Child.", className, e);
			}
		}
	}
}
