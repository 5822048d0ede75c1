/*
 * Verifies a private archive password through the login monitor, so repeated wrong guesses are
 * throttled. The password opens the model's secure data key inside an ILoginAttempt, and the
 * monitor counts the outcome under its own category and the user id. On success, the opened key is
 * stored in the model and handed to the backup controller. logBody is overridden so request logs
 * show a masked body instead of the password.
 */
package com.ixlatra.service.ui.http.rest;

import com.ixlatra.common.CPErrors;
import com.ixlatra.service.CPService;
import com.ixlatra.service.model.ServiceModel;
import com.ixlatra.service.ui.http.BadRequestException;
import com.ixlatra.service.ui.http.HttpResponse;
import com.ixlatra.service.ui.http.HttpTokenAuthorizer;
import com.ixlatra.service.util.RestJsonBuilder;
import com.renrilin.backup.DataKey;
import com.renrilin.backup.SecureDataKey;
import com.renrilin.backup.SecurityKeyType;
import com.renrilin.core.CommandException;
import com.renrilin.security.ILoginMonitor;
import com.renrilin.security.LoginAttemptMonitor;
import com.renrilin.utils.LangUtils;
import com.google.gson.Gson;

import javax.servlet.http.HttpServletRequest;

/**
 * POST {"password":"..."}: checks the private archive password by opening the secure data key of the login with it;
 * the opened data key goes to the backup. Answers {"valid":bool}.
 */
public class PrivatePasswordDataKeyRestHandler extends ARestHandler {
    private static final long serialVersionUID = 2092914829211766001L;

    /**
     * The body field name, used both for reading the password and for masking it in the log.
     */
    static final String PASSWORD = "password";

    /**
     * The attempt category handed to the monitor together with the user id.
     */
    private static final String LOGIN_MONITOR_PRIVATE_PASSWORD = "PRIVATE_PASSWORD";

    private final Gson gson;

    private final ILoginMonitor loginMonitor;

    /**
     * Adapts opening the secure data key to the monitor's login-attempt interface and keeps the
     * opened key for the caller.
     */
    private static class OpenSecureDataKeyLoginAttempt implements LoginAttemptMonitor.ILoginAttempt {

        private final SecureDataKey secureDataKey;

        private final String password;

        /**
         * Set by login(); it stays null until then, and also when the password does not open the
         * key.
         */
        private DataKey dataKey;

        OpenSecureDataKeyLoginAttempt(final SecureDataKey secureDataKey, final String password) {
            this.secureDataKey = secureDataKey;
            this.password = password;
        }

        @Override
        public boolean login() {
            // The result is kept, so post can use the opened key without opening it a second time.
            dataKey = secureDataKey.open(password);
            return dataKey != null;
        }
    }

    public PrivatePasswordDataKeyRestHandler(CPService app, HttpTokenAuthorizer httpAuthorizer, ILoginMonitor loginMonitor) {
        super(app, httpAuthorizer);
        this.loginMonitor = loginMonitor;
        this.gson = new RestJsonBuilder().create();
    }

    @Override
    public HttpResponse post(BodyParams params, HttpServletRequest request) throws CommandException {
        final ServiceModel model = app.getModel();
        // Only a model in private-password mode is accepted; any other key type is rejected before
        // an attempt is counted.
        if (!SecurityKeyType.PrivatePassword.equals(model.getSecurityKeyType())) {
            throw new BadRequestException(CPErrors.CustomDataKeyValidation.INVALID_KEY_TYPE);
        }

        final OpenSecureDataKeyLoginAttempt attempt = new OpenSecureDataKeyLoginAttempt(model.getSecureDataKey(), params.getString(PASSWORD));
        // The monitor decides whether login() runs at all and answers LOGIN_DISABLED once too many
        // attempts were made.
        final LoginAttemptMonitor.LoginAttemptResult result = loginMonitor.attemptLogin(LOGIN_MONITOR_PRIVATE_PASSWORD,
                app.getMyUser().getUserId(), attempt);
        if (result == LoginAttemptMonitor.LoginAttemptResult.LOGIN_DISABLED) {
            throw new BadRequestException(CPErrors.Login.TOO_MANY_ATTEMPTS);
        }

        final CustomDataKeyRestHandler.CustomDataKeyResponse response = new CustomDataKeyRestHandler.CustomDataKeyResponse();
        // Valid means any result other than LOGIN_FAILED; LOGIN_DISABLED has already been thrown
        // above.
        response.valid = (result != LoginAttemptMonitor.LoginAttemptResult.LOGIN_FAILED);
        if (response.valid) {
            // as CPService.authorize: the model holds the key, the backup gets it (key type and secure key unchanged)
            model.setKeys(SecurityKeyType.PrivatePassword, attempt.dataKey, model.getSecureDataKey(), model.getSecureDataKeyQA());
            // The backup controller gets the key read back from the model, so it holds the same
            // key the model stores.
            app.getBackupController().setDataKey(model.getDataKey(), false, false);
        }
        // Reuses CustomDataKeyRestHandler's response type, so the answer has the same
        // {"valid":...} shape.
        return new HttpResponse(gson.toJson(response, CustomDataKeyRestHandler.CustomDataKeyResponse.class));
    }

    @Override
    protected void logBody(StringBuffer logMsg, String json, HttpServletRequest req) {
        // An empty body logs nothing; any other body is replaced by a fixed masked object,
        // whatever fields were sent.
        if (LangUtils.hasValue(json)) {
            // Do not log the password
            logMsg.append(", body=");
            logMsg.append("{\"").append(PASSWORD).append("\" : \"****\"}");
        }
    }
}
