package com.renrilin.messaging;

import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.messaging.message.IResponseMessage;
import com.renrilin.messaging.security.IMessageSourceAuthenticator;
import com.renrilin.messaging.security.MessageSourceAuthenticator;
import com.google.common.annotations.VisibleForTesting;
import com.google.protobuf.Message;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang.ClassUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Uses reflection to delegate the receiving of a message to local receive methods. If a message received event is raised by a parent and it expects a child to
 * receive the message, then this proxy should be registered with the parent and have the child set as the target. This pattern is useful for nested stacks of
 * message receiving classes.
 * 
 */
public class MessageReceiverProxy implements IMessageReceiver
{

	private static final Logger			log						= LoggerFactory.getLogger(MessageReceiverProxy.class);
	/**
	 * The limit includes the "..." that abbreviation appends.
	 */
	private static final int			MAX_MESSAGE_LOG_CHARS	= 300;

	public static final String			METHOD_PREFIX			= "receive";
	public static final String			DEFAULT_RECEIVE_METHOD	= METHOD_PREFIX + "Message";

	private final Object				target;
	/**
	 * Keyed by message class, or by proto class for wrapped messages. It holds only methods found
	 * on target's class.
	 */
	private final Map<Class<?>, Method>	methodCache				= new ConcurrentHashMap<Class<?>, Method>();

	/**
	 * @param target the object whose receive message methods get called when a message wrapper is received.
	 */
	public MessageReceiverProxy(Object target)
	{
		this.target = target;
	}

	@VisibleForTesting
	public Object getTarget()
	{
		return target;
	}

	@Override
	public void receiveMessage(IMessage message)
	{
		Object proxyTarget = target;
		boolean calledReceiver = false;

		if (message instanceof IResponseMessage)
		{
			IResponseMessage response = (IResponseMessage) message;

			IMessageReceiver receiver = response.getMessageReceiver();
			// Excluding this proxy avoids calling receiveMessage on itself again with the same
			// response, which would never end.
			if ((receiver != null) && (receiver != this))
			{
				// response has an explicit message receiver, so delegate to that
				final Method method = getMethod(message, receiver);
				if (method == null)
				{
					log.warn("MessageReceiverProxy: Unable to find receive method on object {} while handling msg={}, ignoring msg", receiver,
							truncatedString(message));

					return;
				}

				try
				{
					authMessageSource(message, method);
				}
				catch (IMessageSourceAuthenticator.MessageSourceException e)
				{
					log.warn("MessageReceiverProxy: Msg source unauthorized, ignoring; msg={}", truncatedString(message), e);
					return;
				}

				// Exceptions thrown by the receiver propagate unwrapped.
				receiver.receiveMessage(message);

				calledReceiver = true;
			}
			else
			{
				// if the response has an override delegate target, use it
				// This is done before validation because it will be validated before delivery to its target
				Object overrideProxyTarget = response.getMessageReceiverProxyTarget();
				if (overrideProxyTarget != null)
				{
					proxyTarget = overrideProxyTarget;
				}
			}
		}

		// if we haven't already called a receiver above
		if (calledReceiver == false)
		{
			final Method method = getMethod(message, proxyTarget);
			if (method != null)
			{
				try
				{
					authMessageSource(message, method);
					// Calls any subclass validation
					validateReceiver(message, method);

					if (message instanceof ProtoWrapper)
					{
						// A wrapped proto is passed as the wrapper plus its inner message,
						// matching the two-parameter methods that findProtoMethod looks up.
						method.invoke(proxyTarget, message, ((ProtoWrapper<?>) message).getMessage());
					}
					else
					{
						method.invoke(proxyTarget, message);
					}

					calledReceiver = true;
				}
				catch (InvocationTargetException e)
				{
					final Throwable cause = e.getCause();
					log.warn("MessageReceiverProxy: InvocationTargetException receiving message={}, session={}, e={}, cause={}",
							truncatedString(message),
							message.getSession(),
							e.toString(),
							(cause != null) ? cause.toString() : "",
							(cause != null) ? cause : e);
				}
				catch (MessageRejectedException e)
				{
					log.info("Message ignored: message={}", truncatedString(message), e);
				}
				catch (Exception e)
				{
					throw new RuntimeException("MessageReceiverProxy: Exception receiving message=" + truncatedString(message) + ", session="
							+ message.getSession() + ", " + e, e);
				}
			}
			else
			{
				log.warn("No method in {} for the message: {}", proxyTarget, truncatedString(message));
			}
		}

		if (log.isTraceEnabled())
		{
			log.trace("RECEIVE {} {}", message, (calledReceiver ? "" : " but didn't call any receiver"));
		}
	}

