/*
 * Turns the raw history log bytes in a response into structured entries. The bytes are read as
 * UTF-8 line by line, and each line is parsed into a LogMessage holding level, timestamp and text;
 * the raw bytes are then cleared. Parsing is lenient, so a malformed line still yields an entry
 * with whatever fields were set before the failure.
 */
package com.ixlatra.service.ui.http.messageHandler;

import com.ixlatra.service.CPService;
import com.ixlatra.service.ui.message.GetHistoryLogResponseMessage;
import com.ixlatra.service.ui.message.IHttpMessage;
import com.renrilin.core.CommandException;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.messaging.IMessage;
import com.renrilin.service.IApiClientRuntime;
import com.renrilin.utils.Time;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;
import java.util.Scanner;

public class GetHistoryLogResponseMessageHandler extends AResponseMessageHandler {

    private static final Logger log = LoggerFactory.getLogger( GetHistoryLogResponseMessageHandler.class );

    public GetHistoryLogResponseMessageHandler(IApiClientRuntime messagingRuntime, CPService app) {
        super(messagingRuntime, app);
    }

    @Override
    public void handle(IMessage request, IHttpMessage response) throws CommandException {
        final GetHistoryLogResponseMessage logResponseMessage = (GetHistoryLogResponseMessage)response;

        try (Scanner input = new Scanner(new ByteArrayInputStream(logResponseMessage.getHistoryBytes()), StandardCharsets.UTF_8.name())) {
            while (input.hasNextLine()) {
                String line = input.nextLine();
                GetHistoryLogResponseMessage.LogMessage logMsg = parseLogMessageFromString(line);
                logResponseMessage.addLogMessage(logMsg);
            }
        }
        // Clears the raw bytes once every line has been parsed, so the response carries only the
        // LogMessage list.
        logResponseMessage.setHistoryBytes(null);
    }


    /**
     * Expects a level character, a separator, a date, a space, a time, a space, then the text. For
     * a level char followed by an 8-character date and a 7-character time, the time starts at 11
     * and the message at 19.
     */
    private static GetHistoryLogResponseMessage.LogMessage parseLogMessageFromString(String rawLogMessage) {
        GetHistoryLogResponseMessage.LogMessage logMessage = new GetHistoryLogResponseMessage.LogMessage();
        try {
            // skip the level character and its separator
            int dateStartIndex = 2;
            // find where the time starts
            int timeStartIndex = rawLogMessage.indexOf(" ", dateStartIndex) + 1;
            // find where the message starts
            int messageStartIndex = rawLogMessage.indexOf(" ", timeStartIndex) + 1;

            char logLevel = rawLogMessage.charAt(0);
            logMessage.setLevel(logLevel);
            String message = rawLogMessage.substring(messageStartIndex);
            logMessage.setMessage(message);

            // The date-time text runs from index 2 up to the message start, so it includes the
            // space after the time; if it fails to parse, the timestamp stays unset and only a
            // debug line is logged.
            String rawDateTime = rawLogMessage.substring(dateStartIndex, messageStartIndex);
            try {
                Date date = Time.parseDateFromString("MM/dd/yy hh:mma", rawDateTime);
                logMessage.setTimestamp(date.getTime());
            } catch (ParseException e) {
                log.debug("Unable to parse date. date={}, locale={}", rawDateTime, Locale.getDefault());
            }
        }  catch (Exception e) {
            log.debug("Error parsing log message, rawMessage={}", rawLogMessage, e);
        }
        return logMessage;


    }

}
