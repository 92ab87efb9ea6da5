/*
 * Builds the installation details that are reported for this product by adding installer, startup
 * and license data to the Properties that the parent class returns. getInstallationDetails stores
 * the parent's result in the static dcInstallationDetails map and then runs four setters in a
 * fixed order, each of which reads, removes or adds entries in that shared map. The values come
 * from systemlog.txt, install.conf, osd_general_properties.conf and startupinfo.conf under
 * server.home, from metrack_config.properties, and from the license and user data. Three of the
 * four setters catch and log their own exceptions, so a failed step leaves the entries written by
 * the other steps in place.
 */
package com.me.osd.server.metracker;

import com.me.devicemanagement.framework.server.authentication.DMUserHandler;
import com.me.devicemanagement.framework.server.factory.ApiFactoryProvider;
import com.me.devicemanagement.framework.server.fileaccess.FileAccessUtil;
import com.me.devicemanagement.framework.server.license.LicenseProvider;
import com.me.devicemanagement.framework.server.logger.SyMLogger;
import com.me.devicemanagement.framework.server.util.DBUtil;
import com.me.devicemanagement.framework.server.util.SyMUtil;
import com.me.devicemanagement.onpremise.server.metrack.MEInstallationDetails;
import com.me.devicemanagement.onpremise.server.metrack.METrackerDiffUtil;
import com.me.devicemanagement.onpremise.start.StartupUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.simple.JSONObject;

public class MEOSDInstallationDetails extends MEInstallationDetails
{
    private Logger logger = Logger.getLogger("METrackLog");
    /**
     * The map is static, so every instance shares the map set by the most recent
     * getInstallationDetails call.
     */
    private static Properties dcInstallationDetails = null;
    private String sourceClass = "MEOSDInstallationDetails";
    /**
     * Key under which setInsFailureDetails stores its combined JSON text.
     */
    public static final String INSTALLATION_DETAILS = "Installation_Details";
    public static final String ERR_README_EXIT_VAL = "ErrReadmeExitVal";
    public static final String INSTALLER_SELECTED_LANG = "InstallerSelectedLang";
    public static final String ADMIN_USER_LANG = "AdminUserLang";
    /**
     * Key that is read from install.conf and copied into the Installation_Details JSON when it is
     * present.
     */
    public static final String IT_VALUE = "it";
    /**
     * Key for the license match flag, stored as the string "true" or "false".
     */
    public static final String ISCRACK = "Iscrack";
    /**
     * The parent's Properties must be loaded first, because the setters that follow read and
     * remove its keys. The map that is logged and returned is the same object the setters changed.
     */
    @Override
    public Properties getInstallationDetails()
    {
        SyMLogger.info(logger, sourceClass, "getInstallationDetails", "DCInstallationDetail implementation starts...");
        dcInstallationDetails = super.getInstallationDetails();
        setInsFailureDetails();
        setStartupFailureDetails();
        setProductName();
	setCrackedVersionDetails();
        SyMLogger.info(logger, sourceClass, "getInstallationDetails", "Details Summary : " + getDcInstallationDetails());
        SyMLogger.info(logger, sourceClass, "getInstallationDetails", "DCInstallationDetail implementation ends...");
        return getDcInstallationDetails();
    }

