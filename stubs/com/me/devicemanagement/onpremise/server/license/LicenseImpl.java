// Stand-in for the server's licence implementation. No licence key is made or read: the copy is an
// evaluation (trial) copy, or the free edition where the server's licence details (the server parameter
// license_type) say "Free". It is never registered and has no tools add-on.
package com.me.devicemanagement.onpremise.server.license;

import com.me.devicemanagement.framework.server.util.SyMUtil;

public class LicenseImpl {

    public boolean isEvaluationLicense() {
        return !isFreeLicense();
    }

    public boolean isFreeLicense() {
        return "Free".equalsIgnoreCase(SyMUtil.getSyMParameter("license_type"));
    }

    public boolean isToolsAddonEdition() {
        return false;
    }
}
