package com.huawei.pad.elife.player.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;

import com.huawei.ott.elife.dataPersist.SQLiteUtils;
import com.huawei.pad.elife.Host;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

/**
 * What the player tests need around {@link Host}: the services the app starts after login run as Android runs
 * them (the heartbeat stores the channel list the TV screens play from), and a player screen gets its surface,
 * which Robolectric never creates, when it comes in front.
 */
public final class PlayerJobs {
    private final Host host;
    private final List<ServiceController<? extends Service>> services = new ArrayList<ServiceController<? extends Service>>();

    public PlayerJobs(Host host) {
        this.host = host;
    }

    /** Starts the services the app has asked for since the last call, and runs until the channels are stored. */
    @SuppressWarnings("unchecked")
    public void runServices() throws Exception {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(next.getComponent().getClassName());
            ServiceController<? extends Service> s = Robolectric.buildService(cls, next);
            services.add(s);
            s.create().startCommand(0, services.size());
        }
        host.runUntil("the stored channel list", 30000,
                () -> SQLiteUtils.getInstance().queryChannel(RuntimeEnvironment.getApplication()).size() > 0);
    }

    /** Waits for the player screen, creates its surface and waits until it plays. */
    public <T extends MediaPlayerActivity> T playing(Class<T> cls) throws Exception {
        T player = host.await(cls, 30000);
        player.surfaceCreated(player.mSurface.msurfaceView.getHolder());
        host.runUntil(cls.getSimpleName() + " playing", 30000, () -> player.mHAPlayer != null && player.mHAPlayer.isPlaying());
        return player;
    }

    /**
     * The app hides and shows the player's SurfaceView to start a new stream on it: Android's SurfaceView destroys
     * and creates its surface again on such a change, which Robolectric does not do.
     */
    public void surfaceAgain(MediaPlayerActivity player) {
        player.surfaceDestroyed(player.mSurface.msurfaceView.getHolder());
        player.surfaceCreated(player.mSurface.msurfaceView.getHolder());
    }

    /** The user drags the player's time bar to the position and lets go (its listener: the control bar's). */
    public void seekBar(MediaPlayerActivity player, int position) throws Exception {
        com.huawei.uicommon.elife.view.ThirdProgressSeekBar bar = player.mplayerCtrlBar.seekBarTime;
        player.mplayerCtrlBar.barCtrl.onStartTrackingTouch(bar);
        bar.setProgress(position);
        player.mplayerCtrlBar.barCtrl.onProgressChanged(bar, position, true);
        player.mplayerCtrlBar.barCtrl.onStopTrackingTouch(bar);
        host.step();
    }

    public void stop() {
        for (ServiceController<? extends Service> s : services) {
            s.destroy();
        }
        host.stop();
    }
}
