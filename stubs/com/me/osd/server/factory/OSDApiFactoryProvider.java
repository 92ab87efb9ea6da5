// Stand-in for the OS Deployer core's API factory. The utility API is the product's implementation,
// created by its class name as the server does from product configuration; the OSD API is plain.
package com.me.osd.server.factory;

import com.me.osd.server.api.OSDAPI;
import com.me.osd.server.api.OSDUtilAPI;

import java.util.logging.Logger;

public class OSDApiFactoryProvider {

    private static final String OSD_UTIL_IMPL = "com.me.osdonpremise.server.util.OSDUtilImpl";
    private static OSDUtilAPI osdUtilAPI;

    public static synchronized OSDUtilAPI getOSDUtilAPI() {
        if (osdUtilAPI == null) {
            try {
                osdUtilAPI = (OSDUtilAPI) Class.forName(OSD_UTIL_IMPL).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot load " + OSD_UTIL_IMPL, e);
            }
        }
        return osdUtilAPI;
    }

    public static OSDAPI getOSDAPI() {
        return () -> Logger.getLogger(OSDAPI.class.getName()).info("updateDefaultProxyDetails");
    }
}
