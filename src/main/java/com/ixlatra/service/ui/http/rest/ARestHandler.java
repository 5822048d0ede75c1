/*
 * Base for REST endpoints served over HTTP. getResponse checks authorization unless HTTP auth is
 * disabled, reads the method and path id, and dispatches to get, put, post or delete. The defaults
 * here throw MethodNotAllowedException, so a subclass overrides only the verbs it supports. PUT
 * and POST bodies are read whole and wrapped as BodyParams before dispatch, and each request
 * builds one summary log line written in a finally block. Subclasses that change config can call
 * saveConfigAndBlock to wait for the save and turn timeouts or sync failures into
 * CommandExceptions.
 */
package com.ixlatra.service.ui.http.rest;

import com.ixlatra.common.CPErrors;
import com.ixlatra.common.config.ServiceConfig;
import com.ixlatra.service.CPService;
import com.ixlatra.service.peer.ConfigUpdater;
import com.ixlatra.service.ui.http.AHttpHandler;
import com.ixlatra.service.ui.http.BadRequestException;
import com.ixlatra.service.ui.http.HttpResponse;
import com.ixlatra.service.ui.http.HttpTokenAuthorizer;
import com.ixlatra.service.ui.http.MethodNotAllowedException;
import com.renrilin.core.CommandException;
import com.renrilin.io.path.Path;
import com.renrilin.io.path.PathSet;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.utils.LangUtils;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public abstract class ARestHandler extends AHttpHandler implements IRestHandler {

    private static final long serialVersionUID = -2662453971532290692L;

    private static final Logger log = LoggerFactory.getLogger( ARestHandler.class, "HTTP:: ");

    /**
     * Set at construction; false, the default of the two-argument constructor, logs each request
     * summary at info, and true logs it at debug.
     */
    private final boolean logResourceAtDebugLevel;

    public ARestHandler(CPService app, HttpTokenAuthorizer httpAuthorizer) {
        this(app, httpAuthorizer, false);
    }

    public ARestHandler(CPService app, HttpTokenAuthorizer httpAuthorizer, boolean logLevel) {
        super(app, httpAuthorizer);
        this.logResourceAtDebugLevel = logLevel;
    }

    @Deprecated()
    protected ServiceConfig getConfig() {
        // Returns null when no app was supplied, so callers must cope with a null config.
        if (app != null) {
            return app.getConfig();
        }
        return null;
    }

    /**
     * Copies the paths of the given PathSet into a new PathSet, in sorted order.
     *
     * @param pathSet source
     * @return new PathSet holding the sorted paths
     */
    protected PathSet repairPathSet(PathSet pathSet) {
        final PathSet newPathSet = new PathSet();
        // Sorting a separate list uses the natural order of Path and leaves the source PathSet
        // unchanged.
        final List<Path> allPaths = new ArrayList<>(pathSet.getAllPaths());
        Collections.sort(allPaths);
        newPathSet.addPaths(allPaths);
        return newPathSet;
    }

    /**
     * Each default verb handler throws MethodNotAllowedException naming its verb, so an endpoint
     * answers only the verbs its subclass overrides.
     */
    @Override
    public HttpResponse get(String id, QueryParams queryParams) throws CommandException {
        throw new MethodNotAllowedException("GET");
    }

    @Override
    public HttpResponse put(String id, BodyParams params) throws CommandException, JsonParseException {
        throw new MethodNotAllowedException("PUT");
    }

    @Override
    public HttpResponse post(BodyParams params, HttpServletRequest request) throws CommandException, JsonParseException {
        throw new MethodNotAllowedException("POST");
    }

    @Override
    public HttpResponse delete(String id, Map<String, String[]> queryMap) throws CommandException {
        throw new MethodNotAllowedException("DELETE");
    }

    @Override
    public HttpResponse getResponse(HttpServletRequest req) throws CommandException {
        log.debug("BEGIN handling REST request... {}", req.getRequestURI());
        StringBuffer logMsg = new StringBuffer();
        try {
            // Authorization runs before the request is read, so an unauthorized call never reaches
            // a verb handler.
            if (!isHttpAuthDisabled()) {
                checkAuthorized(req);
            }
            final String method = req.getMethod();
            final String pathInfo = req.getPathInfo();
            // Drops the leading slash of the path info, so a path info of /abc yields the id abc;
            // with no path info the id is null.
            final String id = pathInfo != null ? pathInfo.substring(1) : null;
            logMsg.append("UserActionRequest: ").append(this.getClass().getSimpleName()).append(" [ ").append(
                    method);
            if (LangUtils.hasValue(id)) {
                logMsg.append(", id=").append(id);
            }
            if (!req.getParameterMap().isEmpty()) {
                logMsg.append(", params=").append(req.getParameterMap());
            }
            // Method names match case-insensitively; an unknown method throws a RuntimeException
            // rather than MethodNotAllowedException.
            if (method.equalsIgnoreCase("GET")) {
                return get(id, new QueryParams(req.getParameterMap()));
            } else if (method.equalsIgnoreCase("PUT")) {
                // The body is read fully and added to the log buffer before BodyParams is built,
                // so the summary shows the raw JSON even when parsing then fails.
                final String json = convertStreamToString(req.getInputStream());
                logBody(logMsg, json, req);
                return put(id, new BodyParams(json));
            } else if (method.equalsIgnoreCase("POST")) {
                final String json = convertStreamToString(req.getInputStream());
                logBody(logMsg, json, req);
                return post(new BodyParams(json), req);
            } else if (method.equalsIgnoreCase("DELETE")) {
                return delete(id, req.getParameterMap());
            } else {
                throw new RuntimeException("Unknown HTTP METHOD.");
            }
        } catch (JsonParseException jsone) {
            throw new BadRequestException("Unable to parse JSON request", jsone);
        } catch (IOException e) {
            throw new RuntimeException("Unable to read request body", e);
        } finally {
            logMsg.append(" ]");
            if (logResourceAtDebugLevel) {
                log.debug(logMsg.toString());
            } else {
                log.info(logMsg.toString());
            }
        }
    }

    /**
     * Appends raw body json to message. By default uses entire body. Override if you need to mask out sensitive data
     * such as a password.
     *
     * @param logMsg log message buffer to append to
     * @param json   raw body json
     * @param req    original request
     */
    protected void logBody(StringBuffer logMsg, String json, HttpServletRequest req) {
        if (LangUtils.hasValue(json)) {
            logMsg.append(", body=").append(json);
        }
    }

    protected void saveConfigAndBlock() throws CommandException {
        // Passes 60000 as the wait limit for the config sync. A timeout is reported as TIMED_OUT,
        // and a disconnect is treated as success.
        final ConfigUpdater.Result result = app.saveConfig(60000);
        if (result.isTimeout()) {
            String msg = "Unable to update config, timed out waiting for config sync with authority.";
            log.warn("Unable to update config, timed out waiting for config sync with authority.");
            throw new CommandException(CPErrors.Global.TIMED_OUT,
                    "Unable to update config, timed out waiting for config sync with authority.");
        }
        if (result.isDisconnect()) {
            log.info("Received disconnect while updating config. Assuming success");
        } else if (!result.isSuccess()) {
            // Only the first error in the result is reported, falling back to SYSTEM when that
            // entry is null.
            Enum error = result.getErrors().iterator().next();
            if (error == null) {
                error = CPErrors.Global.SYSTEM;
            }
            String msg = "Unable to update config, failed to sync config with authority.";
            log.warn("Unable to update config, failed to sync config with authority.");
            throw new CommandException(error,
                    "Unable to update config, failed to sync config with authority.");
        }
    }
}
