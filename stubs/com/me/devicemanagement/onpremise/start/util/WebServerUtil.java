// Stand-in for the server's web server utility. The settings are conf/websettings.conf under the server
// home: webserver.name ("apache", "nginx" or "nginxCustom"; nginx when unset) and client.cert.auth.level.
package com.me.devicemanagement.onpremise.start.util;

import com.me.devicemanagement.framework.server.util.SyMUtil;
import com.me.devicemanagement.onpremise.start.StartupUtil;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebServerUtil {

    /** The OSD locations file, relative to the server home and to its nginx/ and nginxCustom/ folders. */
    public static final String NGINX_CONF_OSD_LOCATIONS_FILE = "conf" + File.separator + "osd_locations.conf";

    private static final Pattern LOCATION = Pattern.compile("location /(\\S+)/ \\{\\s*alias \"([^\"]*)\"");

    public static Properties getWebServerSettings() {
        return StartupUtil.getProperties(SyMUtil.getInstallationDir() + File.separator + "conf" + File.separator + "websettings.conf");
    }

    public static String getWebServerName() {
        return getWebServerSettings().getProperty("webserver.name", "nginx");
    }

    /** The settings are read from the file each time they are asked for. */
    public static void refreshWebServerSettings() {
        getWebServerSettings();
    }

    public static String getServerHomeCanonicalPath() throws IOException {
        return new File(SyMUtil.getInstallationDir()).getCanonicalPath();
    }

    /** The repositories in the OSD locations file whose folder no longer exists. */
    public static String[] getNotReachableOSDPaths() throws IOException {
        Path locationsFile = Path.of(SyMUtil.getInstallationDir(), NGINX_CONF_OSD_LOCATIONS_FILE);
        List<String> notReachable = new ArrayList<>();
        if (Files.exists(locationsFile)) {
            Matcher location = LOCATION.matcher(Files.readString(locationsFile));
            while (location.find()) {
                if (!new File(location.group(2)).isDirectory()) {
                    notReachable.add(location.group(1));
                }
            }
        }
        return notReachable.toArray(new String[0]);
    }
}
