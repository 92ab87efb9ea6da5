/*
 * Stores client certificates for resources and boot resources as rows in the OSDClientCertAuth
 * table and keeps their serial numbers for fast lookup. A row is found by resource ID when that ID
 * is set and not -1, otherwise by boot-resource ID, and an absent ID is saved as -1.
 * updateSerialNumberForOSD writes a serial number to Redis under OSD_ or OSDA_ keys when Redis is
 * enabled, and also to the maps held by OSDClientCertAuthBean. The reload method calls it for
 * every table row. Lookups read Redis when it is enabled and use the maps only when Redis is
 * disabled or its connection fails.
 */
package com.me.osdonpremise.server.certificate.client;

import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.WritableDataObject;
import com.me.devicemanagement.framework.server.factory.ApiFactoryProvider;
import com.me.devicemanagement.framework.server.util.DBUtil;
import com.me.devicemanagement.framework.server.util.SyMUtil;
import com.me.devicemanagement.onpremise.server.certificate.client.ClientCertAuthBean;
import com.me.devicemanagement.onpremise.server.certificate.client.ClientCertificateUtil;

import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.exceptions.JedisConnectionException;

public class OSDClientCertificateUtil {

    private static final Logger LOGGER = Logger.getLogger("AgentServerAuthLogger");

    private static final Logger OSD_LOGGER = Logger.getLogger("OSDLogger");

    private static OSDClientCertificateUtil osdClientCertificateUtil = null;

    protected OSDClientCertificateUtil() {}

    public static OSDClientCertificateUtil getInstance() {
        if(osdClientCertificateUtil == null) {
            osdClientCertificateUtil = new OSDClientCertificateUtil();
        }
        return osdClientCertificateUtil;
    }

    /**
     * Returns false without a query when both IDs are null; otherwise true means the lookup
     * returned a non-null DataObject. Any exception is logged and rethrown.
     */
    public boolean isCertificateIssued(Long osdResourceID, Long osdBootResourceID) throws Exception {
        try {
            if (osdResourceID == null && osdBootResourceID == null) {
                return false;
            }
            DataObject certDO = getClientCertificateDO(osdResourceID, osdBootResourceID);
            return certDO != null;
        } catch (Exception e) {
            LOGGER.log(Level.INFO,"Exception in retrieving issued certificate from DB",e);
            throw e;
        }
    }

    /**
     * Returns null when no DataObject comes back or any exception occurs. If the column value
     * itself is null, String.valueOf yields the text "null" rather than a null reference.
     */
    public String getIssuedCertificate(Long osdResourceID, Long osdBootResourceID){
        String issuedCertificate=null;
        try{
            DataObject certDO = getClientCertificateDO(osdResourceID,osdBootResourceID);
            if(certDO!=null){
                issuedCertificate = String.valueOf(certDO.getFirstValue("OSDClientCertAuth",
                        "CLIENT_CERTIFICATE"));
            }
        }
        catch(Exception e){
            LOGGER.log(Level.INFO,"Exception in retrieving issued certificate from DB",e);
        }
        return issuedCertificate;
    }

    /**
     * An existing row keeps its IDs and gets only CSR and CLIENT_CERTIFICATE overwritten. A new
     * row stores null IDs as -1 and DEPLOYMENT_ID as -1, so (null, 42) inserts OSD_RESOURCE_ID -1
     * and OSD_BOOT_RESOURCE_ID 42. Neither branch touches Redis or the in-memory maps.
     */
    public void addOrUpdateCertificateDetails(Long osdResourceID, Long osdBootResourceID, String csr,
                                       String clientCertificate) throws  Exception {

        DataObject certDO = getClientCertificateDO(osdResourceID,osdBootResourceID);
        if(certDO!=null && (!certDO.isEmpty())) {
            Row certRow = certDO.getRow("OSDClientCertAuth");
            certRow.set("CSR",csr);
            certRow.set("CLIENT_CERTIFICATE",clientCertificate);
            certDO.updateRow(certRow);
            SyMUtil.getPersistence().update(certDO);
        }
        else {
            DataObject object = new WritableDataObject();
            Row certRow = new Row("OSDClientCertAuth");
            certRow.set("OSD_RESOURCE_ID",osdResourceID==null?-1L:osdResourceID);
            certRow.set("DEPLOYMENT_ID", -1);
            certRow.set("OSD_BOOT_RESOURCE_ID",osdBootResourceID==null?-1L:osdBootResourceID);
            certRow.set("CSR",csr);
            certRow.set("CLIENT_CERTIFICATE",clientCertificate);
            object.addRow(certRow);
            SyMUtil.getPersistence().add(object);
        }
    }

