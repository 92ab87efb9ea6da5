// Stand-in for the server's own installation details, which the product's tracker extends.
package com.me.devicemanagement.onpremise.server.metrack;

import com.me.devicemanagement.framework.server.util.SyMUtil;

import java.util.Locale;
import java.util.Properties;

public class MEInstallationDetails {

    /** What the server knows of its installation: the OS country and whether it has a DID. */
    public Properties getInstallationDetails() {
        Properties details = new Properties();
        details.put("OS_Country", Locale.getDefault().getCountry());
        details.put("DID_Status", SyMUtil.getDIDValue().equals("DIDNotAvailable") ? "NotAvailable" : "Available");
        return details;
    }
}
