// Stand-in for the server's secure gateway utility, on the server parameters sgs_configured,
// sgs_need_data_sync, statusLastSync and statusSyncFrequency.
package com.me.ems.onpremise.security.securegatewayserver.core;

import com.me.devicemanagement.framework.server.util.SyMUtil;

import java.util.HashMap;
import java.util.Map;

public class SecureGatewayServerUtils {

    public static Boolean isSecureGatewayServerConfigured() {
        return Boolean.parseBoolean(SyMUtil.getSyMParameter("sgs_configured"));
    }

    public static void enableNeedDataSync() {
        SyMUtil.updateSyMParameter("sgs_need_data_sync", "true");
    }

    /** The sync details the server has recorded. */
    public static Map<String, Long> getSyncDetails() {
        Map<String, Long> syncDetails = new HashMap<>();
        for (String detail : new String[]{"statusLastSync", "statusSyncFrequency"}) {
            String value = SyMUtil.getSyMParameter(detail);
            if (value != null) {
                syncDetails.put(detail, Long.valueOf(value));
            }
        }
        return syncDetails;
    }
}
