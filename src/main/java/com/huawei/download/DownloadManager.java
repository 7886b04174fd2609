/*
 * Wraps a download engine reached through ClientBinder: each task, option and query call becomes
 * an invokeEop (or queryInfo) call carrying a numeric operation code, an option value, a content
 * ID and a string payload. Options are written with code 108 and read with code 109 through
 * setOption and getOption, which several setters and getters reuse. Installing a listener starts a
 * single-thread scheduler that fetches one JSON event per tick, pauses all tasks on a storage-full
 * or GLOBAL_ID event, and forwards the event to the listener. release stops that polling before
 * its final call, and static helpers work without an instance.
 */
package com.huawei.download;

import android.content.Context;

import com.huawei.clientplayer.ClientBinder;
import com.huawei.dmpbase.DmpLog;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadManager {
    private static final String TAG = "DownloadManager";

    /**
     * Content ID that pollEvents treats as an event not tied to one task, which triggers
     * pauseAllTasks; pauseAllTasks also skips it when pausing listed IDs.
     */
    private static final String GLOBAL_ID = "00000000-0000-0000-0000-000000000000";

    public static final int EPP_TS_DOWNLOAD_OK = 0;
    public static final int EPP_TS_DOWNLOAD_ABORTED = 1;
    public static final int EPP_TS_DOWNLOAD_FAILED = 2;
    public static final int EPP_TS_DOWNLOAD_EXPECTED = 3;

    public static final int EOP_FILE_WRITE_ERROR = 200;

    public static final int EOP_TS_DOWNLOAD_FAILED = 201;   /*TS 资源下载失败*/

    public static final int EOP_PLAYLIST_DOWNLOAD_FAILED = 202;   /*playlist 下载失败*/

    public static final int EOP_DOWNLOAD_POST_FINISH = 110;

    /*下载过程中的事件*/
    public static final int EOP_DOWNLOAD_STATUS_START = 101;

    public static final int EOP_DOWNLOAD_STATUS_PAUSE = 102;

    public static final int EOP_DOWNLOAD_STATUS_WAITING = 103;

    public static final int EOP_DOWNLOAD_STATUS_FINISHED = 104;

    public static final int EOP_DOWNLOAD_STATUS_FAILED = 105;

    /**
     * Besides a GLOBAL_ID event, this is the only event ID that makes pollEvents pause every task.
     */
    public static final int EOP_NO_FREE_STORAGE = 401;

    public static final int EOP_NOT_FONND_PATH = 402;

    public static final int EOP_CONFIG_READED_FAILED = 403;

    public static final int EOP_PROTOCOL_PARSE_FAILED = 404;

    public static final int EOP_SEND_DATA_FAILED = 405;

    public static final int EOP_READ_DATA_FAILED = 406;

    public static final int EOP_LOCAL_SERVER_INIT_FAILED = 407;

    public static final int EOP_CA_FAILED = 408;

    public static final int EOP_SOURCE_NONAVAILABLE = 301;

    public static final int EOP_OSM_FILE_NO_EXIST = 302;
    public static final int EOP_ODM_CHECK_FILE_FAIL = 303;

    /**
     * Keys read from each polled event object; a missing key makes the get call throw, so that
     * event is dropped as a parse failure.
     */
    private static final String EVENT_ID = "EventId";

    private static final String EVENT_LEVEL = "EventLevel";

    private static final String EVENT_CONTENT_ID = "EventContentId";

    private static final String EVENT_INFO = "EventInfo";

    private static final String EVENT_SOURCE = "EventSource";

    private static final String EVENT_REASON = "EventReason";

    /**
     * Null while no polling runs; created once by startEventTick and cleared by stopEventTick, so
     * polling can be restarted after release.
     */
    private ScheduledExecutorService scheduler = null;

    private DownloadListener listener = null;

    /**
     * Used as both the initial delay and the period, in milliseconds, so the first poll runs half
     * a second after the listener is set.
     */
    private static final int TICK = 500;

    /**
     * Every instance operation goes through this binder; the static helpers instead take their own
     * instance obtained without a Context.
     */
    private ClientBinder binder = null;

    public DownloadManager(Context context) {
        binder = ClientBinder.getInstance(context);
        DmpLog.i(TAG, "eop  init ref:haplayerVer:20.0.11.42");
    }

    /**
     * 设置根存储路径
     */
    public void setStorePath(String path) {
        DmpLog.i(TAG, "setStorePath:" + path);
        setOption(DownloadParameter.EOP_SAVING_PATH, path);
    }

    public interface DownloadListener {
        /**
         * Called on the scheduler thread, not the caller's; info arrives as EventInfo and
         * EventReason joined by a colon, e.g. "x" and "y" give "x:y".
         */
        void onDownLoadEvent(String contentID, int event, int level, String info);
    }

    /*设置事件回调*/
    public void setEventCallback(DownloadListener l) {
        // Calling this again replaces the listener but keeps the existing scheduler, because
        // startEventTick only creates one when none exists.
        this.listener = l;
        startEventTick();
    }

    /**
     * Each tick fetches at most one event with the same code-109 query getOption uses, with
     * EOP_EVENT_JSON as the option; an empty body means no event.
     */
    private void pollEvents() {
        String eventBody = binder.invokeEop(109,
                DownloadParameter.EOP_EVENT_JSON.getValue(), "", "");
        int eventID;
        String contentID;
        if (eventBody.length() > 0) {
            try {
                JSONObject object = new JSONObject(eventBody);
                eventID = object.getInt(EVENT_ID);
                int eventLevel = object.getInt(EVENT_LEVEL);
                contentID = object.getString(EVENT_CONTENT_ID);
                String eventInfo = object.getString(EVENT_INFO);
                String eventReason = object.getString(EVENT_REASON);
                // The pause runs before the listener is notified, so when the callback fires the
                // pause calls have already been issued.
                if (contentID.equals(GLOBAL_ID) || eventID == EOP_NO_FREE_STORAGE) {
                    pauseAllTasks();
                }
                if (null != listener) {
                    listener.onDownLoadEvent(contentID, eventID, eventLevel, eventInfo + ":" + eventReason);
                }
            } catch (JSONException e) {
                DmpLog.w(TAG, "eventLoop() json data parse failed ");
            }
        }
    }

    private void startEventTick() {
        DmpLog.i(TAG, "player start time tick");
        if (null == scheduler) {
            scheduler = Executors.newSingleThreadScheduledExecutor();
            // Fixed-rate scheduling on one thread means polls never overlap; a slow poll delays
            // the next one rather than running beside it.
            scheduler.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    pollEvents();
                }
            }, TICK, TICK, TimeUnit.MILLISECONDS);
        }
    }

    private void stopEventTick() {
        DmpLog.i(TAG, "stopDownloadEvent");
        if (scheduler != null) {
            DmpLog.i(TAG, "stop download time tick");
            // shutdown stops further periodic runs but does not wait for a poll already in
            // progress, which may still reach the listener before it is cleared below.
            scheduler.shutdown();
            scheduler = null;
        }

        this.listener = null;
    }

    /**
     * 全局下载码率设置
     */
    public void setDownloadBitrate(int bitrate) {
        DmpLog.i(TAG, "eopSetDownloadBitrate:" + bitrate);
        setOption(DownloadParameter.EOP_DOWNLOAD_BITRATE, Integer.toString(bitrate));
    }

    /**
     * 开始下载，只需url参数
     */
    public String startDownload(String url) {
        DmpLog.i(TAG, "eop  StartDownload url:" + url);
        // Returns whatever string the engine produces for code 102 unchanged; no parsing happens
        // here.
        String result = binder.invokeEop(102, 0, "", url);
        DmpLog.i(TAG, "eop  StartDownload end:");
        return result;
    }

    /**
     * 依据Json过滤器查询下载内容列表
     */
    public String getTaskByFilter(String filterJson) {
        DmpLog.i(TAG, " eopGetTaskByFilter filterJson:" + filterJson);
        return binder.invokeEop(113, 0, "", filterJson);
    }

    /**
     * 暂停下载
     */
    public void pauseDownload(String contentID) {
        DmpLog.i(TAG, "begin eop  PauseDownload contentid:" + contentID);
        binder.invokeEop(103, 0, contentID, "");
    }

    /**
     * 恢复下载
     */
    public void resumeDownload(String contentID) {
        DmpLog.i(TAG, "begin eop  ResumeDownload contentid:" + contentID);
        binder.invokeEop(104, 0, contentID, "");
    }

    /**
     * 删除下载任务
     */
    public void deleteDownload(String id) {
        DmpLog.i(TAG, "eop  DeleteDownload contentid:" + id);
        binder.invokeEop(105, 0, id, "");
    }

    /**
     * 获取所有下载任务列表
     */
    public String getTaskList() {
        String taskList = binder.invokeEop(106, 0, "", "");
        DmpLog.d(TAG, "eop  GetTaskList:" + taskList);
        return taskList;
    }

    /**
     * 存储应用侧的持久化数据
     */
    public void saveConfig(String configId, String configName, String configValue) {
        DmpLog.i(TAG, "eopSaveConfig id:" + configId + " configName:" + configName + " configValue:" + configValue);
        // Key and value are packed with colons, e.g. id "a", name "b", value "c" become "a:b:c";
        // getConfig queries with the "a:b" prefix under the same option.
        String value = configId + ":" + configName + ":" + configValue;
        setOption(DownloadParameter.EOP_SAVING_CONFIG, value);
    }

    public String getConfig(String configId, String configName) {
        String getvalue = getOption(DownloadParameter.EOP_SAVING_CONFIG, configId + ":" + configName);
        DmpLog.i(TAG, "eopGetConfig id:" + configId + " configName:" + configName + " getvalue:" + getvalue);
        return getvalue;
    }

    public void setPosterInfo(String info, int executeId) {
        DmpLog.i(TAG, "eopSetPosterInfo url:" + info + " height:" + executeId);
        // Packed as "executeId:info", with the number first, e.g. 3 and "p" give "3:p".
        String value = executeId + ":" + info;
        setOption(DownloadParameter.EOP_DOWNLOAD_POST_INFO, value);
    }

    /**
     * 获取指定分辨率的封面信息
     */
    public String getPosterUrl(String url, int height) {
        // Packed as "height:url" and sent as an option write; the engine's answer is not read back
        // here.
        String value = height + ":" + url;
        setOption(DownloadParameter.EOP_DOWNLOAD_POST_LOCAL_URL, value);
        DmpLog.i(TAG, "EOP_GET_POST_LOCAL_URL");
        return null;
    }

    /**
     * 设定下载过程中的各项参数
     */
    public void setOption(DownloadParameter type, String value) {
        DmpLog.i(TAG, "eop  setEopOpt " + type + ", value:" + value);
        binder.invokeEop(108, type.getValue(), "", value);
    }

    /**
     * 查询下载过程中的各项参数
     */
    public String getOption(DownloadParameter type, String value) {
        // Unlike setOption, the payload here is a query argument, and the engine's reply string is
        // returned as is.
        String result = binder.invokeEop(109,
                type.getValue(), "", value);
        DmpLog.i(TAG, "eop the " + type.name() + " is:" + result);
        return result;

    }

    /**
     * 释放
     */
    public void release() {
        DmpLog.i(TAG, "eop  Release :");
        // Polling and the listener are torn down first so no new poll starts once the closing code
        // 110 is sent.
        stopEventTick();
        binder.invokeEop(110, 0, "", "");
    }

    private void pauseAllTasks() {
        DmpLog.i(TAG, "eopPausAllTask");
        String taskList = getTaskList();
        // The task list is treated as comma-separated content IDs, e.g. "a,b" pauses a and then b;
        // a null or empty list pauses nothing.
        if (taskList != null && !taskList.equals("")) {
            String[] taskArray = taskList.split(",");
            int len = taskArray.length;
            for (int i = 0; i < len; ++i) {
                DmpLog.i(TAG, "pause " + taskArray[i]);
                if (!taskArray[i].equals(GLOBAL_ID)) {
                    pauseDownload(taskArray[i]);
                }
            }
        }
    }

    /**
     * 依据contentid获取本地的播放地址
     */
    public String getPlayUrl(String contentID) {
        DmpLog.i(TAG, "eop get Play url ");
        return binder.invokeEop(107, 0, contentID, "");
    }

    /**
     * 调用刷新认证接口
     */
    public void refreshCA() {
        binder.invokeEop(111, 0, "", "");
    }

    /**
     * 调用单内容刷新认证
     */
    public void refreshCAWithId(String contentID) {
        binder.invokeEop(112, 0, contentID, "");
    }

    /**
     * 获取单内容状态信息
     */
    public String getDownloadInfo(String contentID, int infoType) {
        // Uses queryInfo with code 226 rather than invokeEop; infoType selects which piece of
        // state is returned for the content.
        return binder.queryInfo(226, infoType, contentID, "");
    }

    /**
     * 初始化下载端并返回结果
     */
    public static int initEopSqm() {
        ClientBinder eopBinder = ClientBinder.getInstance(null);
        // Code 101 is sent before code 114, whose reply must be a decimal integer or parseInt
        // throws NumberFormatException to the caller.
        eopBinder.invokeEop(101, 0, "", "");
        String result = eopBinder.invokeEop(114, 0, "", "");
        return Integer.parseInt(result);
    }

    /**
     * 获取SQM信息
     */
    public static String getEopSqmInfo() {
        ClientBinder eopBinder = ClientBinder.getInstance(null);
        return eopBinder.invokeEop(115, 0, "", "");
    }

    public static String getDownloadParamsJson(String fullPath, String feature) {
        ClientBinder eopBinder = ClientBinder.getInstance(null);
        return eopBinder.invokeEop(116, 0, fullPath, feature);
    }

    /**
     * 输入码率数组，返回指定码率对应的高度数组
     */
    public static int[] getHeightByBitrate(int[] bitrateArray, String id) {
        // Stays empty if building the request or parsing the reply fails, so callers get a
        // zero-length array instead of an exception.
        int[] resultArray = new int[0];
        ClientBinder eopBinder = ClientBinder.getInstance(null);

        try {
            JSONObject json = new JSONObject();
            // The request is {"intArray":[...]}, e.g. {1000, 2000} becomes
            // {"intArray":[1000,2000]}, and the reply must hold a "result" array of integers.
            json.put("intArray", toJsonArray(bitrateArray));
            String result = eopBinder.invokeEop(117,
                    0, id, json.toString());
            JSONObject resultJson = new JSONObject(result);
            resultArray = toIntArray(resultJson.getJSONArray("result"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultArray;
    }

    /**
     * 输入码率数组，返回指定码率对应的宽度数组
     */
    public static int[] getWidthByBitrate(int[] bitrateArray, String id) {
        // Same exchange as getHeightByBitrate but with code 118; an empty array is returned on any
        // JSON failure.
        int[] resultArray = new int[0];
        ClientBinder eopBinder = ClientBinder.getInstance(null);

        try {
            JSONObject json = new JSONObject();
            json.put("intArray", toJsonArray(bitrateArray));
            String result = eopBinder.invokeEop(118,
                    0, id, json.toString());
            JSONObject resultJson = new JSONObject(result);
            resultArray = toIntArray(resultJson.getJSONArray("result"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return resultArray;
    }

    private static JSONArray toJsonArray(int[] values) {
        if (values == null) {
            return null;
        }
        JSONArray array = new JSONArray();
        for (int value : values) {
            array.put(value);
        }
        return array;
    }

    /**
     * Throws JSONException if any element is not an integer, which the callers catch and turn into
     * an empty result.
     */
    private static int[] toIntArray(JSONArray array) throws JSONException {
        int[] values = new int[array.length()];
        for (int i = 0; i < values.length; i++) {
            values[i] = array.getInt(i);
        }
        return values;
    }
}
