package com.renrilin.messaging.network.nio;

import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.utils.SystemProperties;
import com.google.common.annotations.VisibleForTesting;

import java.io.IOException;
import java.nio.channels.CancelledKeyException;
import java.nio.channels.ClosedSelectorException;
import java.nio.channels.SelectableChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.Set;

/**
 * Selector engine that watches registered network channel keys and hands selected keys to a listener.
 */
@Deprecated
public class SelectorEngine implements Runnable, ISelectorEngine {

	private static final Logger log = LoggerFactory.getLogger(SelectorEngine.class);

	private static long NO_ACTIVITY_DELAY = 250;
	/**
	 * emptyKeyCount is compared before it is incremented and is reset only after a rest. The rest
	 * therefore starts on the 77th empty select counted since the last rest, and lasts
	 * NO_ACTIVITY_DELAY (250) ms.
	 */
	private static int MAX_EMPTY_KEYS = 75;

	/**
	 * registerChannel() and changeInterestOps() hold this monitor while they wake the selector and
	 * change keys. The loop takes it briefly after select() returns, so it cannot block in
	 * select() again until the pending change has finished.
	 */
	private final Object[] INTERESTOP_MONITOR = new Object[0];

	private final Selector selector;
	private volatile boolean shouldRun = false;
	private ISelectorListener consumer;
	private Thread myThread;
	private final String threadName;

	String SELECTOR_ENGINE_THREAD_RESPAWN = "b42.cpc.selectorengine.thread.respawn";

	/**
	 * Constructor for the Selector Engine.
	 */
	SelectorEngine(final ISelectorListener listener, final String threadName) {
		try {
			this.consumer = listener;
			this.threadName = threadName;
			this.selector = Selector.open();
		} catch (final IOException e) {
			throw new RuntimeException("Unexpected IO Exception constructing selector engine - e=" + e, e);
		}
	}

