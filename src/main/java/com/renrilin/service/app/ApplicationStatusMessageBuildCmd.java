/*
 * Builds an ApplicationStatusMessage describing this client, and can run without authorization.
 * Identity, model and config supply the guid, user, license and org type. Version, locale, org
 * type, OS and root volume name are always filled, while the user's names, blocked flag, trial
 * flag, data-key presence and disabled features are added only when the model reports the client
 * authorized.
 */
package com.renrilin.service.app;

import com.ixlatra.common.AuthorityLocation;
import com.ixlatra.common.CPVersion;
import com.ixlatra.common.User;
import com.ixlatra.common.config.ServiceConfig;
import com.ixlatra.common.license.CPLicense;
import com.ixlatra.service.IServiceConfig;
import com.ixlatra.service.IdentityInfo;
import com.ixlatra.service.model.ServiceModel;
import com.ixlatra.service.ui.message.ApplicationStatusMessage;
import com.renrilin.auth.ILicense;
import com.renrilin.core.CommandException;
import com.renrilin.featuretoggle.FeatureToggles;
import com.renrilin.os.RootPaths;
import com.renrilin.service.ApiClientCmd;
import com.renrilin.service.NoAuthRequired;
import com.renrilin.utils.LangUtils;
import com.renrilin.utils.SystemProperties;
import com.google.common.annotations.VisibleForTesting;
import com.google.inject.Inject;

@NoAuthRequired
public class ApplicationStatusMessageBuildCmd extends ApiClientCmd<ApplicationStatusMessage> {

    @Inject
    private IdentityInfo identity;

    @Inject
    private ServiceModel model;

    @Inject
    private IServiceConfig conf;
    /**
     * Set only through the test constructor; injected instances leave it null and rely on the
     * fallback in getMacRootVolumeName.
     */
    private String macRootVolumeName = null;

    public ApplicationStatusMessageBuildCmd() {
    }

    @VisibleForTesting
    public ApplicationStatusMessageBuildCmd(IdentityInfo identity, ServiceModel model, IServiceConfig conf, String macRootVolumeName) {
        this.identity = identity;
        this.model = model;
        this.conf = conf;
        this.macRootVolumeName = macRootVolumeName;
    }

    @Override
    public ApplicationStatusMessage exec() throws CommandException {
        long myGuid = this.identity.getGuid();
        // Fetched before the authorization check because it also supplies the fallback username
        // below.
        User myUser = this.model.getSocial().getMyUser(myGuid);
        ServiceConfig conf = this.conf.getConfig();
        boolean authorized = this.model.isAuthorized();
        String username = this.identity.getUsername();

        // If the identity username is empty, Service doesn't know what username to use => fallback on the model
        if (!LangUtils.hasValue(username)) {
            username = myUser.getUsername();
        }

        // A name that AuthorityLocation reports as a missing-parameter value is sent as null
        // instead.
        if (AuthorityLocation.isMissingParam(username)) {
            username = null;
        }

        // Trial stays false unless the client is authorized, the org is consumer and the license
        // is a CPLicense, so non-consumer orgs never report a trial.
        boolean trial = false;
        ILicense license = this.model.getLicense();
        boolean consumer = conf.orgType.isConsumer();
        if (authorized && consumer && license != null && license instanceof CPLicense) {
            CPLicense cpLicense = (CPLicense) license;
            trial = cpLicense.isTrial();
        }

        ApplicationStatusMessage msg = new ApplicationStatusMessage();

        msg.setGuid(this.identity.getGuid());
        msg.setProductVersion(CPVersion.getProductVersion());
        msg.setBuildNumber(CPVersion.getBuildNumber());
        msg.setLocale(conf.serviceUI.getLocale().toString());
        msg.setOrgType(conf.orgType.get());
        msg.setAuthorized(authorized);
        msg.setUsername(username);
        msg.setOs(SystemProperties.getOs());
        msg.setMacRootVolumeName(getMacRootVolumeName());

        // Add the other properties only if authorized
        if (authorized) {
            msg.setFirstName(myUser.getFirstName());
            msg.setLastName(myUser.getLastName());
            msg.setBlocked(myUser.isBlocked());
            msg.setTrialLicense(trial);
            msg.setDataKeyExists(this.model.dataKeyExists());

            // Add the disabled features
            msg.setDisabledFeatures(FeatureToggles.getDisabledFeatures());
        }

        return msg;
    }

    /**
     * Uses the preset name only when LangUtils.hasValue accepts it; otherwise RootPaths is asked
     * on each call, and nothing is cached.
     */
    public String getMacRootVolumeName() {
        if (!LangUtils.hasValue(macRootVolumeName)) {
            return RootPaths.getMacRootVolumeName();
        } else {
            return macRootVolumeName;
        }
    }
}
