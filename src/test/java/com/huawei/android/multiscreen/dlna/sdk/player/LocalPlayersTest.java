/*
 * Runs the SDK's player activities under Robolectric, with a Host that starts and awaits
 * activities and a simulated home network for renderers. Each test writes small media files into
 * the app's files directory, sets them as the local play list and calls runPlayer as the app
 * would. It then drives the screen through clicks, touch events and the VideoView shadow, and
 * checks the views, the singletons' state and what the renderer reports. The Host is started
 * before the HomeNetwork and stopped after it is left. The landscape 1280x800 qualifiers decide
 * which layout resources the screens inflate.
 */
package com.huawei.android.multiscreen.dlna.sdk.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.huawei.android.multiscreen.dlna.sdk.R;
import com.huawei.android.multiscreen.dlna.sdk.common.EMediaInfoType;
import com.huawei.android.multiscreen.dlna.sdk.common.EPlayerMode;
import com.huawei.android.multiscreen.dlna.sdk.common.ETransportState;
import com.huawei.android.multiscreen.dlna.sdk.common.MediaInfo;
import com.huawei.android.multiscreen.dlna.sdk.dlnamanager.DlnaManager;
import com.huawei.android.multiscreen.dlna.sdk.dlnamanager.EDlnaInitMode;
import com.huawei.android.multiscreen.dlna.sdk.dms.ShareStateEnum;
import com.huawei.android.multiscreen.dlna.sdk.player.imageplayer.CustomViewPager;
import com.huawei.android.multiscreen.dlna.sdk.player.lyric.LRCUtil;
import com.huawei.android.multiscreen.dlna.sdk.player.lyric.LyricView;
import com.huawei.android.multiscreen.dlna.sdk.playercontroller.MediaPlayList;
import com.huawei.android.multiscreen.dlna.sdk.playercontroller.MediaPlayListManager;
import com.huawei.android.multiscreen.dlna.sdk.playercontroller.PlayerControllerManager;
import com.huawei.android.multiscreen.dlna.sdk.util.favorite.MyFavoriteXMLManager;
import com.huawei.pad.elife.Host;
import com.huawei.testsupport.HomeNetwork;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVideoView;

