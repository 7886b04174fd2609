/*
 * One static helper that cleans a play URL before it is handed to the player, logging each call.
 */
package com.huawei.pad.elife.player.common;

import com.huawei.ott.elife.utils.Logger;

/**
 * Prepares a play URL from the middleware for the player.
 */
public final class UrlGenerator {
    private static final String TAG = "UrlGenerator";

    private UrlGenerator() {
    }

    /**
     * Trims the URL and undoes XML escaping of '&amp;'. Where the middleware sends several
     * addresses joined by '|', the first network address is taken. Null or blank gives null, so
     * callers can report that there is nothing to play.
     */
    public static String pretreatUrl(String url) {
        if (url == null || url.trim().length() == 0) {
            Logger.d(TAG, "pretreatUrl: no url");
            return null;
        }
        // 'a=1&amp;b=2' becomes 'a=1&b=2'.
        String result = url.trim().replace("&amp;", "&");
        // Given an 'rtsp…|http…' value, the second part wins, being the first http or https one.
        // With no such part the first non-blank part is kept, and separators alone give null.
        if (result.indexOf('|') != -1) {
            String first = null;
            for (String part : result.split("\\|")) {
                String p = part.trim();
                if (first == null && p.length() > 0) {
                    first = p;
                }
                if (p.startsWith("http://") || p.startsWith("https://")) {
                    first = p;
                    break;
                }
            }
            result = first;
        }
        Logger.d(TAG, "pretreatUrl: " + url + " -> " + result);
        return result;
    }
}
