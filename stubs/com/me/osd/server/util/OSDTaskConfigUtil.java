// Stand-in for the OS Deployer core's task configuration utility: plain, each member logs its name and changes nothing.
package com.me.osd.server.util;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

public class OSDTaskConfigUtil {

    private static final OSDTaskConfigUtil INSTANCE = new OSDTaskConfigUtil();
    private static final Logger LOGGER = Logger.getLogger(OSDTaskConfigUtil.class.getName());

    public static OSDTaskConfigUtil getInstance() {
        return INSTANCE;
    }

    public void getPastMultiCastData() {
        LOGGER.info("getPastMultiCastData");
    }

    public List getImageListForMulticastRunningTasks() {
        LOGGER.info("getImageListForMulticastRunningTasks");
        return new ArrayList();
    }

    public void handleServerRestartTask() {
        LOGGER.info("handleServerRestartTask");
    }
}
