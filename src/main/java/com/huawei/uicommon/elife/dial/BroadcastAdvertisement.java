/*
 * Immutable record of one SSDP answer: BroadcastDiscoveryClient fills it from the answer's
 * LOCATION header and from the sender address and port of the datagram, then posts it to its
 * handler.
 */
package com.huawei.uicommon.elife.dial;

import java.net.InetAddress;

/**
 * One SSDP answer of a DIAL server: where its device description is and who sent it.
 */
public final class BroadcastAdvertisement {

    private final String location;

    private final InetAddress ipAddress;

    private final int port;

    public BroadcastAdvertisement(String location, InetAddress ipAddress, int port) {
        this.location = location;
        this.ipAddress = ipAddress;
        this.port = port;
    }

    /** The LOCATION header: the URL of the device description. */
    public String getLocation() {
        return location;
    }

    public InetAddress getIpAddress() {
        return ipAddress;
    }

    /**
     * The UDP source port of the answer datagram, which need not be the port inside the LOCATION
     * URL.
     */
    public int getPort() {
        return port;
    }
}
