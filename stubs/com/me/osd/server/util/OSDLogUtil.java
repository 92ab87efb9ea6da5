// Stand-in for the OS Deployer core's log utility: plain, each member logs its name and changes nothing.
package com.me.osd.server.util;

import java.util.logging.Logger;

public class OSDLogUtil {

    private static final OSDLogUtil INSTANCE = new OSDLogUtil();
    private static final Logger LOGGER = Logger.getLogger(OSDLogUtil.class.getName());

    public static OSDLogUtil getInstance() {
        return INSTANCE;
    }

    public void cleanupOSDeployerLogs() {
        LOGGER.info("cleanupOSDeployerLogs");
    }
}
