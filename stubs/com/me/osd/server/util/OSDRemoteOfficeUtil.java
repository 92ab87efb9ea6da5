// Stand-in for the OS Deployer core's remote office utility. Share repositories are rows of the
// OSDShareRepository table (REPOSITORY_NAME, REPOSITORY_PATH, HTTP_STATUS); the rest is plain (logs its name).
package com.me.osd.server.util;

import com.me.devicemanagement.framework.server.util.SyMUtil;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.logging.Logger;

public class OSDRemoteOfficeUtil {

    private static final OSDRemoteOfficeUtil INSTANCE = new OSDRemoteOfficeUtil();
    private static final Logger LOGGER = Logger.getLogger(OSDRemoteOfficeUtil.class.getName());

    public static OSDRemoteOfficeUtil getInstance() {
        return INSTANCE;
    }

    /** Name to folder of the share repositories that are hosted over HTTP (HTTP_STATUS not 0). */
    public Hashtable getAlreadyMappedHTTPRepositories() {
        Hashtable<String, String> mapped = new Hashtable<>();
        SyMUtil.getPersistence().get("OSDShareRepository", null).getRows("OSDShareRepository").forEachRemaining(repository -> {
            Object httpStatus = repository.get("HTTP_STATUS");
            if (httpStatus != null && (Integer) httpStatus != 0) {
                mapped.put((String) repository.get("REPOSITORY_NAME"), (String) repository.get("REPOSITORY_PATH"));
            }
        });
        return mapped;
    }

    public List getImageListForRunningImageReplications() {
        LOGGER.info("getImageListForRunningImageReplications");
        return new ArrayList();
    }

    public void markRestartRequiredShareRepositories(String[] repositoryNames) {
        LOGGER.info("markRestartRequiredShareRepositories");
    }

    public void generateRestartMarkedImageReplicationJSON(String[] repositoryNames) {
        LOGGER.info("generateRestartMarkedImageReplicationJSON");
    }
}
