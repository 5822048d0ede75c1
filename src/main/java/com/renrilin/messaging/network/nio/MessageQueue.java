/*
 * Delivers queued packets of inbound messages to their sessions on a pool of worker threads, and
 * runs a periodic check that gathers per-worker timing statistics and interrupts workers stuck on
 * one packet. start() creates numWorkers MessageWorker threads named "MQ-<name>-<i>" and registers
 * the check with SystemWatcher, and close() unregisters it. The workers array exists only after
 * start(). Each worker adds up its handling time, waiting time and message counts under its own
 * monitor. MessageQueueStats takes the same monitor to read those counters and zero them on each
 * sweep.
 */
package com.renrilin.messaging.network.nio;

import com.renrilin.exception.DebugException;
import com.renrilin.lang.ThreadUtils;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.messaging.IMessage;
import com.renrilin.messaging.ISession;
import com.renrilin.messaging.ProtoWrapper;
import com.renrilin.queue.Queue;
import com.renrilin.queue.QueueWorker;
import com.renrilin.utils.Counter;
import com.renrilin.utils.LangUtils;
import com.renrilin.utils.MathUtils;
import com.renrilin.utils.SystemProperties;
import com.renrilin.watcher.ISystemCheck;
import com.renrilin.watcher.SystemWatcher;

import java.text.DecimalFormat;

public class MessageQueue extends Queue<MessageQueuePacket> {

    /**
     * Worker thread whose handle() receives one packet at a time and passes each of its messages
     * to the message's session, timing the work and the idle gaps between packets.
     */
    public static class MessageWorker extends QueueWorker<MessageQueuePacket> {
        /**
         * Not private because MessageQueueSystemCheck reads it, along with handlingStartTime,
         * message and session, to find a worker that has been busy too long; it is true for the
         * whole of handle().
         */
        boolean handling;
        long handlingStartTime = System.currentTimeMillis();
        long waitingStartTime = System.currentTimeMillis();
        private ISession session;
        private IMessage message;
        /**
         * Milliseconds spent in receiveMessage since the last stats sweep; appendWorkerStats
         * zeroes it, as it does waitingTime and numMessagesSinceLast, while totalNumMessages is
         * never reset.
         */
        private long handlingTime;
        private long waitingTime;
        private int totalNumMessages;
        private int numMessagesSinceLast;
        
        /**
         * False on every thread until run() sets it, so isCurrentAWorkerThread() is true only on a
         * MessageWorker thread.
         */
        private static final ThreadLocal<Boolean> onWorkerThread = new ThreadLocal<Boolean>() {
            protected Boolean initialValue() {
                return false;
            }
        };
        
        public static boolean isCurrentAWorkerThread() {
            return MessageWorker.onWorkerThread.get();
        }

        public MessageWorker(String threadName, MessageQueue queue) {
            super(threadName, queue);
        }
        
        @Override
        public void run() {
            // Set before the base loop starts so that every handle() call on this thread already
            // sees true.
            onWorkerThread.set(true);
            super.run();
        }

