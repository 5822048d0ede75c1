package com.ixlatra.service.ui.http.rest;

import com.ixlatra.common.command.ServiceCommand;
import com.ixlatra.service.CPService;
import com.ixlatra.service.model.ServiceModel;
import com.ixlatra.service.ui.http.HttpResponse;
import com.ixlatra.service.ui.http.HttpTokenAuthorizer;
import com.ixlatra.service.ui.http.IHttpConstants;
import com.renrilin.core.CommandException;
import com.google.gson.JsonObject;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * Pausing the whole system's backups: POST {"duration":ms} pauses (running backup sessions are interrupted) until
 * now + duration, DELETE resumes (backup sessions start), GET gives {"resumeSystemTime":ms}, 0 when not paused.
 */
public class PauseSystemRestHandler extends ARestHandler {
    private static final long serialVersionUID = -3405151180736498405L;

    public PauseSystemRestHandler(CPService app, HttpTokenAuthorizer httpAuthorizer) {
        super(app, httpAuthorizer);
    }

    @Override
    public HttpResponse get(String id, QueryParams queryParams) throws CommandException {
        final JsonObject json = new JsonObject();
        json.addProperty("resumeSystemTime", app.getModel().getAppState().getResumeSystemTime());
        return new HttpResponse(json.toString());
    }

    @Override
    public HttpResponse post(BodyParams params, HttpServletRequest request) throws CommandException {
        setResumeSystemTime(System.currentTimeMillis() + params.getLong("duration"), ServiceCommand.INTERRUPTBACKUPSESSION);
        return get(null, null);
    }

    @Override
    public HttpResponse delete(String id, Map<String, String[]> queryMap) throws CommandException {
        setResumeSystemTime(0L, ServiceCommand.STARTBACKUPSESSION);
        return IHttpConstants.SUCCESS_EMPTY_RESPONSE;
    }

    /** Holds the resume time, then runs the engine's command (its failure, as while not authorized, is logged). */
    private void setResumeSystemTime(long time, ServiceCommand command) {
        final ServiceModel model = app.getModel();
        model.getAppState().setResumeSystemTime(time);
        model.save();
        app.runCommand(command.name());
    }
}
