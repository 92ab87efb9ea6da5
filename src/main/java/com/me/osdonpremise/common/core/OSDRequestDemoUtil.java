/*
 * Adds this product's values to the map built by the inherited demo-request handling. These are
 * the properties read from a conf file, the ordered list of form fields, the names of the date and
 * time fields, and a source template string. A second method builds the extra properties sent with
 * a submission from the device-count and consent entries.
 */
package com.me.osdonpremise.common.core;

import com.me.devicemanagement.framework.server.fileaccess.FileAccessUtil;
import com.me.devicemanagement.framework.server.util.SyMUtil;
import com.me.ems.onpremise.common.core.RequestDemoHandler;
import com.me.ems.onpremise.common.core.RequestDemoUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class OSDRequestDemoUtil extends RequestDemoUtil implements RequestDemoHandler {


    @Override
    public Map<String, Object> productSpecificHandling(Map<String, Object> detailsMap) throws Exception {

        Map<String, Object> productSpecificMap = super.productSpecificHandling(detailsMap);

        // The path resolves to <installation dir>/conf/OSDeployer/osd_properties.conf, built with
        // File.separator so it matches the host platform.
        String fileName = SyMUtil.getInstallationDir() + File.separator + "conf" + File.separator + "OSDeployer" + File.separator + "osd_properties.conf";
        Properties creatorProperties = FileAccessUtil.readProperties(fileName);

        productSpecificMap.put("creatorProperties", creatorProperties);

        // The fields are added in a fixed order, and the ArrayList keeps that order for whoever
        // reads fieldList.
        List<String> fieldList = new ArrayList<>();
        fieldList.add("Name");
        fieldList.add("Email");
        fieldList.add("Phone");
        fieldList.add("Demo_Date");
        fieldList.add("Demo_Time");
        fieldList.add("Country");
        fieldList.add("Consent");
        fieldList.add("No_Of_Computers");

        productSpecificMap.put("fieldList", fieldList);
        productSpecificMap.put("demoDateFieldName", "Demo_Date");
        productSpecificMap.put("demoTimeFieldName", "Demo_Time");
        // The {...} tokens are stored as literal text here; nothing in this method fills them in.
        productSpecificMap.put("Source", "p=osdi-nrdf,did={DID},bn={buildnumber},it={it},lt1={licenseType},pt={productType},som={som}|sdp-{sdp},lang={lang},mdm={mdm}");

        return productSpecificMap;
    }

    /**
     * Both values are cast to String, so a non-String entry throws ClassCastException. Properties
     * rejects null values, so a missing managedDeviceCount or consent key makes put throw
     * NullPointerException.
     */
    public Properties getAdditionalPropsToPost(Map<String, Object> detailsMap) throws Exception{
        Properties submitProperties = new Properties();
        String compCount = (String) detailsMap.get("managedDeviceCount");
        submitProperties.put("No_Of_Computers", compCount);
        String consent = (String) detailsMap.get("consent");
        submitProperties.put("Consent", consent);
        return submitProperties;
    }
}
