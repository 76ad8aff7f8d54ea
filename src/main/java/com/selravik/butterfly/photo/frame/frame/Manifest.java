/*
 * Holds a custom permission name prefixed with the application id from BuildConfig.
 */
package com.selravik.butterfly.photo.frame.frame;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE =
                "com.amazing.butterfly.photo.frame.permission.C2D_MESSAGE";
    }
}
