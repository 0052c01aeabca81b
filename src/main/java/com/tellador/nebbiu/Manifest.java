/*
 * Declares the app's custom C2D_MESSAGE permission name as a string constant.
 */
package com.tellador.nebbiu;

/**
 * Manifest additions
 */
public final class Manifest {

    /**
     * Declare permissions
     */
    public static final class permission {
        public static final String C2D_MESSAGE = "com.tellador.nebbiu.android.permission.C2D_MESSAGE";
    }

}
