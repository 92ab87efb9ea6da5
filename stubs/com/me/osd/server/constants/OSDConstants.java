// Stand-in for the OS Deployer core's constants.
package com.me.osd.server.constants;

public class OSDConstants {

    public static final int DESKTOP_OS_STATUS = 1;
    public static final int SERVER_OS_STATUS = 2;
    public static final Long LONG_ONE = 1L;
}
