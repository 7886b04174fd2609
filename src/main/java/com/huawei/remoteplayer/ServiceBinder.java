/*
 * Exposes media players, plus native download, quality-monitoring and logging calls, to other
 * processes through an Android Binder stub, addressing each player by an integer id.
 * createMediaPlayer builds a DmpPlayer, wraps it in a BinderHandler that acts as every listener of
 * that player, and stores the handler under a fresh id. Every later player call looks the id up in
 * binderHandlers and silently does nothing when it is missing. Callers are expected to create a
 * player, register a callback on the returned id and call release(id) when done, while
 * releaseBinder tears down whatever players remain. The native OTT layer is started lazily by the
 * first downloadExecute and shares one lock with player creation.
 */
package com.huawei.remoteplayer;

import android.content.Context;
import android.graphics.Rect;
import android.os.RemoteException;
import android.view.Surface;

import com.huawei.dmpbase.DmpBase;
import com.huawei.dmpbase.PlayerLog;
import com.huawei.ott.eop.OTTEop;
import com.huawei.playerinterface.DmpFactory;
import com.huawei.playerinterface.DmpPlayer;
import com.huawei.playerinterface.PowerPlayer;
import com.huawei.playerinterface.parameter.HAGetParam;
import com.huawei.playerinterface.parameter.HASetParam;
import com.huawei.so.OTTProxy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ServiceBinder {
    private static final String TAG = "ServiceBinder";

    public static final int CALLBACK_TYPE_PREPARE = 1006;

    public static final int CALLBACK_TYPE_COMPLETION = 1007;

    public static final int CALLBACK_TYPE_BUFFER = 1008;

    public static final int CALLBACK_TYPE_STARTING = 1009;

    public static final int CALLBACK_TYPE_SEEK_COMPLETION = 1010;

    public static final int CALLBACK_TYPE_SEEK_START = 1011;

    public static final int CALLBACK_TYPE_SIZE_CHANGE = 1012;

    /**
     * Next id to hand out: the first player gets 10000 and the next 10001, and ids are never
     * reused even after release. The field is static, so counting continues across ServiceBinder
     * instances in the same process.
     */
    private static int sequence = 10000;

    /**
     * Serializes player creation with the native init done by initOttOnce and the native release
     * done by downloadExecute command 110, so none of them can run while another is halfway
     * through.
     */
    private Object lock = new Object();

    /**
     * Maps each id returned by createMediaPlayer to its handler. It is a concurrent map because
     * binder calls arrive on several threads and most methods read it without holding the lock.
     */
    private Map<Integer, BinderHandler> binderHandlers = new ConcurrentHashMap<Integer, BinderHandler>();

    /**
     * Application context passed to DmpFactory for every player this binder creates.
     */
    private Context context = null;

    /**
     * Set by initOttOnce and cleared by command 110, so the next downloadExecute after a release
     * runs native init again.
     */
    boolean ottInitialized = false;

    /**
     * Binder object handed to clients by getBinder; its methods run on binder threads, and the
     * player methods catch and print any exception so a failing player never throws back across
     * the process boundary.
     */
    IRegistMediaPlay.Stub mediaPlayBinder = new IRegistMediaPlay.Stub() {
        @Override
        public int createMediaPlayer(String libPath, int playerProxy, String playerType)
                throws RemoteException {
            // Held so the id counter and the factory call are never interleaved with another
            // creation or with native init and release.
            synchronized (lock) {
                PlayerLog.d(TAG, "createMediaPlayer  libPath=" + libPath);

                // libPath is only logged; the player is built from the context, the playerProxy
                // value and the playerType string.
                DmpPlayer player = DmpFactory.createInner(context, playerProxy, playerType);

                int id = getSequence();
                BinderHandler handler = new BinderHandler(id, player);
                // The one handler receives every event of this player, and since it was built with
                // the id, those events can be tied back to the id the client knows.
                player.setOnBufferingUpdateListener(handler);
                player.setOnCompletionListener(handler);
                player.setOnErrorListener(handler);
                player.setOnInfoListener(handler);
                player.setOnPreparedListener(handler);
                player.setOnSeekListener(handler);
                player.setOnVideoSizeChangedListener(handler);
                PlayerLog.i(TAG, "DmpPlayer created:" + player);
                binderHandlers.put(id, handler);
                // This id is the only handle the client has, and it must pass it to every later
                // call.
                return id;
            }
        }

        @Override
        public int registCallBack(int id, IMediaPlayCallBack callBack) throws RemoteException {
            PlayerLog.d(TAG, "registCallBack---------:" + id);
            try {
                // An id that was never issued or is already released is ignored, and 0 is returned
                // either way, so a callback registered after release is simply dropped.
                BinderHandler handler = binderHandlers.get(id);
                if (null != handler) {
                    handler.setCallBack(callBack);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }

        // Shared lookup used by every player command: it returns null for an unknown or released
        // id, and each caller then skips its player call.
        private DmpPlayer findPlayer(int id) {
            DmpPlayer ret = null;

            BinderHandler handler = binderHandlers.get(id);
            if (null != handler) {
                ret = handler.getPlayer();
            }
            PlayerLog.d(TAG, "findPlayer:" + id + " ret:" + ret);
            return ret;
        }

        @Override
        public void setMediaUrl(int id, String path) throws RemoteException {
            PlayerLog.d(TAG, "setMediaUrl id:" + id + " url:" + path);
            try {
                // The path goes to setDataSource unchanged; an unknown id or a throwing player
                // leaves nothing but the printed stack trace.
                DmpPlayer output = findPlayer(id);
                if (null != output) {
                    output.setDataSource(path);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public int setParameter(int id, int key, RemoteParameter value) throws RemoteException {
            PlayerLog.d(TAG, "getParameter id:" + id + " key:" + key + " value:" + value);
            try {
                DmpPlayer output = findPlayer(id);
                if (null != output) {
                    // Finds the HASetParam whose numeric value equals key by scanning all
                    // constants; a key matching none is ignored and 0 is still returned.
                    for (HASetParam param : HASetParam.values()) {
                        if (param.getValue() == key) {
                            output.setProperties(param, value.getValue());
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }

        @Override
        public RemoteParameter getParameter(int id, int key) throws RemoteException {
            // Stays null, and null is returned, for an unknown id, a key matching no HAGetParam,
            // or a player call that throws.
            RemoteParameter ret = null;
            try {
                DmpPlayer output = findPlayer(id);
                if (null != output) {
                    // The five common keys are answered by the player's own getters instead of
                    // getProperties; for example, a key equal to CURRENT_POSITION's value yields a
                    // RemoteParameter holding the Integer from getCurrentPosition.
                    if (key == HAGetParam.IS_PLAYING.getValue()) {
                        ret = new RemoteParameter(Boolean.valueOf(output.isPlaying()));
                    } else if (key == HAGetParam.CURRENT_POSITION.getValue()) {
                        ret = new RemoteParameter(Integer.valueOf(output.getCurrentPosition()));
                    } else if (key == HAGetParam.MEDIA_DURATION.getValue()) {
                        ret = new RemoteParameter(Integer.valueOf(output.getDuration()));
                    } else if (key == HAGetParam.MEDIA_WIDTH.getValue()) {
                        ret = new RemoteParameter(Integer.valueOf(output.getVideoWidth()));
                    } else if (key == HAGetParam.MEDIA_HEIGHT.getValue()) {
                        ret = new RemoteParameter(Integer.valueOf(output.getVideoHeight()));
                    } else {
                        // Any other key is matched against the HAGetParam values and passed to
                        // getProperties, whose result is wrapped as is.
                        for (HAGetParam param : HAGetParam.values()) {
                            if (param.getValue() == key) {
                                ret = new RemoteParameter(output.getProperties(param));
                                break;
                            }
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            PlayerLog.d(TAG, "getParameter id:" + id + " key:" + key + " ret:" + ret);
            return ret;
        }

        @Override
        public void start(int id) throws RemoteException {
            PlayerLog.d(TAG, "start id:" + id);
            try {
                DmpPlayer output = findPlayer(id);
                if (null != output) {
                    output.start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void seek(int id, int value, int flag) throws RemoteException {
            PlayerLog.d(TAG, "seek id:" + id + " time:" + value + " play:" + flag);
            try {
                DmpPlayer output = findPlayer(id);
                if (null != output) {
                    PlayerLog.d(TAG, "seek---------:" + id);
                    output.seekTo(value, flag);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void pause(int id) {
            PlayerLog.d(TAG, "pause id:" + id);
            try {
                DmpPlayer output = findPlayer(id);
                if (null != output) {
                    output.pause();
                    PlayerLog.d(TAG, "pause:" + id);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void stop(int id) {
            PlayerLog.d(TAG, "stop id:" + id);
            try {
                DmpPlayer output = findPlayer(id);
                if (null != output) {
                    output.stop();
                    PlayerLog.d(TAG, "stop---------:" + id);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void release(int id) throws RemoteException {
            PlayerLog.d(TAG, "release id:" + id);
            try {
                // The handler is removed first so no later command can reach the player, and only
                // then is handler.release() called; a second release of the same id finds nothing
                // and returns quietly.
                BinderHandler handler = binderHandlers.remove(Integer.valueOf(id));
                if (null != handler) {
                    handler.release();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void prepare(int id) throws RemoteException {
            PlayerLog.d(TAG, "prepare id:" + id);
            try {
                DmpPlayer output = findPlayer(id);
                if (null != output) {
                    output.prepare();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void suspend(int id) throws RemoteException {
            PlayerLog.d(TAG, "suspend id:" + id);
            try {
                DmpPlayer output = findPlayer(id);
                if (null != output) {
                    output.suspend();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void resume(int id, int value) throws RemoteException {
            PlayerLog.d(TAG, "resume id:" + id + " play:" + value);
            try {
                DmpPlayer output = findPlayer(id);
                if (null != output) {
                    output.resume(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getVideoHeightByBitrate(int id, int value) throws RemoteException {
            PlayerLog.d(TAG, "getVideoHeightByBitrate id:" + id + " bitrate:" + value);
            try {
                // A result of 0 also stands for an unknown id or a thrown exception, because both
                // fall through to the final return.
                DmpPlayer output = findPlayer(id);
                if (null != output) {
                    return output.getVideoHeightByBitrate(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }

        @Override
        public int getVideoWidthByBitrate(int id, int value) throws RemoteException {
            PlayerLog.d(TAG, "getVideoWidthByBitrate id:" + id + " bitrate:" + value);
            try {
                DmpPlayer output = findPlayer(id);
                if (null != output) {
                    return output.getVideoWidthByBitrate(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }

        @Override
        public void redrawSurface(int id, Rect value) throws RemoteException {
            PlayerLog.d(TAG, "redrawSurface id:" + id + " rect:" + value);
            try {
                DmpPlayer output = findPlayer(id);
                // The player is cast to PowerPlayer; if it is some other DmpPlayer type, the
                // ClassCastException is caught and printed and nothing is redrawn.
                if (null != output) {
                    ((PowerPlayer) output).redrawSurface(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void setSurfaceSize(int id, Surface surface, Rect rect) throws RemoteException {
            PlayerLog.d(TAG, "setSurfaceSize id:" + id + " surface is :" + surface + " rect:" + rect);
            try {
                DmpPlayer output = findPlayer(id);
                if (null != output) {
                    output.setSurfaceSize(surface, rect);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public String downloadExecute(int command, int id, String str1, String str2)
                throws RemoteException {
            // Every download command, including the release command, first ensures native init has
            // run, so command 110 starts the native layer if needed just before releasing it.
            initOttOnce();
            // Commands that only perform an action return this empty string, as do unknown
            // commands and JSON errors in 117 and 118.
            String strRet = "";
            JSONObject jsonObject;
            JSONArray srcArray;
            JSONArray targetArray;
            // The command code selects one OTTEop or OTTProxy call. str1 is the argument for most
            // single-argument calls and str2 for 102, 108, 109 and 113, while 116 to 118 use both;
            // id is read only by 108 and 109.
            switch (command) {
                case 102:
                    strRet = OTTEop.eopStartDownload(str2);
                    break;
                case 103:
                    OTTEop.eopPauseDownload(str1);
                    break;
                case 104:
                    OTTEop.eopResumeDownload(str1);
                    break;
                case 105:
                    OTTEop.eopDeleteContent(str1);
                    break;
                case 106:
                    strRet = OTTEop.eopGetTasklist();
                    break;
                case 107:
                    strRet = OTTEop.eopGetPlayUrl(str1);
                    break;
                case 108:
                    OTTEop.eopSetOpt(id, str2);
                    break;
                case 109:
                    strRet = OTTEop.eopGetOpt(id, str2);
                    break;
                case 110:
                    // Held so the release and the flag reset cannot interleave with initOttOnce or
                    // player creation; afterwards the next download command initializes again.
                    synchronized (lock) {
                        OTTEop.eopRelease();
                        ottInitialized = false;
                    }
                    break;
                case 111:
                    OTTEop.refreshCa();
                    break;
                case 112:
                    OTTEop.refreshCa(str1);
                    break;
                case 113:
                    strRet = OTTEop.eopGetTaskListByFilter(str2);
                    break;
                case 114:
                    // Numeric results are converted to strings because this binder method returns
                    // String.
                    strRet = String.valueOf(OTTEop.initEopSqm());
                    break;
                case 115:
                    strRet = OTTEop.getEopSqmInfo();
                    break;
                case 116:
                    strRet = OTTEop.getEopMultiPara(str1, str2);
                    break;
                case 117:
                    try {
                        // str2 must be a JSON object with an integer array under intArray, and
                        // str1 goes to native_proxy_tsOpen first. Each integer is then mapped
                        // through native_proxy_get_resolution_height in order, so intArray [a, b]
                        // yields a result array [height(a), height(b)].
                        jsonObject = new JSONObject(str2);
                        srcArray = jsonObject.getJSONArray("intArray");
                        targetArray = new JSONArray();
                        OTTProxy.native_proxy_tsOpen(str1, 0, 0L, 0.0F);
                        for (int i = 0; i < srcArray.length(); i++) {
                            targetArray.put(OTTProxy.native_proxy_get_resolution_height(srcArray.getInt(i)));
                        }
                        jsonObject = new JSONObject();
                        jsonObject.put("result", targetArray);
                        strRet = jsonObject.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 118:
                    try {
                        jsonObject = new JSONObject(str2);
                        srcArray = jsonObject.getJSONArray("intArray");
                        targetArray = new JSONArray();

                        // Same steps as command 117, except each integer goes through
                        // native_proxy_get_resolution_width instead.
                        OTTProxy.native_proxy_tsOpen(str1, 0, 0L, 0.0F);
                        for (int i = 0; i < srcArray.length(); i++) {
                            targetArray.put(OTTProxy.native_proxy_get_resolution_width(srcArray.getInt(i)));
                        }
                        jsonObject = new JSONObject();
                        jsonObject.put("result", targetArray);
                        strRet = jsonObject.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
            return strRet;
        }

        @Override
        public String sqmExecuteNew(SQMExecuteParameter param) throws RemoteException {
            return null;
        }

        @Override
        public String sqmExecute( int command,  int key, String id,  String msg) throws RemoteException {
            // Nothing in this method catches exceptions. For the commands that parse it, a
            // non-numeric id, or a non-numeric msg in 213, 222, 234 and 235, throws
            // NumberFormatException out of this method.
            String strRet = "";

            PlayerLog.d(TAG, "sqmExecute: int1 :" + command + " key is :" + key + " param1:" + id + " param2:" + msg);
            // Unlike downloadExecute, this method never calls initOttOnce. For most commands id is
            // a numeric handle parsed as a long, while 226, 228 and 231 pass it as a string; an
            // unknown command matches no case and returns the empty string.
            switch (command) {
                case 201:
                    strRet = String.valueOf( OTTProxy.initNative());
                    break;
                case 202:
                    OTTProxy.native_eop_sqm_init();
                    break;
                case 203:
                    OTTProxy.releaseNative(Long.parseLong(id));
                    break;
                case 205:
                    strRet = String.valueOf( OTTProxy.uploadLogNative(Long.parseLong(id), key, msg));
                    break;
                case 209:
                    OTTProxy.setDataNative(Long.parseLong(id), key, msg);
                    break;
                case 210:
                    OTTProxy.setOptNative(Long.parseLong(id), key, msg);
                    break;
                case 211:
                    OTTProxy.setOptNative(Long.parseLong(id), key, msg);
                    break;
                case 212:
                    OTTProxy.setDataNative(Long.parseLong(id), key, msg);
                    break;
                case 213:
                    OTTProxy.native_proxy_sqm_set_ts_info(Long.parseLong(id), Long.parseLong(msg), key);
                    break;
                case 215:
                    OTTProxy.setDataNative(Long.parseLong(id), key, msg);
                    break;
                case 216:
                    OTTProxy.setOptNative(Long.parseLong(id), key, msg);
                    break;
                case 217:
                    strRet = String.valueOf( OTTProxy.getOptIntegerNative(Long.parseLong(id), key));
                    break;
                case 218:
                    strRet = OTTProxy.getOptStringNative(Long.parseLong(id), key);
                    break;
                case 219:
                    strRet = OTTProxy.native_proxy_get_playlist_content();
                    break;
                case 220:
                    strRet = OTTProxy.native_proxy_get_ts_request_url();
                    break;
                case 221:
                    strRet = String.valueOf( OTTProxy.native_proxy_get_ts_request_num());
                    break;
                case 222:
                    strRet = OTTProxy.getDataStringNative(Long.parseLong(id), Integer.parseInt(msg), key);
                    break;
                case 223:
                    strRet = String.valueOf( OTTProxy.native_proxy_get_http_request_failed_num());
                    break;
                case 224:
                    strRet = String.valueOf( OTTProxy.native_proxy_get_http_received_bytes());
                    break;
                case 225:
                    strRet = String.valueOf( OTTProxy.native_proxy_get_redirect_num());
                    break;
                case 226:
                    strRet = OTTProxy.native_proxy_get_stream_info(id, key);
                    break;
                case 227:
                    strRet = OTTProxy.getOptStringNative(Long.parseLong(id), key);
                    break;
                case 228:
                    strRet = String.valueOf( OTTProxy.uvmosRegisterNative(id));
                    break;
                case 229:
                    strRet = String.valueOf( OTTProxy.uvmosUnRegisterNative(Long.parseLong(id)));
                    break;
                case 230:
                    strRet = OTTProxy.uvmosCalcSegmentNative(Long.parseLong(id), msg);
                    break;
                case 231:
                    strRet = OTTProxy.uvmosCalcNetworkPlan(id, msg);
                    break;
                case 232:
                    strRet = String.valueOf( OTTProxy.getStateNative(Long.parseLong(id)));
                    break;
                case 233:
                    // msg must hold two parts joined by the &_& separator; for example, x&_&y
                    // passes x and y as the two string arguments.
                    String[] strings = msg.split("&_&");
                    strRet = String.valueOf( OTTProxy.regisiterNative(Long.parseLong(id), strings[0], strings[1]));
                    break;
                case 234:
                    strRet = String.valueOf( OTTProxy.getDataIntegerNative(Long.parseLong(id), Integer.parseInt(msg), key));
                    break;
                case 235:
                    strRet = OTTProxy.getDataStringNative(Long.parseLong(id), Integer.parseInt(msg), key);
                    // Only 235 turns a null native string into the empty string; the other string
                    // commands return whatever the native call gives.
                    if(strRet == null )
                        strRet = "";
                    break;
                case 236:
                    OTTProxy.setDataNative(Long.parseLong(id), key, msg);
                    break;
                case 237:
                    OTTProxy.resetStunNative(Long.parseLong(id));
                    break;

            }

            PlayerLog.i(TAG, "ret :" + strRet);
            return strRet;
        }

        @Override
        public void log(int priority, String cate, String msg, int pid, String func) throws RemoteException {
            // Passes a log record from the remote caller straight to DmpBase.
            DmpBase.writeRawLog(priority, cate, msg, pid, func);
        }

        @Override
        public String dmpExecute(int type, int logLevel, String filePath, String maximum) throws RemoteException {
            // Only type 1101 does anything, and this method always returns null.
            switch (type) {
                case 1101:
                    // log level 10 turns logging off
                    if (logLevel == 10) {
                        DmpBase.closeLocalFileLog();
                        DmpBase.closeLogCatLog();
                    } else {
                        // Any other level, for example 3, opens both the file log at filePath and
                        // the logcat log at that level.
                        DmpBase.openLocalFileLog(filePath, logLevel);
                        DmpBase.openLogCatLog(logLevel);
                    }
                    break;
                default:
                    break;
            }
            return null;
        }
    };

    public ServiceBinder(Context context) {
        // Only stores the context; native init waits for the first downloadExecute.
        this.context = context;
        PlayerLog.i(TAG, "new BinderConnector");
    }

    private static int getSequence() {
        // Not synchronized itself; its one caller holds lock, which keeps ids unique.
        return sequence++;
    }

    private void initOttOnce() {

        // The flag is checked and set under lock so that concurrent download commands cannot both
        // run native_proxy_init and eopInit.
        synchronized (lock) {
            if (ottInitialized) {
                return;
            }
            OTTProxy.native_proxy_init();
            OTTEop.eopInit();
            ottInitialized = true;
        }
    }

    public void releaseBinder() {
        PlayerLog.d(TAG, "releaseBinder");
        // Releases every player still registered and then empties the map; the id counter is not
        // reset and the native OTT layer is not released here.
        for (BinderHandler handler : binderHandlers.values()) {
            handler.release();
        }

        binderHandlers.clear();
    }

    IRegistMediaPlay.Stub getBinder() {
        // Returns the same stub object on every call.
        return mediaPlayBinder;
    }
}