        @Override
        protected void handle(MessageQueuePacket packet) {
            this.handlingStartTime = System.currentTimeMillis();
            this.handling = true;
            // compute time waiting
            synchronized (this) {
                // The wait runs from the end of the previous handle() (set in finally) or from
                // construction, to now; finishing at t=1000 and starting the next packet at t=1250
                // adds 250 ms.
                this.waitingTime += System.currentTimeMillis() - waitingStartTime;
            }
            ISession s = null;
            try {
                if (log.isInfoEnabled()) 
                    // if collecting stats, compute time spent on queue
                    logEnqueuedTime(packet);
                final int numMessages = packet.messages.size();
                for (int i = 0; i < numMessages; i++) {
                    this.message = packet.messages.get(i);  
                    s = this.message.getSession();
                    // A message with no session is skipped with a warning and the loop goes on to
                    // the next message.
                    if (s == null) {
                        log.warn("MessageWorker.handle(): No session for message={}, {}", this.message, this);
                    } else if (s.isClosed()) {
                        log.info("MessageWorker.handle(): Session is closed! message={}, session={}, {}", this.message, s, this);
                        // A closed session stops the rest of the packet, but break leaves the loop
                        // normally, so messagesHandled() below still runs.
                        break;
                    } else {
                        this.session = s;
                        // Restarted per message so that duration covers only this receiveMessage
                        // call and not earlier messages in the packet.
                        this.handlingStartTime = System.currentTimeMillis();
                        // update last read time right before handling message
                        packet.channel.setLastReadTime(handlingStartTime);
                        s.receiveMessage(this.message);
                        final long duration = System.currentTimeMillis() - this.handlingStartTime;
                        // Same monitor that MessageQueueStats.appendWorkerStats holds while it
                        // reads and zeroes these counters, so no increment is lost between the
                        // read and the reset.
                        synchronized (this) {
                            this.handlingTime += duration;
                            this.totalNumMessages++;
                            this.numMessagesSinceLast++;
                        }
                        if (log.isInfoEnabled()) 
                            // if collecting stats, compute time spent handling messages
                            logHandlingTime(s, duration);
                    }
                }
                // inform channel message buffer is consumed (to let reading take place); not done on failure
                packet.channel.messagesHandled();
            } catch (Throwable e) {
                // s holds the session of the message that failed, or of the last message read;
                // messagesHandled() is skipped on this path.
                String msg = "Caught exception handling message(s)!  Closing session=" + s + ", " + this;
                log.error(msg, new DebugException(msg, e));
                // s is still null when the failure came before any session was read, and then no
                // session is closed.
                if (s != null)
                    try {
                        s.close();
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
            } finally {
                // Clearing handling keeps the stall check from flagging an idle worker, and
                // waitingStartTime starts the next idle interval measured in handle().
                this.handling = false;
                this.message = null;
                this.waitingStartTime = System.currentTimeMillis();
            }
        }
        
        private void logEnqueuedTime(MessageQueuePacket packet) {
            // Only delays over one second are logged, at a level chosen by size: over 30 s at
            // info, over 10 s at debug, otherwise at trace; for example, 12000 ms goes to debug.
            final long duration = System.currentTimeMillis() - packet.enqueuedTime;
            if(duration > 1000) {
                // report slow message dequeuing
                if (duration > 30000) {
                    log.info("MW:: Message dequeuing took > 30 seconds - duration(ms)={}, #messages={}, session={}, {}", duration, packet.messages.size(), packet.channel.getSession(), this);
                } else if (duration > 10000) {
                    log.debug("MW:: Message dequeuing took > 10 seconds - duration(ms)={}, #messages={}, session={}, {}", duration, packet.messages.size(), packet.channel.getSession(), this);
                } else {
                    log.trace("MW:: Message dequeuing took > 1 second - duration(ms)={}, #messages={}, session={}, {}", duration, packet.messages.size(), packet.channel.getSession(), this);
                }
            }
        }

        private void logHandlingTime(ISession s, final long duration) {
            if(duration > 1000) {
                // report slow message handling
                if (duration > 30000 && log.isInfoEnabled()) {
                    log.info("MW:: Message handling took > 30 seconds - duration(ms)={}, sessionId={}, msgType={}, message={}", duration, s.getSessionId(), getMessageName(), LangUtils.getLoggableMessageString(this.message.toString()));
                } else if (duration > 10000 && log.isTraceEnabled()) {
                    log.debug("MW:: Message handling took > 10 seconds - duration(ms)={}, sessionId={}, message={}", duration, s.getSessionId(), LangUtils.getLoggableMessageString(this.message.toString()));
                } else if(log.isTraceEnabled()) {
                    log.trace("MW:: Message handling took > 1 second - duration(ms)={}, sessionId={}, message={}", duration, s.getSessionId(), LangUtils.getLoggableMessageString(this.message.toString()));
                }
            }
        }

        /**
         * For a ProtoWrapper this is the class name of the wrapped message, otherwise the class
         * name of the message itself.
         */
        private String getMessageName() {
            String msg;
            if (this.message instanceof ProtoWrapper)
                msg = ((Object) ((ProtoWrapper)this.message).getMessage()).getClass().getName();
            else
                msg = this.message.getClass().getName();
            return msg;
        }

        public String toString() {
            StringBuffer buffer = new StringBuffer();
            buffer.append("MessageWorker[");
            buffer.append(super.getName());
            buffer.append(", handling = ").append(this.handling);
            buffer.append(", handlingStartTime = ").append(this.handlingStartTime);
            buffer.append(", waitingStartTime = ").append(this.waitingStartTime);
            buffer.append(", handlingTime = ").append(this.handlingTime);
            buffer.append(", waitingTime = ").append(this.waitingTime);
            buffer.append(", totalNumMessages = ").append(this.totalNumMessages);
            buffer.append(", numMessagesSinceLast = ").append(this.numMessagesSinceLast);
            buffer.append("]");
            return buffer.toString();
        }
    }
    
