/*
 * A service response that carries the history log in two forms: a raw byte array and a list of
 * parsed LogMessage entries, each with a level character, a timestamp and text. Callers fill it
 * through setHistoryBytes and addLogMessage, and fromObject copies both forms from another
 * instance of the same class.
 */
package com.ixlatra.service.ui.message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The history log: the file's bytes, and over HTTP its lines parsed. */
public class GetHistoryLogResponseMessage extends AbstractServiceResponseMessage {
    private static final long serialVersionUID = 1598412286L;

    /**
     * The setter stores the caller's array itself, so later changes to that array show through
     * this message.
     */
    private byte[] historyBytes;
    private final List<LogMessage> logMessages = new ArrayList<LogMessage>();

    public byte[] getHistoryBytes() {
        return historyBytes;
    }

    public void setHistoryBytes(byte[] historyBytes) {
        this.historyBytes = historyBytes;
    }

    public void addLogMessage(LogMessage logMessage) {
        logMessages.add(logMessage);
    }

    @Override
    public void fromObject(Object o) {
        super.fromObject(o);
        // The source's array reference is shared, not cloned, so both messages see the same bytes.
        historyBytes = ((GetHistoryLogResponseMessage) o).historyBytes;
        // Entries are appended after any already held, so running fromObject twice on one target
        // lists each entry twice.
        logMessages.addAll(((GetHistoryLogResponseMessage) o).logMessages);
    }

    /** One history line: level, time and text. */
    public static class LogMessage implements Serializable {
        private static final long serialVersionUID = -3089364211546317391L;

        private char level;
        private long timestamp;
        private String message;

        public void setLevel(char level) {
            this.level = level;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
