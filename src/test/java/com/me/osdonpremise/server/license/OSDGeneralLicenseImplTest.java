package com.me.osdonpremise.server.license;

import com.adventnet.persistence.DataAccess;
import com.me.devicemanagement.framework.server.factory.ApiFactoryProvider;
import com.me.devicemanagement.framework.server.license.LicenseAPI;
import com.me.devicemanagement.framework.server.license.LicenseProvider;
import com.me.devicemanagement.framework.server.util.DBUtil;
import com.me.devicemanagement.framework.server.util.SyMUtil;
import com.me.osd.server.constants.OSDConstants;
import com.me.osd.server.license.OSDLicenseUtil;
import com.me.osdonpremise.ServerTestBase;

import java.util.Map;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class OSDGeneralLicenseImplTest extends ServerTestBase {

    private final LicenseAPI license = LicenseProvider.getGeneralLicenseAPI();

    @Test
    void anEvaluationCopyNeedsTheExpiryMessageAndTheFreeEditionDoesNot() {
        // With no license_type set, the copy is expected to count as an evaluation.
        assertTrue(license.isLicenseExpiryMsgRequired());
        SyMUtil.updateSyMParameter("license_type", "Free");
        assertFalse(license.isLicenseExpiryMsgRequired());
    }

    @Test
    void aFreeEditionWithDeploymentsAndNoDefinedComputersIsNotConfigured() {
        SyMUtil.updateSyMParameter("license_type", "Free");
        license.setFreeEditionConfiguredStatus();
        // The cache must hold Boolean false. An entry that was never set would not equal false,
        // and the helper returns Object so nothing unboxes a null.
        assertEquals(false, freeLicenseNotConfigured(), "no deployments");

        // One deployment while free_edition_computer_defined is unset makes the free edition count
        // as not configured.
        addRow("OSDDeployedMachines", "OS_STATUS", OSDConstants.SERVER_OS_STATUS);
        license.setFreeEditionConfiguredStatus();
        assertEquals(true, freeLicenseNotConfigured());

        // Defining the computers clears the flag even though deployments exist.
        SyMUtil.updateSyMParameter("free_edition_computer_defined", "true");
        license.setFreeEditionConfiguredStatus();
        assertEquals(false, freeLicenseNotConfigured());
    }

    @Test
    void clearingDetailsKeepsTheCurrentUserAndResetsLicencesOverTheFreeLimits() {
        SyMUtil.updateSyMParameter("license_type", "Free");
        for (long loginId = 1; loginId <= 3; loginId++) {
            addRow("AaaUser", "USER_ID", loginId, "LOGIN_ID", loginId);
        }
        // Login 2 is the current user. After clearing, only its AaaUser row is expected to remain.
        ApiFactoryProvider.getAuthUtilAccessAPI().setLoginID(2L);
        // 4 desktops and 1 server are within the free limits, so the deployments are kept.
        for (int i = 0; i < 4; i++) {
            addRow("OSDDeployedMachines", "OS_STATUS", OSDConstants.DESKTOP_OS_STATUS);
        }
        addRow("OSDDeployedMachines", "OS_STATUS", OSDConstants.SERVER_OS_STATUS);

        assertTrue(license.isClearedDetailsForFreeEdition(Map.of()));
        // The value under AaaUser:login_id:0 is expected to be the kept login id, 2.
        assertEquals(2L, DBUtil.getUVHValue("AaaUser:login_id:0"));
        assertEquals(1, DBUtil.getColumnValuesAsList(DataAccess.get("AaaUser", null).getRows("AaaUser"), "LOGIN_ID").size());
        assertEquals(4, OSDLicenseUtil.getInstance().getDeployedMachinesCount(OSDConstants.DESKTOP_OS_STATUS), "within the limits");

        // A fifth desktop goes over the limit, so both the desktop count and the server count are
        // reset to 0.
        addRow("OSDDeployedMachines", "OS_STATUS", OSDConstants.DESKTOP_OS_STATUS);
        assertTrue(license.isClearedDetailsForFreeEdition(Map.of()));
        assertEquals(0, OSDLicenseUtil.getInstance().getDeployedMachinesCount(OSDConstants.DESKTOP_OS_STATUS));
        assertEquals(0, OSDLicenseUtil.getInstance().getDeployedMachinesCount(OSDConstants.SERVER_OS_STATUS));
    }

    @Test
    void freeEditionForwardIsRequiredUntilTheComputersAreDefined() {
        // An unset parameter counts the same as false.
        assertTrue(license.isFreeEditionForwardRequired());
        SyMUtil.updateSyMParameter("free_edition_computer_defined", "false");
        assertTrue(license.isFreeEditionForwardRequired());
        SyMUtil.updateSyMParameter("free_edition_computer_defined", "true");
        assertFalse(license.isFreeEditionForwardRequired());
    }

    private static Object freeLicenseNotConfigured() {
        return ApiFactoryProvider.getCacheAccessAPI().getCache("FREE_LICENSE_NOT_CONFIGURED");
    }
}
