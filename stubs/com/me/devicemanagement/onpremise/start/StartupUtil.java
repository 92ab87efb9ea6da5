// Stand-in for the server's start-up utility.
package com.me.devicemanagement.onpremise.start;

import com.me.devicemanagement.framework.server.fileaccess.FileAccessUtil;

import java.util.Properties;

public class StartupUtil {

    /** The file's properties, empty when it is missing. */
    public static Properties getProperties(String filePath) {
        return FileAccessUtil.readProperties(filePath);
    }

    public static boolean isDCProduct64bit() {
        return System.getProperty("os.arch").contains("64");
    }
}
