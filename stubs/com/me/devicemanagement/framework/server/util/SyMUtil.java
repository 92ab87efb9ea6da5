// Stand-in for the framework's server utility: the server home, the store and the SyMParameter table.
package com.me.devicemanagement.framework.server.util;

import com.adventnet.persistence.Persistence;

public class SyMUtil {

    public static String getInstallationDir() {
        return System.getProperty("server.home");
    }

    public static Persistence getPersistence() {
        return Persistence.getInstance();
    }

    public static String getSyMParameter(String paramName) {
        return DBUtil.getParameter("SyMParameter", paramName);
    }

    public static void updateSyMParameter(String paramName, String paramValue) {
        DBUtil.updateParameter("SyMParameter", paramName, paramValue);
    }

    /** The install's DID, kept in the server parameters. */
    public static String getDIDValue() {
        String did = getSyMParameter("DID");
        return did == null ? "DIDNotAvailable" : did;
    }
}