	/**
	 * Validation for receivers. Supports base or overriding.
	 * @throws MessageRejectedException
	 */
	protected void validateReceiver(IMessage msg, Method receiveMethod) throws MessageRejectedException
	{

	}

	/**
	 * Authenticate the message.
	 * 
	 * @throws IMessageSourceAuthenticator.MessageSourceException
	 */
	private void authMessageSource(IMessage msg, Method receiveMethod) throws IMessageSourceAuthenticator.MessageSourceException
	{
		ISession session = msg.getSession();
		MessageSourceAuthenticator.INSTANCE.checkMessageSource(session, receiveMethod);
	}

	/**
	 * Truncate a message toString(), typically for logging
	 */
	private String truncatedString(Object obj)
	{
		if (obj == null)
		{
			return null;
		}
		if (obj instanceof ProtoWrapper)
		{
			obj = ((ProtoWrapper<?>) obj).getMessage();
		}
		final String type = obj.getClass().getName();
		return StringUtils.abbreviate(("type=" + type + ", contents=" + obj.toString()), MAX_MESSAGE_LOG_CHARS);
	}

	private final Method getMethod(IMessage msg, Object receiver)
	{
		if (msg instanceof ProtoWrapper)
		{
			return findProtoMethod((ProtoWrapper<?>) msg, receiver);
		}
		else
		{
			return findMethod(msg.getClass(), receiver);
		}
	}

	/**
	 * Finds receiver methods through attempts of successively less specific methods. Checks for <code>receiveMessage(TypeA msg)</code>, then
	 * <code>receiveTypeA(TypeA msg)</code> then moves traverses up the message types repeating the process.
	 * 
	 * Null is returned if an appropriate method isn't found.
	 * 
	 * @param paramType
	 * @param proxyTarget
	 * @return
	 */
	private final Method findMethod(Class<?> paramType, Object proxyTarget)
	{
		Method targetMethod = null;

		// Check if the targetMethod is cached, ensuring we are using the defined proxy target
		if (proxyTarget == target)
		{
			targetMethod = methodCache.get(paramType);
			if (targetMethod != null)
			{
				return targetMethod;
			}
		}

		// try matching first with a receiveMessage method
		Class<?> currentMessage = paramType;
		// Object itself is never tried, so this walk never picks up receiveMessage(Object).
		while (targetMethod == null && !currentMessage.equals(Object.class))
		{
			String methodName = DEFAULT_RECEIVE_METHOD;

			try
			{
				targetMethod = proxyTarget.getClass().getMethod(methodName, currentMessage);
			}
			catch (NoSuchMethodException e)
			{
				// handle inner classes, we have to find the simple name
				String messageName = currentMessage.getName();
				// For example, a.b.Outer$Ping gives "Ping" and so receivePing. A top-level
				// a.b.Ping has no '$' and also gives receivePing.
				int pos = messageName.lastIndexOf('$');
				if (pos > 0)
				{
					messageName = messageName.substring(pos + 1);
				}
				methodName = METHOD_PREFIX + messageName.substring(messageName.lastIndexOf('.') + 1);

				try
				{
					targetMethod = proxyTarget.getClass().getMethod(methodName, currentMessage);
				}
				catch (NoSuchMethodException e2)
				{
					// move up to super class
					currentMessage = currentMessage.getSuperclass();
				}
			}
		}

		// then try matching with an interface, but only the receiveMessage() method
		if (targetMethod == null)
		{
			// Interfaces are tried only after every superclass has failed. The first one in this
			// list with a receiveMessage overload wins.
			List<Class<?>> allInterfaces = ClassUtils.getAllInterfaces(paramType);

			for (Class innerface : allInterfaces)
			{
				try
				{
					targetMethod = proxyTarget.getClass().getMethod(DEFAULT_RECEIVE_METHOD, innerface);
					break;
				}
				catch (NoSuchMethodException e)
				{
					// Ignore - No receiver for a superclass interface
				}
			}
		}

		// Cache the targetMethod if its for the correct target
		if (proxyTarget == target)
		{
			// Misses are not cached, so an unmatched type repeats the reflective search on every
			// message.
			if (targetMethod != null)
			{
				methodCache.put(paramType, targetMethod);
			}
		}

		return targetMethod;
	}