    /**
     * Periodic check that folds worker counters into one MessageQueueStats each round and, at most
     * once per checkDelay, looks for stalled workers and logs the queue's statistics.
     */
    private static class MessageQueueSystemCheck implements ISystemCheck {

        private final long statsDelay;
        private final long checkDelay;
        private final MessageQueue mq;
        private long lastCheckTimestamp = System.currentTimeMillis();
        private long lastCheckStalledTimestamp = System.currentTimeMillis();
        private MessageQueueStats stats = new MessageQueueStats();
        
        public MessageQueueSystemCheck(MessageQueue mq) {
            // Defaults: statsDelay 60000 ms, returned by getDelay(), and checkDelay 300000 ms, the
            // minimum gap between stall scans.
            this.statsDelay = SystemProperties.getOptionalLong(Properties.STATS_DELAY, 60000L);
            this.checkDelay = SystemProperties.getOptionalLong(Properties.CHECK_DELAY, 300000L);
            this.mq = mq;
        }
        
        public long getDelay() {
            return statsDelay;
        }

        public boolean performCheck() {
            try {
                // Returning false once the queue is closed; every other round returns true.
                if (mq.isClosed())
                    return false;
                // exam stats, check state of workers, etc...
                boolean wasAsleep = wasAsleep();
                // After a long gap the round gathers nothing, but finally still updates
                // lastCheckTimestamp, so the next round is handled normally and the worker
                // counters are swept then.
                if (wasAsleep == false) {
                    // Message totals are recomputed from the workers every round, while the
                    // handling and waiting Counters keep their history.
                    this.stats.resetMsgCounts();
                    for (MessageWorker worker : mq.workers)
                        this.stats.appendWorkerStats(worker);
                    
                    boolean check = System.currentTimeMillis() - lastCheckStalledTimestamp > this.checkDelay;
                    if (check) {
                        // look for stalled workers, log status of all workers
                        for (MessageWorker worker : mq.workers) {
                            if (worker.handling) {
                                final long now = System.currentTimeMillis();
                                // 3600000 ms is 60 minutes; such a worker is interrupted and its
                                // current session closed.
                                if (now - worker.handlingStartTime >= 3600000L) {
                                    String msg = "MW:: MessageWorker has stalled?! Started handling >= 60 minutes ago. duration(ms)=" + (now - worker.handlingStartTime) + " Interrupting and closing session! - message=" + worker.message + ", session=" + worker.session + ",  worker=" + worker;
                                    log.warn(msg, new DebugException("{} , THREADS: {}", msg, ThreadUtils.dumpThreads(true)));
                                    worker.interrupt();
                                    worker.session.close();
                                } else {
                                    log.debug("MW:: MessageWorker is handling - {}", worker);
                                }
                            }
                        }
                        this.lastCheckStalledTimestamp = System.currentTimeMillis();
                        log.info("MW:: STATS:{} : numWorkers={}, queue.size={}, {}", mq.name, mq.workers.length, mq.size(), this.stats);
                    }
                }
            } finally {
                lastCheckTimestamp = System.currentTimeMillis();
            }
            return true;
        }

