package com.huawei.android.multiscreen.dlna.sdk.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.huawei.android.multiscreen.dlna.sdk.common.EPlayerMode;
import com.huawei.android.multiscreen.dlna.sdk.common.MediaInfo;
import com.huawei.android.multiscreen.dlna.sdk.dlnamanager.DlnaManager;
import com.huawei.android.multiscreen.dlna.sdk.playercontroller.MediaPlayList;
import com.huawei.android.multiscreen.dlna.sdk.playercontroller.MediaPlayListManager;
import com.huawei.android.multiscreen.dlna.sdk.playercontroller.PlayerControllerManager;

import java.io.IOException;
import java.util.Arrays;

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
        assertEquals("http://h/d2.mp3", player.getNextAudio(true).getUrl());
        assertNull(player.getNextAudio(true));

        PlayerControllerManager.getInstance().setPlayerMode(EPlayerMode.LocalPlayer);
        assertEquals("/l2.mp3", player.getNextAudio(true).getUrl());
    }

    @Test
    public void aRepeatedListGoesOnFromItsLastSong() {
        MediaPlayListManager.getInstance().setLocalPlayList(
                MediaPlayList.createMediaPlayList(Arrays.asList(song("/l1.mp3"), song("/l2.mp3"))));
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
        ShadowMediaPlayer.addException(DataSource.toDataSource("http://h/gone.mp3"), new IOException("unreachable"));
        AudioPlayerService service = Robolectric.setupService(AudioPlayerService.class);
        AudioPlayer.isAudioActivityUp = true;
        try {
            service.openFileAsync("http://h/gone.mp3");
            Thread.sleep(10500); // past the ten-second prepare timeout
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            AudioPlayer.isAudioActivityUp = false;
        }

        assertNull(ShadowToast.getLatestToast());
    }
}
