package com.renrilin.security;

import com.renrilin.utils.SystemProperties;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts failed logins per login type and user. After maxFailures failures in a row the user's
 * logins of that type are disabled for lockoutMillis; a success clears the count.
 */
public class LoginAttemptMonitor implements ILoginMonitor {
    static final String MAX_FAILURES_PROPERTY = "c42.login.maxFailedAttempts";
    static final String LOCKOUT_PROPERTY = "c42.login.lockoutMillis";

    /** One login check, such as comparing a key with its stored checksum. */
    public interface ILoginAttempt {
        boolean login();
    }

    public enum LoginAttemptResult {
        LOGIN_SUCCESS, LOGIN_FAILED, LOGIN_DISABLED
    }

    private static class Failures {
        int count;
        long disabledUntil;
    }

    private final int maxFailures;
    private final long lockoutMillis;
    private final Map<String, Failures> failures = new HashMap<>();

    public LoginAttemptMonitor(int maxFailures, long lockoutMillis) {
        this.maxFailures = maxFailures;
        this.lockoutMillis = lockoutMillis;
    }

    /** Five failures, then five minutes locked, unless the system properties say otherwise. */
    public static LoginAttemptMonitor newUsingSystemProperties() {
        return new LoginAttemptMonitor(Math.toIntExact(SystemProperties.getOptionalLong(MAX_FAILURES_PROPERTY, 5L)),
                SystemProperties.getOptionalLong(LOCKOUT_PROPERTY, 5 * 60 * 1000L));
    }

    @Override
    public LoginAttemptResult attemptLogin(String loginType, long userId, ILoginAttempt attempt) {
        String key = loginType + ":" + userId;
        synchronized (failures) {
            Failures f = failures.get(key);
            if (f != null && f.disabledUntil > System.currentTimeMillis()) {
                return LoginAttemptResult.LOGIN_DISABLED;
            }
        }
        boolean ok = attempt.login();
        synchronized (failures) {
            if (ok) {
                failures.remove(key);
                return LoginAttemptResult.LOGIN_SUCCESS;
            }
            Failures f = failures.computeIfAbsent(key, k -> new Failures());
            f.count++;
            if (f.count >= maxFailures) {
                f.count = 0;
                f.disabledUntil = System.currentTimeMillis() + lockoutMillis;
            }
            return LoginAttemptResult.LOGIN_FAILED;
        }
    }
}
