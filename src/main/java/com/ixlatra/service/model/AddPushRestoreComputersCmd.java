package com.ixlatra.service.model;

import com.ixlatra.common.Computer;

/**
 * Records the restore servers that newly appeared in the social network; true if there was one, so the
 * restore queue's watchers are told.
 */
public class AddPushRestoreComputersCmd {
    private final ServiceModel model;

    public AddPushRestoreComputersCmd(ServiceModel model) {
        this.model = model;
    }

    public boolean execute() {
        boolean added = false;
        for (Computer c : model.getSocial().getComputers()) {
            if (c.isRestoreServer()) {
                added |= model.addRestoreComputer(c.getGuid());
            }
        }
        return added;
    }
}
