/*
 * Wraps a Host with the steps the player tests share; each test makes one after Host.start and
 * calls stop in tearDown. playing comes first for every new player screen, because it supplies the
 * surface before waiting for playback. surfaceAgain follows a stream change the app makes on the
 * same screen. seekBar and subtitleShown act on a player that is already playing.
 */
package com.huawei.pad.elife.player.activity;

import com.huawei.PEPlayerInterface.PEPlayer;
import com.huawei.pad.elife.Host;
import com.huawei.playerinterface.PowerPlayer;
import com.huawei.uicommon.elife.view.ThirdProgressSeekBar;

/**
 * What the player tests need around {@link Host}: a player screen gets its surface, which Robolectric never
 * creates, when it comes in front, and again when the app hides and shows it; the user drags the time bar.
 */
public final class PlayerJobs {
    private final Host host;

    public PlayerJobs(Host host) {
        this.host = host;
    }

    /** Waits for the player screen, creates its surface and waits until it plays. */
    public <T extends MediaPlayerActivity> T playing(Class<T> cls) throws Exception {
        // Waits up to 30 s for an activity of class cls and returns it, so the player's fields can
        // be read directly.
        T player = host.await(cls, 30000);
        // The surface is handed over by hand with the surface view's own holder. Without it the
        // wait below for isPlaying would only time out.
        player.surfaceCreated(player.mSurface.msurfaceView.getHolder());
        host.runUntil(cls.getSimpleName() + " playing", 30000, () -> player.mHAPlayer != null && player.mHAPlayer.isPlaying());
        return player;
    }

    /**
     * The app hides and shows the player's SurfaceView to start a new stream on it: Android's SurfaceView destroys
     * and creates its surface again on such a change, which Robolectric does not do.
     */
    public void surfaceAgain(MediaPlayerActivity player) {
        // Destroyed and then created, in that order, so the player sees the surface go and come
        // back as a real change of SurfaceView would make it.
        player.surfaceDestroyed(player.mSurface.msurfaceView.getHolder());
        player.surfaceCreated(player.mSurface.msurfaceView.getHolder());
    }

    /** The user drags the player's time bar to the position and lets go (its listener: the control bar's). */
    public void seekBar(MediaPlayerActivity player, int position) throws Exception {
        ThirdProgressSeekBar bar = player.mplayerCtrlBar.seekBarTime;
        // Start, set progress, report the change as from the user, then stop: the order of a real
        // drag, so the listener's stop-tracking step sees the new position.
        player.mplayerCtrlBar.barCtrl.onStartTrackingTouch(bar);
        bar.setProgress(position);
        player.mplayerCtrlBar.barCtrl.onProgressChanged(bar, position, true);
        player.mplayerCtrlBar.barCtrl.onStopTrackingTouch(bar);
        host.step();
    }

    /** The subtitle track the renderer shows over the picture ("" none). */
    public String subtitleShown(MediaPlayerActivity player) throws Exception {
        // Reads PowerPlayer's private field pePlayer by reflection. player.mHAPlayer must be a
        // PowerPlayer, or get throws IllegalArgumentException.
        java.lang.reflect.Field renderer = PowerPlayer.class.getDeclaredField("pePlayer");
        renderer.setAccessible(true);
        return (String) ((PEPlayer) renderer.get(player.mHAPlayer)).pePlayer_GetInfo(PEPlayer.PE_INFO_CURRENT_SUBTITLE);
    }

    public void stop() {
        host.stop();
    }
}
