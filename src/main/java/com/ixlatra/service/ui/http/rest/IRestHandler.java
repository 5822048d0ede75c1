/*
 * Declares the four verbs a REST handler answers: get and delete take the path id, put takes the
 * id and the body, and post takes the body and the servlet request.
 */
package com.ixlatra.service.ui.http.rest;

import com.ixlatra.service.ui.http.HttpResponse;
import com.renrilin.core.CommandException;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public interface IRestHandler {
    HttpResponse get(String id, QueryParams queryParams) throws CommandException;

    HttpResponse put(String id, BodyParams params) throws CommandException;

    HttpResponse post(BodyParams params, HttpServletRequest request) throws CommandException;

    HttpResponse delete(String id, Map<String, String[]> queryMap) throws CommandException;
}
