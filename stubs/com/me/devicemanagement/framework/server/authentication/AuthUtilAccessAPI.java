// Stand-in for the framework's authentication access: the login the server has signed in.
package com.me.devicemanagement.framework.server.authentication;

public class AuthUtilAccessAPI {

    private Long loginID;

    public Long getLoginID() {
        return loginID;
    }

    /** Called by the server when a user signs in. */
    public void setLoginID(Long loginID) {
        this.loginID = loginID;
    }
}
