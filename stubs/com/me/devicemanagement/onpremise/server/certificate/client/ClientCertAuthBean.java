// Stand-in for the server's client-certificate settings: Redis is used when the server parameter isRedisEnabled is true.
package com.me.devicemanagement.onpremise.server.certificate.client;

import com.me.devicemanagement.framework.server.util.SyMUtil;

public class ClientCertAuthBean {

    private static final ClientCertAuthBean INSTANCE = new ClientCertAuthBean();

    public static ClientCertAuthBean getInstance() {
        return INSTANCE;
    }

    public boolean getIsRedisEnabled() {
        return Boolean.parseBoolean(SyMUtil.getSyMParameter("isRedisEnabled"));
    }
}
