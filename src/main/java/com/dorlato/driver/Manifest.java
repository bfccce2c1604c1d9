package com.dorlato.driver;

/**
 * Mirrors the permission name declared in the manifest; values must match exactly.
 */
public final class Manifest {
    public static final class permission {
        /**
         * Used for permission control on push notifications.
         */
        public static final String C2D_MESSAGE = "com.dorlato.driver.permission.C2D_MESSAGE";
    }
}
