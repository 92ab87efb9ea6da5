package com.me.osd.server.metracker;

import com.me.devicemanagement.framework.server.util.SyMUtil;
import com.me.osd.server.constants.OSDConstants;
import com.me.osdonpremise.ServerTestBase;

import java.util.Properties;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class MEOSDTrackerImplTest extends ServerTestBase {

    @Test
    void installationDetailsComeFromTheLogsAndConfFiles() throws Exception {
        // The first line holds no key=value pair; the keys after it are still expected to be read.
        write("logs/systemlog.txt", "Started\nErrReadmeExitVal=3\nInstallerSelectedLang=de\n");
        write("conf/install.conf", "it=trial-page\n");
        write("conf/METracking/startupinfo.conf", "StartupStatus=success\nLA_LastLogin=admin\n");
        // AdminUserLang is expected from this user's LANGUAGE column, not from the installer's
        // selected language.
        addRow("AaaUser", "USER_ID", 7L, "LOGIN_ID", 7L, "LANGUAGE", "fr");

        Properties details = new MEOSDTrackerImpl().getInstallationDetails();

        JSONObject installation = new JSONObject(details.getProperty("Installation_Details"));
        assertEquals("3", installation.get("ErrReadmeExitVal"));
        assertEquals("de", installation.get("InstallerSelectedLang"));
        assertEquals("fr", installation.get("AdminUserLang"));
        assertEquals("trial-page", installation.get("it"));
        // Expected while no DID parameter has been set.
        assertEquals("NotAvailable", installation.get("DID_Status"));
        assertEquals("success", new JSONObject(details.getProperty("Startup_Details")).get("StartupStatus"));
        assertEquals("admin", new JSONObject(details.getProperty("Login_Details")).get("LA_LastLogin"));
        assertEquals("OSDeployer", details.getProperty("Product"));
        // Expected while no licence company or user name has been set.
        assertEquals("false", details.getProperty("Iscrack"));
    }

    @Test
    void aLicenceOnTheReferenceListIsReportedAsCracked() throws Exception {
        SyMUtil.updateSyMParameter("license_company_name", "Northwind Traders");
        // No metrack_config.properties exists under the server home yet, so the built-in list
        // decides.
        assertEquals("true", iscrack(), "built-in reference list");

        // Once this file exists the company name set above no longer matches. The later checks
        // show that a company name that only starts with a listed name, and a user name in another
        // case, still count.
        write("METracking/metrack_config.properties",
                "CRefDetails={\"companyNames\": [\"Acme\"], \"userNames\": [\"Wile\"], \"DIDValues\": [\"45-1\"]}\n");
        assertEquals("false", iscrack(), "metrack_config.properties replaces the built-in list");
        SyMUtil.updateSyMParameter("license_company_name", "Acme Ltd");
        assertEquals("true", iscrack(), "company name");
        // Each step resets the field that matched before, so only the field named in the message
        // can cause the hit.
        SyMUtil.updateSyMParameter("license_company_name", "Initech");
        SyMUtil.updateSyMParameter("license_user_name", "wile e. coyote");
        assertEquals("true", iscrack(), "user name");
        SyMUtil.updateSyMParameter("license_user_name", "Peter");
        SyMUtil.updateSyMParameter("DID", "45-1");
        assertEquals("true", iscrack(), "DID");
    }

    @Test
    void uploadDataCarriesTheDeployedCountsInTheOSDForm() {
        addRow("OSDDeployedMachines", "OS_STATUS", OSDConstants.DESKTOP_OS_STATUS);
        addRow("OSDDeployedMachines", "OS_STATUS", OSDConstants.DESKTOP_OS_STATUS);
        addRow("OSDDeployedMachines", "OS_STATUS", OSDConstants.SERVER_OS_STATUS);

        Properties osdForm = new MEOSDTrackerImpl().uploadData().get("inputosd");

        assertEquals("2", osdForm.getProperty("Deployed_Workstations"));
        assertEquals("1", osdForm.getProperty("Deployed_Servers"));
    }

    /**
     * A new tracker on each call, so the result follows the parameters set just before.
     */
    private static String iscrack() {
        return new MEOSDTrackerImpl().getInstallationDetails().getProperty("Iscrack");
    }
}
