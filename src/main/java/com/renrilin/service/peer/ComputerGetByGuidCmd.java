/*
 * A command that fetches a Computer by a raw long guid from the SocialNetworkModel; that model is
 * field-injected by Guice, so exec works only on an injected instance.
 */
package com.renrilin.service.peer;

import com.ixlatra.common.Computer;
import com.ixlatra.service.model.SocialNetworkModel;
import com.renrilin.core.CommandException;
import com.renrilin.service.ApiClientCmd;
import com.google.inject.Inject;

public class ComputerGetByGuidCmd extends ApiClientCmd<Computer> {

    @Inject
    private SocialNetworkModel social;

    private final long guid;

    public ComputerGetByGuidCmd(long guid) {
        this.guid = guid;
    }

    @Override
    public Computer exec() throws CommandException {
        return social.getComputer(guid);
    }
}