/**
 * The SDK's own screens for media on the tablet, started as the app starts them (a local play list,
 * then PlayerControllerManager.runPlayer): music with the lyrics beside it and kept as a favourite,
 * video, and photos, and pushing them to a renderer on the home network, controlling it there and
 * pulling it back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class LocalPlayersTest {
    /**
     * Started fresh for each test; used to wait for an activity and to run pending work until a
     * condition holds or a timeout passes.
     */
    private Host host;

    private HomeNetwork home;

    @Before
    public void setUp() throws Exception {
        host = Host.start();
        home = new HomeNetwork();
    }

    @After
    public void tearDown() {
        home.leave();
        host.stop();
    }

    /**
     * Writes content to a file named name under the files directory, and describes it as a
     * MediaInfo: the absolute path as URL, the file name up to its first dot as title, and the
     * whole file name as name. For example, "music/moon.mp3" gives the title "moon" and the name
     * "moon.mp3".
     */
    private static MediaInfo file(String name, EMediaInfoType type, byte[] content) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        // The names carry a subfolder such as "music/", which must exist before the stream can
        // open.
        f.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(f);
        out.write(content);
        out.close();
        MediaInfo media = new MediaInfo();
        media.setUrl(f.getAbsolutePath());
        media.setMediaInfoType(type);
        media.setTitle(f.getName().substring(0, f.getName().indexOf('.')));
        media.setName(f.getName());
        return media;
    }

    /**
     * Real PNG bytes from a 32x24 platform Bitmap, for the photo files; the audio and video files
     * hold three arbitrary bytes.
     */
    private static byte[] png() {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** As the app plays local media: the list, local mode, and the SDK starts the right screen. */
    private static void play(MediaInfo... media) {
        List<MediaInfo> list = new ArrayList<MediaInfo>();
        for (MediaInfo m : media) {
            list.add(m);
        }
        MediaPlayListManager.getInstance().setLocalPlayList(MediaPlayList.createMediaPlayList(list));
        // Index 0 makes the first given medium the one that opens.
        MediaPlayListManager.getInstance().getLocalPlayList().setCurrentIndex(0);
        PlayerControllerManager.getInstance().setPlayerMode(EPlayerMode.LocalPlayer);
        PlayerControllerManager.getInstance().runPlayer(null);
    }

    @Test
    public void musicPlaysWithItsLyricsAndIsPushedToATvAndPulledBack() throws Exception {
        int tv = home.renderer("Living room TV", 0);
        assertTrue(home.startDlna(EDlnaInitMode.DMC));
        MediaInfo song = file("music/moon.mp3", EMediaInfoType.AUDIO, new byte[] {1, 2, 3});
        song.setArtist("Ella");
        // A lyric file with the song's base name in the same folder; only the file on disk is
        // used, and the returned MediaInfo is dropped. It holds one tag line and three timed
        // lines.
        file("music/moon.lrc", EMediaInfoType.AUDIO,
                "[ti:Moon]\n[00:01.00]Blue moon\n[00:05.50]You saw me standing alone\n[00:09.00]Without a dream\n".getBytes("UTF-8"));
        HomeNetwork.playable(song.getUrl(), 2000000000);

        play(song);
        final AudioPlayerActivity screen = host.await(AudioPlayerActivity.class, 30000);
        ((LyricView) screen.findViewById(R.id.music_lyric)).setThreadNull();
        host.runUntil("lyrics shown", 30000, () -> screen.findViewById(R.id.music_lyric_layout).getVisibility() == View.VISIBLE);
        // the name and artist once the song is open (the lyrics may come first)
        host.runUntil("the song's name", 30000,
                () -> "moon".equals(((TextView) screen.findViewById(R.id.music_name)).getText().toString()));
        assertEquals("Ella", ((TextView) screen.findViewById(R.id.music_artist)).getText().toString());
        // The tag line yields no lyric line, so three remain, ordered by their stamps 1.00, 5.50
        // and 9.00; index 1 is the one stamped 5.50.
        assertEquals(3, LRCUtil.getInstance().getLine());
        assertEquals("You saw me standing alone", LRCUtil.getInstance().lrcText[1]);

        // made a favourite: kept, and shared by the tablet's media server
        screen.findViewById(R.id.button_control_playlist).performClick();
        // The click both shares the file through the tablet's media server and writes it to the
        // favourites file.
        assertEquals(ShareStateEnum.ALL_SHARE_FLAG, DlnaManager.getInstance().getDmsDevice().getFileShareState(song.getUrl()));
        assertTrue(MyFavoriteXMLManager.getInstance().readXMLFile(MyFavoriteXMLManager.FAVORITE_XML_NAME).contains(song.getUrl()));

        // pushed to the TV: the file is shared and plays there, the local player stops
        screen.findViewById(R.id.button_control_beam).performClick();
        host.runUntil("playing on the TV", 30000, () -> HomeNetwork.stack().getRendererState(tv) == ETransportState.PLAYING);
        assertTrue(HomeNetwork.stack().getRendererUri(tv).endsWith("/moon.mp3"));
        // Once the song is pushed, the controller leaves local mode for DmpPlayer.
        host.runUntil("remote mode", 30000, () -> PlayerControllerManager.getInstance().getPlayerMode() == EPlayerMode.DmpPlayer);

        // paused, moved on and turned down from the tablet
        screen.findViewById(R.id.button_control_play).performClick();
        host.runUntil("paused on the TV", 30000, () -> HomeNetwork.stack().getRendererState(tv) == ETransportState.PAUSED_PLAYBACK);
        // Seeks through the renderer's transport controller directly; "00:01:30" is 90 s, read
        // back as 90000 ms.
        assertTrue(PlayerControllerManager.getInstance().getRemoteDmrDevice().getTransportController().seek("00:01:30"));
        assertEquals(90000, HomeNetwork.stack().getRendererPositionMs(tv));
        assertTrue(screen.player.setVolume(20));
        assertEquals(20, HomeNetwork.stack().getRendererVolume(tv));

        // pulled back: the TV stops, the tablet plays again
        screen.findViewById(R.id.button_control_beam).performClick();
        host.runUntil("stopped on the TV", 30000, () -> HomeNetwork.stack().getRendererState(tv) == ETransportState.STOPPED);
        // Pulling back also returns the controller to LocalPlayer mode.
        host.runUntil("local again", 30000, () -> PlayerControllerManager.getInstance().getPlayerMode() == EPlayerMode.LocalPlayer);
    }

    @Test
    public void videoPlaysOnceTheDecoderIsReady() throws Exception {
        MediaInfo clip = file("video/holiday.mp4", EMediaInfoType.VIDEO, new byte[] {1, 2, 3});
        // No startDlna is called here, so the application context is handed to DlnaManager
        // directly.
        DlnaManager.getInstance().initContext(RuntimeEnvironment.getApplication());
        play(clip);
        VideoPlayerActivity screen = host.await(VideoPlayerActivity.class, 30000);
        VideoView video = (VideoView) screen.findViewById(R.id.videoplayer_videoview_video);
        ShadowVideoView shadow = shadowOf(video);
        assertEquals(clip.getUrl(), shadow.getVideoPath());
        shadow.getOnPreparedListener().onPrepared(new android.media.MediaPlayer());
        // Lets the work posted by onPrepared run before the state is read.
        host.run(50);
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
        // Shows the title, which is the file name without its extension.
        assertEquals("holiday", ((TextView) screen.findViewById(R.id.videoplayer_textview_filename)).getText().toString());
    }

    @Test
    public void theNextVideoShowsItsNameAfterTheUserCameBack() throws Exception {
        DlnaManager.getInstance().initContext(RuntimeEnvironment.getApplication());
        play(file("video/holiday.mp4", EMediaInfoType.VIDEO, new byte[] {1, 2, 3}),
                file("video/party.mp4", EMediaInfoType.VIDEO, new byte[] {1, 2, 3}));
        VideoPlayerActivity screen = host.await(VideoPlayerActivity.class, 30000);
        ShadowVideoView shadow = shadowOf((VideoView) screen.findViewById(R.id.videoplayer_videoview_video));
        shadow.getOnPreparedListener().onPrepared(new android.media.MediaPlayer());
        // Closes and reopens the screen, as when the user returns to it.
        host.reopen(screen);
        // swiped from right to left
        long t = android.os.SystemClock.uptimeMillis();
        // One swipe from x 900 to x 300 at a fixed y of 400, over 40 ms, moving 600 px leftwards.
        screen.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 900, 400, 0));
        screen.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 600, 400, 0));
        screen.onTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 300, 400, 0));
        host.run(50);
        // The second video needs its own onPrepared call before its name appears.
        shadow.getOnPreparedListener().onPrepared(new android.media.MediaPlayer());
        host.run(50);
        assertTrue(shadow.getVideoPath().endsWith("/party.mp4"));
        assertEquals("party", ((TextView) screen.findViewById(R.id.videoplayer_textview_filename)).getText().toString());
    }

    @Test
    public void photosAreBrowsedAndShownOnATv() throws Exception {
        int tv = home.renderer("Living room TV", 0);
        assertTrue(home.startDlna(EDlnaInitMode.DMC));
        play(file("photos/beach.png", EMediaInfoType.IMAGE, png()), file("photos/hills.png", EMediaInfoType.IMAGE, png()));
        ImagePlayerActivity screen = host.await(ImagePlayerActivity.class, 30000);
        // Lets the pager lay out and bind the first page before the labels are read.
        host.run(100);
        TextView name = (TextView) screen.findViewById(R.id.imagePlayer_TextView_fileName);
        TextView index = (TextView) screen.findViewById(R.id.imagePlayer_TextView_fileIndex);
        assertEquals("beach.png", name.getText().toString());
        // The index reads as the page position plus one over the list size.
        assertEquals("1/2", index.getText().toString());

        ((CustomViewPager) screen.findViewById(R.id.imagePlayer_viewPager)).setCurrentItem(1);
        host.run(100);
        assertEquals("hills.png", name.getText().toString());
        assertEquals("2/2", index.getText().toString());

        // Pushes the photo on screen, hills, not the first one in the list.
        screen.findViewById(R.id.imagePlayer_RelativeLayout_beam).performClick();
        host.runUntil("shown on the TV", 30000, () -> HomeNetwork.stack().getRendererState(tv) == ETransportState.PLAYING);
        assertTrue(HomeNetwork.stack().getRendererUri(tv).endsWith("/hills.png"));
    }
}
