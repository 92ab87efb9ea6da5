// Stand-in for the OS Deployer core's licence utility: deployed machines are rows of the
// OSDDeployedMachines table, with the OS_STATUS of their OS (OSDConstants).
package com.me.osd.server.license;

import com.adventnet.persistence.DataObject;
import com.me.devicemanagement.framework.server.util.DBUtil;

public class OSDLicenseUtil {

    private static final OSDLicenseUtil INSTANCE = new OSDLicenseUtil();

    public static OSDLicenseUtil getInstance() {
        return INSTANCE;
    }

    public int getDeployedMachinesCount(int osStatus) {
        DataObject machines = DBUtil.getDataObjectFromDB("OSDDeployedMachines", "OS_STATUS", osStatus);
        return machines == null ? 0 : DBUtil.getColumnValuesAsList(machines.getRows("OSDDeployedMachines"), "OS_STATUS").size();
    }
}
