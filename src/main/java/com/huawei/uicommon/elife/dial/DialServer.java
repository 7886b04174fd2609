/*
 * A DIAL server's details, taken from its device description and from the SSDP answer that led to
 * it. equals decides identity: by uuid when both entries have one, otherwise by description
 * location. TrackedDialServers relies on that to keep each server once.
 */
package com.huawei.uicommon.elife.dial;

import java.net.InetAddress;

/**
 * A DIAL server found on the network, as its device description tells it. Two entries are the same
 * server when their UDN matches, or their description location when either has no UDN.
 */
public final class DialServer {

    private final String location;

    private final InetAddress ipAddress;

    private final int port;

    private final String appsUrl;

    private final String friendlyName;

    /**
     * Compared in equals in place of the location whenever both entries have it set.
     */
    private final String uuid;

    private final String manufacturer;

    private final String modelName;

    public DialServer(String location, InetAddress ipAddress, int port, String appsUrl, String friendlyName,
            String uuid, String manufacturer, String modelName) {
        this.location = location;
        this.ipAddress = ipAddress;
        this.port = port;
        this.appsUrl = appsUrl;
        this.friendlyName = friendlyName;
        this.uuid = uuid;
        this.manufacturer = manufacturer;
        this.modelName = modelName;
    }

    public String getLocation() {
        return location;
    }

    public InetAddress getIpAddress() {
        return ipAddress;
    }

    public int getPort() {
        return port;
    }

    /** The Application-URL the apps are launched under, or null. */
    public String getAppsUrl() {
        // Null when the description gave no Application-URL.
        return appsUrl;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public String getUuid() {
        return uuid;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getModelName() {
        return modelName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DialServer)) {
            return false;
        }
        DialServer other = (DialServer) o;
        // With both UUIDs present the locations are ignored, so a server that moved to a new
        // address still equals its earlier entry.
        if (uuid != null && other.uuid != null) {
            return uuid.equals(other.uuid);
        }
        // Without both UUIDs the locations decide; a null location equals no other object, only
        // this one through the identity check above.
        return location != null && location.equals(other.location);
    }

    @Override
    public int hashCode() {
        // Servers equal by UDN may differ in location, so the hash cannot use the location.
        return uuid != null ? uuid.hashCode() : 0;
    }

    @Override
    public String toString() {
        // Shows the name, the description URL and the app URL, not the UUID or address.
        return "DialServer [friendlyName=" + friendlyName + ", location=" + location + ", appsUrl=" + appsUrl + "]";
    }
}
