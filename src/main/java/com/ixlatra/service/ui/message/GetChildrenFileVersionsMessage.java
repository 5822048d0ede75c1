package com.ixlatra.service.ui.message;

import com.renrilin.backup.DataKey;

/** Asks for file versions of an archive; the key decrypts their names. */
public class GetChildrenFileVersionsMessage extends JsonMessage {
    private static final long serialVersionUID = -87177873L;

    private DataKey dataKey;

    public DataKey getDataKey() {
        return dataKey;
    }
}
