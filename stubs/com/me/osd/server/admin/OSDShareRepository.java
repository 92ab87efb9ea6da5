// Stand-in for the OS Deployer core's share repositories: rows of the OSDShareRepository table
// (REPOSITORY_NAME, REPOSITORY_PATH, HTTP_STATUS); validation is plain (logs its name).
package com.me.osd.server.admin;

import com.adventnet.persistence.DataObject;
import com.me.devicemanagement.framework.server.util.SyMUtil;

import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

public class OSDShareRepository {

    private static final OSDShareRepository INSTANCE = new OSDShareRepository();

    public static OSDShareRepository getInstance() {
        return INSTANCE;
    }

    public void updateHTTPStatusOfShareRepositories(Object[] repositoryNames, int httpStatus) {
        List<Object> names = Arrays.asList(repositoryNames);
        DataObject repositories = SyMUtil.getPersistence().get("OSDShareRepository", null);
        repositories.getRows("OSDShareRepository").forEachRemaining(repository -> {
            if (names.contains(repository.get("REPOSITORY_NAME"))) {
                repository.set("HTTP_STATUS", httpStatus);
            }
        });
        SyMUtil.getPersistence().update(repositories);
    }

    public void validateAllShareRepository(List shareRepositoryList) {
        Logger.getLogger(OSDShareRepository.class.getName()).info("validateAllShareRepository");
    }
}