    /**
     * The resource ID wins when usable: (7, 42) queries OSD_RESOURCE_ID = 7, while (-1, 42) or
     * (null, 42) queries OSD_BOOT_RESOURCE_ID = 42. (null, null) queries the boot column with a
     * null value.
     */
    private DataObject  getClientCertificateDO(Long osdResourceID, Long osdBootResourceID) throws Exception{
        String columnName;
        Long columnValue;
        if(osdResourceID!=null && osdResourceID!=-1){
            columnName = "OSD_RESOURCE_ID";
            columnValue = osdResourceID;
        }
        else {
            columnName = "OSD_BOOT_RESOURCE_ID";
            columnValue = osdBootResourceID;
        }
        return DBUtil.getDataObjectFromDB("OSDClientCertAuth", columnName, columnValue);
    }

    /**
     * The Redis write, done only when Redis is enabled, and the map writes are not exclusive. Each
     * ID that is non-null and not -1 is stored, so a row with both IDs set lands in both maps
     * under the same serial number.
     */
    public void updateSerialNumberForOSD(Long osdResourceID, Long osdBootResourceID, String clientCertString) {
        String serialNumberOfCertificate = ClientCertificateUtil.getSerialNumberOfCertificate(clientCertString);
        if(ClientCertAuthBean.getInstance().getIsRedisEnabled()) {
            setRedisWithSet(osdResourceID, osdBootResourceID, serialNumberOfCertificate);
        }
        if(osdResourceID!=null && osdResourceID!=-1) {
            OSDClientCertAuthBean.getInstance().addEntryToResourceClientCertAuthMap(String.valueOf(osdResourceID), serialNumberOfCertificate);
        }
        if(osdBootResourceID!=null && osdBootResourceID!= -1) {
            OSDClientCertAuthBean.getInstance().addEntryToBootResourceClientCertAuthMap(String.valueOf(osdBootResourceID), serialNumberOfCertificate);
        }
    }

    /**
     * Resource 7 becomes key "OSD_7" and boot resource 42 becomes "OSDA_42". Every exception is
     * logged and swallowed, so the caller still fills the maps, and finally returns the
     * connection.
     */
    private static void setRedisWithSet(Long osdResourceID,Long osdBootResourceID,String value) {
        Jedis jedis=null;
        try {
            jedis = ApiFactoryProvider.getRedisQueueAPI().getJedis();
            if(osdResourceID!=null && osdResourceID!=-1) {
                jedis.set("OSD_"+osdResourceID, value);
            }
            if(osdBootResourceID!=null && osdBootResourceID!=-1) {
                jedis.set("OSDA_"+osdBootResourceID, value);
            }
        }catch (JedisConnectionException jedisConnectionException){
            LOGGER.log(Level.INFO, "Jedis Process is not running");
            try{
                // The process check only feeds the log line; its result changes no control flow.
                boolean isRedisRunning = ClientCertificateUtil.isProcessRunning("dmredis-server.exe");
                LOGGER.log(Level.WARNING,"Redis Server Running (checking tasklist ) :" + isRedisRunning);
            }
            catch(Exception ex){
                LOGGER.log(Level.WARNING,"Exception while checking redis process from tasklist", ex);
            }
        }catch (Exception e){
            LOGGER.log(Level.WARNING,"Exception while checking redis connection", e);
        }finally {
            if (jedis!=null) {
                jedis.close();
            }
        }
    }

    /**
     * When both IDs are valid, both keys are read and the OSDA_ read runs last, so its value is
     * returned. Exceptions other than a connection failure are logged and swallowed, giving null
     * or whatever was read before the failure.
     */
    private static String getRedisWithGet(String osdResourceID, String osdBootResourceID) {
        String result = null;
        Jedis jedis = null;
        try {
            jedis = ApiFactoryProvider.getRedisQueueAPI().getJedis();
            if(osdResourceID!=null && !osdResourceID.equalsIgnoreCase("-1")) {
                result=jedis.get("OSD_"+osdResourceID);
            }
            if(osdBootResourceID!=null && !osdBootResourceID.equalsIgnoreCase("-1")) {
                result=jedis.get("OSDA_"+osdBootResourceID);
            }
        }catch (JedisConnectionException jedisConnectionException){
            LOGGER.log(Level.INFO, "Jedis Process is not running");
            try{
                boolean isRedisRunning = ClientCertificateUtil.isProcessRunning("dmredis-server.exe");
                LOGGER.log(Level.WARNING,"Exception when access jedis :",jedisConnectionException);
                LOGGER.log(Level.WARNING,"Redis Server Running (checking tasklist ) :"+ isRedisRunning );
            }
            catch(Exception ex){
                LOGGER.log(Level.WARNING,"Exception while checking redis process from tasklist", ex);
            }
            // rethrown so the caller can fall back to the in-memory maps
            throw jedisConnectionException;
        }catch (Exception e){
            LOGGER.log(Level.WARNING,"Exception while checking redis connection", e);
        }finally {
            if (jedis!=null) {
                jedis.close();
            }
        }
        return result;
    }

