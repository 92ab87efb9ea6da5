// Stand-in for the server's on-premise utility: the OS architecture.
package com.me.devicemanagement.onpremise.server.util;

public class SyMUtil {

    public static String getDCOSArchitecture() {
        return System.getProperty("os.arch").contains("64") ? "64bit" : "32bit";
    }
}
