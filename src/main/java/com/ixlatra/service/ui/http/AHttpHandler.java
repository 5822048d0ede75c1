/*
 * Writes, as UTF-8 JSON, the answer a subclass's getResponse builds, and turns each failure type
 * into an HTTP status. Subclasses call checkAuthorized to test the Authorization header against
 * the shared HttpTokenAuthorizer. They can also use the helpers for the path info, for whether the
 * caller is on another machine, and for reading a request body into a string.
 */
package com.ixlatra.service.ui.http;

import com.ixlatra.service.CPService;
import com.renrilin.core.CommandException;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.service.IApiClientRuntime;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Base of the local HTTP API's servlets: the subclass answers a request, this class writes the JSON answer
 * and turns failures into statuses (400 bad request, 401 no token, 405 method, 500 anything else). The
 * token comes in the Authorization header ("token &lt;value&gt;" or the bare value).
 */
public abstract class AHttpHandler extends HttpServlet {
    private static final long serialVersionUID = 6020170151437862180L;
    private static final Logger log = LoggerFactory.getLogger(AHttpHandler.class, "HTTP:: ");

    /**
     * These fields are transient because HttpServlet is Serializable and these service objects are
     * not meant to be serialized with it.
     */
    protected final transient CPService app;
    protected final transient HttpTokenAuthorizer httpAuthorizer;
    protected final transient IApiClientRuntime runtime;

    protected AHttpHandler(CPService app, HttpTokenAuthorizer httpAuthorizer) {
        this.app = app;
        this.httpAuthorizer = httpAuthorizer;
        // The runtime is fetched from the service once, at construction, and reused for every
        // request.
        this.runtime = app.getRuntime();
    }

    /**
     * Throwing UnauthorizedException, MethodNotAllowedException or any other CommandException
     * selects 401, 405 or 400 in service.
     */
    public abstract HttpResponse getResponse(HttpServletRequest req) throws CommandException;

    @Override
    protected void service(HttpServletRequest req, HttpServletResponse resp) throws IOException {
        HttpResponse response;
        // The two subclasses must be caught before CommandException, because Java rejects the
        // reverse order. Catching only CommandException would answer them with 400.
        try {
            response = getResponse(req);
        } catch (UnauthorizedException e) {
            response = error(401, e);
        } catch (MethodNotAllowedException e) {
            response = error(405, e);
        } catch (CommandException e) {
            response = error(400, e);
        } catch (RuntimeException e) {
            log.warn("Unable to answer {}", req.getRequestURI(), e);
            response = error(500, e);
        }
        resp.setStatus(response.getStatus());
        resp.setContentType("application/json");
        resp.setCharacterEncoding("UTF-8");
        // A null body leaves the response with only its status and content type.
        if (response.getJson() != null) {
            resp.getWriter().write(response.getJson());
        }
    }

    /**
     * The body is {"error": <enum name>, "message": ...}. The error property is added only for a
     * CommandException, so a 500 from a RuntimeException carries just the message.
     */
    private static HttpResponse error(int status, Exception e) {
        final JsonObject json = new JsonObject();
        if (e instanceof CommandException) {
            json.addProperty("error", ((CommandException) e).getError().name());
        }
        json.addProperty("message", e.getMessage());
        return new HttpResponse(status, json.toString());
    }

    /**
     * A header of "token abc" becomes "abc", and any other header is passed whole. The prefix test
     * is case-sensitive, so "Token abc" is not stripped. A missing header passes null on to the
     * authorizer.
     */
    protected void checkAuthorized(HttpServletRequest req) throws UnauthorizedException {
        String token = req.getHeader("Authorization");
        if (token != null && token.startsWith("token ")) {
            token = token.substring("token ".length());
        }
        if (!httpAuthorizer.isTokenValid(token)) {
            throw new UnauthorizedException();
        }
    }

    protected boolean isHttpAuthDisabled() {
        return app.getUI().isHttpAuthDisabled();
    }

    /** The path info without its leading slash. */
    protected String getHandlerPath(String pathInfo) {
        // For example, "/sets/7" becomes "sets/7" and null becomes "".
        return pathInfo == null ? "" : pathInfo.startsWith("/") ? pathInfo.substring(1) : pathInfo;
    }

    /** True when the request does not come from this machine. */
    protected boolean isRemoteUISession(HttpServletRequest req) {
        try {
            return !InetAddress.getByName(req.getRemoteAddr()).isLoopbackAddress();
        } catch (IOException e) {
            return true;
        }
    }

    /**
     * Reads until read returns 0 or -1 and decodes the bytes as UTF-8. The stream is not closed
     * here.
     */
    public static String convertStreamToString(InputStream in) throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0;) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
