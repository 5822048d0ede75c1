package com.ixlatra.service;

import com.ixlatra.common.AuthorityLocation;
import com.renrilin.utils.LangUtils;

/**
 * Fills the ${...} placeholders an installer left in the authority's username and password.
 */
public final class AuthorityLocationUtil {
    private AuthorityLocationUtil() {
    }

    /**
     * Puts the machine's user name in place of each placeholder; true if anything changed.
     */
    public static boolean useMachineUsername(AuthorityLocation authority, String username) {
        if (authority == null || !LangUtils.hasValue(username)) {
            return false;
        }
        boolean changed = false;
        if (AuthorityLocation.isMissingParam(authority.getUsername())) {
            authority.setUsername(fill(authority.getUsername(), username));
            changed = true;
        }
        if (AuthorityLocation.isMissingParam(authority.getRawPassword()) && !authority.isPasswordDeferred()) {
            authority.setPassword(fill(authority.getRawPassword(), username));
            changed = true;
        }
        return changed;
    }

    private static String fill(String value, String username) {
        return value.replaceAll("\\$\\{[^}]*\\}", java.util.regex.Matcher.quoteReplacement(username));
    }
}
