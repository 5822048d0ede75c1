/*
 * Keeps two lookup tables for message classes of type M: a one-to-one pairing of class and short
 * uid, held in two hash maps kept in step, and a map from class to legacy class name. Subclasses
 * fill them through the protected add methods, which reject duplicates, and the public getters
 * read them.
 */
package com.renrilin.proto.api;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractMessageIdMap<M> implements IMessageIdMap<M> {

    private final Map<Class<? extends M>, Short> classToUid = new HashMap<Class<? extends M>, Short>();
    private final Map<Short, Class<? extends M>> uidToClass = new HashMap<Short, Class<? extends M>>();
    private final Map<Class<? extends M>, String> protoToLegacyClassName = new HashMap<Class<? extends M>, String>();

    /**
     * Both directions are checked before either put, so a rejected call leaves both maps
     * unchanged; e.g. adding (A, 5) then (B, 5) throws and B gets no uid.
     */
    protected void addClassToUidBiMapping(Class<? extends M> c, short uid) {
        if (this.classToUid.containsKey(c)) {
            throw new IllegalArgumentException("class -> uid mapping already contains class " + c);
        }
        if (this.uidToClass.containsKey(uid)) {
            throw new IllegalArgumentException("uid -> class mapping already contains message uid " + uid);
        }
        this.classToUid.put(c, uid);
        this.uidToClass.put(uid, c);
    }

    @Override
    public Short getUidByClass(Class<? extends M> c) {
        return this.classToUid.get(c);
    }

    @Override
    public Class<? extends M> getClassByUid(short uid) {
        return this.uidToClass.get(uid);
    }

    protected void addLegacyTypeMapping(Class<? extends M> c, String legacyClassName) {
        if (this.protoToLegacyClassName.containsKey(c)) {
            throw new IllegalArgumentException("Already have legacy type mapping for proto class " + c);
        }
        this.protoToLegacyClassName.put(c, legacyClassName);
    }

    @Override
    public boolean hasLegacyClassNameForProto(Class<? extends M> c) {
        return this.protoToLegacyClassName.containsKey(c);
    }

    @Override
    public String getLegacyClassNameForProto(Class<? extends M> c) {
        return this.protoToLegacyClassName.get(c);
    }

    @Override
    public boolean hasProtoForLegacyTypeName(String legacyTypeName) {
        // Scans every value, so the cost grows with the number of legacy mappings; several classes
        // may share one legacy name since only keys are checked for duplicates.
        return this.protoToLegacyClassName.containsValue(legacyTypeName);
    }

}
