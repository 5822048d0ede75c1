package com.ixlatra.service.model;

import com.ixlatra.service.ui.message.AddRestoreMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Model part the UI watches for restore jobs: the queued jobs; told when they or the computers restores can use
 * change.
 */
public class RestoreQueue extends Model {
    private static final long serialVersionUID = 3370284158742259416L;

    private List<AddRestoreMessage.Job> jobs;

    /** Made on first use: a model saved before jobs were kept reads back without the list. */
    private List<AddRestoreMessage.Job> jobs() {
        if (jobs == null) {
            jobs = new ArrayList<AddRestoreMessage.Job>();
        }
        return jobs;
    }

    public synchronized List<AddRestoreMessage.Job> getJobs() {
        return new ArrayList<AddRestoreMessage.Job>(jobs());
    }

    public void add(AddRestoreMessage.Job job) {
        synchronized (this) {
            jobs().add(job);
        }
        notifyObservers();
    }

    /** False when no job has the id. */
    public boolean remove(long restoreId) {
        final boolean removed;
        synchronized (this) {
            removed = jobs().removeIf(job -> job.getRestoreId() == restoreId);
        }
        notifyObservers();
        return removed;
    }
}