    /**
     * Both maps are emptied first, so entries for rows no longer in the table do not remain; Redis
     * keys are only overwritten per row, never removed. A null Criteria loads every row. An
     * exception stops the loop and is logged, leaving the maps partly filled.
     */
    public void storeAllTheClientCertFingerPrintToReddisAndMap(){
        try {
            LOGGER.info("OSD RESOURCE MAP SIZE BEFORE POPULATING  " + OSDClientCertAuthBean.getInstance().getResourceMapSize());
            LOGGER.info("OSD BOOT RESOURCE MAP SIZE BEFORE POPULATING  " + OSDClientCertAuthBean.getInstance().getBootResourceMapSize());
            OSDClientCertAuthBean.getInstance().clearResourceAuthDataMap();
            OSDClientCertAuthBean.getInstance().clearBootResourceAuthDataMap();
            DataObject clientCertDO = SyMUtil.getPersistence().get("OSDClientCertAuth", (Criteria) null);
            Iterator<Row> clientCertIte = clientCertDO.getRows("OSDClientCertAuth");
            while (clientCertIte.hasNext()) {
                Row clientCertRow = clientCertIte.next();
                Long osdResourceID = (Long) clientCertRow.get("OSD_RESOURCE_ID");
                Long osdBootResourceID = (Long) clientCertRow.get("OSD_BOOT_RESOURCE_ID");
                // A null CLIENT_CERTIFICATE reaches updateSerialNumberForOSD as the text "null",
                // not as a null reference.
                String clientCertificate = String.valueOf(clientCertRow.get("CLIENT_CERTIFICATE"));
                LOGGER.info(" ClientCert auth - OSD Resource ID : " + osdResourceID+ ", OSD Boot Resource ID : " + osdBootResourceID+", Certificate : " + clientCertificate);
                updateSerialNumberForOSD(osdResourceID, osdBootResourceID, clientCertificate);
            }
            LOGGER.info("OSD RESOURCE MAP SIZE BEFORE POPULATING  " + OSDClientCertAuthBean.getInstance().getResourceMapSize());
            LOGGER.info("OSD BOOT RESOURCE MAP SIZE BEFORE POPULATING  " + OSDClientCertAuthBean.getInstance().getBootResourceMapSize());
        } catch (Exception exception) {
            LOGGER.log(Level.SEVERE, "Exception while getting fingerprint from DataBase" + exception);
        }
    }

    /**
     * When Redis is enabled, its result is returned directly, including null. The maps are
     * consulted only when Redis is disabled or getRedisWithGet rethrows a connection failure. In
     * the maps the resource ID takes precedence: ("7", "42") reads the resource map under key "7".
     * When both IDs are null or "-1", the result is null.
     */
    public String getSerialNumberOfOSDResourceCertificate(String osdResourceID, String osdBootResourceID){
        try {
            if (ClientCertAuthBean.getInstance().getIsRedisEnabled()) {
                return getRedisWithGet(osdResourceID, osdBootResourceID);
            }
        }catch (JedisConnectionException jedisConnectionException){
            LOGGER.severe("Cannot retrieve from jedis. so trying to get fingerprint of the resource from database. ");
        }
        if(osdResourceID!=null && !osdResourceID.equalsIgnoreCase("-1")) {
            return OSDClientCertAuthBean.getInstance().getEntryToResourceClientCertAuthMap(osdResourceID);
        }
        if(osdBootResourceID!=null && !osdBootResourceID.equalsIgnoreCase("-1")) {
            return OSDClientCertAuthBean.getInstance().getEntryToBootResourceClientCertAuthMap(osdBootResourceID);
        }
        return null;
    }
}
