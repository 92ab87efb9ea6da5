// Stand-in for the framework's customer utility: on-premise OS Deployer, one customer, not MSP.
package com.me.devicemanagement.framework.server.customer;

public class CustomerInfoUtil {

    private static final CustomerInfoUtil INSTANCE = new CustomerInfoUtil();

    public static CustomerInfoUtil getInstance() {
        return INSTANCE;
    }

    public static boolean isOSDProduct() {
        return true;
    }

    public boolean isMSP() {
        return false;
    }

    public Long getCustomerId() {
        return 1L;
    }
}
