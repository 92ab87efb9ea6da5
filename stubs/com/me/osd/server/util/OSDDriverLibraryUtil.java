// Stand-in for the OS Deployer core's driver library utility: plain, each member logs its name and changes nothing.
package com.me.osd.server.util;

import java.util.logging.Logger;

public class OSDDriverLibraryUtil {

    private static final OSDDriverLibraryUtil INSTANCE = new OSDDriverLibraryUtil();
    private static final Logger LOGGER = Logger.getLogger(OSDDriverLibraryUtil.class.getName());

    public static OSDDriverLibraryUtil getInstance() {
        return INSTANCE;
    }

    public void markInProgressDriverScanStatusToFailed() {
        LOGGER.info("markInProgressDriverScanStatusToFailed");
    }
}
