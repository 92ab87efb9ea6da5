// Stand-in for the OS Deployer core's deployment utility: plain, each member logs its name and changes nothing.
package com.me.osd.server.util;

import java.util.logging.Logger;

public class OSDDeploymentUtil {

    private static final OSDDeploymentUtil INSTANCE = new OSDDeploymentUtil();
    private static final Logger LOGGER = Logger.getLogger(OSDDeploymentUtil.class.getName());

    public static OSDDeploymentUtil getInstance() {
        return INSTANCE;
    }

    public void updateFailedToConnectTask(boolean isServerStartup) {
        LOGGER.info("updateFailedToConnectTask");
    }
}
