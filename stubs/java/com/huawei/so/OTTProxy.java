// Stand-in for the native stream proxy and quality-monitoring library (com.huawei.so.OTTProxy, the
// "EPP" JNI library). There is no proxy in between here: the renderer stand-in reads the stream
// itself, so the proxy raises no network or CA events. The SQM side keeps per handle the options
// and data set through it and answers reads from them; registration moves a handle to state 1.
package com.huawei.so;

import java.util.HashMap;
import java.util.Map;

public final class OTTProxy {
    private static final Map<Long, Map<Integer, String>> OPTS = new HashMap<Long, Map<Integer, String>>();
    private static final Map<Long, Map<Integer, String>> DATA = new HashMap<Long, Map<Integer, String>>();
    private static final Map<Long, Integer> STATES = new HashMap<Long, Integer>();
    private static long nextHandle = 1;
    private static String tsUrl = "";
    private static int tsRequests = 0;

    private OTTProxy() {
    }

    public static String getVer() {
        return "stand-in";
    }

    public static boolean isLoaded() {
        return true;
    }

    public static void native_proxy_init() {
    }

    /** No proxy event: 0. */
    public static int native_proxy_get_event_code(int msgCode) {
        return 0;
    }

    /** Quick-seek offset of the proxy, in s. */
    public static int native_proxy_get_new_quick_seek() {
        return 0;
    }

    public static synchronized int native_proxy_tsOpen(String url, int type, long start, float speed) {
        tsUrl = url;
        tsRequests++;
        return 0;
    }

    public static synchronized void native_proxy_tsClose() {
        tsUrl = "";
    }

    public static int native_proxy_get_resolution_height(int bitrate) {
        return 0;
    }

    public static int native_proxy_get_resolution_width(int bitrate) {
        return 0;
    }

    public static String native_proxy_get_playlist_content() {
        return "";
    }

    public static synchronized String native_proxy_get_ts_request_url() {
        return tsUrl;
    }

    public static synchronized int native_proxy_get_ts_request_num() {
        return tsRequests;
    }

    public static int native_proxy_get_http_request_failed_num() {
        return 0;
    }

    public static long native_proxy_get_http_received_bytes() {
        return 0;
    }

    public static int native_proxy_get_redirect_num() {
        return 0;
    }

    public static String native_proxy_get_stream_info(String id, int key) {
        return "";
    }

    public static void native_proxy_sqm_set_ts_info(long handle, long bitrate, int key) {
        put(DATA, handle, key, String.valueOf(bitrate));
    }

    public static void native_eop_sqm_init() {
    }

    public static synchronized long initNative() {
        long handle = nextHandle++;
        OPTS.put(handle, new HashMap<Integer, String>());
        DATA.put(handle, new HashMap<Integer, String>());
        STATES.put(handle, 0);
        return handle;
    }

    public static synchronized void releaseNative(long handle) {
        OPTS.remove(handle);
        DATA.remove(handle);
        STATES.remove(handle);
    }

    /** Registration with the SQM server: the handle becomes working (state 1). */
    public static synchronized int regisiterNative(long handle, String serverUrl, String initData) {
        if (!STATES.containsKey(handle)) {
            return -1;
        }
        STATES.put(handle, 1);
        return 0;
    }

    public static synchronized int getStateNative(long handle) {
        Integer s = STATES.get(handle);
        return s == null ? -1 : s;
    }

    public static synchronized int uploadLogNative(long handle, int type, String data) {
        return STATES.containsKey(handle) ? 0 : -1;
    }

    public static void setDataNative(long handle, int key, String value) {
        put(DATA, handle, key, value);
    }

    public static void setOptNative(long handle, int key, String value) {
        put(OPTS, handle, key, value);
    }

    public static int getOptIntegerNative(long handle, int key) {
        String v = get(OPTS, handle, key);
        try {
            return v == null ? 0 : Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getOptStringNative(long handle, int key) {
        String v = get(OPTS, handle, key);
        return v == null ? "" : v;
    }

    public static int getDataIntegerNative(long handle, int reset, int key) {
        String v = get(DATA, handle, key);
        try {
            return v == null ? 0 : Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getDataStringNative(long handle, int reset, int key) {
        return get(DATA, handle, key);
    }

    public static void resetStunNative(long handle) {
    }

    public static long uvmosRegisterNative(String info) {
        return initNative();
    }

    public static int uvmosUnRegisterNative(long handle) {
        releaseNative(handle);
        return 0;
    }

    public static String uvmosCalcSegmentNative(long handle, String segment) {
        return "";
    }

    public static String uvmosCalcNetworkPlan(String mediaInfo, String statisticsInfo) {
        return "";
    }

    private static synchronized void put(Map<Long, Map<Integer, String>> store, long handle, int key, String value) {
        Map<Integer, String> m = store.get(handle);
        if (m != null) {
            m.put(key, value);
        }
    }

    private static synchronized String get(Map<Long, Map<Integer, String>> store, long handle, int key) {
        Map<Integer, String> m = store.get(handle);
        return m == null ? null : m.get(key);
    }
}
