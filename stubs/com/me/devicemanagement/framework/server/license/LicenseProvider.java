// Stand-in for the framework's licence provider. The licence details are the server parameters
// license_company_name and license_user_name; no key is made or read. The general licence API is the
// product's implementation, created by its class name as the server does from product configuration.
package com.me.devicemanagement.framework.server.license;

import com.me.devicemanagement.framework.server.util.SyMUtil;

public class LicenseProvider {

    private static final String GENERAL_LICENSE_IMPL = "com.me.osdonpremise.server.license.OSDGeneralLicenseImpl";
    private static final LicenseProvider INSTANCE = new LicenseProvider();
    private static LicenseAPI generalLicenseAPI;

    public static LicenseProvider getInstance() {
        return INSTANCE;
    }

    public static synchronized LicenseAPI getGeneralLicenseAPI() {
        if (generalLicenseAPI == null) {
            try {
                generalLicenseAPI = (LicenseAPI) Class.forName(GENERAL_LICENSE_IMPL).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot load " + GENERAL_LICENSE_IMPL, e);
            }
        }
        return generalLicenseAPI;
    }

    public String getCompanyName() {
        return SyMUtil.getSyMParameter("license_company_name");
    }

    public String getUserName() {
        return SyMUtil.getSyMParameter("license_user_name");
    }
}
