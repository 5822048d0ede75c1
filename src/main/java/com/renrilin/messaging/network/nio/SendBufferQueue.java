package com.renrilin.messaging.network.nio;

import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.nio.DataBufferList;
import com.renrilin.utils.LangUtils;

import java.io.IOException;
import java.lang.management.LockInfo;
import java.lang.management.ManagementFactory;
import java.lang.management.ThreadInfo;
import java.lang.management.ThreadMXBean;
import java.util.LinkedList;
import java.util.List;

/**
 * Blocking queue that encapsulates the processing of
 * outbound messages in the underlying channel. Network related
 * issues like when to wait when buffers are full or when to ultimately
 * give up when the network is being very slow are handled here.
 */
final class SendBufferQueue {

  /**
   * Thresholds and counters below are guarded by this object's monitor; every reader and writer is
   * synchronized.
   */
  private static final Logger log = LoggerFactory.getLogger(SendBufferQueue.class);
  private final INioChannel connection;
  private final LinkedList<DataBufferList> items = new LinkedList<DataBufferList>();
  private final LinkedList<DataBufferList> priorityItems = new LinkedList<DataBufferList>();
  private boolean closed;
  private int queueSize;
  private int maxSize;
  private int priorityOverflow;
  /**
   * Counts items across both lists, while queueSize holds the sum of their original total bytes.
   */
  private int numItems;
  private int waitingCount;
  private int waitingPriorityCount;
  private long lastEnqueue;
  private long enqueueTimeout;

  SendBufferQueue(final INioChannel connection, final int maxSize) {
    setMaxSize(maxSize);
    this.connection = connection;
    this.maxSize = maxSize;
    // Default enqueue timeout is 60,000 ms (one minute).
    this.enqueueTimeout = 1000 * 60L;
  }

  final synchronized void setMaxSize(final int maxSize) {
    if (maxSize < 1) {
      throw new IllegalArgumentException("max queue size must be >= 1");
    }
    this.maxSize = maxSize;
  }

  /**
   * Set the value of the priority overflow buffer size
   * @param priorityOverflow >= 0
   */
  synchronized void setPriorityOverflow(int priorityOverflow) {
    if (priorityOverflow < 0) { throw new IllegalArgumentException("Priority overflow must be >= 0"); }
    this.priorityOverflow = priorityOverflow;
  }

  /**
   * Set the value (in ms) of how long a blocked enqueue can wait before
   * disconnecting from the remote end. This only applies to an
   * enqueue() call that has waited for an appreciable amount of time.
   * If you have a very slow/bursty network, you can increase this
   * value to allow the blocked enqueues to wait for a while
   * longer.
   */
  synchronized void setEnqueueTimeout(final long durationInMs) {
    if (durationInMs <= 0) { throw new IllegalArgumentException("Enqueue timeout must be > 0"); }
    this.enqueueTimeout = durationInMs;
  }

