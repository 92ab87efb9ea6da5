package com.me.osdonpremise.server.util;

import com.adventnet.taskengine.util.PersistenceUtil;
import com.me.devicemanagement.framework.server.util.DBUtil;
import com.me.devicemanagement.framework.server.util.SyMUtil;
import com.me.devicemanagement.onpremise.start.util.WebServerUtil;
import com.me.osd.server.api.OSDUtilAPI;
import com.me.osd.server.factory.OSDApiFactoryProvider;
import com.me.osd.server.util.OSDUtil;
import com.me.osdonpremise.ServerTestBase;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Hashtable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class OSDUtilImplTest extends ServerTestBase {

    private final OSDUtilAPI osdUtil = OSDApiFactoryProvider.getOSDUtilAPI();

    @Test
    void hostingOnNginxWritesTheLocationsFilesAndRemovalTakesTheLocationOut() throws Exception {
        // The optional client certificate level is expected to appear as ssl_verify_client in the
        // locations file.
        write("conf/websettings.conf", "webserver.name=nginx\nclient.cert.auth.level=optional\n");
        Hashtable<String, String> repositories = shareRepository("images");

        osdUtil.makeServerChangesForHTTPRepositoriesAddition(repositories);

        String locations = Files.readString(home.resolve(WebServerUtil.NGINX_CONF_OSD_LOCATIONS_FILE));
        // Backslashes in the folder path become forward slashes, and the alias gains a trailing
        // slash; for example, C:\r\images gives alias "C:/r/images/".
        assertTrue(locations.contains("location /images/ { alias \"" + repositories.get("images").replace('\\', '/') + "/\";"));
        assertTrue(locations.contains("ssl_verify_client optional;"));
        // The same content is expected in three places: the server home, nginx and nginxCustom.
        assertEquals(locations, Files.readString(home.resolve("nginx").resolve(WebServerUtil.NGINX_CONF_OSD_LOCATIONS_FILE)));
        assertEquals(locations, Files.readString(home.resolve("nginxCustom").resolve(WebServerUtil.NGINX_CONF_OSD_LOCATIONS_FILE)));
        // HTTP_STATUS is 1 once hosted on nginx, 2 on apache where a restart is needed, and 0
        // after removal.
        assertEquals(1, httpStatus());

        osdUtil.makeServerChangesForHTTPRepositoriesRemoval(new String[]{"images"}, true);

        assertFalse(Files.readString(home.resolve(WebServerUtil.NGINX_CONF_OSD_LOCATIONS_FILE)).contains("/images/"));
        assertEquals(0, httpStatus());
    }

    @Test
    void hostingOnApacheNeedsARestartAndTheSecureGatewayProxyFollowsTheRepository() throws Exception {
        write("conf/websettings.conf", "webserver.name=apache\n");
        SyMUtil.updateSyMParameter("sgs_configured", "true");
        // The template is edited in place: its content stays at the start, a location is added per
        // repository, and that location is taken out again on removal.
        Path proxyTemplate = write("conf/security/nginx-proxy.conf.template", "server { listen 443; }\n");

        osdUtil.makeServerChangesForHTTPRepositoriesAddition(shareRepository("images"));

        assertEquals(2, httpStatus());
        assertEquals("true", OSDUtil.getInstance().getOSDParameter("IS_SERVER_RESTART_REQUIRED"));
        String proxy = Files.readString(proxyTemplate);
        assertTrue(proxy.startsWith("server { listen 443; }"));
        assertTrue(proxy.contains("location \"/images/\" { proxy_pass https://osd_server/images/; }"));
        // Changing the proxy while sgs_configured is true is expected to request a data sync.
        assertEquals("true", SyMUtil.getSyMParameter("sgs_need_data_sync"));

        osdUtil.makeServerChangesForHTTPRepositoriesRemoval(new String[]{"images"}, false);

        assertFalse(Files.readString(proxyTemplate).contains("/images/"));
        assertTrue(Files.readString(proxyTemplate).startsWith("server { listen 443; }"));
        assertEquals(0, httpStatus());
    }

    @Test
    void adAuthInfoListsTheDomainsAndADefaultOtherThanLocal() throws Exception {
        // With no ADDomain rows, AD authentication is reported as not available.
        assertFalse(osdUtil.getADAuthInfo(new JSONObject()).getBoolean("IS_AD_AUTH_AVAILABLE"));

        addRow("ADDomain", "DOMAIN_NAME", "lab");
        addRow("ADDomain", "DOMAIN_NAME", "corp");
        SyMUtil.updateSyMParameter("DEFAULT_DOMAIN", "corp");
        JSONObject authInfo = new JSONObject(osdUtil.getADAuthInfo(new JSONObject()).toString());
        assertTrue(authInfo.getBoolean("IS_AD_AUTH_AVAILABLE"));
        // Expected in the order corp, lab, which is the reverse of the order the rows were added.
        assertEquals(new JSONArray("[\"corp\",\"lab\"]").toList(), authInfo.getJSONArray("AD_AUTH_DOMAIN_LIST").toList());
        assertEquals("corp", authInfo.get("DEFAULT_AD_AUTH_DOMAIN"));

        // With dcLocal as the default domain, no default is reported at all.
        SyMUtil.updateSyMParameter("DEFAULT_DOMAIN", "dcLocal");
        assertFalse(osdUtil.getADAuthInfo(new JSONObject()).has("DEFAULT_AD_AUTH_DOMAIN"));
    }

    @Test
    void versionsAndChecksumsComeFromTheProductConf() throws Exception {
        write("conf/osd_general_properties.conf", "osdMediaVersion=12.1\nosdSDToolVersion=3.4\nPXE-Server_64bit_checksum=ab12\n");

        assertEquals("12.1", osdUtil.getMediaVersionConfProperty());
        assertEquals("3.4", osdUtil.getToolVersionConfProperty());
        JSONObject checksums = osdUtil.getComponentChecksum();
        assertEquals("ab12", checksums.get("PXE-Server_64bit"));
        // A component without a checksum line is absent from the result rather than present with
        // an empty value.
        assertFalse(checksums.has("OSD-RemoteOffice_32bit"));
    }

    @Test
    void websocketMessageTellsTheDaysLeftInsideTheGracePeriodAndThatItIsOverAfter() {
        // With ws_no_auth_start unset, the text is expected to be the one for a grace period that
        // is over.
        assertTrue(osdUtil.getWebSocketAuthEnabledMsgText().startsWith("Agents now connect"));

        // Started 10 days ago with 20 days left, so the grace period is 30 days.
        SyMUtil.updateSyMParameter("ws_no_auth_start", String.valueOf(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(10)));
        assertTrue(osdUtil.getWebSocketAuthEnabledMsgText().contains(" in 20 days."));
    }

    @Test
    void threadPoolLimitIsReachedWhenEveryThreadIsBusy() throws Exception {
        ScheduledThreadPoolExecutor pool = PersistenceUtil.getExecutor("OSDTestPool");
        assertFalse(osdUtil.isThreadPoolLimitReached("OSDTestPool"));
        CountDownLatch release = new CountDownLatch(1);
        // Waits until every core thread is inside a task, since a check made earlier could still
        // see idle threads.
        CountDownLatch started = new CountDownLatch(pool.getCorePoolSize());
        for (int i = 0; i < pool.getCorePoolSize(); i++) {
            pool.execute(() -> {
                started.countDown();
                try {
                    // Each thread blocks here until released, which keeps the whole pool busy.
                    release.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            });
        }
        started.await();
        assertTrue(osdUtil.isThreadPoolLimitReached("OSDTestPool"));
        // Releases the blocked threads so they do not stay busy after the test.
        release.countDown();
    }

    @Test
    void sgsSyncDetailsHaveDefaultsUntilTheServerRecordsThem() {
        long before = System.currentTimeMillis();
        // The frequency defaults to 1 while statusSyncFrequency is unset.
        assertEquals(1L, osdUtil.getSGSStatusSyncFrequency());
        long lastSync = osdUtil.getSGSStatusLastSyncTime();
        // With no last sync recorded, a time one minute before the call is expected. It must lie
        // between 60 s before the test started and 60 s before this check.
        assertTrue(lastSync >= before - 60_000 && lastSync <= System.currentTimeMillis() - 60_000);

        SyMUtil.updateSyMParameter("statusSyncFrequency", "15");
        SyMUtil.updateSyMParameter("statusLastSync", "1700000000000");
        assertEquals(15L, osdUtil.getSGSStatusSyncFrequency());
        assertEquals(1700000000000L, osdUtil.getSGSStatusLastSyncTime());
    }

    /**
     * Creates the folder, its row with HTTP_STATUS 0, and the name-to-path map that the hosting
     * calls take.
     */
    private Hashtable<String, String> shareRepository(String name) throws Exception {
        Path folder = Files.createDirectories(home.resolve("repos").resolve(name));
        addRow("OSDShareRepository", "REPOSITORY_NAME", name, "REPOSITORY_PATH", folder.toString(), "HTTP_STATUS", 0);
        Hashtable<String, String> repositories = new Hashtable<>();
        repositories.put(name, folder.toString());
        return repositories;
    }

    private static Object httpStatus() {
        // Always reads the 'images' repository, whatever name was given to shareRepository.
        return DBUtil.getDataObjectFromDB("OSDShareRepository", "REPOSITORY_NAME", "images").getFirstValue("OSDShareRepository", "HTTP_STATUS");
    }
}
