// Stand-in for the server's tracker handler: runs each tracker class and files its properties under its form name.
package com.me.devicemanagement.onpremise.server.metrack;

import com.me.tools.zcutil.ApplicationData;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class METrackerHandler {

    private static final Logger LOGGER = Logger.getLogger("METrackLog");

    public ApplicationData generateAppData(HashMap trackerClassToForm, boolean isODData) {
        ApplicationData applicationData = new ApplicationData();
        for (Object entry : trackerClassToForm.entrySet()) {
            String className = (String) ((Map.Entry) entry).getKey();
            try {
                MEDMTracker tracker = (MEDMTracker) Class.forName(className).getDeclaredConstructor().newInstance();
                applicationData.put((String) ((Map.Entry) entry).getValue(), tracker.getTrackerProperties());
            } catch (ClassNotFoundException e) {
                LOGGER.log(Level.INFO, "Tracker not on this server, skipped: {0}", className);
            } catch (ReflectiveOperationException e) {
                LOGGER.log(Level.WARNING, "Tracker could not be created: " + className, e);
            }
        }
        return applicationData;
    }
}
