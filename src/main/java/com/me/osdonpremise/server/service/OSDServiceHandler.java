/*
 * Ties the module into the framework service lifecycle through initialize, synchronousInitiate,
 * asynchronousInitiate and destroy. initialize fills default customer data only on a first startup
 * of a non-MSP setup, detected by counting rows in DCSERVERUPTIMEHISTORY. synchronousInitiate runs
 * handleSystem, inherited from OSDService, before handleOrg, which clears leftover parameters,
 * marks in-progress work as failed, handles unreachable repository paths and registers a
 * deployment listener. asynchronousInitiate handles media startup, the PXE service, restart tasks,
 * driver vendor details, the multicast IP and proxy details.
 */
package com.me.osdonpremise.server.service;

import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataObject;
import com.me.devicemanagement.framework.server.common.DMModuleHandler;
import com.me.devicemanagement.framework.server.customer.CustomerInfoUtil;
import com.me.devicemanagement.framework.server.license.LicenseProvider;
import com.me.devicemanagement.framework.server.service.ServiceHandlerAPI;
import com.me.devicemanagement.onpremise.start.util.WebServerUtil;
import com.me.osd.common.core.DriverUtil;
import com.me.osd.server.factory.OSDApiFactoryProvider;
import com.me.osd.server.license.OSDExtendedTrial;
import com.me.osd.server.listeners.DeploymentListenerImpl;
import com.me.osd.server.service.OSDService;
import com.me.osd.server.util.OSDAgentUtil;
import com.me.osd.server.util.OSDCustomerUtil;
import com.me.osd.server.util.OSDDeploymentUtil;
import com.me.osd.server.util.OSDDriverLibraryUtil;
import com.me.osd.server.util.OSDPEMediaUtil;
import com.me.osd.server.util.OSDRemoteOfficeUtil;
import com.me.osd.server.util.OSDTaskConfigUtil;
import com.me.osd.server.util.OSDTaskProcessUtil;
import com.me.osd.server.util.OSDUtil;

import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

public class OSDServiceHandler extends OSDService implements ServiceHandlerAPI{
	private static Logger logger = Logger.getLogger("OSDLogger");
	
	@Override
	public void initialize() {
		// Both conditions are needed; an MSP setup never gets defaults populated here.
		if(isFirstStartup() && !CustomerInfoUtil.getInstance().isMSP()){
			OSDCustomerUtil.getInstance().populateDefaultCustomerSpecificData(CustomerInfoUtil.getInstance().getCustomerId());
		}
	}

	private boolean isFirstStartup() {

		// Starting true means an exception while reading the table also reports a first startup.
		// Example: 0 or 1 rows gives true; at the second row the flag turns false and the loop
		// stops without reading further.
		boolean isFirstStartup = true;
		String DCSERVERUPTIMEHISTORY_TABLE_NAME = "DCSERVERUPTIMEHISTORY";
		try {

			int recordCount = 0;
			// A null Criteria fetches every row of the table.
			Iterator iterator = DataAccess.get(DCSERVERUPTIMEHISTORY_TABLE_NAME, (Criteria) null).getRows(DCSERVERUPTIMEHISTORY_TABLE_NAME);
			// More than one uptime record means the server has started before
			while (iterator.hasNext()) {

				iterator.next();
				recordCount++;
				if(recordCount > 1) {

					isFirstStartup = false;
					break;
				}
			}
		} catch (Exception e) {

			logger.log(Level.SEVERE, "Exception while checking for first time startup", e);
		}
		return isFirstStartup;
	}

	@Override
	public void synchronousInitiate() {
		handleSystem();
		handleOrg();
	}

