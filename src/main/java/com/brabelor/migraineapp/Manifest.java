/*
 * Holds permission name strings as constants: one app-specific messaging permission and the
 * platform wake-lock permission.
 */
package com.brabelor.migraineapp;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE=
            "com.brabelor.migraineapp.permission.C2D_MESSAGE";
        public static final String WAKE_LOCK=
            "android.permission.WAKE_LOCK";
    }
}
