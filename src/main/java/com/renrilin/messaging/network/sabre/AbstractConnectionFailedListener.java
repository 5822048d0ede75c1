package com.renrilin.messaging.network.sabre;

import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.messaging.ISession;
import com.renrilin.messaging.ISessionListener;
import com.renrilin.messaging.SessionImpl;
import com.google.common.base.Preconditions;

import io.netty.channel.Channel;

public abstract class AbstractConnectionFailedListener {
  
  private static final Logger log = LoggerFactory.getLogger(AbstractConnectionFailedListener.class);

  /**
   * A null failureCause is detected only after the channel has already been closed.
   */
  protected void closeChannelAndAddException(Channel channel, Exception failureCause) {
    Preconditions.checkNotNull(channel);
    channel.close();
    Preconditions.checkNotNull(failureCause);
    SabreChannelAttribute.set(channel, SabreChannelAttribute.START_EXCEPTION, failureCause);
  }

  protected void closeChannelAndEndSession(Channel channel, Exception failureCause) {
    closeChannelAndAddException(channel, failureCause);

    // try to inform the session listener session ended.
    // if a session is attached to the channel, reuse the session,
    // otherwise create a temporary session for the event return.
    ISession session = SabreChannelAttribute.get(channel, SabreChannelAttribute.SESSION);
    if (session == null) {
      // A temporary session keeps the listener from ever receiving a null session.
      session = createTemporarySessionForClose(channel);
    }
    // make sure session has the failure cause
    session.setStartException(failureCause);
    ISessionListener listener = SabreChannelAttribute.get(channel, SabreChannelAttribute.SESSION_LISTENER);
    if (listener == null) {
      log.warn("No session listener on channel {}, during close for failure {}", channel, failureCause);
    } else {
      // notify session ended
      listener.sessionEnded(session);
    }

  }

  private ISession createTemporarySessionForClose(Channel channel) {
    Preconditions.checkNotNull(channel);
    // reuse builder to ensure it builds same session type.
    SessionImpl.Builder builder = SabreChannelAttribute.get(channel, SabreChannelAttribute.SESSION_BUILDER);
    if (builder == null) {
      builder = new SessionImpl.Builder();
    }

    // bypass start and build the session directly
    return builder.setNetworkChannel(SabreNetworkChannel.wrapUnsafe(channel)).build();
  }
}
