package com.ixlatra.service.ui.message;

/**
 * A UI message allowed over HTTP without a token.
 */
public interface IHttpNoAuthLegacyMessage {
}
