package com.me.osdonpremise.common.core;

import com.me.osdonpremise.ServerTestBase;

import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class OSDRequestDemoUtilTest extends ServerTestBase {

    @Test
    void theFormCarriesTheCreatorPropertiesFieldsSourceDeviceCountAndConsent() throws Exception {
        // The creatorProperties checked below are expected to come from this file.
        write("conf/OSDeployer/osd_properties.conf", "formName=Demo_Form\n");
        OSDRequestDemoUtil requestDemo = new OSDRequestDemoUtil();

        Map<String, Object> form = requestDemo.productSpecificHandling(Map.of("Email", "it@example.com"));

        assertEquals("it@example.com", form.get("Email"));
        assertEquals("Demo_Form", ((Properties) form.get("creatorProperties")).getProperty("formName"));
        // No_Of_Computers is expected at index 7, so reordering the field list breaks this check.
        assertEquals("No_Of_Computers", ((List) form.get("fieldList")).get(7));
        assertEquals("Demo_Date", form.get("demoDateFieldName"));
        assertTrue(((String) form.get("Source")).startsWith("p=osdi-nrdf,"));

        // The keys are renamed on posting: managedDeviceCount goes out as No_Of_Computers and
        // consent as Consent.
        Properties posted = requestDemo.getAdditionalPropsToPost(Map.of("managedDeviceCount", "250", "consent", "true"));
        assertEquals("250", posted.get("No_Of_Computers"));
        assertEquals("true", posted.get("Consent"));
    }
}
