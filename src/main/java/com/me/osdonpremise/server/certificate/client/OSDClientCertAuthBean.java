package com.me.osdonpremise.server.certificate.client;

import java.util.HashMap;

public class OSDClientCertAuthBean {

    private static OSDClientCertAuthBean osdClientCertAuthBean;

    private OSDClientCertAuthBean(){}

    public static OSDClientCertAuthBean getInstance(){
        if(osdClientCertAuthBean==null){
            osdClientCertAuthBean = new OSDClientCertAuthBean();
        }
        return osdClientCertAuthBean;
    }

    private HashMap<String,String> resourceClientAuthDataMap = new HashMap<>();

    private HashMap<String,String> bootResourceClientAuthDataMap = new HashMap<>();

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
