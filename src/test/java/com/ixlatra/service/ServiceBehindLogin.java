package com.ixlatra.service;

import com.ixlatra.common.license.CPLicense;
import com.ixlatra.common.perm.C42PermissionPro;
import com.ixlatra.service.model.DataKeyStorage;
import com.renrilin.backup.DataKey;
import com.renrilin.backup.SecurityKeyType;
import com.renrilin.xml.XmlTool;

import java.util.Collections;

/**
 * Test program: starts the service from its working folder as CPService.main does, then does what a granted login
 * does after the authority's answer (CPService.authorize): keeps a login key and a data key, takes a licence with
 * client detection and starts the authorized services through the service's own ClientServiceManager. The login
 * itself stays refused by the authority.
 */
public class ServiceBehindLogin {
    public static void main(String[] args) throws Exception {
        XmlTool.useInternalDocumentBuilderFactory();
        CPService app = new CPService();
        app.start(new String[0]);
        DataKey dataKey = new DataKey();
        ((DataKeyStorage) app.getDataKeyStorage()).saveLoginKey(new DataKey());
        app.getModel().setKeys(SecurityKeyType.AccountPassword, dataKey, null, null);
        app.getBackupController().setDataKey(dataKey, false, false);
        app.changeLicense(new CPLicense(Collections.singletonList(C42PermissionPro.SecurityTools.CLIENT_DETECTION.getValue()), false),
                null, false);
        app.getServiceManager().authorize(false);
        System.out.println("AUTHORIZED guid=" + app.getMyGuid());
    }
}
