// Stand-in for the OS Deployer core's extended trial licence: plain, each member logs its name and changes nothing.
package com.me.osd.server.license;

import java.util.logging.Logger;

public class OSDExtendedTrial {

    private static final OSDExtendedTrial INSTANCE = new OSDExtendedTrial();
    private static final Logger LOGGER = Logger.getLogger(OSDExtendedTrial.class.getName());

    public static OSDExtendedTrial getInstance() {
        return INSTANCE;
    }

    public void checkAppliedLicenseCount() {
        LOGGER.info("checkAppliedLicenseCount");
    }

    public void updateExtendedTrialLicense() {
        LOGGER.info("updateExtendedTrialLicense");
    }
}
