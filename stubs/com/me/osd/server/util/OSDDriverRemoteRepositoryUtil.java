// Stand-in for the OS Deployer core's driver repository utility: plain, each member logs its name and changes nothing.
package com.me.osd.server.util;

import java.util.logging.Logger;

public class OSDDriverRemoteRepositoryUtil {

    private static final OSDDriverRemoteRepositoryUtil INSTANCE = new OSDDriverRemoteRepositoryUtil();
    private static final Logger LOGGER = Logger.getLogger(OSDDriverRemoteRepositoryUtil.class.getName());

    public static OSDDriverRemoteRepositoryUtil getInstance() {
        return INSTANCE;
    }

    public void deleteInvalidDriverZipFiles() {
        LOGGER.info("deleteInvalidDriverZipFiles");
    }

    public void scannedDriverJSONCleanup() {
        LOGGER.info("scannedDriverJSONCleanup");
    }
}
