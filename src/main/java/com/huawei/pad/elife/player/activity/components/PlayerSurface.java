/*
 * Binds the player's video surface and its overlay views (buffering layout, bandwidth text, centre
 * pause image, channel drawer) to fields after the activity's layout is in place. initViews must
 * run before setListeners, because setListeners attaches a SurfaceViewControl to the surface found
 * there, and deleteObservers uses that controller. The activity is registered as the surface
 * holder's callback, so surface lifecycle events go straight to it. The other methods only switch
 * view visibility or text.
 */
package com.huawei.pad.elife.player.activity.components;

import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ott.elife.utils.Logger;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.custom.Panel;
import com.huawei.pad.elife.player.activity.MediaPlayerActivity;

public class PlayerSurface extends BaseComponentsView {

    private static final String TAG = "PlayerSurface";

    public ImageView midPauseImg;
    public SurfaceView msurfaceView;

    private RelativeLayout relativeBuffer;
    @SuppressWarnings("UnusedDeclaration")
    public RelativeLayout playBackground;
    private TextView textBandwidth;

    private SurfaceViewControl mviewCtrl;
    public RelativeLayout relativeChannel;
    public Panel channelPanel;
    public RelativeLayout relativePanelContent;
    public ListView listViewDrawer;

    public PlayerSurface(MediaPlayerActivity playerActivity) {
        super(playerActivity);
    }

    @Override
    public void initViews() {
        playBackground = (RelativeLayout) playerActivity.findViewById(R.id.play_rl);
        msurfaceView = (SurfaceView) playerActivity.findViewById(R.id.media_surfaceview);
        relativeBuffer = (RelativeLayout) playerActivity.findViewById(R.id.media_buffer_layout);
        textBandwidth = (TextView) playerActivity.findViewById(R.id.media_bandwidth);
        midPauseImg = (ImageView) playerActivity.findViewById(R.id.media_middle_pause);

        relativeChannel = (RelativeLayout) playerActivity.findViewById(R.id.media_playlist);
        channelPanel = (Panel) playerActivity.findViewById(R.id.media_slidingdrawer);
        relativePanelContent = (RelativeLayout) playerActivity.findViewById(R.id.media_panelContent);
        listViewDrawer = (ListView) playerActivity.findViewById(R.id.channel_content);

        // Passing the activity to addCallback means MediaPlayerActivity implements
        // SurfaceHolder.Callback, so it receives the surface created, changed and destroyed calls.
        SurfaceHolder mSurfaceholder = msurfaceView.getHolder();
        mSurfaceholder.addCallback(playerActivity);
    }

    @Override
    public void setListeners() {
        // mviewCtrl exists only from here on, so deleteObservers before setListeners would
        // dereference null.
        mviewCtrl = new SurfaceViewControl(this);
        msurfaceView.setOnTouchListener(mviewCtrl);
    }

    public SurfaceView getSurface() {
        return msurfaceView;
    }

    /**
     * Shows the buffering layout.
     */
    public void showBufferIcon() {
        Logger.d(TAG, "showBufferIcon");
        relativeBuffer.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the buffering layout.
     */
    public void hideBufferIcon() {
        Logger.d(TAG, "hideBufferIcon");
        relativeBuffer.setVisibility(View.GONE);
    }

    public void showPauseImgView(String mPauseImgUrl) {
        midPauseImg.setVisibility(View.VISIBLE);
        // A null or empty URL makes the image not clickable. Nothing in this class sets it back to
        // clickable, so a later call with a valid URL leaves the earlier state.
        if(mPauseImgUrl==null||mPauseImgUrl.isEmpty())
            midPauseImg.setClickable(false);
    }

    public void hidePauseImgView() {
        midPauseImg.setVisibility(View.GONE);
    }

    /**
     * Shows the bandwidth text.
     *
     * @param bandwidth bandwidth text
     */
    public void showBandwidth(String bandwidth) {
        // Sets the text only and never changes visibility, so the caller decides whether the
        // bandwidth view is shown.
        textBandwidth.setText(bandwidth);
    }

    public void deleteObservers() {
        // Forwards to the touch controller created in setListeners.
        mviewCtrl.deleteObservers();
    }

    @Override
    public void hide() {
            // Hides the buffering layout as well, so no spinner stays over a surface that is gone.
            // The pause image and channel drawer keep their state.
            hideBufferIcon();
            msurfaceView.setVisibility(View.GONE);
    }
}