	@Override
	public void asynchronousInitiate() {
		// Media startup handling runs before the module check, whether or not the module is
		// enabled.
		OSDPEMediaUtil.getInstance().invokeMediaStartUpHandling();

		// tftpBatCmd runs only when the module is enabled, the PXE server is in running state and
		// the named Windows service check returns false.
		if(DMModuleHandler.isOSDEnabled()) {
			if (OSDUtil.getInstance().isPXEServerInRunningState()) {
				if (!OSDUtil.getInstance().checkWindowsServiceState("ManageEngine OS Deployer PXE Server")) {
					OSDUtil.getInstance().tftpBatCmd(" -t");
				}
			}
		}
		// These two calls are not wrapped, so an exception here propagates and skips the multicast
		// IP and proxy steps.
		OSDTaskConfigUtil.getInstance().handleServerRestartTask();
		// Populating the Driver Vendor Details.
		DriverUtil.getInstance().populateDriverVendorDetails();
		
		try {
			// Wrapped so a failure only logs a warning and the proxy update still runs.
			OSDTaskProcessUtil.getInstance().removeAndAddMulticastIP();
		} catch (Exception e) {
			logger.log(Level.WARNING, "Exception in adding adding multicast IP", e);
		}
		
		if(CustomerInfoUtil.isOSDProduct()){
			OSDApiFactoryProvider.getOSDAPI().updateDefaultProxyDetails();
		}
	  }

	@Override
	public void destroy() {
		
	}
	
	@Override
	public void handleOrg() {
		
		// MSP setups and the tools addon edition return before any reset, so none of the steps
		// below run for them.
		if(CustomerInfoUtil.getInstance().isMSP() || LicenseProvider.getGeneralLicenseAPI().isToolsAddonEdition()){
			return;
		}
		logger.log(Level.INFO, "Starting  OSDService");
		if(CustomerInfoUtil.isOSDProduct()){
			// A JVM-wide system property, set only for the OSD product.
			System.setProperty("isMultiPdtSupported","true");
		}
		// The DataObject returned by the update is the input to the JSON writer, so these two
		// calls must stay in this order.
		DataObject serverInfoDO = OSDUtil.getInstance().updateServerInfo("OSDServerInfo");
		OSDUtil.getInstance().addOrUpdateServerInfoJSON(serverInfoDO);
		OSDUtil.getInstance().deleteScannedDriversFolder();
		OSDUtil.getInstance().deleteOSDParameter("IS_SERVER_RESTART_REQUIRED");
		OSDUtil.getInstance().deleteOSDParameter("http_repo_edit_in_progress");
		// Resets the current customer's media status to 0 and driver scan flag to false; writing
		// "false" to MULTICAST_DATA_PROGRESS lets OSDglobalTask run its validations again.
		OSDUtil.getInstance().updateOSDCustomerParameter("MEDIA_CURRENT_STATUS",Integer.toString(0),CustomerInfoUtil.getInstance().getCustomerId());
		OSDUtil.getInstance().updateOSDCustomerParameter("DRIVER_SCAN_DETAILS",Boolean.FALSE.toString(),CustomerInfoUtil.getInstance().getCustomerId());
		OSDUtil.getInstance().updateOSDParameter("MULTICAST_DATA_PROGRESS",Boolean.FALSE.toString());
		try{
			// The same unreachable names feed three calls; a failure in any only logs a warning
			// and the steps after the try still run.
			String[] notAccessibleRepoNames = WebServerUtil.getNotReachableOSDPaths();
			OSDApiFactoryProvider.getOSDUtilAPI().makeServerChangesForHTTPRepositoriesRemoval(notAccessibleRepoNames, false);
			OSDRemoteOfficeUtil.getInstance().markRestartRequiredShareRepositories(notAccessibleRepoNames);
			OSDRemoteOfficeUtil.getInstance().generateRestartMarkedImageReplicationJSON(notAccessibleRepoNames);
		}
		catch(Exception e){
			logger.log(Level.WARNING, "Exception in getting OSD not reachable paths", e);
		}
		logger.log(Level.INFO, "handleServerRestartTask:");
		
		//Checking applied license count and updating extended trial license
		OSDExtendedTrial.getInstance().checkAppliedLicenseCount();
		OSDExtendedTrial.getInstance().updateExtendedTrialLicense();
		
		//update Failed to connect task
		OSDDeploymentUtil.getInstance().updateFailedToConnectTask(true);
		
		//Marking in-progress driver vendor downloads as failed
		DriverUtil.getInstance().markVendorDriverDownloadProgressToFailed();
		
		OSDAgentUtil.getInstance().addDeploymentListeners(new DeploymentListenerImpl());
		
		//Driver Library Control :: make "In progress" driver scan status to "Failed"
		OSDDriverLibraryUtil.getInstance().markInProgressDriverScanStatusToFailed();
	}
	
	@Override
	public void handleSystem() {
          // Delegates to OSDService with no added work.
          super.handleSystem();
	}
}
