// Stand-in for the OS Deployer core's HTTP repository utility: plain, each member logs its name and changes nothing.
package com.me.osd.server.util;

import java.util.logging.Logger;

public class OSDHttpRepositoryUtil {

    private static final OSDHttpRepositoryUtil INSTANCE = new OSDHttpRepositoryUtil();
    private static final Logger LOGGER = Logger.getLogger(OSDHttpRepositoryUtil.class.getName());

    public static OSDHttpRepositoryUtil getInstance() {
        return INSTANCE;
    }

    public void removeHttpHostStatusForRepositories() {
        LOGGER.info("removeHttpHostStatusForRepositories");
    }
}
