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

    private final List<AddRestoreMessage.Job> jobs = new ArrayList<AddRestoreMessage.Job>();

    public synchronized List<AddRestoreMessage.Job> getJobs() {
        return new ArrayList<AddRestoreMessage.Job>(jobs);
    }

    public void add(AddRestoreMessage.Job job) {
        synchronized (this) {
            jobs.add(job);
        }
        notifyObservers();
    }

    /** False when no job has the id. */
    public boolean remove(long restoreId) {
        final boolean removed;
        synchronized (this) {
            removed = jobs.removeIf(job -> job.getRestoreId() == restoreId);
        }
        notifyObservers();
        return removed;
    }
}
