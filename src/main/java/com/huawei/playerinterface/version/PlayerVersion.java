/*
 * Holds the player's version string as a constant and returns it unchanged from a static getter.
 */
package com.huawei.playerinterface.version;

/**
 * Defines the player version.
 *
 */
public final class PlayerVersion {
    /**
     * Displays the player version.
     */
    public static final String PLAYER_VERSION = "20.0.11.42";

    /**
     * Obtains the player version.
     */
    public static String getVersion() {
        return PLAYER_VERSION;
    }
}
