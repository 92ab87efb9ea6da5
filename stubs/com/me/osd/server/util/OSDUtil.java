// Stand-in for the OS Deployer core's utility: the OSD parameter tables of the in-memory store, the
// product properties and files under the server home; the rest is plain (logs its name, changes nothing).
package com.me.osd.server.util;

import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.WritableDataObject;
import com.me.devicemanagement.framework.server.fileaccess.FileAccessUtil;
import com.me.devicemanagement.framework.server.util.DBUtil;
import com.me.devicemanagement.framework.server.util.SyMUtil;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.logging.Logger;

public class OSDUtil {

    private static final OSDUtil INSTANCE = new OSDUtil();
    private static final Logger LOGGER = Logger.getLogger(OSDUtil.class.getName());

    public static OSDUtil getInstance() {
        return INSTANCE;
    }

    public String getOSDParameter(String paramName) {
        return DBUtil.getParameter("OSDParams", paramName);
    }

    public void updateOSDParameter(String paramName, String paramValue) {
        DBUtil.updateParameter("OSDParams", paramName, paramValue);
    }

    public void deleteOSDParameter(String paramName) {
        DBUtil.updateParameter("OSDParams", paramName, null);
    }

    /** On-premise has one customer, so the customer parameters are kept by name. */
    public void updateOSDCustomerParameter(String paramName, String paramValue, Long customerId) {
        DBUtil.updateParameter("OSDCustomerParams", paramName, paramValue);
    }

    public String getOSDProductProperty(String key) {
        return getProperties(SyMUtil.getInstallationDir() + File.separator + "conf" + File.separator + "osd_general_properties.conf").getProperty(key);
    }

    public Properties getProperties(String filePath) {
        return FileAccessUtil.readProperties(filePath);
    }

    public void writeStringToFile(String filePath, String text) throws IOException {
        Files.writeString(Path.of(filePath), text);
    }

    public boolean serverInstallationPath(String filePath) {
        return Path.of(filePath).toAbsolutePath().normalize().startsWith(Path.of(SyMUtil.getInstallationDir()).toAbsolutePath().normalize());
    }

    public boolean checkMediaDir(String mediaFolderPath) {
        return new File(mediaFolderPath).isDirectory();
    }

    /** Releases the licences of the deployed machines. */
    public void resetOSDLicenses() {
        SyMUtil.getPersistence().delete("OSDDeployedMachines", machine -> true);
    }

    public DataObject updateServerInfo(String tableName) {
        LOGGER.info("updateServerInfo");
        return new WritableDataObject();
    }

    public void addOrUpdateServerInfoJSON(DataObject serverInfoDO) {
        LOGGER.info("addOrUpdateServerInfoJSON");
    }

    public void deleteScannedDriversFolder() {
        LOGGER.info("deleteScannedDriversFolder");
    }

    public boolean isPXEServerInRunningState() {
        LOGGER.info("isPXEServerInRunningState");
        return false;
    }

    public boolean checkWindowsServiceState(String serviceName) {
        LOGGER.info("checkWindowsServiceState");
        return false;
    }

    public void tftpBatCmd(String args) {
        LOGGER.info("tftpBatCmd");
    }
}