    /**
     * Moves five flat keys and DID_Status out of the map into one JSON object, then adds values
     * from the system log, the admin user's language and install.conf. If any step throws,
     * Installation_Details is not written, and any keys already moved are no longer in the map.
     */
    private void setInsFailureDetails()
    {
        try
        {
            // The json-simple JSONObject is a HashMap, so toString yields the JSON text that is
            // stored at the end.
            JSONObject jsonObject = new JSONObject();
            if(dcInstallationDetails.containsKey("IsValidMethod"))
            {
                jsonObject.put("IsValidMethod",dcInstallationDetails.get("IsValidMethod"));
                dcInstallationDetails.remove("IsValidMethod");
            }
            if(dcInstallationDetails.containsKey("IS_Valid_Customer"))
            {
                jsonObject.put("IS_Valid_Customer",dcInstallationDetails.get("IS_Valid_Customer"));
                dcInstallationDetails.remove("IS_Valid_Customer");
            }
            if(dcInstallationDetails.containsKey("IS_Valid_Remarks"))
            {
                jsonObject.put("IS_Valid_Remarks",dcInstallationDetails.get("IS_Valid_Remarks"));
                dcInstallationDetails.remove("IS_Valid_Remarks");
            }
            if(dcInstallationDetails.containsKey("OS_Country"))
            {
                jsonObject.put("OS_Country",dcInstallationDetails.get("OS_Country"));
                dcInstallationDetails.remove("OS_Country");
            }

            if(dcInstallationDetails.containsKey("Usr_Personalize_Country"))
            {
                jsonObject.put("Usr_Personalize_Country",dcInstallationDetails.get("Usr_Personalize_Country"));
                dcInstallationDetails.remove("Usr_Personalize_Country");
            }

            // Readme exit value
            String errReadmeExitVal = getValueFromSystemLogFile(ERR_README_EXIT_VAL);
            SyMLogger.info(logger, sourceClass, "setInsFailureDetails", "errReadmeExitVal : "+errReadmeExitVal);
            // A value that is absent or empty is left out of the JSON rather than stored as an
            // empty string.
            if(errReadmeExitVal != null && !errReadmeExitVal.equalsIgnoreCase(""))
            {
                jsonObject.put(ERR_README_EXIT_VAL, errReadmeExitVal);
            }
            
            // Get installer selected language
            String installerSelectedLang = getValueFromSystemLogFile(INSTALLER_SELECTED_LANG);
            SyMLogger.info(logger, sourceClass, "setInsFailureDetails", "InstallerSelectedLang : "+installerSelectedLang);
            if(installerSelectedLang != null && !installerSelectedLang.equalsIgnoreCase(""))
            {
                jsonObject.put(INSTALLER_SELECTED_LANG, installerSelectedLang);
            }
            // Personalized/Admin language
            Locale userLocale =  DMUserHandler.getUserLocaleFromDB(DBUtil.getUVHValue("AaaUser:user_id:0")); //No I18N
            jsonObject.put(ADMIN_USER_LANG, userLocale.getLanguage()); //No I18N
            
            if(dcInstallationDetails.containsKey("DID_Status"))
            {
                SyMLogger.info(logger, sourceClass, "setInsFailureDetails", "DID Status : "+dcInstallationDetails.getProperty("DID_Status"));
                jsonObject.put("DID_Status", dcInstallationDetails.getProperty("DID_Status"));
                dcInstallationDetails.remove("DID_Status");
            }
	   // install.conf is optional. When the file or the key is missing, the JSON simply has no
	   // "it" field.
	   String installconfPath = System.getProperty("server.home") + File.separator + "conf" + File.separator + "install.conf";
            if(ApiFactoryProvider.getFileAccessAPI().isFileExists(installconfPath)){
            	Properties confProp = FileAccessUtil.readProperties(installconfPath);
                if(confProp.containsKey(IT_VALUE)){
                	jsonObject.put(IT_VALUE, String.valueOf(confProp.getProperty(IT_VALUE)));
                }
            }
            dcInstallationDetails.put(INSTALLATION_DETAILS, jsonObject.toString());
        }
        catch(Exception e)
        {
            SyMLogger.error(logger, sourceClass, "setInsFailureDetails", "Exception occurred : ", e);
        }
    }

    /**
     * Returns the text after the separator on the first non-blank line of logs/systemlog.txt that
     * begins with key. It returns null when the file is absent, when no line matches, or when
     * reading fails.
     */
    public String getValueFromSystemLogFile(String key)
    {
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try
        {
            // Read the value of the first line starting with the given key
            String filePath = System.getProperty("server.home") + File.separator + "logs" + File.separator + "systemlog.txt";  //No I18N
            if(ApiFactoryProvider.getFileAccessAPI().isFileExists(filePath))
            {
                fileReader = new FileReader(filePath);
                bufferedReader = new BufferedReader(fileReader);
                
                String line = "";
                while((line = bufferedReader.readLine()) != null)
                {
                    if(line.trim().length() > 0)
                    {
                        // This is a prefix match, so a line for a longer key that begins with the
                        // same text also matches and ends the search.
                        if(line.trim().startsWith(key))
                        {
                            // "ErrReadmeExitVal: 3" gives an index one past the colon and returns
                            // " 3", leading space included. "ErrReadmeExitVal=3" returns "3". A
                            // line with neither separator gets index -1 + 1 = 0 and returns the
                            // whole line.
                            int index =0;
                            if(line.indexOf(": ") != -1)
                            {
                                index = line.indexOf(": ") + 1;
                            }
                            else
                            {
                                index = line.indexOf("=") + 1;
                            }
                            return line.substring(index);
                        }
                    }
                }
            }
        }
        catch(Exception e)
        {
            SyMLogger.error(logger, sourceClass, "getValueFromSystemLogFile", "Exception occurred : ", e);
        }
        finally
        {
            // Both readers are closed here whether the method returned a value, returned null or
            // threw.
            try
            {
                if(fileReader != null)
                {
                    fileReader.close();
                }
                if(bufferedReader != null)
                {
                    bufferedReader.close();
                }
            }
            catch(Exception e)
            {
                SyMLogger.error(logger, sourceClass, "getValueFromSystemLogFile", "Exception occurred while closing reader: ", e);
            }
        }
        return null;
    }

