// Stand-in for the framework's module handler: this server runs OS Deployer.
package com.me.devicemanagement.framework.server.common;

public class DMModuleHandler {

    public static boolean isOSDEnabled() {
        return true;
    }
}
