/*
 * Searches for DIAL servers over SSDP on a thread that runs this Runnable. run() sends an M-SEARCH
 * to the given address and port 1900. It then collects answers for RESEND_INTERVAL milliseconds
 * and sends again, repeating until stop() is called. Each answer with a LOCATION header becomes a
 * BroadcastAdvertisement message to the handler. stop() may be called from another thread: it sets
 * the volatile flag and closes the socket, which unblocks a pending receive.
 */
package com.huawei.uicommon.elife.dial;

import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;

/**
 * Sends the SSDP M-SEARCH for DIAL servers to the multicast address and hands every answer that
 * carries a LOCATION to the handler as a ServerFinder.BROADCAST_RESPONSE, until stopped.
 */
public final class BroadcastDiscoveryClient implements Runnable {

    private static final String LOG_TAG = "BroadcastDiscoveryClient";

    /**
     * The standard SSDP port; the search goes to it and answers come back to this socket's own
     * port.
     */
    private static final int SSDP_PORT = 1900;

    private static final String SEARCH_TARGET = "urn:dial-multiscreen-org:service:dial:1";

    /** How often the search is sent again while listening. */
    private static final int RESEND_INTERVAL = 3000;

    private final InetAddress broadcastAddress;

    private final Handler handler;

    /**
     * Written by stop() on one thread and read by the loops in run() on another, hence volatile.
     */
    private volatile boolean stopped;

    /**
     * Created and closed inside run(); stop() reads it to close it early.
     */
    private DatagramSocket socket;

    public BroadcastDiscoveryClient(InetAddress broadcastAddress, Handler handler) {
        this.broadcastAddress = broadcastAddress;
        this.handler = handler;
    }

    /**
     * Closing the socket makes a blocked receive throw SocketException, so run() ends without
     * waiting for the timeout.
     */
    public void stop() {
        stopped = true;
        DatagramSocket s = socket;
        if (s != null) {
            s.close();
        }
    }

    @Override
    public void run() {
        // Without a target address no search is sent and nothing is posted.
        if (broadcastAddress == null) {
            return;
        }
        // MX: 2 asks devices to answer within two seconds, and the ST line limits answers to DIAL
        // servers.
        String search = "M-SEARCH * HTTP/1.1\r\nHOST: " + broadcastAddress.getHostAddress() + ":" + SSDP_PORT
                + "\r\nMAN: \"ssdp:discover\"\r\nMX: 2\r\nST: " + SEARCH_TARGET + "\r\n\r\n";
        byte[] request = search.getBytes();
        try {
            socket = new DatagramSocket();
            // The receive timeout equals the resend interval, so a quiet network still wakes the
            // loop at least once per interval to send again.
            socket.setSoTimeout(RESEND_INTERVAL);
            byte[] buf = new byte[2048];
            while (!stopped) {
                socket.send(new DatagramPacket(request, request.length, broadcastAddress, SSDP_PORT));
                // Answers are gathered until this deadline; a busy network that keeps receive from
                // timing out still leads to a resend once it passes.
                long until = System.currentTimeMillis() + RESEND_INTERVAL;
                while (!stopped && System.currentTimeMillis() < until) {
                    DatagramPacket packet = new DatagramPacket(buf, buf.length);
                    try {
                        socket.receive(packet);
                    } catch (SocketTimeoutException e) {
                        // No answer within the timeout ends this round and triggers the next
                        // M-SEARCH.
                        break;
                    }
                    // Only the first 2048 bytes of a datagram fit the buffer, so a longer answer
                    // is cut off and a LOCATION header past that point is missed.
                    String location = header(new String(packet.getData(), 0, packet.getLength()), "LOCATION");
                    if (location != null) {
                        handler.obtainMessage(ServerFinder.BROADCAST_RESPONSE,
                                new BroadcastAdvertisement(location, packet.getAddress(), packet.getPort()))
                                .sendToTarget();
                    }
                }
            }
        } catch (SocketException e) {
            // A close by stop() shows up here, so it is only logged when the client was not
            // stopped.
            if (!stopped) {
                Log.e(LOG_TAG, "discovery socket", e);
            }
        } catch (IOException e) {
            Log.e(LOG_TAG, "discovery", e);
        } finally {
            // The socket is null here when the DatagramSocket constructor itself failed.
            if (socket != null) {
                socket.close();
            }
        }
    }

    /** The value of a header of an SSDP answer (names match without regard to case). */
    private static String header(String response, String name) {
        for (String line : response.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase(name)) {
                return line.substring(colon + 1).trim();
            }
        }
        return null;
    }
}
