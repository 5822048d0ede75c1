package com.renrilin.service.license;

/**
 * What this client's licence allows.
 */
public interface ILicenseProvider {
    /**
     * True when V2 (enterprise) plans may be used.
     */
    boolean hasV2PlanPermission();

    boolean hasSecurityToolsPermission();
}
