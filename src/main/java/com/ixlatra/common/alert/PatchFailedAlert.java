/*
 * Every instance shares the fixed GUID constant as its guid.
 */
package com.ixlatra.common.alert;

public class PatchFailedAlert extends Alert {
    private static final long serialVersionUID = 1L;
    public static final String GUID = "PatchFailedAlert";

    public PatchFailedAlert() {
        super(GUID);
    }
}
