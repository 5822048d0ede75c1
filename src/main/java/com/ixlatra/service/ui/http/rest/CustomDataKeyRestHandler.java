/*
 * Checks whether a submitted custom data key matches the private key checksum recorded for a
 * device, answering with a JSON object holding a valid flag. A check is accepted only when the
 * service uses the custom key type, the device has a checksum and the key is non-empty, tested in
 * that order. The comparison runs inside CheckDataKeyLoginAttempt through the injected login
 * monitor, under a fixed category and the current user's id, so repeated wrong keys can disable
 * the check and turn into a too-many-attempts error. Request logging is overridden so the key
 * never reaches the log.
 */
package com.ixlatra.service.ui.http.rest;

import com.ixlatra.common.CPErrors;
import com.ixlatra.service.CPService;
import com.ixlatra.service.backup.BackupController;
import com.ixlatra.service.model.ServiceModel;
import com.ixlatra.service.ui.http.BadRequestException;
import com.ixlatra.service.ui.http.HttpResponse;
import com.ixlatra.service.ui.http.HttpTokenAuthorizer;
import com.ixlatra.service.util.RestJsonBuilder;
import com.renrilin.backup.DataKey;
import com.renrilin.backup.SecurityKeyType;
import com.renrilin.core.CommandException;
import com.renrilin.crypto.MD5Value;
import com.renrilin.security.ILoginMonitor;
import com.renrilin.security.LoginAttemptMonitor;
import com.renrilin.utils.LangUtils;
import com.google.gson.Gson;

import javax.servlet.http.HttpServletRequest;

public class CustomDataKeyRestHandler extends ARestHandler {

    private static final long serialVersionUID = 7536108562943017003L;

    private final Gson gson;

    static final String DATA_KEY = "dataKey";

    static final String DEVICE_GUID = "deviceGuid";

    /**
     * Category under which the login monitor counts these key checks.
     */
    private static final String LOGIN_MONITOR_CUSTOM_DATA_KEY = "CUSTOM_DATA_KEY";

    private final ILoginMonitor loginMonitor;

    /**
     * One check of a submitted key. login rebuilds a DataKey from the string and returns true only
     * when its MD5 checksum equals the stored one.
     */
    private static class CheckDataKeyLoginAttempt implements LoginAttemptMonitor.ILoginAttempt {

        private final String key;

        private final MD5Value checksum;

        public CheckDataKeyLoginAttempt(final String key, final MD5Value checksum) {
            this.key = key;
            this.checksum = checksum;
        }

        @Override
        public boolean login() {
            final DataKey dataKey = new DataKey(key);
            final MD5Value inputChecksum = dataKey.getChecksum();
            return inputChecksum.equals(checksum);
        }

    }

    public CustomDataKeyRestHandler(CPService app, HttpTokenAuthorizer httpAuthorizer, final ILoginMonitor loginMonitor) {
        super(app, httpAuthorizer);
        this.loginMonitor = loginMonitor;
        this.gson = new RestJsonBuilder().create();
    }

    @Override
    public HttpResponse post(BodyParams params, HttpServletRequest request) throws CommandException {
        final ServiceModel model = app.getModel();
        final SecurityKeyType type = model.getSecurityKeyType();
        if (!SecurityKeyType.CustomKey.equals(type)) {
            throw new BadRequestException(CPErrors.CustomDataKeyValidation.INVALID_KEY_TYPE);
        }

        // The device guid selects whose stored checksum the key is compared with.
        final long guid = params.getLong(DEVICE_GUID);
        final String key = params.getString(DATA_KEY);

        final BackupController bc = app.getBackupController();
        final MD5Value checksum = bc.findPrivateKeyChecksum(guid);

        if (checksum == null) {
            throw new BadRequestException(CPErrors.CustomDataKeyValidation.NO_DATA_KEY_CHECKSUM_FOUND);
        }

        if (!LangUtils.hasValue(key)) {
            throw new BadRequestException(CPErrors.CustomDataKeyValidation.INVALID_DATA_KEY);
        }

        // Routing the comparison through the monitor lets it count failures per category and user
        // before running login.
        LoginAttemptMonitor.LoginAttemptResult result = loginMonitor.attemptLogin(LOGIN_MONITOR_CUSTOM_DATA_KEY, app.getMyUser().getUserId(),
                new CheckDataKeyLoginAttempt(key, checksum));
        if (result == LoginAttemptMonitor.LoginAttemptResult.LOGIN_DISABLED) {
            throw new BadRequestException(CPErrors.Login.TOO_MANY_ATTEMPTS);
        }

        final CustomDataKeyResponse response = new CustomDataKeyResponse();
        // Any result other than LOGIN_FAILED counts as valid. LOGIN_DISABLED has already been
        // turned into an error above.
        response.valid = (result != LoginAttemptMonitor.LoginAttemptResult.LOGIN_FAILED);

        final String json = gson.toJson(response, CustomDataKeyResponse.class);
        return new HttpResponse(json);
    }

    @Override
    protected void logBody(StringBuffer logMsg, String json, HttpServletRequest req) {
        if (LangUtils.hasValue(json)) {
            // Do not log data key
            logMsg.append(", body=");
            logMsg.append("{\"").append(DATA_KEY).append("\" : \"****\"}");
        }
    }

    /**
     * Serialized as the response body, with valid as its only field.
     */
    static final class CustomDataKeyResponse {
        boolean valid;
    }
}
