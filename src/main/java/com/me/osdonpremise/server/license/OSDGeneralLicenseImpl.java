/*
 * Answers license questions for free and evaluation setups on top of the general license API from
 * LicenseProvider. setFreeEditionConfiguredStatus resets a cache flag to false, then sets it true
 * for a free license whose "free_edition_computer_defined" parameter is missing or "false" while
 * at least one workstation or server is deployed. Both isClearedDetailsForFreeEdition overloads
 * ignore their argument and share one private routine that deletes other users and may reset
 * licenses. isFreeEditionForwardRequired reads the same parameter to decide whether a forward is
 * needed.
 */
package com.me.osdonpremise.server.license;

import com.me.devicemanagement.framework.server.factory.ApiFactoryProvider;
import com.me.devicemanagement.framework.server.license.LicenseAPI;
import com.me.devicemanagement.framework.server.license.LicenseProvider;
import com.me.devicemanagement.framework.server.util.SyMUtil;
import com.me.devicemanagement.onpremise.server.authentication.DMOnPremiseUserHandler;
import com.me.devicemanagement.onpremise.server.license.LicenseImpl;
import com.me.osd.server.constants.OSDConstants;
import com.me.osd.server.license.OSDLicenseUtil;
import com.me.osd.server.util.OSDUtil;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

public class OSDGeneralLicenseImpl extends LicenseImpl implements LicenseAPI {

	private Logger logger = Logger.getLogger(OSDGeneralLicenseImpl.class.getName());
	/**
	 * Returns true only when the general license API reports an evaluation license; every other
	 * license type gives false.
	 */
	public boolean isLicenseExpiryMsgRequired() {
		if (LicenseProvider.getGeneralLicenseAPI().isEvaluationLicense()) {
			return true;
		}
		return false;
	}
	
	public void setFreeEditionConfiguredStatus() {
		try {
			// Resetting first means a non-free license, or an exception after this line, leaves
			// the flag false rather than a value from an earlier call.
			ApiFactoryProvider.getCacheAccessAPI().putCache("FREE_LICENSE_NOT_CONFIGURED", false);
			if (LicenseProvider.getGeneralLicenseAPI().isFreeLicense()) {
				logger.log(Level.INFO, "Fetching deployment count in Free Edition");
				int workStationLicenseDeployed = (OSDLicenseUtil.getInstance().getDeployedMachinesCount(OSDConstants.DESKTOP_OS_STATUS));
				int serverLicenseDeployed = (OSDLicenseUtil.getInstance().getDeployedMachinesCount(OSDConstants.SERVER_OS_STATUS));
				String isFreeEditionDefined = SyMUtil.getSyMParameter("free_edition_computer_defined");
				// The parameter check ignores case. Example: parameter null, 0 workstations, 2
				// servers gives true; parameter "TRUE" keeps the flag false whatever the counts.
				if((isFreeEditionDefined == null || isFreeEditionDefined.equalsIgnoreCase("false")) && (workStationLicenseDeployed > 0 || serverLicenseDeployed > 0)){
					ApiFactoryProvider.getCacheAccessAPI().putCache("FREE_LICENSE_NOT_CONFIGURED", true);
				}
			}
		} catch (Exception e) {
			// Errors are logged, not thrown, so callers only ever see the cache flag.
			logger.log(Level.INFO, "Exception in setFreeEditionConfiguredStatus ", e);
		}
	}
	
	/**
	 * The request is unused; this overload and the Map one return the same result.
	 */
	public boolean isClearedDetailsForFreeEdition(HttpServletRequest request) {
		return isClearedDetailsForFreeEdition();
	}
	
	public boolean isClearedDetailsForFreeEdition(Map request) {
		return isClearedDetailsForFreeEdition();
	}
	
	/**
	 * Users other than the current login ID are deleted before the counts are read, so a later
	 * failure still leaves them deleted but returns false. Licenses are reset only for a free
	 * license with more than 4 workstations or more than 1 server: 5 and 0 resets, 4 and 1 does
	 * not.
	 */
	private boolean isClearedDetailsForFreeEdition() {
		try {
			Long currentlyLoggedInUserLoginId = ApiFactoryProvider.getAuthUtilAccessAPI().getLoginID();
			DMOnPremiseUserHandler.deleteDCUsersExceptCurrent(currentlyLoggedInUserLoginId);
			logger.log(Level.INFO, "Additional Technicians Deleted(Except currently logged in user) successfully");
			int workStationLicenseDeployed = (OSDLicenseUtil.getInstance().getDeployedMachinesCount(OSDConstants.DESKTOP_OS_STATUS ));
			int serverLicenseDeployed = (OSDLicenseUtil.getInstance().getDeployedMachinesCount(OSDConstants.SERVER_OS_STATUS ));
			boolean isFreeLicense = LicenseProvider.getGeneralLicenseAPI().isFreeLicense();
			if(isFreeLicense && (workStationLicenseDeployed > 4 || serverLicenseDeployed > 1 ) ){
				OSDUtil.getInstance().resetOSDLicenses();
			}
			return true;
		} catch (Exception e) {
			logger.log(Level.WARNING,"Exception occurred while clearing Free edition handling...",e);
		}
		return false;
	}
	
	public boolean isFreeEditionForwardRequired() {
		// Returns false only when the parameter is set and not exactly "false". This comparison is
		// case-sensitive, so "FALSE" counts as defined and returns false.
		if (SyMUtil.getSyMParameter("free_edition_computer_defined") != null && !SyMUtil.getSyMParameter("free_edition_computer_defined").equals("false")) {
            return false;
        } else {
        	logger.log(Level.INFO, "Free edition migration isn't yet done... ");
            return true;
        }
	}
}
