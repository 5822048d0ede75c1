/*
 * Service messages that collect errors, each given as an enum value with optional arguments.
 */
package com.ixlatra.service.ui.message;

public interface IServiceResponseMessage extends IServiceMessage {
    void addError(Enum<?> error, Object... args);
}
