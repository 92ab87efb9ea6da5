/*
 * Lazily created singleton that holds two in-memory string maps, one keyed by resource ID and one
 * by boot-resource ID. Each map has its own put, get, clear and size methods. getInstance is
 * synchronized, so concurrent first calls still create a single shared instance.
 */
package com.me.osdonpremise.server.certificate.client;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class OSDClientCertAuthBean {

    private static OSDClientCertAuthBean osdClientCertAuthBean;

    private OSDClientCertAuthBean(){}

    public static synchronized OSDClientCertAuthBean getInstance(){
        if(osdClientCertAuthBean==null){
            osdClientCertAuthBean = new OSDClientCertAuthBean();
        }
        return osdClientCertAuthBean;
    }

    /**
     * synchronizedMap makes each single put, get, clear or size call atomic, and get returns null
     * for a key that was never added.
     */
    private final Map<String,String> resourceClientAuthDataMap = Collections.synchronizedMap(new HashMap<>());

    private final Map<String,String> bootResourceClientAuthDataMap = Collections.synchronizedMap(new HashMap<>());

    /**
     * Writes go through getInstance() rather than this; the constructor is private and only
     * getInstance creates the object, so both refer to the same instance.
     */
    public void addEntryToResourceClientCertAuthMap(String key,String value){
        getInstance().resourceClientAuthDataMap.put(key,value);
    }

    public void addEntryToBootResourceClientCertAuthMap(String key,String value){
        getInstance().bootResourceClientAuthDataMap.put(key,value);
    }

    public String getEntryToResourceClientCertAuthMap(String key){
        return resourceClientAuthDataMap.get(key);
    }

    public String getEntryToBootResourceClientCertAuthMap(String key){
        return bootResourceClientAuthDataMap.get(key);
    }

    public void clearResourceAuthDataMap(){
        resourceClientAuthDataMap.clear();
    }

    public void clearBootResourceAuthDataMap(){
        bootResourceClientAuthDataMap.clear();
    }

    public int getResourceMapSize(){
        return resourceClientAuthDataMap.size();
    }

    public int getBootResourceMapSize(){
        return bootResourceClientAuthDataMap.size();
    }
}
