/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package com.evretra.android.bulmen;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.evretra.android.bulmen.permission.C2D_MESSAGE";
    }
}
