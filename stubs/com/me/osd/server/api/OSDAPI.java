// Stand-in for the OS Deployer core's API interface.
package com.me.osd.server.api;

public interface OSDAPI {

    void updateDefaultProxyDetails();
}
