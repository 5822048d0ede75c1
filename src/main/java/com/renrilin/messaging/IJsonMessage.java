package com.renrilin.messaging;

/**
 * A message that can render itself as a JSON object.
 */
public interface IJsonMessage extends IMessage {

    String toJson();
}
