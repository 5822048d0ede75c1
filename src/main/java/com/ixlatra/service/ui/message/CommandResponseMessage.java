/*
 * A service response that gathers one result string per command, in the order addResult is called.
 */
package com.ixlatra.service.ui.message;

import java.util.ArrayList;
import java.util.List;

/** What each command of a CommandMessage gave. */
public class CommandResponseMessage extends AbstractServiceResponseMessage {
    private static final long serialVersionUID = 35892152L;

    private final List<String> results = new ArrayList<String>();

    public void addResult(String result) {
        results.add(result);
    }

    @Override
    public void fromObject(Object o) {
        super.fromObject(o);
        // addAll appends, so results already held stay in front; for example, one held plus two
        // copied gives three, and copying twice duplicates them.
        results.addAll(((CommandResponseMessage) o).results);
    }
}
