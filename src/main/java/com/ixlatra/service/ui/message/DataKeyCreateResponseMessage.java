/*
 * Response message carrying a DataKey that also serves as an event. Its event name is the class's
 * simple name and its source is null. fromObject copies only the data key from the given instance
 * of this class.
 */
package com.ixlatra.service.ui.message;

import com.renrilin.backup.DataKey;
import com.renrilin.event.IEvent;

public class DataKeyCreateResponseMessage extends AbstractServiceResponseMessage implements IEvent, IServiceMessage {

    private static final long serialVersionUID = 112025986555462091L;

    private DataKey dataKey;

    public DataKeyCreateResponseMessage() {
    }

    public DataKeyCreateResponseMessage(DataKey dataKey) {
        this.dataKey = dataKey;
    }

    public DataKey getDataKey() {
        return dataKey;
    }

    @Override
    public long getRemoteId() {
        return serialVersionUID;
    }

    @Override
    public void fromObject(Object o) {
        this.dataKey = ((DataKeyCreateResponseMessage) o).dataKey;
    }

    @Override
    public Object getSource() {
        return null;
    }

    @Override
    public String getName() {
        return this.getClass().getSimpleName();
    }

}
