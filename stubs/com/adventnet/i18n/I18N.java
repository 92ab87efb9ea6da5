// Stand-in for the server's i18n: the key's text from the product's message bundle, formatted with the args.
package com.adventnet.i18n;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class I18N {

    public static String getMsg(String key, Object[] args) {
        return MessageFormat.format(ResourceBundle.getBundle("ApplicationResources").getString(key), args);
    }
}