        private boolean wasAsleep() {
            final long now = System.currentTimeMillis();
            // With the default statsDelay of 60000 ms, a round counts as asleep when more than
            // 150000 ms have passed since the last one.
            return now - this.lastCheckTimestamp > this.statsDelay * 2.5;
        }
    }
    
    private static class MessageQueueStats {
        private int totalNumMessages;
        private int numMessagesSinceLast;
        private final Counter handling;
        private final Counter waiting;

        public MessageQueueStats() {
            final long rateInterval = SystemProperties.getOptionalLong(Properties.RATE_INTERVAL, 60000L);
            final int numRatesForAvg = SystemProperties.getOptionalInt(Properties.NUM_RATES, 5);
            this.handling = new Counter(rateInterval, numRatesForAvg);
            this.waiting = new Counter(rateInterval, numRatesForAvg);
        }
        
        void resetMsgCounts() {
            this.totalNumMessages = 0;
            this.numMessagesSinceLast = 0;
        }
        
        /**
         * Adds each worker's time since the last sweep into the Counters, then zeroes that time
         * and numMessagesSinceLast. totalNumMessages is left alone because it is cumulative per
         * worker.
         */
        void appendWorkerStats(MessageWorker w) {
            synchronized (w) {
                // update aggregate stats
                this.totalNumMessages += w.totalNumMessages;
                this.numMessagesSinceLast += w.numMessagesSinceLast;
                final long now = System.currentTimeMillis();
                this.handling.add(w.handlingTime, now);
                this.waiting.add(w.waitingTime, now);
                // adjust worker stats
                w.handlingTime = 0;
                w.waitingTime = 0;
                w.numMessagesSinceLast = 0;
            }
        }
        
        public String toString() {
            DecimalFormat df = new DecimalFormat("0.000");
            StringBuilder builder = new StringBuilder("MessageQueueStats[");
            builder.append("num=").append(this.totalNumMessages);
            builder.append(", numSinceLast=").append(this.numMessagesSinceLast);
            
            final double avgHandling = this.handling.getAverageRate();
            final double avgWaiting = this.waiting.getAverageRate();
            
            builder.append(", handling=").append(this.handling);
            builder.append(", waiting=").append(this.waiting);
            // Ratio of average handling rate to average waiting rate, formatted with three
            // decimals.
            builder.append(", workload=").append(df.format(MathUtils.getRatio(avgHandling, avgWaiting)));
            builder.append("]");
            return builder.toString();
        }
        
    }
    
    /**
     * System property keys read by the check and the stats, each with a default in the reading
     * constructor.
     */
    private interface Properties {
        final String STATS_DELAY = "c42.messageQueue.statsDelay";
        final String CHECK_DELAY = "c42.messageQueue.checkDelay";
        final String RATE_INTERVAL = "c42.messageQueue.rateInterval";
        final String NUM_RATES = "c42.messageQueue.numRatesForAverage";
    }

    private static final Logger log = LoggerFactory.getLogger(MessageQueue.class);

	private final String name;
    private final int numWorkers;
    private MessageWorker[] workers;
    /**
     * Built during field initialisation, so the check's delays are read from system properties
     * when the queue is constructed.
     */
    private final MessageQueueSystemCheck systemCheck = new MessageQueueSystemCheck(this);
	
	MessageQueue(String name, int numWorkers) {
        this.name = name;
        this.numWorkers = numWorkers;
	}
	
	void start() {
        this.workers = new MessageWorker[this.numWorkers];
        for (int i = 0; i < this.numWorkers; i++) {
            MessageWorker worker = new MessageWorker("MQ-" + name + "-" + i, this);
            this.workers[i] = worker;
            worker.start();
        }
        // Registered only after the workers array is filled, since performCheck iterates it.
        SystemWatcher.addSystemCheck(this.systemCheck);
	}

    @Override
    public void close() {
        super.close();
        SystemWatcher.removeSystemCheck(this.systemCheck);
    }
}
