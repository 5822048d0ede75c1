/*
 * Wraps one incoming legacy HTTP message in a messaging session whose network channel gathers the
 * replies to it. Callers fill a Builder, which requires a message and a network channel, then call
 * build. Building links the message back to the new session. After the message has been handled,
 * getResponse reads the collected replies from the channel.
 */
package com.ixlatra.service.ui.http;

import com.ixlatra.service.ui.message.IHttpMessage;
import com.renrilin.core.CommandException;
import com.renrilin.messaging.IMessage;
import com.renrilin.messaging.SessionImpl;
import com.renrilin.messaging.network.INetworkChannel;
import com.google.common.base.Preconditions;

import java.util.List;

public class LegacyHttpSession extends HttpSession {

    private LegacyHttpSession(Builder builder) {
        super(new SessionImpl.Builder().setNetworkChannel(builder.networkChannel));
        // The message gets a back-reference to this session during construction, so it is bound to
        // exactly one session from the moment build returns.
        builder.msg.setSession(this);
        this.setMessageTypeKey(builder.messageTypeKey);
        this.remoteUISession = builder.remoteUISession;
    }

    public List<IHttpMessage> getResponse() throws CommandException {
        // The channel given to the Builder must be an HttpNetworkChannel, because this cast
        // assumes it.
        HttpNetworkChannel sender = (HttpNetworkChannel) this.getNetworkChannel();

        return sender.getResponse();
    }

    @Override
    public String getAppCode() {
        return "CPD";
    }

    static class Builder {
        private INetworkChannel networkChannel;
        private IMessage msg;
        @SuppressWarnings("rawtypes")
        private Class messageTypeKey;
        private boolean remoteUISession;

        public Builder setMessage(final IMessage msg) {
            this.msg = msg;
            return this;
        }

        public Builder setNetworkChannel(final INetworkChannel networkChannel) {
            this.networkChannel = networkChannel;
            return this;
        }

        public Builder setRemoteUISession(boolean remoteUISession) {
            this.remoteUISession = remoteUISession;
            return this;
        }

        @SuppressWarnings("rawtypes")
        public Builder setMessageTypeKey(final Class messageTypeKey) {
            this.messageTypeKey = messageTypeKey;
            return this;
        }

        private void validate() {
            // Only the message and channel are required; messageTypeKey may stay null and
            // remoteUISession defaults to false if never set.
            Preconditions.checkNotNull(msg);
            Preconditions.checkNotNull(networkChannel);
        }

        public LegacyHttpSession build() {
            validate();
            return new LegacyHttpSession(this);
        }
    }

}
