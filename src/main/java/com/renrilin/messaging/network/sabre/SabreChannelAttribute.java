/*
 * Defines the typed Netty attribute keys that carry messaging state on a channel and gives static
 * helpers to read, set or take those values from a Channel or handler context. The state covers
 * the session, session manager, listener, builder, role flags, start failure and an activation
 * promise. Keys come from AttributeKey.valueOf, so each name maps to one shared key across the
 * process.
 */
package com.renrilin.messaging.network.sabre;

import com.renrilin.messaging.ISession;
import com.renrilin.messaging.ISessionListener;
import com.renrilin.messaging.SessionImpl;
import com.renrilin.messaging.SessionManager;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.util.Attribute;
import io.netty.util.AttributeKey;
import io.netty.util.concurrent.Promise;

public class SabreChannelAttribute {

  public static final AttributeKey<ISession> SESSION = io.netty.util.AttributeKey.valueOf("SESSION");
  public static final AttributeKey<SessionManager> SESSION_MANAGER = io.netty.util.AttributeKey.valueOf("SESSION_MANAGER");
  public static final AttributeKey<ISessionListener> SESSION_LISTENER = io.netty.util.AttributeKey.valueOf("SESSION_LISTENER");
  public static final AttributeKey<SessionImpl.Builder> SESSION_BUILDER = io.netty.util.AttributeKey.valueOf("SESSION_BUILDER");
  public static final AttributeKey<Boolean> INITIATOR = io.netty.util.AttributeKey.valueOf("INITIATOR");
  public static final AttributeKey<Boolean> DIRECT = io.netty.util.AttributeKey.valueOf("DIRECT");
  public static final AttributeKey<Exception> START_EXCEPTION = io.netty.util.AttributeKey.valueOf("START_EXCEPTION");
  public static final AttributeKey<Promise<Channel>> ON_ACTIVE_PROMISE = io.netty.util.AttributeKey.valueOf("ON_ACTIVE");

  /**
   * Returns null when the attribute has not been set on this channel.
   */
  public static <T> T get(Channel channel, AttributeKey<T> key) {
    return channel.attr(key).get();
  }

  /**
   * Same lookup through a handler context, for use inside pipeline handlers; null when unset.
   */
  public static <T> T get(ChannelHandlerContext ctx, AttributeKey<T> key) {
    return ctx.attr(key).get();
  }

  public static <T> void set(Channel channel, AttributeKey<T> key, T value) {
    Attribute<T> attr = channel.attr(key);
    attr.set(value);
  }

  /**
   * Returns the current value and clears it in one step, so a second call yields null and a
   * one-shot value is consumed only once.
   */
  public static <T> T getAndRemove(Channel channel, AttributeKey<T> key) {
    Attribute<T> attr = channel.attr(key);
    return attr.getAndRemove();
  }

}
