/*
 * Holds a shared answer with status 200 and an empty JSON object as its body.
 */
package com.ixlatra.service.ui.http;

public interface IHttpConstants {
    HttpResponse SUCCESS_EMPTY_RESPONSE = new HttpResponse("{}");
}
