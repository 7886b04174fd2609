// Stand-in for the native offline download engine (com.huawei.ott.eop.OTTEop, a JNI library). It
// keeps the download tasks and options in memory and downloads nothing: a task stays as it was
// last set (started, paused), and an offline content id has no local play URL.
package com.huawei.ott.eop;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OTTEop {
    private static final Map<String, JSONObject> TASKS = new LinkedHashMap<String, JSONObject>();
    private static final Map<String, String> OPTS = new LinkedHashMap<String, String>();
    private static int nextId = 1;

    private OTTEop() {
    }

    public static synchronized void eopInit() {
    }

    public static synchronized void eopRelease() {
        TASKS.clear();
    }

    /** Local play URL of a downloaded content; "" while it is not downloaded. */
    public static synchronized String eopGetPlayUrl(String contentId) {
        JSONObject task = TASKS.get(contentId);
        return task == null ? "" : task.optString("localUrl", "");
    }

    /** @return the new task's content id */
    public static synchronized String eopStartDownload(String url) {
        String id = String.valueOf(nextId++);
        JSONObject task = new JSONObject();
        try {
            task.put("contentId", id);
            task.put("url", url);
            task.put("status", 101);
        } catch (JSONException e) {
            return "";
        }
        TASKS.put(id, task);
        return id;
    }

    public static synchronized void eopPauseDownload(String id) {
        setStatus(id, 102);
    }

    public static synchronized void eopResumeDownload(String id) {
        setStatus(id, 101);
    }

    public static synchronized void eopDeleteContent(String id) {
        TASKS.remove(id);
    }

    public static synchronized String eopGetTasklist() {
        return new JSONArray(TASKS.values()).toString();
    }

    public static synchronized String eopGetTaskListByFilter(String filterJson) {
        JSONArray out = new JSONArray();
        int status = -1;
        try {
            status = new JSONObject(filterJson).optInt("status", -1);
        } catch (JSONException e) {
            status = -1;
        }
        for (JSONObject task : TASKS.values()) {
            if (status == -1 || task.optInt("status") == status) {
                out.put(task);
            }
        }
        return out.toString();
    }

    public static synchronized void eopSetOpt(int key, String value) {
        OPTS.put(String.valueOf(key), value);
    }

    public static synchronized String eopGetOpt(int key, String value) {
        String v = OPTS.get(String.valueOf(key));
        return v == null ? "" : v;
    }

    public static void refreshCa() {
    }

    public static void refreshCa(String id) {
    }

    public static int initEopSqm() {
        return 0;
    }

    public static String getEopSqmInfo() {
        return "";
    }

    public static synchronized String getEopMultiPara(String key, String value) {
        String v = OPTS.get(key);
        return v == null ? "" : v;
    }

    private static void setStatus(String id, int status) {
        JSONObject task = TASKS.get(id);
        if (task != null) {
            try {
                task.put("status", status);
            } catch (JSONException e) {
                // keeps the old status
            }
        }
    }
}
