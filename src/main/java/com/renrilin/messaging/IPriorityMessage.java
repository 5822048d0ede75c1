package com.renrilin.messaging;

/**
 * A legacy message that goes out ahead of ordinary ones.
 */
public interface IPriorityMessage extends IMessage {
}
