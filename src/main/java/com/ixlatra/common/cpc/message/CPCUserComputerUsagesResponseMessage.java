/*
 * An authority reply carrying a list of target computer usages; with no setter, the list stays
 * null until deserialized.
 */
package com.ixlatra.common.cpc.message;

import com.ixlatra.common.TargetComputerUsage;

import java.util.List;

public class CPCUserComputerUsagesResponseMessage extends CPCResponseMessage {
    private static final long serialVersionUID = -867170522L;

    private List<TargetComputerUsage> usages;

    public List<TargetComputerUsage> getUsages() {
        return usages;
    }
}
