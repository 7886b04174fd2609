/*
 * Tests of the audio player on Robolectric: which song comes next from the local and renderer
 * lists in orderly and repeat-list mode, and how the playback service opens a song without
 * blocking and reports failures. The list manager, controller manager and play mode are shared
 * static state, so each test sets every one it depends on before asking.
 */
package com.huawei.android.multiscreen.dlna.sdk.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;

import com.huawei.android.multiscreen.dlna.sdk.common.EPlayerMode;
import com.huawei.android.multiscreen.dlna.sdk.common.MediaInfo;
import com.huawei.android.multiscreen.dlna.sdk.dlnamanager.DlnaManager;
import com.huawei.android.multiscreen.dlna.sdk.playercontroller.MediaPlayList;
import com.huawei.android.multiscreen.dlna.sdk.playercontroller.MediaPlayListManager;
import com.huawei.android.multiscreen.dlna.sdk.playercontroller.PlayerControllerManager;

import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * The next song comes from the list being played: the renderer's list while playing for a control
 * point, the tablet's own otherwise.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {

    /**
     * A media item with only its URL set, which is all the next-song assertions compare.
     */
    private static MediaInfo song(String url) {
        MediaInfo m = new MediaInfo();
        m.setUrl(url);
        return m;
    }

    @Test
    public void theNextSongComesFromTheListBeingPlayed() {
        MediaPlayListManager lists = MediaPlayListManager.getInstance();
        lists.setLocalPlayList(MediaPlayList.createMediaPlayList(Arrays.asList(song("/l1.mp3"), song("/l2.mp3"))));
        lists.setDmrPlayList(MediaPlayList.createMediaPlayList(Arrays.asList(song("http://h/d1.mp3"), song("http://h/d2.mp3"))));
        lists.getLocalPlayList().setCurrentIndex(0);
        lists.getDmrPlayList().setCurrentIndex(0);
        AudioPlayer.mAudioPlayeMode = AudioPlayer.AudioPlayeMode.Orderly;
        IAudioPlayer player = PlayerControllerManager.getInstance().getAudioPlayer();

        PlayerControllerManager.getInstance().setPlayerMode(EPlayerMode.DmrPlayer);
        // In renderer mode the renderer's list answers: from index 0 the next is its second song,
        // and that call moves the list on, so asking again at its last song in orderly mode gives
        // null.
        assertEquals("http://h/d2.mp3", player.getNextAudio(true).getUrl());
        assertNull(player.getNextAudio(true));

        // Back in local mode the tablet's list, still at index 0, answers with its own second
        // song: moving the renderer's list left it untouched.
        PlayerControllerManager.getInstance().setPlayerMode(EPlayerMode.LocalPlayer);
        assertEquals("/l2.mp3", player.getNextAudio(true).getUrl());
    }

    @Test
    public void aRepeatedListGoesOnFromItsLastSong() {
        MediaPlayListManager.getInstance().setLocalPlayList(
                MediaPlayList.createMediaPlayList(Arrays.asList(song("/l1.mp3"), song("/l2.mp3"))));
        // Index 1 is the last of the two songs; repeat-list mode wraps it round to the first
        // instead of ending.
        MediaPlayListManager.getInstance().getLocalPlayList().setCurrentIndex(1);
        AudioPlayer.mAudioPlayeMode = AudioPlayer.AudioPlayeMode.RepeatPlaylist;
        PlayerControllerManager.getInstance().setPlayerMode(EPlayerMode.LocalPlayer);
        IAudioPlayer player = PlayerControllerManager.getInstance().getAudioPlayer();

        assertTrue(player.hasNextAudio(true));
        assertEquals("/l1.mp3", player.getNextAudio(true).getUrl());
    }

    @Test
    public void aSongThatFailsToOpenDoesNotTimeOutLater() throws Exception {
        DlnaManager.getInstance().initContext(RuntimeEnvironment.getApplication());
        // Makes the shadow player throw on setting this URL as its source, so the open fails at
        // once.
        ShadowMediaPlayer.addException(DataSource.toDataSource("http://h/gone.mp3"), new IOException("unreachable"));
        AudioPlayerService service = Robolectric.setupService(AudioPlayerService.class);
        // Set only around the open and reset in finally, because the field is static and would
        // outlive this test.
        AudioPlayer.isAudioActivityUp = true;
        try {
            service.openFileAsync("http://h/gone.mp3");
            Thread.sleep(10500); // past the ten-second prepare timeout
            // Runs the main looper's due tasks, so any toast that a timeout left over from the
            // failed open would raise is shown before the check.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            AudioPlayer.isAudioActivityUp = false;
        }

        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void theNextSongOpensWithoutWaitingForItAndPlaysOnceItIsReady() {
        // Both songs last 60 s; the first has no preparation delay, and the next takes 3000 ms to
        // prepare, in the shadow player's terms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://h/first.mp3"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://h/next.mp3"), new ShadowMediaPlayer.MediaInfo(60000, 3000));
        AudioPlayerService service = Robolectric.setupService(AudioPlayerService.class);
        service.openFileAsync("http://h/first.mp3");
        // With no preparation delay, one idle of the main looper lets the first song prepare and
        // start.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.isPlaying());

        long opened = SystemClock.uptimeMillis();
        service.openFileAsync("http://h/next.mp3");
        assertEquals(opened, SystemClock.uptimeMillis()); // no wait for the three seconds it takes
        // Until its 3000 ms preparation delay has passed, the new song is neither initialized nor
        // playing, and the first song no longer plays.
        assertFalse(service.isInitialized());
        assertFalse(service.isPlaying());

        // Moving the main looper's clock on by the delay completes preparation, and playback then
        // starts without another call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(service.isInitialized());
        assertTrue(service.isPlaying());
    }

    @Test
    public void aSongThatFailsWhileItOpensIsShownAsAnOpenError() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://h/broken.mp3"), new ShadowMediaPlayer.MediaInfo(60000, 3000));
        final ShadowMediaPlayer[] created = new ShadowMediaPlayer[1];
        // Keeps the shadow of the player the service creates, so the test can raise an error on it
        // while it is still preparing.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> created[0] = shadow);
        AudioPlayerService service = Robolectric.setupService(AudioPlayerService.class);
        AudioPlayer.isAudioActivityUp = true;
        try {
            service.openFileAsync("http://h/broken.mp3");
            created[0].invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        } finally {
            AudioPlayer.isAudioActivityUp = false;
        }

        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("com.huawei.android.dlna.sdk.openerror", sent.get(sent.size() - 1).getAction());
    }
}
