package com.renrilin.service.peer;

import com.ixlatra.common.peer.BlockingRequester;
import com.renrilin.messaging.ProtoWrapper;
import com.renrilin.messaging.RequestProtoWrapper;
import com.renrilin.messaging.ResponseProtoWrapper;
import com.renrilin.messaging.peer.RemotePeer;
import com.google.protobuf.Message;

/**
 * Sends a wrapped protobuf request and blocks until its response (of type R) comes back.
 */
public class BlockingProtoRequester<R extends Message> extends BlockingRequester<RequestProtoWrapper, ResponseProtoWrapper> {

    public BlockingProtoRequester(RemotePeer recipient, RequestProtoWrapper request) {
        super(recipient, request);
    }

    /**
     * The response type is not known at run time, so any response to this request ends the wait.
     */
    @Override
    public void receiveMessage(ProtoWrapper wrapper, Message proto) {
        if (wrapper instanceof ResponseProtoWrapper) {
            receiveMessage((ResponseProtoWrapper) wrapper);
        }
    }
}
