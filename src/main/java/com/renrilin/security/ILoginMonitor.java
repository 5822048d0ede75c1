package com.renrilin.security;

/**
 * Guards a login check against guessing: too many failures in a row disable further attempts
 * for a while.
 */
public interface ILoginMonitor {
    /**
     * Runs the attempt unless logins of this type are disabled for the user, and counts its
     * outcome.
     */
    LoginAttemptMonitor.LoginAttemptResult attemptLogin(String loginType, long userId,
            LoginAttemptMonitor.ILoginAttempt attempt);
}
