/*
 * Reads and changes the root log4j level. GET reports the root logger's level name. PUT parses the
 * body's "level" and applies it with Configurator.setRootLevel. The static level parser is also
 * used by LogRestHandler.
 */
package com.ixlatra.service.ui.http.rest;

import com.ixlatra.service.CPService;
import com.ixlatra.service.ui.http.BadRequestException;
import com.ixlatra.service.ui.http.HttpResponse;
import com.ixlatra.service.ui.http.HttpTokenAuthorizer;
import com.ixlatra.service.ui.http.IHttpConstants;
import com.renrilin.core.CommandException;
import com.google.gson.JsonObject;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.config.Configurator;

/** The service's log level: GET gives it, PUT {"level":"DEBUG"} sets it. */
public class LogLevelRestHandler extends ARestHandler {
    private static final long serialVersionUID = 7307185126442926367L;

    public LogLevelRestHandler(CPService app, HttpTokenAuthorizer httpAuthorizer) {
        super(app, httpAuthorizer);
    }

    @Override
    public HttpResponse get(String id, QueryParams queryParams) throws CommandException {
        final JsonObject json = new JsonObject();
        // name() gives the level's upper-case name, e.g. DEBUG.
        json.addProperty("level", LogManager.getRootLogger().getLevel().name());
        return new HttpResponse(json.toString());
    }

    @Override
    public HttpResponse put(String id, BodyParams params) throws CommandException {
        // An unknown or missing level throws before setRootLevel is called, so the level stays as
        // it was.
        Configurator.setRootLevel(level(params.getString("level")));
        return IHttpConstants.SUCCESS_EMPTY_RESPONSE;
    }

    static Level level(String name) throws BadRequestException {
        // With null as the default, an unknown name such as "VERBOSE" gives null instead of a
        // fallback level; the name is matched without regard to case, so "debug" works.
        final Level level = Level.toLevel(name, null);
        if (level == null) {
            throw new BadRequestException("Unknown level: " + name);
        }
        return level;
    }
}