  /**
   * Tries to enqueue the given buffer. Blocks until the enqueue buffers are
   * available.
   */
  final synchronized void enqueue(final DataBufferList newItem)
    throws ClosedException, DiscardedException, EnqueueTimeoutException {
    checkClosed();

    // Fast path: when there is room the item is queued and the call returns without waiting.
    if (addToList(newItem)) { return; }

    boolean finer = log.isTraceEnabled();
    // Discardable items are never waited on; they are rejected as soon as the queue is full.
    if (newItem.isDiscardable()) {
      if (finer) {
        finer("enqueue...discarding: newItem=" + newItem.hashCode() + ":" + newItem);
      }
      throw new DiscardedException();
    }

    // Registered before waiting so getNext() knows to notify this thread when it frees space.
    waitingCount++;

    boolean priority = newItem.isPriority();
    if (priority) {
      waitingPriorityCount++;
    }

    if (finer) {
      finer("enqueue...waiting: newItem=" + newItem.hashCode() + ":" + newItem);
    }

    final long startTime = System.currentTimeMillis();
    for (;;) {
      try {
        // The wait is bounded by enqueueTimeout so the timeout check below still runs when no
        // notification arrives.
        wait(enqueueTimeout);
      } catch (InterruptedException ie) {
        // Interrupts are swallowed and the status cleared; only close or a timeout ends the wait
        // early.
        Thread.interrupted();
      }

      // close() wakes all waiters, and this turns that wakeup into a ClosedException.
      checkClosed();
      // priority writes are added to a separate list, so waiting non-priority writes
      // keep waiting while any priority write is still waiting.
      if (!priority && waitingPriorityCount != 0) {
        continue;
      }

      if (addToList(newItem)) {
        if (finer) {
          finer("Waiting item has been added...returning: waited(ms)="
            + (System.currentTimeMillis() - startTime) + ", cnt=" + waitingCount + ", pcnt="
            + waitingPriorityCount + ", newItem=" + newItem.hashCode() + ":" + newItem);
        }
        if (priority) {
          waitingPriorityCount--;
        }
        waitingCount--;
        // Wakes the other waiters so they retry, including non-priority ones that were held back
        // by this priority write.
        if (waitingCount > 0) {
          notifyAll();
        }

        return;
      }

      // The timeout runs from the last successful enqueue by any thread, so progress by other
      // writers keeps this one waiting.
      if (hasEnqueueTimedOut()) {
        log.warn("Outbound buffer enqueue taking too long, clearing queue and disconnecting, connection={}, Avg. Write={} B/s, Avg. Read={} B/s",
          connection, connection.getAverageWriteRateInBytesPerSec(), connection.getAverageReadRateInBytesPerSec());
        if (log.isDebugEnabled()) {
          log.debug("Size of outbound buffers before clearing : priority = {} bytes | regular = {} bytes",
            getBufferListSize(priorityItems), getBufferListSize(items));
          log.debug("Size of my waiting message (only kill thread): {} bytes", newItem.getOriginalTotalBytes());
          logWaitingThreads();
        }
        connection.close();
        throw new EnqueueTimeoutException();
      }
    }
  }

  private synchronized void logWaitingThreads() {
    StringBuilder sb = new StringBuilder();

    sb.append("====-> Kill Thread\n")
      .append(LangUtils.dumpStack(new Throwable()));

    ThreadMXBean threadMx = ManagementFactory.getThreadMXBean();
    if (threadMx.isObjectMonitorUsageSupported()) {
      // Locked monitors are requested so each thread's LockInfo can be matched against this
      // queue's identity hash.
      ThreadInfo[] tinfo = threadMx.dumpAllThreads(true, false);
      final int monitorIdentity = System.identityHashCode(this);
      for (ThreadInfo info : tinfo) {
        final LockInfo lockInfo = info.getLockInfo();
        if (lockInfo != null && lockInfo.getIdentityHashCode() == monitorIdentity) {
          // found a waiting thread
          sb.append("=====-> Waiting Thread\n");
          sb.append(LangUtils.stackElementsToString(info.getStackTrace()));
        }
      }
    } else {
      sb.append("!! No object monitor usage in jvm. Skipping wait thread search. !!");
    }


    log.debug(sb.toString());
  }

  private final long getBufferListSize(final List<DataBufferList> buffers) {
    long total = 0L;
    for (DataBufferList buf : buffers) {
      total += buf.getOriginalTotalBytes();
    }
    return total;
  }

  private final void checkClosed() throws ClosedException {
    if (closed) { throw new ClosedException(this); }
  }

  private final boolean hasEnqueueTimedOut() {
    // Counts as timed out only while some enqueue is still waiting.
    return System.currentTimeMillis() - lastEnqueue > enqueueTimeout && waitingCount > 0;
  }

  private final boolean addToList(final DataBufferList newItem) {
    boolean added = false;
    if (isCapacityAvailable(newItem)) {
      int numBytes = newItem.getOriginalTotalBytes();
      if (newItem.isPriority()) {
        priorityItems.add(newItem);
      } else {
        items.add(newItem);
      }
      // reset timeout
      lastEnqueue = System.currentTimeMillis(); // start the timer
      queueSize += numBytes;
      numItems++;
      added = true;

      // notify write listeners
      connection.getContext().addWriteInterest();
    }

    return added;
  }

