package com.dorlato.driver.utils;

import timber.log.Timber;

public class AndroidUtilities {

    /**
     * Reads an Android system property through android.os.SystemProperties. Returns "" when the
     * property is unset and null when it cannot be read.
     */
    public static String getSystemProperty(String key) {
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            return (String) systemProperties.getMethod("get", String.class).invoke(null, key);
        } catch (Exception e) {
            Timber.w(e, "Can't read system property %s", key);
            return null;
        }
    }
}
