package com.ixlatra.service.ui.http;

/**
 * An HTTP answer: a status and a JSON body.
 */
public class HttpResponse {
    private final int status;
    private final String json;

    public HttpResponse(String json) {
        this(200, json);
    }

    public HttpResponse(int status, String json) {
        this.status = status;
        this.json = json;
    }

    public int getStatus() {
        return status;
    }

    public String getJson() {
        return json;
    }
}
