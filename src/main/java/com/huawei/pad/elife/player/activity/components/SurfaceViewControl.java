/*
 * Turns touches on the video surface into a TOUCH_SURFACE_EVENT user event, sent through sendEvent
 * from its base class. Clicks are ignored.
 */
package com.huawei.pad.elife.player.activity.components;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.huawei.ott.elife.utils.Logger;
import com.huawei.pad.elife.player.constants.EnumUserEventId;

public class SurfaceViewControl extends BaseViewControl {

    private static final String TAG = SurfaceViewControl.class.getName();
    private PlayerSurface surfaceview;

    public SurfaceViewControl(BaseComponentsView baseview) {
        super(baseview);
        surfaceview = (PlayerSurface) this.baseview;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Logger.d(TAG, "onTouch");
        sendEvent(EnumUserEventId.TOUCH_SURFACE_EVENT);
        // Returning false leaves the touch unconsumed, so the event is sent on every touch
        // callback (down, move, up) and other listeners can still handle it.
        return false;
    }

    public Handler handle = new Handler() {
        public void handleMessage(android.os.Message msg) {

        }
    };

}
