/*
 * Every instance carries the same fixed GUID constant as its guid.
 */
package com.ixlatra.common.alert;

public class ApplyingPatchAlert extends Alert {
    private static final long serialVersionUID = 1L;
    public static final String GUID = "ApplyingPatchAlert";

    public ApplyingPatchAlert() {
        super(GUID);
    }
}
