/*
 * Lets the user pick local media from the MediaStore and a remote DLNA renderer (DMR), push the
 * media to that renderer, and drive playback with play/pause, seek, volume and next/previous
 * buttons. Two list views fill the shared selection state: a media row click sets mediaIndex into
 * mediaInfoList, and a renderer row click sets dmr from dmrDeviceList. Every remote action goes
 * through dmr.getTransportController(). The load button must fill both lists and a renderer row
 * must be chosen before the controls do anything. Once sync is started, the activity itself
 * receives state callbacks and posts view updates through its Handler.
 */
package com.huawei.pad.elife.player.airplay;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.android.multiscreen.dlna.sdk.common.EMediaInfoType;
import com.huawei.android.multiscreen.dlna.sdk.common.ESyncFailedType;
import com.huawei.android.multiscreen.dlna.sdk.common.ETransportState;
import com.huawei.android.multiscreen.dlna.sdk.common.MediaInfo;
import com.huawei.android.multiscreen.dlna.sdk.common.PlayerStateChangedListener;
import com.huawei.android.multiscreen.dlna.sdk.common.PositionInfo;
import com.huawei.android.multiscreen.dlna.sdk.common.SyncFaildMessage;
import com.huawei.android.multiscreen.dlna.sdk.common.SyncFailedListener;
import com.huawei.android.multiscreen.dlna.sdk.common.TransportStateInfo;
import com.huawei.android.multiscreen.dlna.sdk.common.VolumeInfo;
import com.huawei.android.multiscreen.dlna.sdk.dlnamanager.DlnaManager;
import com.huawei.android.multiscreen.dlna.sdk.dlnamanager.IDlnaManager;
import com.huawei.android.multiscreen.dlna.sdk.dmc.IDmcManager;
import com.huawei.android.multiscreen.dlna.sdk.dmc.IRemoteDmrDevice;
import com.huawei.pad.elife.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * This activity is demo of testing DMC's interface.
 */
public class PushMediaActivity extends Activity implements PlayerStateChangedListener, SyncFailedListener {
    private static final String TAG = "LocalDmcDemoActivity";

    /**
     * The projection for the media query. showMediaInfoList reads column 0 as the display name and
     * column 1 as the file path by position, so the order of these two entries must stay as it is.
     */
    private static final String[] mAudioColumnStrings = { MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.DATA };

    // variable of UI
    private Button btnGetDeviceAndMediaInfo;

    private Button btnPlayOrPause;

    private Button btnPlayPre;

    private Button btnPlayNext;

    private Button btnSeek;

    private Button btnSetVolume;

    private Button btnStopSync;

    private Button btnPull;

    RadioButton imageRadio;

    RadioButton audioRadio;

    RadioButton videoRadio;

    RadioButton gallreyRadioButton;

    private ListView DMRListView;

    private ListView meidaInfoListView;

    private TextView txtState;

    private TextView txtPosition;

    private TextView txtVolume;

    EditText seekText;

    EditText volumeText;

    /**
     * The last known transport state, set by StartSync and by onTransportStateChanged. It is null
     * until sync starts, so the first play/pause press before that always calls play.
     */
    ETransportState currentState;

    /**
     * Filled by showMediaInfoList. Its positions match the rows of the media list view, and
     * mediaIndex indexes into it.
     */
    List<MediaInfo> mediaInfoList = new ArrayList<MediaInfo>();

    IDlnaManager dlnaManager;

    /**
     * Replaced wholesale by showDmrList. Its positions match the rows of DMRListView, which the
     * renderer click handler relies on.
     */
    List<IRemoteDmrDevice> dmrDeviceList = new ArrayList<IRemoteDmrDevice>();

    PlayerStateChangedListener playerStateChangedListener;

    SyncFailedListener syncFailedListener;

    /**
     * Created with the activity, so posted runnables run on the thread that owns the views. The
     * listener callbacks use it for every view update.
     */
    Handler handler = new Handler();

    /**
     * The selected media row. It is reset to 0 on every reload and moved by next/previous only
     * when a push reports success.
     */
    private int mediaIndex = 0;

