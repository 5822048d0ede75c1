package com.renrilin.messaging.message;

import com.renrilin.io.TinySerializer;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.messaging.IMessage;
import com.renrilin.messaging.ISession;
import com.renrilin.messaging.MessageException;
import com.renrilin.net.InvalidPortException;

public abstract class Message implements IMessage {

	private static final long serialVersionUID = 3413645989100861846L;

	private static final Logger log = LoggerFactory.getLogger(Message.class);
	
	/**
	 * Transient, so a deserialized message has no session until setSession is called.
	 */
	private transient ISession session;
	
	/**
	 * the session this message belongs to, or null if it doesn't come from a ISession
	 */
	public ISession getSession() {
		return session;
	}
	
	/**
	 * Sets the session that is receiving this message
	 */
	public void setSession(ISession session) {
		this.session = session;
	}
	
	/**
	 * reply back on the session this message came from
	 */
	public void reply(IMessage replyMessage) throws MessageException {
		// Fails fast with MessageException rather than sending on a missing or closed session.
		ISession s = getSession();
		if (s == null) {
			throw new MessageException("Session is null");
		} 
		else if (s.isClosed()) {
			throw new MessageException("Session closed");
		}
		s.sendMessage(replyMessage);
		return;
	}

	/**
	 * serialize this message; returns null if serialization fails
	 */
	public byte[] toBytes() {
		try {
			// Failures are logged at info level, not thrown.
			return TinySerializer.toByteArray(this);
		}
		catch (Exception e) {
			log.info("Exception in toBytes() in {}, {}", this, e.getMessage() ,e);
		}
		return null;
	}

	/**
	 * deserialize into this message; failures are logged, not thrown
	 */
	public void fromBytes(byte[] bytes) {
		// Neither exception escapes, so the caller cannot tell from this call whether
		// deserialization worked.
		try {
			TinySerializer.fromByteArray(this, bytes);
		}
		// an invalid port is logged without a stack trace
		catch (InvalidPortException e) {
			log.warn("Invalid port error while deserializing, see PL-31028. err={}", e.getMessage());
		}
		catch (Exception e) {
			log.warn("Exception in fromBytes() in {}, {}", this, e.getMessage(), e);
		}
	}

	/**
	 * the size of this message, subclasses of Message should implement this
	 */
	public int length() {
		// With 0, a message adds nothing to DirectMessageQueue size accounting and so never fills
		// that queue.
		return 0;
	}

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(getClass().getSimpleName()).append("[");
		if (this.session != null) {
			buffer.append(session.getSessionId());
		}
		buffer.append("] ");
		return buffer.toString();
	}

	public Class<?> getActualMessageClass() {
		return this.getClass();
	}
}
