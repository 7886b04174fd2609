/*
 * The DIAL servers found so far, in the order they were added, each kept once. All methods lock on
 * the instance, so the discovery and UI threads can share one list. Duplicates are found with
 * DialServer.equals, that is by uuid or else by location.
 */
package com.huawei.uicommon.elife.dial;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The DIAL servers found so far, in the order found, each once.
 */
public final class TrackedDialServers implements Iterable<DialServer> {

    private final List<DialServer> servers = new ArrayList<DialServer>();

    /**
     * Adds a server not tracked yet; returns false for one already tracked.
     */
    public synchronized boolean add(DialServer dialServer) {
        // contains uses DialServer.equals, so an entry with the same uuid, or the same location
        // when a uuid is missing, counts as already tracked; null is refused too.
        if (dialServer == null || servers.contains(dialServer)) {
            return false;
        }
        return servers.add(dialServer);
    }

    public synchronized int size() {
        return servers.size();
    }

    public synchronized DialServer get(int index) {
        // Throws IndexOutOfBoundsException for an index outside 0..size()-1.
        return servers.get(index);
    }

    /**
     * The tracked entry for the same server, or null.
     */
    public synchronized DialServer findDialServer(DialServer dialServer) {
        // Because matching goes by equals, the returned entry may have a different location from
        // the argument even though it is the same server.
        int index = servers.indexOf(dialServer);
        return index < 0 ? null : servers.get(index);
    }

    @Override
    public synchronized Iterator<DialServer> iterator() {
        // Iterates over a copy taken under the lock, so a loop neither holds the lock nor sees, or
        // fails on, servers added while it runs.
        return new ArrayList<DialServer>(servers).iterator();
    }
}
