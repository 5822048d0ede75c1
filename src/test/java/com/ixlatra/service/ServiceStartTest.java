package com.ixlatra.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The service as a user starts it: READY, answering REST with its .ui_info token, refused by the authority. */
public class ServiceStartTest {

    @Test
    public void readyServiceAnswersRestWithTheUiInfoToken() throws Exception {
        final String[] reply = ServiceFixture.rest("GET", "/v1/NetworkState", null);
        assertEquals(reply[1], "200", reply[0]);
        assertTrue(reply[1], reply[1].contains("\"authorityAddress\""));
    }

    @Test
    public void loginIsRefusedByTheAuthority() throws Exception {
        final String[] reply = ServiceFixture.rest("POST", "/v0/LoginRequest", "{\"username\":\"user\",\"password\":\"secret\"}");
        assertEquals(reply[1], "400", reply[0]);
        assertTrue(reply[1], reply[1].contains("NOT_AUTHORIZED"));
        assertFalse(ServiceFixture.service().getModel().isAuthorized());
    }
}
