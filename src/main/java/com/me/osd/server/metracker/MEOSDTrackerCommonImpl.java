/*
 * Supplies this product's tracker properties by delegating each call to a newly created
 * MEOSDCommonTracker.
 */
package com.me.osd.server.metracker;

import com.me.devicemanagement.onpremise.server.metrack.MEDMTracker;

import java.util.Properties;

public class MEOSDTrackerCommonImpl implements MEDMTracker
{
    @Override
    public Properties getTrackerProperties()
    {
        return new MEOSDCommonTracker().getTrackerProperties();
    }
}
