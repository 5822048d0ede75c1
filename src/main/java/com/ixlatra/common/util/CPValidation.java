package com.ixlatra.common.util;

public final class CPValidation {

    private CPValidation() {
    }

    /** A registration key is 16 letters or digits; dashes and spaces between them are allowed. */
    public static boolean isValidRegistrationKey(String key) {
        return key != null && key.replaceAll("[-\\s]", "").matches("[A-Za-z0-9]{16}");
    }
}
