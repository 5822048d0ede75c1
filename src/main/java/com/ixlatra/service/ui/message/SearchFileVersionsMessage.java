package com.ixlatra.service.ui.message;

import com.renrilin.backup.DataKey;

/** Asks for file versions of an archive; the key decrypts their names. */
public class SearchFileVersionsMessage extends JsonMessage {
    private static final long serialVersionUID = -1091458912L;

    private DataKey dataKey;

    public DataKey getDataKey() {
        return dataKey;
    }
}
