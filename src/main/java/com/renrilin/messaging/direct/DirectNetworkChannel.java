/*
 * Carries messages within the same process, with no socket, through two DirectMessageQueue
 * instances, outbound and inbound, that setSession creates. Each queue starts its own receiver
 * thread that hands messages to the session. sendMessage routes each message by type and does no
 * I/O itself, while the queues update this channel's shared ioCounter and its last read and write
 * times. The queues are null until setSession runs, so it must be called before sendMessage,
 * close, isActive or getNumberPendingMessages.
 */
package com.renrilin.messaging.direct;

import com.renrilin.messaging.IMessage;
import com.renrilin.messaging.ISession;
import com.renrilin.messaging.MessageException;
import com.renrilin.messaging.MessagingClosedException;
import com.renrilin.messaging.message.IDiscardableMessage;
import com.renrilin.messaging.network.INetworkChannel;
import com.renrilin.net.IOCounter;
import com.renrilin.utils.Formatter;

import java.util.concurrent.Future;

public class DirectNetworkChannel implements INetworkChannel {

	private final IOCounter ioCounter = new IOCounter();
	private ISession session;
	/**
	 * Read by both queues' loops, which exit once it turns true.
	 */
	private boolean closed;
	private long lastReadTime = System.currentTimeMillis();
	private long lastWriteTime = System.currentTimeMillis();
	private DirectMessageQueue outboundQueue;
	private DirectMessageQueue inboundQueue;
	
	protected void setSession(ISession session) {
		this.session = session;

		// Both receiver thread names carry the same trimmed session id, so the two threads of a
		// session can be told apart only by their prefixes.
		String sid = Formatter.leftTrim("" + session.getSessionId(), 4);
		this.outboundQueue = new DirectMessageQueue(this, "DMORcvW-sId" + sid);
		this.inboundQueue = new DirectMessageQueue(this, "DMIRcvW-sId" + sid);
	}

	ISession getSession() {
		return this.session;
	}
	
	public void close() {
		boolean alreadyClosed;
		synchronized(this) {
			alreadyClosed = this.closed;
	        // The flag is set before the queues are closed, so that threads woken by a queue's
	        // notifyAll see the channel as closed and leave their loops.
	        this.closed = true;
	        
	        this.outboundQueue.close();
	        this.inboundQueue.close();
		}

		/*
		 * If we just now closed the channel (ie. we were not previously closed) then we need to notify our
		 * session that we were closed so it can do any closing necessary.
		 */
		if (!alreadyClosed) {
			// Only the first call reaches session.close; later calls only clear the already empty
			// queues again.
			this.session.close();
		}
	}
	
	public boolean isClosed() {
		return this.closed;
	}

	public Future<Void> sendMessage(IMessage message) throws MessagingClosedException, MessageException {
		
		// When a queue is full, a discardable message fails at once with
		// MessageDiscardedException, while any other message blocks until there is room or the
		// channel closes.
		boolean discardable = (message instanceof IDiscardableMessage);
		boolean inbound = (message instanceof IInboundDirectMessage);
		
		if (inbound) {
			this.inboundQueue.sendMessage(message, discardable);
		} else {
			this.outboundQueue.sendMessage(message, discardable);
		}
		
		// we 'return' null because it goes directly into the in memory queue
		return null;
	}
	
	public long getLastReadTime() {
		return this.lastReadTime;
	}
	public void setLastReadTime(long lastReadTime) {
		this.lastReadTime = lastReadTime;
	}

	public long getLastWriteTime() {
		return this.lastWriteTime;
	}
	public void setLastWriteTime(long lastWriteTime) {
		this.lastWriteTime = lastWriteTime;
	}

	public IOCounter getIoCounter() {
		return this.ioCounter;
	}
	public double getReadRateInBytesPerSec() {
		return this.ioCounter.getReadCounter().getRate();
	}
	
	public double getAverageReadRateInBytesPerSec() {
		return this.ioCounter.getReadCounter().getAverageRate();
	}

	public double getWriteRateInBytesPerSec() {
		return this.ioCounter.getWriteCounter().getRate();
	}

	public double getAverageWriteRateInBytesPerSec() {
		return this.ioCounter.getWriteCounter().getAverageRate();
	}
	
	public boolean isActive() {
		// True while either queue still holds bytes that its receiver thread has not yet taken
		// off.
		return (this.outboundQueue.isActive() || this.inboundQueue.isActive());
	}
	
	public int getNumberPendingMessages() {
		return (this.outboundQueue.getNumberPendingMessages() + this.inboundQueue.getNumberPendingMessages());
	}
	
	@Override
	public String toString() {
		return "DirectNetworkChannel[" + "#pending=" + getNumberPendingMessages() + "]";
	}
}
