// Stand-in for the OS Deployer core's task process utility: plain, each member logs its name and changes nothing.
package com.me.osd.server.util;

import java.util.logging.Logger;

public class OSDTaskProcessUtil {

    private static final OSDTaskProcessUtil INSTANCE = new OSDTaskProcessUtil();
    private static final Logger LOGGER = Logger.getLogger(OSDTaskProcessUtil.class.getName());

    public static OSDTaskProcessUtil getInstance() {
        return INSTANCE;
    }

    public void removeAndAddMulticastIP() {
        LOGGER.info("removeAndAddMulticastIP");
    }
}
