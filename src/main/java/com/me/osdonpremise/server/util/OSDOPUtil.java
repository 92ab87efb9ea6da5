/*
 * Deletes folders under the installation's osdPEMedia directory that are judged deletable against
 * the media names stored in the PEMediaDetails table. It lists the folder names, reads every
 * PE_MEDIA_NAME value, then asks OSDPEMediaUtil and OSDUtil about each folder before removing it
 * through the file access API. A single shared instance is handed out by getInstance.
 */
package com.me.osdonpremise.server.util;

import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataObject;
import com.me.devicemanagement.framework.server.factory.ApiFactoryProvider;
import com.me.devicemanagement.framework.server.fileaccess.FileAccessAPI;
import com.me.devicemanagement.framework.server.util.DBUtil;
import com.me.devicemanagement.framework.server.util.SyMUtil;
import com.me.devicemanagement.onpremise.server.fileaccess.FileAccessImpl;
import com.me.osd.server.util.OSDPEMediaUtil;
import com.me.osd.server.util.OSDUtil;

import java.io.File;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class OSDOPUtil {

    /**
     * Created lazily on the first getInstance call; the synchronized accessor keeps concurrent
     * first calls from building two instances.
     */
    private static OSDOPUtil osdOpUtil = null;
    Logger mediaLogger = Logger.getLogger("OSDMediaLogger");

    public static synchronized OSDOPUtil getInstance() {
        if (osdOpUtil == null) {
            osdOpUtil = new OSDOPUtil();
        }
        return osdOpUtil;
    }

    public void deleteInvalidMediaFiles() {
        mediaLogger.log(Level.INFO, "[OSDOPUtil] deleteInvalidMediaFiles starts...");
        try {

            String osdPEMediaFolderPath = SyMUtil.getInstallationDir() + File.separator + "osdPEMedia";

            FileAccessAPI fileAccessAPI = ApiFactoryProvider.getFileAccessAPI();
            FileAccessImpl fileAccessImpl = new FileAccessImpl();
            String[] folderNames = fileAccessImpl.list(osdPEMediaFolderPath, null);

            // With no folders there is nothing to compare, so it returns before any database read;
            // the finally block still logs the end.
            if (folderNames == null || folderNames.length == 0) {
                return;
            }

            // A null criteria reads all rows of the table, so every stored media name is compared.
            DataObject mediaDO = SyMUtil.getPersistence().get("PEMediaDetails", (Criteria) null);
            List mediaNameList = DBUtil.getColumnValuesAsList(mediaDO.getRows("PEMediaDetails"), "PE_MEDIA_NAME");
            mediaLogger.log(Level.INFO, "Media name list : {0}", mediaNameList);

            for (String name : folderNames) {
                boolean deleteFiles = OSDPEMediaUtil.getInstance().deleteMediaFile(mediaNameList, name);
                String mediaFolderPath = osdPEMediaFolderPath + File.separator + name;
                // A folder is deleted only if both checks pass, and the whole directory goes with
                // it.
                if (deleteFiles && OSDUtil.getInstance().checkMediaDir(mediaFolderPath)) {
                    fileAccessAPI.deleteDirectory(mediaFolderPath);
                    mediaLogger.log(Level.INFO, "Deleted  media folder : {0}", mediaFolderPath);
                }
            }
        } catch (Exception ex) {
            // Any exception ends the loop early, so later folders are left untouched; it is
            // logged, not rethrown.
            mediaLogger.log(Level.INFO, "Exception occurred while deleting invalid files", ex);
        } finally {
            mediaLogger.log(Level.INFO, "[OSDOPUtil] deleteInvalidMediaFiles ends...");
        }
    }
}
