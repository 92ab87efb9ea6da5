// Stand-in for the server's websocket utility. Agents may connect without authentication for a grace
// period counted from the start the server keeps in its parameter ws_no_auth_start (epoch milliseconds).
package com.me.devicemanagement.onpremise.server.websockets;

import com.me.devicemanagement.framework.server.util.SyMUtil;

import java.util.concurrent.TimeUnit;

public class WebSocketUtil {

    private static final long NO_AUTH_PERIOD_DAYS = 30;

    public static boolean isOSDWithinNoAuthPeriod() {
        return getDiffDays() > 0;
    }

    /** Days left of the grace period; 0 when it is over or was never started. */
    public static Long getDiffDays() {
        String start = SyMUtil.getSyMParameter("ws_no_auth_start");
        if (start == null) {
            return 0L;
        }
        long daysSinceStart = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - Long.parseLong(start));
        return Math.max(0L, NO_AUTH_PERIOD_DAYS - daysSinceStart);
    }
}
