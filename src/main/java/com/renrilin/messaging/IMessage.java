package com.renrilin.messaging;

import java.io.Serializable;

/**
 * Extends Serializable, so every non-transient field of a message class must itself be
 * serializable for Java serialization to succeed.
 */
public interface IMessage extends Serializable {

  /**
   * Interface fields are implicitly public static final. Java serialization reads serialVersionUID
   * only from the class itself, so implementing classes do not take this value.
   */
  static final long serialVersionUID = -3222601530960049725L;

  /**
   * This returns the ID for this request as set by the peer chat sending this request. If this is a message coming in to
   * this host, then this is the id set from a remote host.
   */
  long getRemoteId();

  ISession getSession();

  void setSession(ISession session);

  byte[] toBytes();

  /**
   * Returns nothing, so it fills the instance it is called on; an instance must exist before the
   * bytes are read.
   */
  void fromBytes(byte[] bytes);

  int length();

  /**
   * Returns the Class object for this message. Optionally, subclasses can implement this to return the most specific
   * class that is specified for them to use.
   * <p/>
   * For example, if you have AbstractMessage that implements IMessage, and then you have FooMessage that extends
   * AbstractMessage, then AbstractMessage could implement this method returning FooMessage.class when FooMessage is
   * created. This can be useful to have a more specific message get stored as the result of an all match
   * dispatchMessage() call.
   */
  Class<?> getActualMessageClass();

}
