/*
 * Response message holding a list of TargetComputerUsage entries, set by setter or copied from
 * another instance.
 */
package com.ixlatra.service.ui.message;

import com.ixlatra.common.TargetComputerUsage;
import java.util.List;

/** Legacy UI message. */
public class UserComputerUsagesResponseMessage extends AbstractServiceResponseMessage {
    private static final long serialVersionUID = -1712405968L;

    private List<TargetComputerUsage> usages;

    public void setUsages(List<TargetComputerUsage> usages) {
        this.usages = usages;
    }

    /**
     * Parent state is copied first; the list reference is then shared with o, and a foreign type
     * fails the cast.
     */
    @Override
    public void fromObject(Object o) {
        super.fromObject(o);
        final UserComputerUsagesResponseMessage m = (UserComputerUsagesResponseMessage) o;
        usages = m.usages;
    }
}
