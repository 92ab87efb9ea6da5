// Stand-in for the OS Deployer core's imaging utility: plain, each member logs its name and changes nothing.
package com.me.osd.server.util;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

public class OSDImagingUtil {

    private static final OSDImagingUtil INSTANCE = new OSDImagingUtil();
    private static final Logger LOGGER = Logger.getLogger(OSDImagingUtil.class.getName());

    public static OSDImagingUtil getInstance() {
        return INSTANCE;
    }

    public List getShareRepoListForImages(List imageListNotToValidate) {
        LOGGER.info("getShareRepoListForImages");
        return new ArrayList();
    }

    public void validateAllImages(List shareRepositoryList) {
        LOGGER.info("validateAllImages");
    }
}
