/*
 * Immutable holder of the four CA settings that the player receives as the value of
 * HASetParam.DRM; the output blocking reads only the server from it to decide whether content is
 * protected.
 */
package com.huawei.playerinterface.entity;

/**
 * CA settings handed to the player with HASetParam.DRM.
 */
public class DRMInfo {
    /**
     * Counts as protected only when it is non-null, non-empty and does not start with "null".
     */
    private final String server;

    private final String companyName;

    private final String deviceId;

    private final String storePath;

    /**
     * @param server CA server as "host:port"
     * @param companyName CA company name
     * @param deviceId device identity sent to the CA server
     * @param storePath folder where the CA keeps its files
     */
    public DRMInfo(String server, String companyName, String deviceId, String storePath) {
        this.server = server;
        this.companyName = companyName;
        this.deviceId = deviceId;
        this.storePath = storePath;
    }

    public String getServer() {
        return server;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getStorePath() {
        return storePath;
    }

    @Override
    public String toString() {
        // Shows server, company and device; storePath is left out of the text.
        return "DRMInfo[server=" + server + ",company=" + companyName + ",device=" + deviceId + "]";
    }
}
