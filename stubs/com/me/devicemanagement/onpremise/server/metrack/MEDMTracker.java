// Stand-in for the server's usage-tracker interface: one tracking form's properties.
package com.me.devicemanagement.onpremise.server.metrack;

import java.util.Properties;

public interface MEDMTracker {

    Properties getTrackerProperties();
}
