/*
 * Adds to the inherited constants the string keys for client-certificate auth requests: a flag,
 * resource and boot-resource IDs, a MAC address and a timestamp.
 */
package com.me.osdonpremise.server.certificate.client;

import com.me.devicemanagement.onpremise.server.certificate.client.ClientCertAuthConstants;

public class OSDClientCertAuthConstants extends ClientCertAuthConstants {

    public static final String IS_REQUEST_FROM_OSD = "isRequestFromOSD";

    public static final String OSD_RESOURCE_ID = "osdResourceID";

    public static final String OSD_MAC_ADDRESS = "macAddress";

    public static final String OSD_TIMESTAMP = "timestamp";

    public static final String OSD_BOOT_RESOURCE_ID = "osdBootResourceID";


}