    private Properties getDcInstallationDetails()
    {
        return dcInstallationDetails;
    }

    /**
     * Reads productname and strips every digit before storing it as "Product", so "Name10" becomes
     * "Name". A missing file or property throws, which is caught, and "Product" is not set.
     */
    private void setProductName()
    {
        try
        {
            String confFilePath = System.getProperty("server.home") + File.separator + "conf" + File.separator + "osd_general_properties.conf"; //No I18N
            Properties generalProps = StartupUtil.getProperties(confFilePath);
            String productName = generalProps.getProperty("productname");
            productName = productName.replaceAll("\\d","");
            dcInstallationDetails.put("Product", productName);
        }
        catch(Exception e)
        {
            SyMLogger.error(logger, sourceClass, "setProductName", "Exception occurred : ", e);
        }
    }

    /**
     * Merges Startup_Details and Login_Details into the shared map and overwrites any parent
     * entries with the same names. Nothing here catches exceptions from getStartupDetails, so they
     * reach getInstallationDetails.
     */
    private void setStartupFailureDetails()
    {
        Properties startUpDetails = getStartupDetails();
        if(startUpDetails != null && !startUpDetails.isEmpty())
        {
            dcInstallationDetails.putAll(startUpDetails);
        }
    }

    /**
     * Splits startupinfo.conf by key prefix. A key starting with "LA_", such as LA_Count, goes to
     * Login_Details, and every other key goes to Startup_Details. Both entries are always
     * returned, holding "{}" when no key fell into them.
     */
    public Properties getStartupDetails()
    {
        String confFilePath = System.getProperty("server.home") + File.separator + "conf" + File.separator + "METracking" + File.separator + "startupinfo.conf";
        JSONObject startupObj = new JSONObject();
        JSONObject loginObj = new JSONObject();
        Properties startupProps = StartupUtil.getProperties(confFilePath);

        Enumeration e = startupProps.propertyNames();
        while(e.hasMoreElements())
        {
            String keyName = (String) e.nextElement();
            if(keyName.startsWith("LA_"))
            {
                loginObj.put(keyName, startupProps.getProperty(keyName));
            }
            else
            {
                startupObj.put(keyName, startupProps.getProperty(keyName));
            }
        }
        Properties failureProps = new Properties();
        failureProps.put("Startup_Details", startupObj.toString());
        failureProps.put("Login_Details", loginObj.toString());

        return failureProps;
    }
    
