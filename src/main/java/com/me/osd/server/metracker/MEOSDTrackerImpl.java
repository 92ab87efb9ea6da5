/*
 * Serves as the ZCDataHandler for this product. The constructor builds a map from tracker class
 * names to input names. uploadData hands that map to METrackerHandler to build the
 * ApplicationData, setResponse forwards replies to METrackerDiffUtil, and getInstallationDetails
 * delegates to MEOSDInstallationDetails. The remaining methods return fixed values or do nothing.
 */
package com.me.osd.server.metracker;

import com.me.devicemanagement.onpremise.server.metrack.METrackerDiffUtil;
import com.me.devicemanagement.onpremise.server.metrack.METrackerHandler;
import com.me.tools.upload.Response;
import com.me.tools.zcutil.ApplicationData;
import com.me.tools.zcutil.ZCDataHandler;

import java.util.HashMap;
import java.util.Properties;

public class MEOSDTrackerImpl implements ZCDataHandler
{
    private HashMap<String, String> trackerHash = null;

    public MEOSDTrackerImpl()
    {
        addTrackers();
    }

    /**
     * Keys are fully qualified tracker class names, and values are the input names their data is
     * reported under. The last entry registers MEOSDTrackerCommonImpl as "inputosd".
     */
    private HashMap addTrackers(){
        trackerHash = new HashMap<String, String>();
        trackerHash.put("com.adventnet.sym.server.medc.MEDCTrackerCommonImpl" , "inputcommon");
        trackerHash.put("com.adventnet.sym.server.medc.MEDCTrackerSoMImpl","inputsom");
        trackerHash.put("com.adventnet.sym.server.medc.MEDCTrackerUACImpl","inputusermgmt");
        trackerHash.put("com.adventnet.sym.server.medc.MEDCTrackerGenSettingsImpl","inputgeneralsettings");
        trackerHash.put("com.adventnet.sym.server.medc.MEDCTrackerEvaluatorImpl" , "inputdcpageclicks");
        trackerHash.put("com.me.devicemanagement.onpremise.server.metrack.METrackerTrackingImpl" , "inputmetrackingtracker");
        trackerHash.put("com.adventnet.sym.server.medc.METrackerCommonAPIImpl" , "inputapidetails");
        trackerHash.put("com.adventnet.sym.server.medc.MEDCTrackerPPMImpl","inputPPMDetails");
        trackerHash.put("com.me.osd.server.metracker.MEOSDTrackerCommonImpl" , "inputosd"); //No I18N
        return trackerHash;
    }

    public ApplicationData uploadData()
    {
        METrackerHandler metrackerhandlerobj = new METrackerHandler();
        // Uses the map filled by the constructor, so trackerHash is set before any upload.
        return metrackerhandlerobj.generateAppData(trackerHash,false);
    }

    public Response getRecentResponse()
    {
        // Always null, because setResponse forwards each response instead of keeping it.
        return null;
    }

    public void setResponse(Response response){
        METrackerDiffUtil.getInstance().processCreatorV2Response(response);
    }

    public Properties getInstallationDetails()
    {
        // A new instance per call. Its details are gathered into MEOSDInstallationDetails' static
        // map before being returned.
        return new MEOSDInstallationDetails().getInstallationDetails();
    }

    public void uploadODData(long jobid)
    {
    }

    public int getProductVersion()
    {
        return 0;
    }

    public String getMultiQueryFile()
    {
        return "";
    }
}
