package com.renrilin.messaging.direct;

import com.renrilin.exception.DebugException;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.messaging.IMessage;
import com.renrilin.messaging.ISharedMemoryMessage;
import com.renrilin.messaging.MessageDiscardedException;
import com.renrilin.messaging.MessageException;
import com.renrilin.messaging.MessagingClosedException;
import com.renrilin.messaging.message.ResponseMessage;
import com.renrilin.net.IOCounter;

import java.util.LinkedList;

/**
 * This ends up being our direct outbound and inbound message queue 
 */
public class DirectMessageQueue {
	
	private static final Logger log = LoggerFactory.getLogger(DirectMessageQueue.class);
	
	private final DirectNetworkChannel networkChannel;
	
	private final LinkedList<IMessage> messageList = new LinkedList<IMessage>();
	/**
	 * Limit on the summed length() of queued messages, not on their count: 2097152 bytes is 2 *
	 * 1024 * 1024, or 2 MiB.
	 */
	private int maxSize = 2097152;
	private int currentSize;
	
	/**
	 * Zero-length array used only as a lock; senders and the receiver thread all wait and notify
	 * on it.
	 */
	private final Object[] monitor = new Object[0];
	
	
	/**
	 * Starts the receiver thread right away, so draining begins before the constructor returns.
	 */
	DirectMessageQueue(DirectNetworkChannel networkChannel, String name) {
		this.networkChannel = networkChannel;
		
		// kick off the receiver thread
		new ReceiveWorker(name).start();
	}
	
	
	/**
	 * Pending messages are dropped, and notifyAll wakes every blocked sender and the receiver so
	 * they recheck isClosed() and leave their loops.
	 */
	void close() {
		synchronized (monitor) {
			for (IMessage pending : messageList) {
				if (pending instanceof ISharedMemoryMessage) {
					((ISharedMemoryMessage) pending).getSharedMemoryBuffer().free();
				}
			}
			messageList.clear();
			this.currentSize = 0;

			monitor.notifyAll();
		}
	}

	/**
	 * enqueue a message, waiting while the queue is full unless the message is discardable
	 */
	void sendMessage(IMessage message, boolean discardable) throws MessageDiscardedException,
			MessagingClosedException, MessageException {
		// If the channel is already closed, or closes while this waits, the method returns without
		// enqueuing and without throwing.
		synchronized (monitor) {
			int len = message.length();
			
			// keep looping until we can enqueue or the channel is closed
			while (!this.networkChannel.isClosed()) {
				// The full test only blocks when something is queued, so one message bigger than
				// maxSize still enters an empty queue; a 3 MiB message is accepted with
				// currentSize 0.
				long now = System.currentTimeMillis();
				
				// if the queue is full then break out to wait
				if (!this.messageList.isEmpty() && this.currentSize >= this.maxSize) {
					// if this is a discardable message then discard it right away
					if (discardable) {
						log.trace("DIRECT send...full but discardable so return: message={}", message);
						throw new MessageDiscardedException(len);
					}
					try {
						// Wakes on a dequeue or on close; the loop then rechecks both the closed
						// flag and the size.
						monitor.wait();
						if (log.isTraceEnabled()) {
							log.trace("DIRECT After waiting to enqueue. waited(ms)=" + (System.currentTimeMillis() - now));
						}
						continue;
					} catch (InterruptedException e) {
						// ignored - we got interrupted
						Thread.interrupted();
						// The interrupt flag is cleared and the sender keeps trying rather than
						// giving up.
						continue;
					}
				}

				// account for this write
				this.networkChannel.getIoCounter().addWrite(len, now);
				this.networkChannel.setLastWriteTime(now);
				
				// all is good add the message and break out of the loop
				this.messageList.add(message);
				this.currentSize += len;
				monitor.notifyAll();
				
				return;
			}
		}
	}
	

	/**
	 * this runs in a loop and tries to 'receive' each message on our Session
	 */
	private final void receiveMessages() {
		
		// loop while the channel is 'alive'
		while (!this.networkChannel.isClosed()) {

			IMessage message = null;

			// grab the next message from the list, if any
			synchronized (monitor) {
				// The message is taken under the lock but delivered outside it, so a slow session
				// does not block senders.
				message =
						(this.messageList.size() > 0 ? this.messageList.removeFirst() : null);
				if (message != null) {
					long now = System.currentTimeMillis();
					int len = message.length();
					// we need to account for this message read
					IOCounter io = this.networkChannel.getIoCounter();
					if (io != null) {
						io.addRead(len, now);
					}
					this.networkChannel.setLastReadTime(now);
					// Space is freed at dequeue, before delivery, so a sender can enqueue while
					// this message is still being handled.
					this.currentSize -= len;
					
					/*
					 * Tell one of the guys waiting on our monitor that we've pulled a message off the
					 * queue for him to get excited about it
					 */
					monitor.notify();
				} else {
					// if there is nothing in our list then we need to wait
					long startTime = System.currentTimeMillis();
					try {
						monitor.wait();
					} catch (InterruptedException e) {
						Thread.interrupted();
					}
					if (log.isTraceEnabled()) {
						log.trace("DIRECT After waiting to dequeue. waited(ms)="
								+ (System.currentTimeMillis() - startTime));
					}

				}
			}

			if (message != null) {
				try {
					try {
						// call the load message context on ResponseMessages only
						if (message instanceof ResponseMessage) {
							((ResponseMessage) message).loadMessageContext();
						}
						
						this.networkChannel.getSession().receiveMessage(message);
					} finally {
						if (message instanceof ISharedMemoryMessage) {
							((ISharedMemoryMessage) message).getSharedMemoryBuffer().free();
						}
					}
				} catch (Throwable e) {
					// Throwable is caught and logged so one failing message does not end the
					// receiver thread.
					DebugException d =
							new DebugException("DIRECT Exception receiving message for session="
									+ this.networkChannel.getSession() + ", " + e, e);
					log.warn(d.getMessage(), d);
				}
			}
		}
	}
	
	boolean isActive() {
		// Based on bytes, not count: messages whose length() is 0 leave the queue reporting
		// inactive.
		return (this.currentSize > 0);
	}
	
	int getNumberPendingMessages() {
		return this.messageList.size();
	}

	
	/**
	 * Daemon thread that drains the queue and hands each message to the session.
	 */
	@SuppressWarnings("serial")
	private class ReceiveWorker extends Thread {
		public ReceiveWorker(String threadName) {
			super(threadName);
			// Daemon, so these receiver threads never keep the JVM alive on their own.
			setDaemon(true);
		}
		@Override
		public void run() {
			receiveMessages();
		}
	}
}
