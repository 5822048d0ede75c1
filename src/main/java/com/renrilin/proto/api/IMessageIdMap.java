/*
 * Declares lookups between message classes, short uids and legacy class names; an unmapped class
 * may give a null uid.
 */
package com.renrilin.proto.api;

public interface IMessageIdMap<M> {

    Short getUidByClass(Class<? extends M> c);

    Class<? extends M> getClassByUid(short uid);

    boolean hasLegacyClassNameForProto(Class<? extends M> protoClass);

    String getLegacyClassNameForProto(Class<? extends M> protoClass);

    boolean hasProtoForLegacyTypeName(String legacyClassName);
}
