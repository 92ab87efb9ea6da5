// Stand-in for the usage-tracking upload data: tracking form name to its properties.
package com.me.tools.zcutil;

import java.util.LinkedHashMap;
import java.util.Properties;

public class ApplicationData extends LinkedHashMap<String, Properties> {
}
