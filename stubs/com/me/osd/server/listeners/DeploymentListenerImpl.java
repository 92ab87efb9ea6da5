// Stand-in for the OS Deployer core's deployment listener.
package com.me.osd.server.listeners;

public class DeploymentListenerImpl {
}
