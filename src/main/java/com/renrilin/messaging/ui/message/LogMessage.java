package com.renrilin.messaging.ui.message;

import com.renrilin.messaging.message.Message;

import org.apache.logging.log4j.Level;

/**
 * A log line a UI application sends to be written into the service's log.
 */
public class LogMessage extends Message {
    private static final long serialVersionUID = 992749449L;

    private String applicationName;
    private String className;
    private String level;
    private String message;

    @Override
    public long getRemoteId() {
        return serialVersionUID;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public String getClassName() {
        return className;
    }

    /**
     * The level by name; an unknown or missing name logs at DEBUG.
     */
    public Level getLevel() {
        return Level.toLevel(level);
    }

    public String getMessage() {
        return message;
    }
}
