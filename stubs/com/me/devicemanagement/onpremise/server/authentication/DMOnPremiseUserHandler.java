// Stand-in for the server's on-premise user handler: users live in the AaaUser table of the in-memory store.
package com.me.devicemanagement.onpremise.server.authentication;

import com.me.devicemanagement.framework.server.util.SyMUtil;

import java.util.Objects;

public class DMOnPremiseUserHandler {

    public static void deleteDCUsersExceptCurrent(Long loginId) {
        SyMUtil.getPersistence().delete("AaaUser", user -> !Objects.equals(user.get("LOGIN_ID"), loginId));
    }
}
