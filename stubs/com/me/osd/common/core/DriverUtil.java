// Stand-in for the OS Deployer core's driver utility (it downloads nothing): plain, each member logs its name and changes nothing.
package com.me.osd.common.core;

import java.util.logging.Logger;

public class DriverUtil {

    private static final DriverUtil INSTANCE = new DriverUtil();
    private static final Logger LOGGER = Logger.getLogger(DriverUtil.class.getName());

    public static DriverUtil getInstance() {
        return INSTANCE;
    }

    public void downloadDriverVendorMetaData(boolean isForced) {
        LOGGER.info("downloadDriverVendorMetaData");
    }

    public void validateDriverVendorFiles() {
        LOGGER.info("validateDriverVendorFiles");
    }

    public void populateDriverVendorDetails() {
        LOGGER.info("populateDriverVendorDetails");
    }

    public void markVendorDriverDownloadProgressToFailed() {
        LOGGER.info("markVendorDriverDownloadProgressToFailed");
    }
}
