// Stand-in for the usage-tracking data handler interface, which the product implements.
package com.me.tools.zcutil;

import com.me.tools.upload.Response;

import java.util.Properties;

public interface ZCDataHandler {

    ApplicationData uploadData();

    Response getRecentResponse();

    void setResponse(Response response);

    Properties getInstallationDetails();

    void uploadODData(long jobid);

    int getProductVersion();

    String getMultiQueryFile();
}