	/**
	 * Determines the appropriate receiving method of the target for a ProtoWrapper using the following order:
	 * <ol>
	 * <li><code>receiveMessage(ProtoWrapper<?>, ProtoMessage msg)</code> where the target's declared Class of ProtoMessage matches exactly, Interfaces not included.</li>
	 * <li><code>receiveMessage(ProtoWrapper<?>, Message msg)</code> doesn't check for the actually used ProtoMessage Type
	 * <li>Otherwise null is returned.
	 * </ol>
	 * 
	 * @param message the message being examined, must be a ProtoWrapper
	 * @param proxyTarget the target to identify the receiving method for. May differ from the declared target if it was overridden and given a higher priority.
	 * @return null if no appropriate method was identified.
	 */
	@VisibleForTesting
	final Method findProtoMethod(ProtoWrapper<?> message, Object proxyTarget)
	{
		Class<?> targetClass = message.getMessage().getClass();
		Method targetMethod = null;

		// Check if the targetMethod is cached, ensuring we are using the defined proxy target
		if (proxyTarget == target)
		{
			// This shares methodCache with findMethod, keyed by the proto class rather than the
			// wrapper class.
			targetMethod = methodCache.get(targetClass);
		}

		// Cache hit
		if (targetMethod != null)
		{
			return targetMethod;
		}

		// Not cached, continue.
		//
		// First, attempt to find the exact method, with the ProtoMessage as the parameter instead of Message.
		// Note this does not attempt to resolve against any interfaces.
		try
		{
			// The declared second parameter must be exactly the proto class, so a method taking
			// any supertype other than Message is never found.
			targetMethod = proxyTarget.getClass().getMethod(DEFAULT_RECEIVE_METHOD, ProtoWrapper.class, targetClass);
		}
		catch (NoSuchMethodException e)
		{ // Debug instead of warning for high volume logging
			log.debug("Could not find receiver for exact message type {}", targetClass);
		}

		// Second, attempt to find the catch all method, with the Message being part of the signature instead.
		try
		{
			if (targetMethod == null)
			{
				// The catch-all must declare exactly Message as its second parameter.
				targetMethod = proxyTarget.getClass().getMethod(DEFAULT_RECEIVE_METHOD, ProtoWrapper.class, Message.class);
			}
		}
		catch (NoSuchMethodException e)
		{ // Debug instead of warning for high volume logging
			log.debug("Could not find receiver for general Message interface. targetClass={}", targetClass);
		}

		// Update the cache if using an actual defined proxy target and a method was found
		if (proxyTarget == target)
		{
			if (targetMethod != null)
			{
				methodCache.put(targetClass, targetMethod);
			}
		}

		return targetMethod;
	}

	@Override
	public String toString()
	{
		return super.toString() + ": target=" + target;
	}
}
