/*
 * REST endpoint for the backup settings in the service config. GET returns the live BackupConfig
 * as JSON without its publish and backupPaths fields. PUT copies only the four throttle and
 * interval settings, and only those present in the body, onto the live config, then saves the
 * config and writes a history entry.
 */
package com.ixlatra.service.ui.http.rest;

import com.ixlatra.service.CPService;
import com.ixlatra.service.history.HistoryLogger;
import com.ixlatra.service.ui.UIController;
import com.ixlatra.service.ui.http.HttpResponse;
import com.ixlatra.service.ui.http.HttpTokenAuthorizer;
import com.ixlatra.service.ui.http.IHttpConstants;
import com.ixlatra.service.util.RestJsonBuilder;
import com.renrilin.backup.config.BackupConfig;
import com.renrilin.core.CommandException;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

public class BackupConfigRestHandler extends ARestHandler {
    private static final long serialVersionUID = -634899961081724522L;
    /**
     * Built once with publish and backupPaths excluded and used for both output and input, so
     * those fields are neither returned nor read from a body.
     */
    private final Gson gson;

    public BackupConfigRestHandler(CPService app, HttpTokenAuthorizer httpAuthorizer) {
        super(app, httpAuthorizer);

        final RestJsonBuilder jsonBuilder = new RestJsonBuilder();
        jsonBuilder.excludeFields( "publish", "backupPaths" );
        this.gson = jsonBuilder.create();
    }

    @Override
    public HttpResponse get(String id, QueryParams query) throws CommandException {
        final BackupConfig backupConfig = getConfig().serviceBackup.backup;
        final String json = gson.toJson(backupConfig);
        return new HttpResponse(json);
    }

    @Override
    public HttpResponse put(String id, BodyParams params) throws CommandException, JsonParseException {
        // Parses the body twice: once as a tree to learn which keys were sent, and once as a
        // BackupConfig to get typed values. A body of {"idleThrottleRate":5} changes only
        // idleThrottleRate and leaves the other settings as they were.
        final JsonObject jsonObject = new JsonParser().parse(params.getRawJson()).getAsJsonObject();
        final BackupConfig backupConfigUpdate = gson.fromJson(params.getRawJson(), BackupConfig.class);
        final BackupConfig backupConfig = getConfig().serviceBackup.backup;

        if (jsonObject.has("maintenanceInterval")) {
            Long newValue = backupConfigUpdate.maintenanceInterval.getValue();
            backupConfig.maintenanceInterval.setValue(newValue);
        }
        if (jsonObject.has("verifyBlocksInterval")) {
            Long newValue = backupConfigUpdate.verifyBlocksInterval.getValue();
            backupConfig.verifyBlocksInterval.setValue(newValue);
        }
        if (jsonObject.has("idleThrottleRate")) {
            Integer newValue = backupConfigUpdate.idleThrottleRate.getValue();
            backupConfig.idleThrottleRate.setValue(newValue);
        }
        if (jsonObject.has("activeThrottleRate")) {
            Integer newValue = backupConfigUpdate.activeThrottleRate.getValue();
            backupConfig.activeThrottleRate.setValue(newValue);
        }

        // Unlike saveConfigAndBlock, no sync result is checked here; a history entry is logged and
        // an empty success response is returned.
        app.saveConfig();
        HistoryLogger.info( UIController.class.getSimpleName()+".configSaved" );

        return IHttpConstants.SUCCESS_EMPTY_RESPONSE;
    }

}
