// Stand-in for the framework's meta-data utility: the client data folder under the server home.
package com.me.devicemanagement.framework.server.util;

import java.io.File;

public class DCMetaDataUtil {

    private static final DCMetaDataUtil INSTANCE = new DCMetaDataUtil();

    public static DCMetaDataUtil getInstance() {
        return INSTANCE;
    }

    public String getClientDataParentDir() {
        return SyMUtil.getInstallationDir() + File.separator + "client-data";
    }
}