    /**
     * Null until a renderer row is clicked. Nearly every control checks it first and shows a "no
     * DMR selected" toast instead of acting.
     */
    IRemoteDmrDevice dmr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dmc_push);
        dlnaManager = DlnaManager.getInstance();

        btnGetDeviceAndMediaInfo = (Button) findViewById(R.id.btnGetDeviceAndMediaInfo);
        btnPlayOrPause = (Button) findViewById(R.id.btnPlayOrPause);
        btnSeek = (Button) findViewById(R.id.btnSeek);
        imageRadio = (RadioButton) findViewById(R.id.RadioButton01);
        audioRadio = (RadioButton) findViewById(R.id.RadioButton02);
        videoRadio = (RadioButton) findViewById(R.id.RadioButton03);
        gallreyRadioButton = (RadioButton) findViewById(R.id.RadioButton04);
        // With this option checked and none of the other three, getType returns IMAGE_VIDEO, which
        // showMediaInfoList rejects as unsupported. An image, audio or video type must be picked
        // before loading.
        gallreyRadioButton.setChecked(true);
        btnSetVolume = (Button) findViewById(R.id.btnSetVolume);
        btnStopSync = (Button) findViewById(R.id.btnStopSync);
        btnPlayNext = (Button) findViewById(R.id.btnPlayNext);
        btnPlayPre = (Button) findViewById(R.id.btnPlayPre);
        btnPull = (Button) findViewById(R.id.btnPull);

        txtState = (TextView) findViewById(R.id.txtState);
        txtPosition = (TextView) findViewById(R.id.txtPosition);
        txtVolume = (TextView) findViewById(R.id.txtVolume);
        volumeText = (EditText) findViewById(R.id.volumeText);
        seekText = (EditText) findViewById(R.id.seekText);
        // Default hours:minutes:seconds value. The same text serves both as the seek target and as
        // the start position passed to push, next and previous.
        seekText.setText("00:00:01");
        meidaInfoListView = (ListView) findViewById(R.id.mediaList);
        DMRListView = (ListView) findViewById(R.id.dmrList);

        // Kept as fields so the StartSync handler can pass this activity to startSync as both
        // callback receivers.
        playerStateChangedListener = this;
        syncFailedListener = this;

        findViewById(R.id.btnGetLastPushMedia).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        /**
         * 设置ListView的item监听器
         */
        meidaInfoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mediaIndex = position;
            }
        });

        DMRListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Works only because showDmrList builds the adapter rows in the same order as
                // dmrDeviceList.
                dmr = dmrDeviceList.get(position);
            }
        });

        /**
         * 按钮监听器，获取设备列表和媒体列表
         */
        btnGetDeviceAndMediaInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloading resets mediaIndex to 0 but leaves dmr pointing at the previously
                // chosen device object.
                showMediaInfoList();
                showDmrList();
            }
        });

        /**
         * 按钮监听器，点击拉Push
         */
        btnPull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pushing needs both a chosen renderer and at least one media entry. Otherwise the
                // else branch explains which one is missing.
                if (dmr != null && mediaInfoList != null && mediaInfoList.size() > 0) {
                    MediaInfo info = mediaInfoList.get(mediaIndex);
                    // When the first row is selected, its URL is overwritten with a fixed remote
                    // video address before pushing. Every later push of row 0 therefore sends that
                    // address instead of the local file.
                    if (mediaIndex == 0) {
                        info.setUrl("http://221.228.249.8/hc.yinyuetai.com/uploads/videos/common/A49801429254CD3A79CD666DDF58C390.flv?sc=a3887aef8f6a4785");
                    }
                    // The seek field supplies the start position. The boolean result is only shown
                    // in a toast and changes no state.
                    boolean result = dmr.getTransportController().push(info, seekText.getText().toString());
                    Toast.makeText(getApplicationContext(), "推送结果:" + result, Toast.LENGTH_SHORT).show();
                } else {
                // DMR为空
                    if (dmr == null) {
                        Toast.makeText(getApplicationContext(), "没有选择DMR", Toast.LENGTH_SHORT).show();
                        return;
                    }
                //一定有DMR devices
                    if (mediaInfoList == null || mediaInfoList.size() == 0) {
                        Toast.makeText(getApplicationContext(), "媒体列表为空", Toast.LENGTH_SHORT).show();
                        MediaInfo mediaInfo = new MediaInfo();
                        mediaInfo.setMediaInfoType(EMediaInfoType.VIDEO);
                        mediaInfo.setUrl(
                                "http://221.228.249.8/hc.yinyuetai.com/uploads/videos/common/A49801429254CD3A79CD666DDF58C390.flv?sc=a3887aef8f6a4785");
                        dmr.getTransportController().push(mediaInfo);
                    }
                }
            }
        });

        /**
         * 按钮监听器，点击播放或者暂停后显示结果
         */
        btnPlayOrPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noDmrChosen()) {
                    return;
                }
                // Toggles based on the cached state: PLAYING sends pause, and any other state,
                // including null, sends play.
                if (currentState == ETransportState.PLAYING) {
                    boolean result = dmr.getTransportController().pause();
                    Toast.makeText(getApplicationContext(), result + "", Toast.LENGTH_SHORT).show();
                } else {
                    boolean result = dmr.getTransportController().play();
                    Toast.makeText(getApplicationContext(), result + "", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // 按钮监听器，点击进度条监听
        btnSeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noDmrChosen()) {
                    return;
                }
                // Only an empty field is rejected. Any other text goes to seek unchanged, and the
                // renderer's boolean decides the success or failure toast.
                if (seekText.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "请输入进度信息", Toast.LENGTH_SHORT).show();
                } else {
                    String relTime = seekText.getText().toString();
                    boolean result = dmr.getTransportController().seek(relTime);
                         if (result) {
                          Toast.makeText(getApplicationContext(), "设置进度成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), "设置进度失败", Toast.LENGTH_SHORT).show();
                        }
                }
            }
        });

        /**
         * 按钮监听器，点击音量监控,点击发送结果
         */
        btnSetVolume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noDmrChosen()) {
                    return;
                }
                if (volumeText.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "请输入音量数值", Toast.LENGTH_SHORT).show();
                } else {
                    int volume;
                    try {
                        // Non-numeric text such as "abc" throws, shows the prompt toast and
                        // returns before anything is sent. The numeric range is not checked here.
                        volume = Integer.valueOf(volumeText.getText().toString());
                    } catch (NumberFormatException e) {
                        Toast.makeText(getApplicationContext(), "请输入音量数值", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    boolean result = dmr.getTransportController().setVolume(volume);
                    Toast.makeText(getApplicationContext(), result + "", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // 按钮监听器，点击开始或停止同步
        btnStopSync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noDmrChosen()) {
                    return;
                }
                // The button label doubles as the sync flag. Starting sync reads the current state
                // at once, so the label and play/pause logic are right before the first callback
                // arrives.
                if (btnStopSync.getText().equals("StartSync")) {
                    dmr.getTransportController().startSync(playerStateChangedListener, syncFailedListener);
                    currentState = dmr.getTransportController().getTransportStateInfo().getTransportState();
                    txtState.setText(currentState.toString());
                    btnStopSync.setText("StopSync");
                } else {
                    dmr.getTransportController().stopSync();
                    btnStopSync.setText("StartSync");
                }
            }
        });

        // 按钮监听器，点击设备上下一个
        btnPlayNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //无媒体资源
                if ((dmr == null) || (mediaInfoList == null) || mediaInfoList.isEmpty()) {
                    // DMR为空
                    if (dmr == null) {
                        Toast.makeText(getApplicationContext(), "没有选择DMR", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        Toast.makeText(getApplicationContext(), "媒体列表为空", Toast.LENGTH_SHORT).show();
                    }
                } else {
                //一定有DMR devices
                    if (mediaIndex == (mediaInfoList.size() - 1)) {
                        Toast.makeText(getApplicationContext(), "已经是最后一首", Toast.LENGTH_SHORT).show();
                    } else {
                        boolean result = dmr.getTransportController().push(mediaInfoList.get(mediaIndex + 1), seekText.getText()
                                .toString());
                        // The index advances only when the renderer accepts the push, so a failed
                        // push leaves the selection where it was.
                        if (result) { mediaIndex++; }
                        Toast.makeText(getApplicationContext(), result + "", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        btnPlayPre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //无媒体资源
                if ((dmr == null) || (mediaInfoList == null) || mediaInfoList.isEmpty()) {
                    // DMR为空
                    if (dmr == null) {
                        Toast.makeText(getApplicationContext(), "没有选择DMR", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        Toast.makeText(getApplicationContext(), "媒体列表为空", Toast.LENGTH_SHORT).show();
                    }
                } else {
                //一定有DMR devices
                    if (mediaIndex == 0) {
                        Toast.makeText(getApplicationContext(), "已是第一首", Toast.LENGTH_SHORT).show();
                    } else {
                        boolean result = dmr.getTransportController().push(mediaInfoList.get(mediaIndex - 1), seekText.getText().toString());
                        if (result) { mediaIndex--; }
                        Toast.makeText(getApplicationContext(), result + "", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        Button btnSearchDevice = (Button) findViewById(R.id.btnTestSearchDevice);
        btnSearchDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only starts discovery. Found renderers appear in the list only after the load
                // button calls showDmrList again.
                dlnaManager.getDmcManager().searchDevice();
            }
        });
    }

    /**
     * 获取本地媒体文件列表，以ListView的形式显示出来
     */
    public void showMediaInfoList() {

        ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
        Cursor cursor = null;
        // The previous entries and selection are discarded before the type check. An unsupported
        // type therefore leaves mediaInfoList empty while the view still shows the old adapter.
        mediaInfoList.clear();
        mediaIndex = 0;
        EMediaInfoType mediaType = getType();
        Uri uri;
        // 按类型获取本地媒体文件
        switch (mediaType) {
        // 获取图像列表
            case IMAGE:
                uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                break;

        // 获取音频列表
            case AUDIO:
                uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                break;

        // 获取视频列表
            case VIDEO:
                uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                break;

            // 不支持类型显示错误
            default:
                Toast.makeText(getApplicationContext(), "不支持", Toast.LENGTH_SHORT).show();
                return;
        }
        // 按添加时间倒序获取媒体文件列表，并创建对应的列表项
        cursor = getContentResolver().query(uri, mAudioColumnStrings, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC");
        if (cursor != null) {

            cursor.moveToFirst();
            cursor.moveToFirst();
            // For an empty result, moveToFirst fails and isAfterLast is already true, so no
            // entries are added and an empty adapter is set.
            while (!cursor.isAfterLast()) {
                MediaInfo media = new MediaInfo();
                media.setMediaInfoType(mediaType);
                media.setName(cursor.getString(0));

                media.setUrl(cursor.getString(1));

                mediaInfoList.add(media);

                cursor.moveToNext();
            }
        }
        // 创建对应ListView的列表项键值对，并创建适配器
        for (int i = 0; i < mediaInfoList.size(); i++) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("media_Name", mediaInfoList.get(i).getName());
            // The size column always shows "0". No real size is read from the cursor.
            map.put("media_Size", Integer.toString(0));
            mylist.add(map);
        }
        SimpleAdapter mSchedule = new SimpleAdapter(getApplicationContext(), mylist, R.layout.medialist, new String[] {
                "media_Name", "media_Size" }, new int[] { R.id.media_Name, R.id.media_Size });
        meidaInfoListView.setAdapter(mSchedule);
    }

    /**
     * 没有选择DMR时提示并返回true
     */
    private boolean noDmrChosen() {
        if (dmr == null) {
            Toast.makeText(getApplicationContext(), "没有选择DMR", Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    /**
     * 获取渲染设备列表，通过ListView的方式显示出来
     */
    public void showDmrList() {
        ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();

        // 获取DMR列表
        IDmcManager dmcManager = dlnaManager.getDmcManager();
        // If the manager returns null, the view keeps its previous adapter and the list field
        // becomes null.
        dmrDeviceList = dmcManager.getRemoteDmrDeviceList();
        if (null != dmrDeviceList) {
            // 生成对应列表键值对，并创建对应适配器
            for (int i = 0; i < dmrDeviceList.size(); i++) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("media_Name", dmrDeviceList.get(i).getName());
                // The second column shows the total device count, so every row shows the same
                // number, such as 3 for three renderers.
                map.put("media_Size", Integer.toString(dmrDeviceList.size()));
                mylist.add(map);
            }
            SimpleAdapter mSchedule = new SimpleAdapter(getApplicationContext(), mylist, R.layout.medialist, new String[] {
                "media_Name", "media_Size" }, new int[] { R.id.media_Name, R.id.media_Size });
            DMRListView.setAdapter(mSchedule);
        }
    }

    /**
     * 同步失败回调，此处不做处理
     * @parameter t:同步失败的原因
     * @parameter m:同步失败的具体信息
     */
    @Override
    public void OnFaild(ESyncFailedType t, SyncFaildMessage m) {
    }

    /**
     * 用于回调，DMC端用于更新UI上的一些信息
     * @parameter p:位置信息
     */
    @Override
    public void onPositionChanged(PositionInfo p) {
        if (p != null) {
            // Read on the callback's thread. Only the final string is captured for the runnable
            // that updates the view.
            final String relTime = p.getRelTime();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        txtPosition.setText(relTime);
                    }
                });
        }
    }

    /**
     * 用于回调，DMC端用于更新UI上的一些信息
     * @parameter t:播放状态更新信息
     */
    @Override
    public void onTransportStateChanged(TransportStateInfo t) {
        if (t != null) {
            final ETransportState state = t.getTransportState();
            // Stored before posting, so the play/pause handler sees the new state even before the
            // label updates.
            currentState = state;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    txtState.setText(state.toString());
                }
            });
        }
    }

    @Override
    public void onMediaChanged(MediaInfo m) {
    }

    /**
     * 用于回调，DMC端用于更新UI上的一些信息
     * @parameter v:音量信息
     */
    @Override
    public void onVolumeChanged(VolumeInfo v) {
        if (v != null) {
            // Captured as an int and written as decimal text, for example 35 becomes "35".
            final int volume = v.getCurrentVolume();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    txtVolume.setText(String.valueOf(volume));
                }
            });
        }
    }

    /**
     * 获取界面选中的媒体类型
     * @return EMediaInfoType 媒体类型
     */
    public EMediaInfoType getType() {
        // Checks run in a fixed order and the first checked option wins. If none of image, audio
        // or video is checked, the result is IMAGE_VIDEO.
        EMediaInfoType type;
        if (imageRadio.isChecked()) {
            type = EMediaInfoType.IMAGE;
        } else if (audioRadio.isChecked()) {
            type = EMediaInfoType.AUDIO;
        } else if (videoRadio.isChecked()) {
            type = EMediaInfoType.VIDEO;
        } else {
            type = EMediaInfoType.IMAGE_VIDEO;
        }
        return type;
    }

    /**
     * Uses the same guards as the next button but calls setNextUri for the following item instead
     * of push. It never changes mediaIndex, and its result is not checked. The View parameter lets
     * it act as a click handler.
     */
    public void btnSetNextUriListener(View v) {
        // 无媒体资源
        if ((dmr == null) || (mediaInfoList == null) || mediaInfoList.isEmpty()) {
            // DMR为空
            if (dmr == null) {
                Toast.makeText(getApplicationContext(), "没有选择DMR", Toast.LENGTH_SHORT).show();
                return;
            } else {
                Toast.makeText(getApplicationContext(), "媒体列表为空", Toast.LENGTH_SHORT).show();
            }
        } else {
            // 一定有DMR devices
            if (mediaIndex == (mediaInfoList.size() - 1)) {
                Toast.makeText(getApplicationContext(), "已经是最后一首", Toast.LENGTH_SHORT).show();
            } else {
                dmr.getTransportController().setNextUri(mediaInfoList.get(mediaIndex + 1));
            }
        }
    }

}
