/*
 * Checks network access of share repositories, images, usmt backup files and driver vendor files
 * when the scheduler calls executeTask. All validation is skipped while the
 * MULTICAST_DATA_PROGRESS parameter parses as true or the media-in-progress value is non-zero.
 * Otherwise images used by running multicast tasks and running image replications are gathered and
 * turned into one share repository list, which drives both the repository and the image checks.
 * Each check is timed in milliseconds and logged, and any exception ends the remaining checks.
 */
package com.me.osdonpremise.server.scheduler;

import com.me.devicemanagement.framework.server.scheduler.SchedulerExecutionInterface;
import com.me.osd.common.core.DriverUtil;
import com.me.osd.server.admin.OSDShareRepository;
import com.me.osd.server.util.OSDImagingUtil;
import com.me.osd.server.util.OSDPEMediaUtil;
import com.me.osd.server.util.OSDRemoteOfficeUtil;
import com.me.osd.server.util.OSDTaskConfigUtil;
import com.me.osd.server.util.OSDUsmtBackupUtil;
import com.me.osd.server.util.OSDUtil;

import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class OSDglobalTask implements SchedulerExecutionInterface {

    private static Logger logger = Logger.getLogger("OSDLogger");

    @Override
    public void executeTask(Properties taskProps) {
        logger.log(Level.INFO, "OSD Share validation Task started...");
        try 
        {
        	//Getting past multicast data
    		OSDTaskConfigUtil.getInstance().getPastMultiCastData();
            // Boolean.parseBoolean gives false for null or any text other than "true" in any case,
            // so a missing parameter counts as not in progress.
            boolean isMulticastInProgress = Boolean.parseBoolean(OSDUtil.getInstance().getOSDParameter("MULTICAST_DATA_PROGRESS"));
            // Any non-zero value, negative included, counts as in progress.
            boolean isMediaInProgress = OSDPEMediaUtil.getInstance().getMediaInProgress() != 0;
            logger.log(Level.INFO, "isMulticastInProgress : " + isMulticastInProgress + ", isMediaInProgress : " + isMediaInProgress);
            if (!isMulticastInProgress && !isMediaInProgress)
            {
                // addAll changes the list returned by the first call in place, so that call must
                // return a modifiable list; the combined images are the only input to the share
                // repository lookup.
                List imageListNotToValidate = OSDTaskConfigUtil.getInstance().getImageListForMulticastRunningTasks();
                imageListNotToValidate.addAll(OSDRemoteOfficeUtil.getInstance().getImageListForRunningImageReplications());
                // The same list is passed to both repository and image validation, so both see one
                // set.
                List shareRepositoryList = OSDImagingUtil.getInstance().getShareRepoListForImages(imageListNotToValidate);
                // startTime and endTime are reused for each step; each logged value is a
                // wall-clock difference in milliseconds.
                long startTime = System.currentTimeMillis();
                //Validating  the network access of the ShareRepository
                OSDShareRepository.getInstance().validateAllShareRepository(shareRepositoryList);
                long endTime = System.currentTimeMillis();
                logger.log(Level.INFO, "Total Time Taken to validate Share Repositories : " + (endTime - startTime) );

                startTime = System.currentTimeMillis();
                //Validating  the network access of the Images
                OSDImagingUtil.getInstance().validateAllImages(shareRepositoryList);
                endTime = System.currentTimeMillis();
                logger.log(Level.INFO, "Total Time Taken to validate Images : " + (endTime - startTime) );
                
                startTime = System.currentTimeMillis();
                //Validating  the network access of the usmt backup files
                OSDUsmtBackupUtil.getInstance().validateAllUsmtBackupFiles();
                endTime = System.currentTimeMillis();
                logger.log(Level.INFO, "Total Time Taken to validate usmt Backup files : " + (endTime - startTime) );

				startTime = System.currentTimeMillis();
				// Validating the network access of the Driver vendor/file.
				DriverUtil.getInstance().validateDriverVendorFiles();
				endTime = System.currentTimeMillis();
				logger.log(Level.INFO,
						"Total Time Taken to validate Driver vendor files : " + (endTime - startTime));
            }
            else
            {
                logger.log(Level.INFO, "Skipping repository validations as multicast/media is in progress...");
            }
        } 
        catch (Exception e) 
        {
        	// Any exception stops the remaining checks; the success message below is still logged.
        	logger.log(Level.SEVERE, "Exception occurred while validating OSD Share Task", e);
        }
        logger.log(Level.INFO, "Successfully executed OSD Share validation Task...");
    }

}
