/*
 * A recording menu with two rows; tapping one inflates either the my-recordings layout or the
 * recorder settings layout and asks the hosting MoreActivity to load it, so the view must be
 * created with a MoreActivity as context.
 */
package com.huawei.pad.elife.more.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.huawei.ott.elife.utils.Logger;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.more.activity.MoreActivity;

/**
 * 录制视图
 */
public class RecorderView extends LinearLayout implements View.OnClickListener {

    /**
     * UI传入的上下文，用来显示
     */
    private Context        mcontext;

    // 我的电视录制
    private RelativeLayout myeLifeRecodingLayout;

    // 电视节目录制设置
    private RelativeLayout eLifeRecorderLayout;

    public RecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mcontext = context;
        init();
    }

    public RecorderView(Context context) {
        super(context);
        mcontext = context;
    }

    /**
     * 初始化view
     */
    private void init() {
        // Attaching the layout to this view lets findViewById on this find both rows.
        inflate(mcontext, R.layout.recorder_main, this);
        myeLifeRecodingLayout = (RelativeLayout) findViewById(R.id.myeLifeRecodingLayout);
        myeLifeRecodingLayout.setOnClickListener(this);
        eLifeRecorderLayout = (RelativeLayout) findViewById(R.id.eLifeRecorderLayout);
        eLifeRecorderLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Logger.d("onClick-->>");
        final MoreActivity m = (MoreActivity) mcontext;
        View recordeView;
        switch (v.getId()) {

        // 我的录制
        case R.id.myeLifeRecodingLayout:

            // A new view is inflated on every tap, so nothing from an earlier visit is kept.
            recordeView = inflate(mcontext, R.layout.setting_elife_recording_view,
                    null);
            m.loadView(recordeView);
            break;

        // 数字录制设置
        case R.id.eLifeRecorderLayout:

            recordeView = inflate(mcontext, R.layout.recorder_settings_view, null);
            m.loadView(recordeView);
            break;
        default:
            break;
        }
    }
}
