/*
 * Value type for one plan: its uid, whether it is a backup or a security plan, and its archive
 * hash strategy version, all fixed when it is built.
 */
package com.renrilin.service.plan;

import com.renrilin.keys.PlanUid;

import java.io.Serializable;

/**
 * A plan this device belongs to.
 */
public class Plan implements Serializable {
    private static final long serialVersionUID = 2719040520575245932L;

    public enum Type {
        BACKUP, SECURITY;

        /**
         * True only for SECURITY; BACKUP gives false.
         */
        public boolean isSecurity() {
            return this == SECURITY;
        }
    }

    private final PlanUid planUid;
    private final Type type;
    /**
     * Stored as passed; nothing in this class checks or interprets the number.
     */
    private final int archiveHashStrategyVersion;

    public Plan(PlanUid planUid, Type type, int archiveHashStrategyVersion) {
        this.planUid = planUid;
        this.type = type;
        this.archiveHashStrategyVersion = archiveHashStrategyVersion;
    }

    public PlanUid getPlanUid() {
        return planUid;
    }

    public Type getType() {
        return type;
    }

    public int getArchiveHashStrategyVersion() {
        return archiveHashStrategyVersion;
    }

    @Override
    public String toString() {
        return "Plan[planUid=" + planUid + ", type=" + type + ", archiveHashStrategyVersion=" + archiveHashStrategyVersion + "]";
    }
}
