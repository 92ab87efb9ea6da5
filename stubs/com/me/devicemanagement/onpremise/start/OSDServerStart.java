// The start: plays the server's part for this module, and no more. Given a server home folder, it lays
// the shipped product files into it where they aren't there, then does what the server does at start-up
// and prints what each step returned.
package com.me.devicemanagement.onpremise.start;

import com.me.devicemanagement.onpremise.start.util.WebServerUtil;
import com.me.osd.server.metracker.MEOSDTrackerImpl;
import com.me.osdonpremise.server.scheduler.OSDDailyScheduler;
import com.me.osdonpremise.server.scheduler.OSDglobalTask;
import com.me.osdonpremise.server.service.OSDServiceHandler;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

public class OSDServerStart {

    /** The product files that ship with the module, as they lie under the server home. */
    private static final String[] PRODUCT_FILES = {"conf/osd_general_properties.conf",
            "conf/OSDeployer/osd_properties.conf", "conf/OSDeployer/replicationSettings.conf"};

    public static void main(String[] args) throws IOException {
        prepareServerHome(Path.of(args[0]));
        OSDServiceHandler serviceHandler = new OSDServiceHandler();
        serviceHandler.initialize();
        print("OSDServiceHandler.initialize", "done");
        serviceHandler.synchronousInitiate();
        print("OSDServiceHandler.synchronousInitiate", "done");
        serviceHandler.asynchronousInitiate();
        print("OSDServiceHandler.asynchronousInitiate", "done");
        new OSDglobalTask().executeTask(new Properties());
        print("OSDglobalTask.executeTask", "done");
        new OSDDailyScheduler().executeTask(new Properties());
        print("OSDDailyScheduler.executeTask", "done");
        MEOSDTrackerImpl tracker = new MEOSDTrackerImpl();
        print("MEOSDTrackerImpl.getInstallationDetails", tracker.getInstallationDetails());
        print("MEOSDTrackerImpl.uploadData", tracker.uploadData());
        serviceHandler.destroy();
        print("OSDServiceHandler.destroy", "done");
    }

    /** Lays the product files and the web servers' conf folders into the server home, and points the server at it. */
    public static void prepareServerHome(Path home) throws IOException {
        for (String productFile : PRODUCT_FILES) {
            Path target = home.resolve(productFile);
            if (Files.notExists(target)) {
                Files.createDirectories(target.getParent());
                try (InputStream in = OSDServerStart.class.getResourceAsStream("/" + productFile)) {
                    Files.copy(in, target);
                }
            }
        }
        Path locationsFolder = Path.of(WebServerUtil.NGINX_CONF_OSD_LOCATIONS_FILE).getParent();
        Files.createDirectories(home.resolve("nginx").resolve(locationsFolder));
        Files.createDirectories(home.resolve("nginxCustom").resolve(locationsFolder));
        System.setProperty("server.home", home.toString());
    }

    private static void print(String step, Object result) {
        System.out.println(step + ": " + result);
    }
}
