package com.renrilin.messaging;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;

/**
 * Class that manages a shared list of all application legacy message Uids.
 */
public class BaseLegacyMessageIdMap {

  private BaseLegacyMessageIdMap() {
  }

  /**
   * One process-wide map shared by every caller. As a Guava BiMap it keeps uids and classes
   * one-to-one, so the class for a uid and the uid for a class can both be looked up.
   */
  private static BiMap<Integer, Class<?>> map = HashBiMap.create();

  /**
   * Using the passed in uid as a lookup, look up the class in the map and create a default instance of that class.
   *
   * @param msgUid A message uid
   * @return A new message, or null if no class is registered for the uid
   */
  public static IMessage getDefaultInstanceForUid(Integer msgUid) {
    Class<?> type = map.get(msgUid);
    if (type == null) {
      return null;
    }

    IMessage message = null;
    // create a new instance of that class
    try {
      // Needs an accessible no-argument constructor. A registered class that is not an IMessage
      // fails here with ClassCastException, not with MessageRuntimeException.
      message = (IMessage) type.newInstance();
    } catch (InstantiationException | IllegalAccessException e) {
      // This really shouldn't happen, this would be a case of an application developer not making their messages with a default instance constructor.
      throw new MessageRuntimeException("Could not create a new instance for messageUid " + msgUid, e);
    }

    return message;
  }

  /**
   * Putting an existing uid replaces its class. Registering a class already held under a different
   * uid throws IllegalArgumentException.
   */
  public static void add(Integer msgUid, Class<?> clazz) {
    map.put(msgUid, clazz);
  }

  public static boolean hasUid(Integer msgUid) {
    return map.containsKey(msgUid);
  }

}
