// Stand-in for the server's tracker utility: the tracking id kept in the server parameters.
package com.me.devicemanagement.onpremise.server.metrack;

import com.me.devicemanagement.framework.server.util.SyMUtil;

public class METrackerUtil {

    public static String getMEDCTrackId() {
        return SyMUtil.getSyMParameter("MEDC_TRACK_ID");
    }
}
