/*
 * Declares the package's custom message permission name as a constant.
 */
package com.huawei.pad.elife;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.huawei.pad.elife.permission.C2D_MESSAGE";
    }
}
