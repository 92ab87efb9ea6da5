// Stand-in for the server's tracker utility: the METracking folder and the last upload response.
package com.me.devicemanagement.onpremise.server.metrack;

import com.me.devicemanagement.framework.server.util.SyMUtil;
import com.me.tools.upload.Response;

import java.io.File;

public class METrackerDiffUtil {

    private static final METrackerDiffUtil INSTANCE = new METrackerDiffUtil();
    private Response response;

    public static METrackerDiffUtil getInstance() {
        return INSTANCE;
    }

    /** Holds metrack_config.properties. */
    public String getMETrackDir() {
        return SyMUtil.getInstallationDir() + File.separator + "METracking";
    }

    public void processCreatorV2Response(Response response) {
        this.response = response;
    }
}
