package com.ixlatra.service.ui.http.rest;

import com.ixlatra.common.config.ComputerConfig;
import com.ixlatra.common.cpc.message.CPCSaveChildComputerMessage;
import com.ixlatra.service.CPService;
import com.ixlatra.service.peer.UIRequestToCPCThread;
import com.ixlatra.service.ui.http.HttpResponse;
import com.ixlatra.service.ui.http.HttpTokenAuthorizer;
import com.ixlatra.service.ui.message.CreateFolderArchiveRequestMessage;
import com.ixlatra.service.ui.message.CreateFolderArchiveResponseMessage;
import com.ixlatra.service.util.RestJsonBuilder;
import com.renrilin.core.CommandException;
import com.renrilin.utils.UniqueId;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;

import javax.servlet.http.HttpServletRequest;

/**
 * Folder archives on this machine. POST {"path":"...","name":"..."} creates one as the UI's
 * CreateFolderArchiveRequestMessage does: the folder is registered with the authority as a child computer of this
 * one, and the answer is {"guid":...} or the authority's error. GET lists the computer configs of the archives kept
 * on this machine.
 */
public class LocalArchiveRestHandler extends ARestHandler {
    private static final long serialVersionUID = -1288617906262366004L;

    private final Gson gson;

    public LocalArchiveRestHandler(CPService app, HttpTokenAuthorizer httpAuthorizer) {
        super(app, httpAuthorizer);
        this.gson = new RestJsonBuilder().create();
    }

    @Override
    public HttpResponse get(String id, QueryParams queryParams) throws CommandException {
        return new HttpResponse(gson.toJson(app.getConfig().socialNetwork.computerConfigs.values()));
    }

    @Override
    public HttpResponse post(BodyParams params, HttpServletRequest request) throws CommandException {
        final String path = params.getString("path");
        final String name = params.getStringOptional("name");
        final ComputerConfig cc = new ComputerConfig(UniqueId.generateId());
        cc.manifestPath.setValue(path);
        cc.manifestPathDefault.setValue(false);
        app.getConfig().socialNetwork.computerConfigs.add(cc);
        final CreateFolderArchiveResponseMessage response = new CreateFolderArchiveResponseMessage();
        final CPCSaveChildComputerMessage cpcRequest = new CPCSaveChildComputerMessage(cc.guid.getValue(),
                name != null ? name : new File(path).getName());
        // run here, not started: the response is complete when run() returns
        new UIRequestToCPCThread(app, cpcRequest, new CreateFolderArchiveRequestMessage(), response).run();
        if (!response.isSuccess()) {
            app.getConfig().socialNetwork.computerConfigs.remove(cc);
            throw new CommandException(response.getErrors().get(0).getId(), "Unable to create folder archive, " + response.getErrors());
        }
        final JsonObject json = new JsonObject();
        json.addProperty("guid", response.getGuid());
        return new HttpResponse(json.toString());
    }
}