  private final boolean isCapacityAvailable(final DataBufferList item) {
    if (numItems == 0) {
      // An empty queue accepts any item, even one larger than maxSize plus priorityOverflow.
      return true; // we should always allow at least 1 item
    }

    final int numBytes = item.getOriginalTotalBytes();

    // Example: maxSize 1000, priorityOverflow 200, queueSize 900. A 300-byte priority item fits
    // (1200 <= 1200); a 300-byte regular item does not.
    final boolean hasRoom =
      (queueSize + numBytes) <= (maxSize + (item.isPriority() ? priorityOverflow : 0));

    return hasRoom;
  }

  /**
   * Returns the next buffer to be sent if one is available, otherwise returns null.
   * Priority buffers are returned before regular ones.
   *
   * @return next buffer to be sent
   */
  public final synchronized DataBufferList getNext() throws ClosedException {
    checkClosed();

    if (waitingCount > 0) {
      // Waiters cannot run until this method releases the monitor, so they see the removal made
      // below.
      notifyAll();
    }

    if (numItems == 0) {
      assert queueSize == 0;
      // Nothing left to send, so write interest is dropped until the next add.
      connection.getContext().removeWriteInterest();
      log.trace("getNext(): Nothing to write. Returning null. {}", this);
      return null;
    }

    DataBufferList nextBuffer;
    // Priority buffers are always drained before any regular buffer.
    if (priorityItems.size() > 0) {
      nextBuffer = priorityItems.removeFirst();
    } else {
      nextBuffer = items.removeFirst();
    }

    queueSize -= nextBuffer.getOriginalTotalBytes();
    numItems--;
    log.trace("getNext(): Returning buffer {} | {}", nextBuffer, this);
    return nextBuffer;
  }

  final synchronized void close() {
    // Clears the waiting counts and lists; threads blocked in enqueue wake and throw
    // ClosedException.
    closed = true;
    waitingCount = 0;
    waitingPriorityCount = 0;
    items.clear();
    priorityItems.clear();
    numItems = 0;
    notifyAll();
  }

  /**
   * Diagnostic accessor for the number of enqueues currently waiting.
   */
  synchronized int enqueuesWaiting() {
    return waitingCount;
  }

  // The instance of this class is thrown when the service is closed.
  static final class ClosedException extends IOException {

    private static final long serialVersionUID = 1711111891558207824L;

    ClosedException(SendBufferQueue bq) {
      super("BlockingQueue has been closed. " + bq);
    }

    @Override
    public String toString() {
      return "SendBufferQueue.Closed: " + getMessage();
    }
  }

  /**
   * The instance of this class is thrown when a message has been
   * discarded
   */
  static final class DiscardedException extends IOException {

    private static final long serialVersionUID = 1749899363436468020L;
  }

  /**
   * The instance is thrown when a blocked enqueue has waited longer
   * than the enqueue timeout.
   */
  static final class EnqueueTimeoutException extends IOException {
    private static final long serialVersionUID = 1L;
  }

  private final void finer(String msg) {
    log.trace(msg + ": " + this);
  }

  @Override
  public String toString() {
    StringBuilder buffer = new StringBuilder();

    buffer.append("SendBufferQueue[");
    buffer.append("closed=").append(closed);
    buffer.append(", queueSize=").append(queueSize);
    buffer.append(", maxSize=").append(maxSize);
    buffer.append(", enqueueTimeout=").append(enqueueTimeout);
    buffer.append(", numItems=").append(numItems);
    buffer.append(", waitingCount=").append(waitingCount);
    buffer.append(", waitingPriorityCount=").append(waitingPriorityCount);
    buffer.append(", items.size()=").append(items.size());
    buffer.append(", priorityItems.size()=").append(priorityItems.size());
    buffer.append(", lastEnqueueTS=").append(lastEnqueue);
    buffer.append("]");

    return buffer.toString();
  }

}