	/**
	 * Method used to start the selector engine
	 */
	@Override
	public void start() {
		// A second start() only logs a warning; no second thread is created.
		if (!this.shouldRun) {
			this.shouldRun = true;
			this.myThread = new Thread(this, "Sel-" + this.threadName);
			this.myThread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

				@Override
				public void uncaughtException(final Thread thread, final Throwable t) {
					log.error(
							"Thread death! Thread {} has encountered an uncaught exception & will terminate",
							thread.getName(),
							t);
					// The property is read at each thread death, and it defaults to true when
					// unset. The new thread reuses this handler, so every later death respawns as
					// well.
					final boolean shouldThreadRespawn = SystemProperties.getOptionalBoolean(
							SelectorEngine.this.SELECTOR_ENGINE_THREAD_RESPAWN,
							true);
					if (shouldThreadRespawn == true) {
						log.info("Respawning selector thread after being killed by an uncaught exception");
						SelectorEngine.this.myThread = new Thread(SelectorEngine.this, "Sel-"
								+ SelectorEngine.this.threadName);
						SelectorEngine.this.myThread.setUncaughtExceptionHandler(this);
						SelectorEngine.this.myThread.start();
					}
				}

			});
			this.myThread.start();
		} else {
			log.warn("SelectorEngine already running");
		}
	}

	/**
	 * Method used to stop the selector engine
	 */
	@Override
	public void stop() {
		final String msg = "Selector shutting down...";
		log.info("Selector shutting down...");
		// The loop checks shouldRun only after select() returns, so the wakeup is what lets the
		// thread exit promptly and close the selector.
		this.shouldRun = false;
		this.selector.wakeup();
	}

	/**
	 * isRunning is called to determine if the selector engine is currently running
	 * 
	 * @return true if the selector engine is currently running
	 */
	@Override
	public boolean isRunning() {
		return this.shouldRun;
	}

	/**
	 * Selector loop, run on the engine's own thread.
	 */
	@Override
	public void run() {
		int emptyKeyCount = 0;
		while (this.shouldRun) {
			try {
				this.selector.select();

				synchronized (this.INTERESTOP_MONITOR) {
					log.trace("Selector interest has been changed {}", this);
				}

				final Set<SelectionKey> keys = this.selector.selectedKeys();

				if (keys == null || keys.isEmpty()) {
					// Nothing to do, increment, sleep and try again
					if ((emptyKeyCount++) > MAX_EMPTY_KEYS) {
						if ((log.isTraceEnabled())) {
							log.trace("Selector resting - empty key count exceeded " + MAX_EMPTY_KEYS);
						}
						try {
							synchronized (this) {
								this.wait(NO_ACTIVITY_DELAY);
								emptyKeyCount = 0;
							}
						} catch (final InterruptedException e) {
							// OK - can interrupt sleep
							log.info("Sleeping Selector Interrupted!");
						}
					}
				} else {
					// Some keys to process...do it & simply clear
					this.consumer.processKeys(keys);
					// A Selector never removes keys from its selected set itself, so without this
					// clear the same keys would be handed to the consumer again.
					keys.clear();
				}
			} catch (final NullPointerException e) {
				if (SystemProperties.isDevEnv()) {
					log.warn("Selector NullPointer", e);
				}
			} catch (final ClosedSelectorException e) {
				log.info("Selector closed exception - stopping!");
				// Ends the loop through stop(); the selector is then closed after the loop.
				this.stop();
			} catch (final CancelledKeyException e) {
				// Ignore & keep going
				log.trace("Key cancelled - skipping");
			} catch (final Exception e) {
				try {
					final String msg = e.getMessage();
					// Failures whose message contains "Operation not permitted" are logged at
					// debug only. Every non-fatal exception keeps the loop running.
					if (msg != null && msg.indexOf("Operation not permitted") > -1) {
						log.debug("EPOLL: Operation not permitted", e);
					} else {
						log.error("Selector Exception", e);
					}
				} catch (final Throwable e1) {
					e1.printStackTrace(); // OK
				}
			}
		}

		try {
			this.selector.close();
		} catch (final IOException e) {
			log.warn("Failed to close NIO Selector", e);
		}
		log.info("SelectorEngine stopped.");
	}

	@Override
	public ISelectionKeyProxy registerChannel(final SelectableChannel channel, final int op, final Object attachment)
			throws IOException {
		ISelectionKeyProxy proxy = null;
		synchronized (this.INTERESTOP_MONITOR) {
			// Wakes a thread blocked in select(), because register() on the same selector
			// otherwise blocks until that select() returns.
			this.selector.wakeup();
			final SelectionKey key = channel.register(this.selector, op, attachment);
			proxy = new SelectionKeyProxy(this, key);
		}
		return proxy;
	}

	/**
	 * Add an interest to a specified key. This is usually done as a result of processing a key and needing to
	 * get a new event type on a channel. Previous Ops are combined with the new ops ensuring that previous
	 * ops ARE maintained. It is up to the caller to remove an interest once it is no longer needed
	 * 
	 * @param key - SelectionKey that contains the registration
	 * @param op - int contianing the new ops to add
	 */
	@Override
	public boolean addInterestOp(final SelectionKey key, final int op) {
		return this.changeInterestOps(key, op, true);
	}

	/**
	 * Remove an interest op from the key. This method will remove an operation from the interest set without
	 * affecting other existing operations that are registered
	 * 
	 * @param key - key with interest set
	 * @param op - ops to remove
	 */
	@Override
	public boolean removeInterestOp(final SelectionKey key, final int op) {
		return this.changeInterestOps(key, op, false);
	}

	/**
	 * change the interest ops for the provided key.
	 * 
	 * @param key - key with interest set
	 * @param op - ops to add or remove
	 * @param add - whether to add or remove the ops
	 */
	private boolean changeInterestOps(final SelectionKey key, final int op, final boolean add) {
		// A null or invalid key returns false without touching the monitor or waking the selector.
		if (key == null || !key.isValid()) {
			return false;
		}
		synchronized (this.INTERESTOP_MONITOR) {
			try {
				this.selector.wakeup();
				final int ops = key.interestOps();
				key.interestOps(SelectorEngine.combineOps(ops, op, add));
			} catch (final CancelledKeyException e) {
				log.trace("SelectorEngine - attempt to change ops on cancelled key");
				return false;
			} catch (final NullPointerException e) {
				log.trace("NPE changing interest ops...ignoring - key={}", key);
				return false;
			}
		}

		return true;
	}

	@VisibleForTesting
	static int combineOps(final int previousOps, final int newOp, final boolean add) {
		if (add) {
			return previousOps | newOp;
		}
		return previousOps & (~newOp);
	}

}
