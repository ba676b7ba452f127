/*
 * Exposes one permission name string as a constant inside a nested permission class.
 */
package com.talviren.fipandroid;

public final class Manifest {
    public static final class permission {
        public static final String INTERNAL_BROADCAST = "com.talviren.radio.fip.android.batch.permission.INTERNAL_BROADCAST";
    }
}
