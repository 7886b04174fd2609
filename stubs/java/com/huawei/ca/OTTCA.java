// Stand-in for the native CA client (com.huawei.ca.OTTCA, a JNI library). It gets the content key
// of an encrypted stream for the renderer: with no CA server configured, or when the key server
// refuses or cannot be reached, the key is not granted and the CA error code is returned.
package com.huawei.ca;

import com.huawei.PEPlayerInterface.PEOttCaConfig;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public final class OTTCA {
    /** No connection to the CA server. */
    public static final int CA_CONNECT_FAIL = 1;
    /** CA not configured or refused without detail. */
    public static final int CA_GENERAL_ERROR = 2;
    /** The key server refused the key. */
    public static final int CA_GET_KEY_FAIL = 27;

    private OTTCA() {
    }

    public static String getVer() {
        return "stand-in";
    }

    /**
     * @return 0 when the key was granted, else a CA error code
     */
    public static int acquireKey(PEOttCaConfig config, String keyUri) {
        if (config == null || config.server == null || config.server.length() == 0
                || config.server.startsWith("null") || config.server.startsWith(":")) {
            return CA_GENERAL_ERROR;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(keyUri).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (config.deviceId != null) {
                conn.setRequestProperty("X-Device-Id", config.deviceId);
            }
            int code = conn.getResponseCode();
            if (code == 200) {
                return 0;
            }
            return code == 401 || code == 403 ? CA_GET_KEY_FAIL : CA_GENERAL_ERROR;
        } catch (IOException e) {
            return CA_CONNECT_FAIL;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
