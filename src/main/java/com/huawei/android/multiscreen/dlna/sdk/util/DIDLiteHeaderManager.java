/*
 * Lazily created singleton that maps device ids to the DIDL-Lite header each device last returned,
 * falling back to DEFAULT_HEADER for devices that have none.
 */
package com.huawei.android.multiscreen.dlna.sdk.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 保存每个DMS设备返回的DIDL-Lite头，推送该设备的媒体时用它组成媒体描述
 */
public final class DIDLiteHeaderManager
{
    /**
     * Used for a device whose results carried no header: the namespaces a DIDL-Lite item needs.
     */
    public static final String DEFAULT_HEADER = "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\""
            + " xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\""
            + " xmlns:dlna=\"urn:schemas-dlna-org:metadata-1-0/\">";

    private static DIDLiteHeaderManager instance;

    /**
     * A ConcurrentHashMap lets the setter and getter run on different threads without a lock. It
     * accepts no null values, which the setter avoids by removing the entry instead.
     */
    private Map<Integer, String> headers = new ConcurrentHashMap<Integer, String>();

    private DIDLiteHeaderManager()
    {
    }

    public static synchronized DIDLiteHeaderManager getInstance()
    {
        if (instance == null)
        {
            instance = new DIDLiteHeaderManager();
        }
        return instance;
    }

    /**
     * A null or empty header removes the entry, so the getter returns the default instead of an
     * empty header.
     */
    public void setDeviceDIDLLiteHeader(int deviceId, String header)
    {
        if (header == null || header.length() == 0)
        {
            headers.remove(deviceId);
        }
        else
        {
            headers.put(deviceId, header);
        }
    }

    public String getDeviceDIDLLiteHeader(int deviceId)
    {
        String header = headers.get(deviceId);
        return header == null ? DEFAULT_HEADER : header;
    }
}
