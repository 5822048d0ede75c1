package com.renrilin.security;

import static org.junit.Assert.assertEquals;

import com.renrilin.security.LoginAttemptMonitor.LoginAttemptResult;

import org.junit.Test;

public class LoginAttemptMonitorTest {

    @Test
    public void repeatedFailuresDisableLoginsUntilTheLockoutEnds() {
        LoginAttemptMonitor monitor = new LoginAttemptMonitor(2, 600000);
        assertEquals(LoginAttemptResult.LOGIN_FAILED, monitor.attemptLogin("KEY", 1, () -> false));
        assertEquals(LoginAttemptResult.LOGIN_SUCCESS, monitor.attemptLogin("KEY", 1, () -> true));
        assertEquals(LoginAttemptResult.LOGIN_FAILED, monitor.attemptLogin("KEY", 1, () -> false));
        assertEquals(LoginAttemptResult.LOGIN_FAILED, monitor.attemptLogin("KEY", 1, () -> false));
        // locked: even the right answer is not tried, while other users and types go on
        assertEquals(LoginAttemptResult.LOGIN_DISABLED, monitor.attemptLogin("KEY", 1, () -> true));
        assertEquals(LoginAttemptResult.LOGIN_SUCCESS, monitor.attemptLogin("KEY", 2, () -> true));
        assertEquals(LoginAttemptResult.LOGIN_SUCCESS, monitor.attemptLogin("OTHER", 1, () -> true));
        // a lockout that has ended lets the next login be tried
        monitor = new LoginAttemptMonitor(1, 0);
        assertEquals(LoginAttemptResult.LOGIN_FAILED, monitor.attemptLogin("KEY", 1, () -> false));
        assertEquals(LoginAttemptResult.LOGIN_SUCCESS, monitor.attemptLogin("KEY", 1, () -> true));
    }
}
