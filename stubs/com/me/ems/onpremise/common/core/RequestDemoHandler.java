// Stand-in for the server's request-a-demo handler interface, which the product implements.
package com.me.ems.onpremise.common.core;

import java.util.Map;
import java.util.Properties;

public interface RequestDemoHandler {

    Map<String, Object> productSpecificHandling(Map<String, Object> detailsMap) throws Exception;

    Properties getAdditionalPropsToPost(Map<String, Object> detailsMap) throws Exception;
}
