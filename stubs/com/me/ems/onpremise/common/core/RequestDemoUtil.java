// Stand-in for the server's common request-a-demo handling: a new map of the details given.
package com.me.ems.onpremise.common.core;

import java.util.HashMap;
import java.util.Map;

public class RequestDemoUtil {

    public Map<String, Object> productSpecificHandling(Map<String, Object> detailsMap) throws Exception {
        return new HashMap<>(detailsMap);
    }
}
