// Stand-in for the server's user controller: the AD domains in the ADDomain table of the in-memory store.
package com.me.devicemanagement.onpremise.webclient.admin;

import com.me.devicemanagement.framework.server.util.DBUtil;
import com.me.devicemanagement.framework.server.util.SyMUtil;

import java.util.TreeMap;

public class UserController {

    /** Domain name to domain name, empty when there is none. */
    public static TreeMap getADDomainNamesForLoginPage() {
        TreeMap<String, String> domains = new TreeMap<>();
        for (Object name : DBUtil.getColumnValuesAsList(SyMUtil.getPersistence().get("ADDomain", null).getRows("ADDomain"), "DOMAIN_NAME")) {
            domains.put((String) name, (String) name);
        }
        return domains;
    }
}