    /**
     * Compares the license company name, then the user name, then the DID against a reference list
     * and stops at the first match, setting Iscrack to "true". Otherwise it sets "false". An
     * exception leaves Iscrack unset.
     */
    public void setCrackedVersionDetails() {
        try {
	    Properties meTrackConfigProperties = FileAccessUtil.readProperties(METrackerDiffUtil.getInstance().getMETrackDir()+File.separator+"metrack_config.properties");
	    org.json.JSONObject crackedReferenceJson;
	    // A CRefDetails value in metrack_config.properties is parsed as the reference object
	    // itself. Only the built-in text is wrapped in a CRefDetails key and unwrapped with
	    // getJSONObject.
	    if (meTrackConfigProperties.containsKey("CRefDetails")) {
	    	crackedReferenceJson = new org.json.JSONObject(meTrackConfigProperties.getProperty("CRefDetails"));
	    }
	    else {
	    	// Fall back to the built-in reference list
		crackedReferenceJson = new org.json.JSONObject("{\"CRefDetails\": {\"companyNames\": [\"Northwind\", \"Contoso Group\", \"Fabrikam Group\"],\"userNames\": [\"Northwind admin\", \"Contoso\", \"Fabrikam\", \"Tailspin\"], \"DIDValues\": [\"84-1225-2019-08-10-06-45-27-44368\", \"45-1224-2019-06-11-08-30-43-3139\", \"45-2019-06-25-17-25-56-22799\", \"45-1224-2019-07-02-11-26-29-85018\", \"45-2019-06-11-08-30-43-3139\", \"45-1224-2021-06-06-10-56-18-16472\", \"45-1224-2021-06-04-10-37-50-14174\", \"45-1224-2021-06-02-04-36-15-48686\", \"45-1224-2021-06-03-06-29-48-61265\", \"45-1224-2021-04-10-13-42-23-68841\", \"45-1224-2021-05-30-15-06-41-26489\", \"45-1228-2021-04-03-13-47-11-8155\", \"45-1224-2021-05-01-12-00-00-62452\"]}}").getJSONObject("CRefDetails");
	    }

	    LicenseProvider licenseProvider = LicenseProvider.getInstance();

	    String licenseCompanyName = licenseProvider.getCompanyName();
	    SyMLogger.info(logger, sourceClass, "setCrackedVersionDetails", "License company name: " + licenseCompanyName);
            // Each list is checked only if the reference object contains it, so a partial config
            // simply skips the missing checks.
            if(crackedReferenceJson.has("companyNames")) {
		    JSONArray companyNames = crackedReferenceJson.getJSONArray("companyNames");
		    if (checkIfContainsObject(companyNames, licenseCompanyName)) {
		        SyMLogger.info(logger, sourceClass, "setCrackedVersionDetails", "License with company name, " + licenseCompanyName + " has been identified as cracked.");
		        dcInstallationDetails.put(ISCRACK, String.valueOf(Boolean.TRUE));
		        return;
		    }
	    }

	    String licenseUserName = licenseProvider.getUserName();
	    SyMLogger.info(logger, sourceClass, "setCrackedVersionDetails", "License username: " + licenseUserName);
	    if(crackedReferenceJson.has("userNames")) {
	    	    JSONArray userNames = crackedReferenceJson.getJSONArray("userNames");
		    if (checkIfContainsObject(userNames, licenseUserName)) {
		        SyMLogger.info(logger, sourceClass, "setCrackedVersionDetails", "License with user name, " + licenseUserName + " has been identified as cracked.");
		        dcInstallationDetails.put(ISCRACK, String.valueOf(Boolean.TRUE));
		        return;
		    }
	    }

	    String licenseDIDValue = SyMUtil.getDIDValue();
	    SyMLogger.info(logger, sourceClass, "setCrackedVersionDetails", "License DID value: " + licenseDIDValue);
            // The "DIDNotAvailable" placeholder is never compared. A null DID would throw here and
            // be caught, which leaves Iscrack unset.
            if(crackedReferenceJson.has("DIDValues") && !licenseDIDValue.equalsIgnoreCase("DIDNotAvailable")) {
		    JSONArray didValues = crackedReferenceJson.getJSONArray("DIDValues");
		    if (checkIfContainsObject(didValues, licenseDIDValue)) {
		        SyMLogger.info(logger, sourceClass, "setCrackedVersionDetails", "License with DID value, " + licenseDIDValue + " has been identified as cracked.");
		        dcInstallationDetails.put(ISCRACK, String.valueOf(Boolean.TRUE));
		        return;
		    }
	    }

            SyMLogger.info(logger, sourceClass, "setCrackedVersionDetails", "License has NOT been identified as cracked.");
	    // Reached only when no list produced a match or the lists were absent.
	    dcInstallationDetails.put(ISCRACK, String.valueOf(Boolean.FALSE));
        }
        catch(Exception e) {
            SyMLogger.error(logger, sourceClass, "setCrackedVersionDetails", "Error occurred in setCrackedVersionDetails method.", e);
        }
    }
    
    /**
     * Returns true when the trimmed, lowercased search text contains any trimmed, lowercased entry
     * as a substring. For example, "Acme Ltd Org" matches the entry "acme ltd". An empty entry
     * matches every search text. A null search text throws inside the try, which logs the error
     * and returns false.
     */
    public boolean checkIfContainsObject(JSONArray arrayToCheckIn, String stringToSearch) {
        try {
	        stringToSearch = stringToSearch.trim().toLowerCase();	
	        for(int i = 0; i < arrayToCheckIn.length(); i++) {
	            String keyString = arrayToCheckIn.getString(i).trim().toLowerCase();
	            if(stringToSearch.contains(keyString)) {
	                return true;
	            }
	        }
	        return false;
    	}
    	catch(Exception e) {
        	SyMLogger.error(logger, sourceClass, "checkIfContainsObject", "Error occurred in checkIfContainsObject method.", e);
        	return false;
    	}
    }

    /**
     * Creates a new object on each call. Only dcInstallationDetails is shared between instances.
     */
    public static MEOSDInstallationDetails getInstance(){
        return new MEOSDInstallationDetails();
    }
}
