// Stand-in for the OS Deployer core's boot media utility; the members that only run are plain (log their name).
package com.me.osd.server.util;

import com.me.devicemanagement.framework.server.util.DBUtil;

import java.util.List;
import java.util.logging.Logger;

public class OSDPEMediaUtil {

    private static final OSDPEMediaUtil INSTANCE = new OSDPEMediaUtil();
    private static final Logger LOGGER = Logger.getLogger(OSDPEMediaUtil.class.getName());

    public static OSDPEMediaUtil getInstance() {
        return INSTANCE;
    }

    /** A media folder is to be deleted when it is no known media. */
    public boolean deleteMediaFile(List mediaNameList, String folderName) {
        return !mediaNameList.contains(folderName);
    }

    /** The MEDIA_CURRENT_STATUS customer parameter, 0 when unset. */
    public int getMediaInProgress() {
        String status = DBUtil.getParameter("OSDCustomerParams", "MEDIA_CURRENT_STATUS");
        return status == null ? 0 : Integer.parseInt(status);
    }

    public void deleteInactiveReplicatedMedia() {
        LOGGER.info("deleteInactiveReplicatedMedia");
    }

    public void pxeBootData() {
        LOGGER.info("pxeBootData");
    }

    public void invokeMediaStartUpHandling() {
        LOGGER.info("invokeMediaStartUpHandling");
    }
}
