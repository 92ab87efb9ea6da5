// Stand-in for the server's nginx control: plain, it reloads nothing.
package com.me.devicemanagement.onpremise.start.util;

import java.util.logging.Logger;

public class NginxServerUtils {

    public static void reloadNginxServer() {
        Logger.getLogger(NginxServerUtils.class.getName()).info("reloadNginxServer");
    }
}
