/*
 * Reports and produces data keys. GET describes the current security key type. It adds the secure
 * password question when the type is PrivatePassword and a question-and-answer pair exists, or the
 * encoded key when the type is CustomKey and a key exists. POST returns an encoded key in one of
 * three ways, tried in order: derived from a passphrase by CustomKeyGenerationCmd on the app
 * runtime, read from a local file, or newly created. Both methods answer with the
 * DataKeyGetResponse shape.
 */
package com.ixlatra.service.ui.http.rest;

import com.ixlatra.service.CPService;
import com.ixlatra.service.backup.CustomKeyGenerationCmd;
import com.ixlatra.service.model.ServiceModel;
import com.ixlatra.service.ui.http.BadRequestException;
import com.ixlatra.service.ui.http.HttpResponse;
import com.ixlatra.service.ui.http.HttpTokenAuthorizer;
import com.ixlatra.service.util.RestJsonBuilder;
import com.renrilin.backup.DataKey;
import com.renrilin.backup.SecurityKeyType;
import com.renrilin.core.CommandException;
import com.renrilin.io.FileUtility;
import com.renrilin.service.ApiClientCmd;
import com.renrilin.utils.Base64DecodingException;
import com.renrilin.utils.LangUtils;
import com.google.gson.Gson;

import java.io.FileNotFoundException;
import java.io.IOException;

import javax.servlet.http.HttpServletRequest;

public class DataKeyRestHandler extends ARestHandler {

    private static final long serialVersionUID = -6398666921780656785L;

    private final Gson gson;

    public DataKeyRestHandler(CPService app, HttpTokenAuthorizer httpAuthorizer) {
        super(app, httpAuthorizer, true);
        this.gson = new RestJsonBuilder().create();
    }

    @Override
    public HttpResponse get(final String id, final QueryParams queryParams) throws CommandException {
        final ServiceModel svcModel = app.getModel();
        final DataKeyGetResponse response = new DataKeyGetResponse();
        response.securityKeyType = svcModel.getSecurityKeyType();
        // Only one of question or dataKey is filled, depending on the key type; other types return
        // just the type.
        if (SecurityKeyType.PrivatePassword == response.securityKeyType && svcModel.getSecureDataKeyQA() != null) {
            try {
                response.question = svcModel.getSecureDataKeyQA().getQuestion();
            } catch (final Base64DecodingException e) {
                // A stored question that fails Base64 decoding becomes a CommandException rather
                // than a partial response.
                throw new CommandException("Unable to set 'question' field", e);
            }
        } else if (SecurityKeyType.CustomKey == response.securityKeyType && svcModel.dataKeyExists()) {
            response.dataKey = svcModel.getDataKey().encode();
        }
        String json = this.gson.toJson(response);
        return new HttpResponse(json);
    }

    @Override
    public HttpResponse post(BodyParams params, HttpServletRequest request) throws CommandException {
        try {
            final DataKeyRequest dataKeyRequest = gson.fromJson(params.getRawJson(), DataKeyRequest.class);

            DataKey dataKey;

            // Passphrase generation needs both passphrase and userid, though only the passphrase
            // goes to the command. Otherwise importFile is tried, and with neither a new DataKey
            // is created.
            if (LangUtils.hasValue(dataKeyRequest.passphrase) && LangUtils.hasValue(dataKeyRequest.userid)) {
                // generate a Custom Data Key using a passphrase
                final ApiClientCmd<DataKey> customKeyGenerator = new CustomKeyGenerationCmd(dataKeyRequest.passphrase);
                dataKey = app.getRuntime().run(customKeyGenerator);
            } else if (LangUtils.hasValue(dataKeyRequest.importFile)) {
                // import data key from a file on disk
                byte[] bytes = FileUtility.readBytes(dataKeyRequest.importFile);
                // A missing or empty read is rejected. The bytes become the key text using the
                // platform default charset.
                if (bytes == null || bytes.length <= 0) {
                    throw new BadRequestException("Unable to import data key, file is empty.");
                }
                dataKey = new DataKey(new String(bytes));
            } else {
                // generate a new Data Key
                dataKey = new DataKey();
            }
            // serialize the response
            final DataKeyGetResponse response = new DataKeyGetResponse();
            response.dataKey = dataKey.encode();
            final String responseJson = gson.toJson(response);
            return new HttpResponse(responseJson);

        } catch (FileNotFoundException e) {
            // FileNotFoundException is caught before its superclass IOException so a missing file
            // gets its own message.
            throw new BadRequestException("Unable to import data key, file not found. json=" + params, e);
        } catch (IOException e) {
            throw new BadRequestException("Unable to import data key, failed to read file.", e);
        }
    }

    /**
     * GET sets the type and at most one of question or dataKey. POST sets only dataKey.
     */
    private static final class DataKeyGetResponse extends ARestResponse {
        SecurityKeyType securityKeyType;
        String dataKey;
        String question;
    }

    /**
     * Fields read from the POST body. Which are present decides how the key is produced.
     */
    private static class DataKeyRequest {
        String passphrase;
        String userid;
        String importFile;
    }

}
