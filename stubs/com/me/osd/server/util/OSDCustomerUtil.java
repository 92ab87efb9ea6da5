// Stand-in for the OS Deployer core's customer utility: plain, each member logs its name and changes nothing.
package com.me.osd.server.util;

import java.util.logging.Logger;

public class OSDCustomerUtil {

    private static final OSDCustomerUtil INSTANCE = new OSDCustomerUtil();
    private static final Logger LOGGER = Logger.getLogger(OSDCustomerUtil.class.getName());

    public static OSDCustomerUtil getInstance() {
        return INSTANCE;
    }

    public void populateDefaultCustomerSpecificData(Long customerId) {
        LOGGER.info("populateDefaultCustomerSpecificData");
    }
}
