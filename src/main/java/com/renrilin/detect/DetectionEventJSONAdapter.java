package com.renrilin.detect;

import com.google.gson.GsonBuilder;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Measures detected files in the JSON form that is sent for them.
 */
public final class DetectionEventJSONAdapter {
    private DetectionEventJSONAdapter() {
    }

    /** Length in bytes (UTF-8) of the files' JSON under the given event version. */
    public static int getJsonSize(List<DetectionFile> files, double detectionEventVersion) {
        String json = new GsonBuilder().setVersion(detectionEventVersion).create().toJson(files);
        return json.getBytes(StandardCharsets.UTF_8).length;
    }
}
