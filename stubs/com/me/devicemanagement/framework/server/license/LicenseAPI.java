// Stand-in for the framework's licence interface, with what the product's implementation adds for the server.
package com.me.devicemanagement.framework.server.license;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public interface LicenseAPI {

    boolean isEvaluationLicense();

    boolean isFreeLicense();

    boolean isToolsAddonEdition();

    boolean isLicenseExpiryMsgRequired();

    void setFreeEditionConfiguredStatus();

    boolean isClearedDetailsForFreeEdition(HttpServletRequest request);

    boolean isClearedDetailsForFreeEdition(Map request);

    boolean isFreeEditionForwardRequired();
}
