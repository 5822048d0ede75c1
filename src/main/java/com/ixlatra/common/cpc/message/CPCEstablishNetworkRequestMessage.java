package com.ixlatra.common.cpc.message;

/** Asks the authority to connect this computer with a source computer whose archive it holds. */
public class CPCEstablishNetworkRequestMessage extends CPCRequestMessage {
    private static final long serialVersionUID = 1977265292L;

    private long srcGuid;

    public CPCEstablishNetworkRequestMessage() {
    }

    public CPCEstablishNetworkRequestMessage(long srcGuid) {
        this.srcGuid = srcGuid;
    }

    public long getSrcGuid() {
        return srcGuid;
    }
}
