// Stand-in for the OS Deployer core's agent utility: keeps the deployment listeners it is given.
package com.me.osd.server.util;

import com.me.osd.server.listeners.DeploymentListenerImpl;

import java.util.ArrayList;
import java.util.List;

public class OSDAgentUtil {

    private static final OSDAgentUtil INSTANCE = new OSDAgentUtil();
    private final List<DeploymentListenerImpl> deploymentListeners = new ArrayList<>();

    public static OSDAgentUtil getInstance() {
        return INSTANCE;
    }

    public void addDeploymentListeners(DeploymentListenerImpl listener) {
        deploymentListeners.add(listener);
    }
}
