/*
 * Builds tracking properties holding the deployed workstation and server counts, each read from
 * the license utility for the desktop or server OS status.
 */
package com.me.osd.server.metracker;

import com.me.osd.server.constants.OSDConstants;
import com.me.osd.server.license.OSDLicenseUtil;

import java.util.Properties;

public class MEOSDCommonTracker
{
    // Properties of the "inputosd" tracking form
    public Properties getTrackerProperties()
    {
        // A new Properties object is built on every call, so callers never share or see each
        // other's changes.
        Properties osdTrackerProperties = new Properties();
        // Counts go in as strings because Properties.getProperty returns null for values that are
        // not strings.
        osdTrackerProperties.put("Deployed_Workstations", String.valueOf(OSDLicenseUtil.getInstance().getDeployedMachinesCount(OSDConstants.DESKTOP_OS_STATUS)));
        osdTrackerProperties.put("Deployed_Servers", String.valueOf(OSDLicenseUtil.getInstance().getDeployedMachinesCount(OSDConstants.SERVER_OS_STATUS)));
        return osdTrackerProperties;
    }
}
