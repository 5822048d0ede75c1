package com.ixlatra.service.model;

import com.ixlatra.common.Computer;

/**
 * Compares a provider's authority in the provider model with the one this computer knew: a different guid
 * means the provider's authority was merged into another or split off.
 */
public class MergeProviderCmd {
    private final SocialNetworkModel social;
    private final ProviderSocialNetworkModel providerSocial;

    public MergeProviderCmd(SocialNetworkModel social, ProviderSocialNetworkModel providerSocial) {
        this.social = social;
        this.providerSocial = providerSocial;
    }

    /** Null when the provider model has no authority yet. */
    public ProviderMergeResult execute() {
        final Computer newAuthority = providerSocial.getProviderAuthority();
        if (newAuthority == null) {
            return null;
        }
        Computer oldAuthority = null;
        for (Computer c : social.getComputers()) {
            if (c.isProviderAuthority() && Long.valueOf(providerSocial.getProviderClusterGuid()).equals(c.getProviderAuthorityGuid())) {
                oldAuthority = c;
            }
        }
        return new ProviderMergeResult(oldAuthority != null ? oldAuthority : newAuthority, newAuthority);
    }

    public static class ProviderMergeResult {
        public final Computer oldProviderAuthority;
        public final Computer newProviderAuthority;

        ProviderMergeResult(Computer oldProviderAuthority, Computer newProviderAuthority) {
            this.oldProviderAuthority = oldProviderAuthority;
            this.newProviderAuthority = newProviderAuthority;
        }

        public boolean hasAuthorityGuidChanged() {
            return oldProviderAuthority.getGuid() != newProviderAuthority.getGuid();
        }
    }
}
