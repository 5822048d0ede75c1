/*
 * Contract for objects that convert themselves to and from a protobuf Message.
 */
package com.renrilin.protos.api;

import com.google.protobuf.Message;

public interface IProtobufSerializable {
    public Message toProtobuf();

    public void fromProtobuf(Message msg) throws ProtoException;
}
