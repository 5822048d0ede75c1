package com.ixlatra.common.alert;

import java.io.Serializable;

/** An alert shown to the user; alerts with the same guid replace each other. */
public interface IAlert extends Serializable {

    String getGuid();
}
