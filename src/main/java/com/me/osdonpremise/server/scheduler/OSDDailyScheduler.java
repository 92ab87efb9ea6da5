/*
 * Runs a fixed sequence of cleanup and refresh steps each time the scheduler calls executeTask,
 * then logs deployed workstation and server counts to a separate license logger. All steps share
 * one try block, so the first exception skips every later step, including the count log, and is
 * logged as severe. The closing success message is logged either way.
 */
package com.me.osdonpremise.server.scheduler;

import com.me.devicemanagement.framework.server.scheduler.SchedulerExecutionInterface;
import com.me.osd.common.core.DriverUtil;
import com.me.osd.server.constants.OSDConstants;
import com.me.osd.server.license.OSDLicenseUtil;
import com.me.osd.server.util.OSDDriverRemoteRepositoryUtil;
import com.me.osd.server.util.OSDHttpRepositoryUtil;
import com.me.osd.server.util.OSDLogUtil;
import com.me.osd.server.util.OSDPEMediaUtil;
import com.me.osdonpremise.server.util.OSDOPUtil;

import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class OSDDailyScheduler implements SchedulerExecutionInterface {

    private static Logger logger = Logger.getLogger("OSDLogger");

    @Override
    public void executeTask(Properties taskProps) {
        logger.log(Level.INFO, "OSD Daily Scheduler started...");
        // Steps run in the order written, and an exception in one stops the rest, so an earlier
        // position guarantees a step runs even when a later one fails.
        try 
        {
        	//Deleting obsolete log file
            OSDLogUtil.getInstance().cleanupOSDeployerLogs();
            
            //Removing http host status for repositories
            OSDHttpRepositoryUtil.getInstance().removeHttpHostStatusForRepositories();
            
            //Deleting invalid media files
            OSDOPUtil.getInstance().deleteInvalidMediaFiles();
            
            //Deleting inactive replicated media
            OSDPEMediaUtil.getInstance().deleteInactiveReplicatedMedia();
            
            //Deleting invalid driver zip files
            OSDDriverRemoteRepositoryUtil.getInstance().deleteInvalidDriverZipFiles();
            
            //Cleaning up scanned driver JSON
            OSDDriverRemoteRepositoryUtil.getInstance().scannedDriverJSONCleanup();
            
            //Download of driver vendor meta data
            DriverUtil.getInstance().downloadDriverVendorMetaData(false);
            
            //PXE boot data handling
            OSDPEMediaUtil.getInstance().pxeBootData();
            
            // Both counts are queried inside the log call itself; a failure here is caught below
            // like any cleanup step.
            Logger.getLogger("OSDLicenseLogger").log(Level.INFO, "Deployed Workstations:{0}, Deployed Servers:{1}", new Object[]{OSDLicenseUtil.getInstance().getDeployedMachinesCount(OSDConstants.DESKTOP_OS_STATUS), OSDLicenseUtil.getInstance().getDeployedMachinesCount(OSDConstants.SERVER_OS_STATUS)});
        } 
        catch (Exception e) 
        {
        	logger.log(Level.SEVERE, "Exception occurred during OSD Daily Scheduler Task", e);
        }
        // Logged even after an exception, so this message alone does not prove every step
        // completed.
        logger.log(Level.INFO, "Successfully executed OSD Daily Scheduler Task...");
    }

}
