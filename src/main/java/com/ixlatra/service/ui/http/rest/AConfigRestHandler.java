/*
 * Exposes one config section, chosen by the subclass's section(), as Gson JSON. PUT parses the raw
 * body twice: once into a fresh object of the section's class, and once as a plain JSON object
 * whose keys name the public fields to copy. Each named ConfigItem that isn't locked takes its
 * value from the parsed object, and then the whole config is saved.
 */
package com.ixlatra.service.ui.http.rest;

import com.ixlatra.service.CPService;
import com.ixlatra.service.ui.http.BadRequestException;
import com.ixlatra.service.ui.http.HttpResponse;
import com.ixlatra.service.ui.http.HttpTokenAuthorizer;
import com.ixlatra.service.ui.http.IHttpConstants;
import com.ixlatra.service.util.RestJsonBuilder;
import com.renrilin.config.ConfigItem;
import com.renrilin.config.IConfigComponent;
import com.renrilin.core.CommandException;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * A section of the service's config over REST: GET gives it as JSON, PUT sets the items the body names (not
 * those that are locked) and saves the config.
 */
public abstract class AConfigRestHandler extends ARestHandler {
    private static final long serialVersionUID = -1817201634418154187L;

    private final transient Gson gson = new RestJsonBuilder().excludeFields("password", "autoLoginPasswordHash").create();

    protected AConfigRestHandler(CPService app, HttpTokenAuthorizer httpAuthorizer) {
        super(app, httpAuthorizer);
    }

    protected abstract IConfigComponent section();

    @Override
    public HttpResponse get(String id, QueryParams queryParams) throws CommandException {
        return new HttpResponse(gson.toJson(section()));
    }

    @Override
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public HttpResponse put(String id, BodyParams params) throws CommandException {
        final IConfigComponent section = section();
        final IConfigComponent update = gson.fromJson(params.getRawJson(), section.getClass());
        try {
            for (Map.Entry<String, ?> e : new JsonParser().parse(params.getRawJson()).getAsJsonObject().entrySet()) {
                // getField finds only public fields, including inherited ones. A key with no such
                // field, for example {"foo":1}, ends in a BadRequestException with the message
                // "Unknown config item".
                final Field f = section.getClass().getField(e.getKey());
                final Object target = f.get(section);
                // Fields that are not ConfigItems, and locked items, are skipped without any
                // error.
                if (target instanceof ConfigItem && !((ConfigItem) target).isLocked()) {
                    ((ConfigItem) target).setValue(((ConfigItem) f.get(update)).getValue());
                }
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            throw new BadRequestException("Unknown config item", e);
        }
        // The config is saved even when no item changed.
        app.saveConfig();
        return IHttpConstants.SUCCESS_EMPTY_RESPONSE;
    }
}
