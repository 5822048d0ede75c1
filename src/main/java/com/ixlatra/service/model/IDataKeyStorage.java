package com.ixlatra.service.model;

import com.renrilin.backup.DataKey;

public interface IDataKeyStorage {
    /** Null until a login gave one. */
    DataKey getLoginKey();
}
