// Stand-in for the OS Deployer core's USMT backup utility: plain, each member logs its name and changes nothing.
package com.me.osd.server.util;

import java.util.logging.Logger;

public class OSDUsmtBackupUtil {

    private static final OSDUsmtBackupUtil INSTANCE = new OSDUsmtBackupUtil();
    private static final Logger LOGGER = Logger.getLogger(OSDUsmtBackupUtil.class.getName());

    public static OSDUsmtBackupUtil getInstance() {
        return INSTANCE;
    }

    public void validateAllUsmtBackupFiles() {
        LOGGER.info("validateAllUsmtBackupFiles");
    }
}
