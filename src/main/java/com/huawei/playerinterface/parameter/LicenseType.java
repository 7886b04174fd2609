/*
 * Lists licence switches, each carrying the number by which the licence lookup identifies it.
 */
package com.huawei.playerinterface.parameter;

/**
 * Switches of the player licence, read through DmpBase.getLicenseBool.
 */
public enum LicenseType {
    /** Stop playback on a rooted device. */
    ROOT_CHECK(1);

    private final int value;

    LicenseType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
