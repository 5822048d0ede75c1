/*
 * Keeps the list of user alerts, at most one per guid when entries go through add or addReplace.
 * Every method locks the instance, so the lookup and the change inside each one happen together.
 */
package com.ixlatra.service.model;

import com.ixlatra.common.alert.IAlert;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Model part: the alerts shown to the user, at most one per guid.
 */
public class AlertModel extends Model {
    private static final long serialVersionUID = -8384526402000437727L;

    private final List<IAlert> alerts = new ArrayList<IAlert>();

    public synchronized IAlert get(Object guid) {
        for (IAlert a : alerts) {
            // Guids are compared with equals and the first match wins, so a null argument matches
            // nothing.
            if (a.getGuid().equals(guid)) {
                return a;
            }
        }
        return null;
    }

    /** False if an alert with the same guid is already there. */
    public synchronized boolean add(IAlert alert) {
        if (get(alert.getGuid()) != null) {
            return false;
        }
        return alerts.add(alert);
    }

    public synchronized void addReplace(IAlert alert) {
        // Removing first means the new alert replaces an old one with the same guid instead of
        // being refused as in add.
        remove(alert.getGuid());
        alerts.add(alert);
    }

    public synchronized boolean remove(Object guid) {
        // get returns null when nothing matches; removing null then finds nothing and gives false.
        return alerts.remove(get(guid));
    }

    public synchronized boolean removeType(Class<? extends IAlert> type) {
        boolean removed = false;
        for (Iterator<IAlert> i = alerts.iterator(); i.hasNext();) {
            if (type.isInstance(i.next())) {
                i.remove();
                removed = true;
            }
        }
        return removed;
    }

    public synchronized List<IAlert> getAlerts() {
        // Returns a copy, so callers may iterate while alerts are added or removed.
        return new ArrayList<IAlert>(alerts);
    }
}
