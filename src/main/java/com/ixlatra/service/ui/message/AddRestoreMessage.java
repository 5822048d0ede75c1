/*
 * A UI message that holds one restore Job, whose id is a long that generateRestoreId fills from
 * UniqueId.
 */
package com.ixlatra.service.ui.message;

import com.renrilin.utils.UniqueId;

import java.io.Serializable;

/** Adds a restore job. */
public class AddRestoreMessage extends JsonMessage {
    private static final long serialVersionUID = 2137586191L;

    /**
     * Created eagerly, so getJob never returns null on an instance built with this class's
     * constructor.
     */
    private Job job = new Job();

    public Job getJob() {
        return job;
    }

    /** A restore job, known by its restore id. */
    public static class Job implements Serializable {
        private static final long serialVersionUID = 4497130542180961017L;

        private long restoreId;

        public long getRestoreId() {
            return restoreId;
        }

        /**
         * Each call overwrites the id, so call it once before the job is used; until then the id
         * is 0.
         */
        public void generateRestoreId() {
            restoreId = UniqueId.generateId();
        }
    }
}
