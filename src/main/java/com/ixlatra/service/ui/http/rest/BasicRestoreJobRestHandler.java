/*
 * Serves the service model's restore queue over REST. GET serializes the whole job list with one
 * Gson built in the constructor. POST has an AddRestoreMessage filled by the same handler the UI
 * messages use, then appends its job to the queue. DELETE parses the path id and removes that job.
 * Both changes to the queue are followed by app.getModel().save() before the answer is built.
 */
package com.ixlatra.service.ui.http.rest;

import com.ixlatra.service.CPService;
import com.ixlatra.service.model.RestoreQueue;
import com.ixlatra.service.ui.http.BadRequestException;
import com.ixlatra.service.ui.http.HttpResponse;
import com.ixlatra.service.ui.http.HttpTokenAuthorizer;
import com.ixlatra.service.ui.http.IHttpConstants;
import com.ixlatra.service.ui.http.messageHandler.AddRestoreRequestMessageHandler;
import com.ixlatra.service.ui.message.AddRestoreMessage;
import com.ixlatra.service.util.RestJsonBuilder;
import com.renrilin.core.CommandException;
import com.google.gson.Gson;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * The service's restore queue: POST queues a restore job under a new restore id and answers it, GET lists the
 * queued jobs, DELETE /&lt;restoreId&gt; takes one off. Running a restore needs a destination, which only a granted
 * login gives.
 */
public class BasicRestoreJobRestHandler extends ARestHandler {
    private static final long serialVersionUID = -7045021563419466219L;

    private final Gson gson;

    public BasicRestoreJobRestHandler(CPService app, HttpTokenAuthorizer httpAuthorizer) {
        super(app, httpAuthorizer);
        this.gson = new RestJsonBuilder().create();
    }

    @Override
    public HttpResponse get(String id, QueryParams queryParams) throws CommandException {
        // The id and query parameters are ignored, so every GET returns the full queue.
        return new HttpResponse(gson.toJson(app.getModel().getRestoreQueue().getJobs()));
    }

    @Override
    public HttpResponse post(BodyParams params, HttpServletRequest request) throws CommandException {
        final AddRestoreMessage msg = new AddRestoreMessage();
        // The handler fills msg, and msg.getJob() is then read both for the queue and for the
        // answer, so the client sees the very job object that was queued.
        new AddRestoreRequestMessageHandler().handle(msg, runtime);
        app.getModel().getRestoreQueue().add(msg.getJob());
        // Saved before answering, so the job returned is already in the saved model.
        app.getModel().save();
        return new HttpResponse(gson.toJson(msg.getJob()));
    }

    @Override
    public HttpResponse delete(String id, Map<String, String[]> queryMap) throws CommandException {
        final RestoreQueue queue = app.getModel().getRestoreQueue();
        try {
            // remove reports false when no job has that id, which becomes a bad request rather
            // than a silent success.
            if (!queue.remove(Long.parseLong(id))) {
                throw new BadRequestException("Unable to remove restore job, no job for the given id. id=" + id);
            }
        } catch (NumberFormatException e) {
            // Long.parseLong throws for a missing or non-numeric id such as "abc", so the queue is
            // never touched then.
            throw new BadRequestException("Unable to remove restore job, id is not a number. id=" + id);
        }
        // Reached only after a successful removal.
        app.getModel().save();
        return IHttpConstants.SUCCESS_EMPTY_RESPONSE;
    }
}
