package com.ixlatra.common.util;

import com.ixlatra.common.IComputer;

public final class CPRule {

    private CPRule() {
    }

    /** A version mismatch is an error to report; the other disconnect codes are states. */
    public static boolean isErrorDisconnectCode(IComputer.DisconnectedCode code) {
        return code == IComputer.DisconnectedCode.NEW_VERSION || code == IComputer.DisconnectedCode.OLD_VERSION;
    }
}
