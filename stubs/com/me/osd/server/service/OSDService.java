// Stand-in for the OS Deployer core's service base: handleSystem is plain (logs its name).
package com.me.osd.server.service;

import java.util.logging.Logger;

public abstract class OSDService {

    public void handleSystem() {
        Logger.getLogger(OSDService.class.getName()).info("handleSystem");
    }

    public abstract void handleOrg();
}
