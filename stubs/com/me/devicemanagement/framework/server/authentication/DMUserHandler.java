// Stand-in for the framework's user handler: users live in the AaaUser table of the in-memory store.
package com.me.devicemanagement.framework.server.authentication;

import com.adventnet.persistence.DataObject;
import com.me.devicemanagement.framework.server.util.DBUtil;

import java.util.Locale;

public class DMUserHandler {

    /** The user's LANGUAGE tag; the JVM default when none is stored. */
    public static Locale getUserLocaleFromDB(Long userId) {
        DataObject user = DBUtil.getDataObjectFromDB("AaaUser", "USER_ID", userId);
        Object language = user == null ? null : user.getFirstValue("AaaUser", "LANGUAGE");
        return language == null ? Locale.getDefault() : Locale.forLanguageTag(language.toString());
    }
}
