package com.me.osdonpremise.server.service;

import com.me.devicemanagement.framework.server.util.DBUtil;
import com.me.devicemanagement.onpremise.start.util.WebServerUtil;
import com.me.osd.server.factory.OSDApiFactoryProvider;
import com.me.osd.server.util.OSDCustomerUtil;
import com.me.osd.server.util.OSDUtil;
import com.me.osdonpremise.ServerTestBase;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Hashtable;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class OSDServiceHandlerTest extends ServerTestBase {

    private static final String CUSTOMER_DATA = "populateDefaultCustomerSpecificData";

    @Test
    void customerDataIsPopulatedOnTheFirstStartOnly() {
        OSDServiceHandler serviceHandler = new OSDServiceHandler();
        // With a single uptime row this start counts as the first; the second row below makes the
        // next start a later one.
        addRow("DCSERVERUPTIMEHISTORY", "START_TIME", 1L);
        // The customer data step is detected by an exact log message.
        assertTrue(logged(OSDCustomerUtil.class.getName(), serviceHandler::initialize).contains(CUSTOMER_DATA));

        addRow("DCSERVERUPTIMEHISTORY", "START_TIME", 2L);
        assertFalse(logged(OSDCustomerUtil.class.getName(), serviceHandler::initialize).contains(CUSTOMER_DATA));
    }

    @Test
    void startUpResetsTheOSDParametersAndUnhostsRepositoriesWhoseFolderIsGone() throws Exception {
        // Even with apache configured, start-up is expected to rewrite the nginx locations file.
        write("conf/websettings.conf", "webserver.name=apache\n");
        Path kept = Files.createDirectories(home.resolve("repos/kept"));
        Path gone = Files.createDirectories(home.resolve("repos/gone"));
        addRow("OSDShareRepository", "REPOSITORY_NAME", "kept", "REPOSITORY_PATH", kept.toString(), "HTTP_STATUS", 0);
        addRow("OSDShareRepository", "REPOSITORY_NAME", "gone", "REPOSITORY_PATH", gone.toString(), "HTTP_STATUS", 0);
        Hashtable<String, String> repositories = new Hashtable<>();
        repositories.put("kept", kept.toString());
        repositories.put("gone", gone.toString());
        // Both repositories are hosted first, so start-up has to remove 'gone' from a file that
        // contains it.
        OSDApiFactoryProvider.getOSDUtilAPI().makeServerChangesForHTTPRepositoriesAddition(repositories);
        // Only the folder is deleted and the row for 'gone' stays, so start-up has to notice that
        // the folder is missing.
        Files.delete(gone);
        OSDUtil osdUtil = OSDUtil.getInstance();
        // Each flag is set to its busy value, so each check below proves a reset.
        osdUtil.updateOSDParameter("http_repo_edit_in_progress", "true");
        osdUtil.updateOSDParameter("MULTICAST_DATA_PROGRESS", "true");
        osdUtil.updateOSDCustomerParameter("MEDIA_CURRENT_STATUS", "1", 1L);

        new OSDServiceHandler().synchronousInitiate();

        // These two parameters are removed and read back as null. Multicast progress and media
        // status are written back as "false" and "0" instead.
        assertNull(osdUtil.getOSDParameter("IS_SERVER_RESTART_REQUIRED"));
        assertNull(osdUtil.getOSDParameter("http_repo_edit_in_progress"));
        assertEquals("false", osdUtil.getOSDParameter("MULTICAST_DATA_PROGRESS"));
        assertEquals("0", DBUtil.getParameter("OSDCustomerParams", "MEDIA_CURRENT_STATUS"));
        // Set on start-up even though this test never set it.
        assertEquals("false", DBUtil.getParameter("OSDCustomerParams", "DRIVER_SCAN_DETAILS"));
        String locations = Files.readString(home.resolve(WebServerUtil.NGINX_CONF_OSD_LOCATIONS_FILE));
        assertTrue(locations.contains("location /kept/"));
        assertFalse(locations.contains("/gone"));
    }
}
