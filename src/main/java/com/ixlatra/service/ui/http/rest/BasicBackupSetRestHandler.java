/*
 * Narrows the backup-set REST resource to id, name and the selected paths by wrapping a
 * BackupSetRestHandler built with the same service and authorizer. GET asks the wrapped handler
 * and strips its JSON. PUT strips the body before forwarding it, so no other field reaches the
 * wrapped handler. The recursive basic method does the stripping for one set or for an array of
 * sets.
 */
package com.ixlatra.service.ui.http.rest;

import com.ixlatra.service.CPService;
import com.ixlatra.service.ui.http.HttpResponse;
import com.ixlatra.service.ui.http.HttpTokenAuthorizer;
import com.renrilin.core.CommandException;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The basic fields of the backup sets, through BackupSetRestHandler: id, name and the selected paths
 * (backupPaths.pathSet). GET gives all visible sets or /&lt;id&gt; one; PUT /&lt;id&gt; (or {"backupSets":[...]})
 * sets them; other fields in the body are left out.
 */
public class BasicBackupSetRestHandler extends ARestHandler {
    private static final long serialVersionUID = 8898364153367313218L;

    private static final String BACKUP_SETS = "backupSets";

    private final BackupSetRestHandler backupSets;

    public BasicBackupSetRestHandler(CPService app, HttpTokenAuthorizer httpAuthorizer) {
        super(app, httpAuthorizer);
        this.backupSets = new BackupSetRestHandler(app, httpAuthorizer);
    }

    @Override
    public HttpResponse get(String id, QueryParams queryParams) throws CommandException {
        // The wrapped answer is parsed again from its string, and the stripped JSON is returned
        // with status 200.
        return new HttpResponse(basic(new JsonParser().parse(backupSets.get(id, queryParams).getJson())).toString());
    }

    @Override
    public HttpResponse put(String id, BodyParams params) throws CommandException {
        final JsonElement body = new JsonParser().parse(params.getRawJson());
        // For {"backupSets":[a,b]}, each set is stripped and wrapped again under the same key, and
        // other top-level keys are dropped. A bare set or an array goes through basic directly.
        if (body.isJsonObject() && body.getAsJsonObject().has(BACKUP_SETS)) {
            final JsonObject many = new JsonObject();
            many.add(BACKUP_SETS, basic(body.getAsJsonObject().get(BACKUP_SETS)));
            return backupSets.put(id, new BodyParams(many.toString()));
        }
        return backupSets.put(id, new BodyParams(basic(body).toString()));
    }

    /** A set (or an array of sets) with only id, name and backupPaths.pathSet. */
    private static JsonElement basic(JsonElement element) {
        // Arrays are handled element by element, so nested arrays recurse as well.
        if (element.isJsonArray()) {
            final JsonArray sets = new JsonArray();
            for (JsonElement set : element.getAsJsonArray()) {
                sets.add(basic(set));
            }
            return sets;
        }
        // An element that is neither an array nor an object, such as a string, makes
        // getAsJsonObject throw IllegalStateException.
        final JsonObject set = element.getAsJsonObject();
        final JsonObject basic = new JsonObject();
        // A missing id or name is left out rather than written as null.
        for (String name : new String[] { "id", "name" }) {
            if (set.has(name)) {
                basic.add(name, set.get(name));
            }
        }
        // Gson returns null when backupPaths is missing. For example,
        // {"id":5,"name":"Docs","color":"red","backupPaths":{"pathSet":[...],"excluded":[...]}}
        // becomes {"id":5,"name":"Docs","backupPaths":{"pathSet":[...]}}.
        final JsonObject backupPaths = set.getAsJsonObject("backupPaths");
        if (backupPaths != null && backupPaths.has("pathSet")) {
            final JsonObject paths = new JsonObject();
            paths.add("pathSet", backupPaths.get("pathSet"));
            basic.add("backupPaths", paths);
        }
        return basic;
    }
}
