/*
 * Launches the app against StandInServer: starts Host, launches StartupActivity and waits in
 * settle until one screen stays in front. If that screen is HelpGuideActivity, it stops Host and
 * launches the app a second time. It then prints the user, the home page counts from describe, the
 * running services and any open dialog, and draws the front activity's decor view into a PNG. The
 * settle, homeLoaded and describe methods all reach the home page through page, which reads the
 * first child of the main screen's content container. The finally block always stops whichever
 * Host is current.
 */
package com.huawei.pad.elife;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.ott.elife.MyApplication;
import com.huawei.pad.elife.home.activity.MainActivity;
import com.huawei.pad.elife.more.activity.HelpGuideActivity;
import com.huawei.uicommon.elife.view.PosterPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import stubs.epg.StandInServer;

/**
 * The program's start on this machine (the README's start command, {@code mvn -B test -Dtest=Start}): the
 * stand-in middleware of stubs/epg on loopback, the app's server setting pointed at it, then the launcher
 * activity under Robolectric, run as a device runs it (see {@link Host}). Start-up logs in with the data file's
 * guest account. On a new device its first start ends in the first-run guide; the start then opens the app a
 * second time, as its user would, and that start goes to the main screen. It prints which activity shows,
 * what the home page holds and which services the app runs, and writes a PNG of that activity's window
 * (-Dstart.png=&lt;file&gt;, by default target/start.png).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // host is reassigned on a second launch, and the finally block stops the one it holds at
        // that point.
        Host host = Host.start();
        try {
            System.out.println("[start] stand-in middleware at " + StandInServer.baseUrl() + ", edsIP "
                    + StandInServer.loginUrl());
            host.launch(StartupActivity.class, null);
            Activity shown = settle(host);
            System.out.println("[start] start-up shows " + shown.getClass().getName());
            if (shown instanceof HelpGuideActivity) {
                // the first start of a device shows the guide once; the next start of the app goes on
                host.stop();
                host = Host.start();
                System.out.println("[start] opening the app again");
                host.launch(StartupActivity.class, null);
                shown = settle(host);
            }
            MyApplication app = MyApplication.getContext();
            System.out.println("[start] in front: " + shown.getClass().getName() + " (user "
                    + app.getCurrentUserName() + (app.isGuestLogin() ? ", guest" : "") + ")");
            describe(shown);
            System.out.println("[start] services the app runs: " + host.runningServices());
            // The latest dialog may already be dismissed; isShowing keeps such a dialog from being
            // reported.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                View message = dialog.findViewById(android.R.id.message);
                System.out.println("[start] a dialog is open over it"
                        + (message instanceof TextView ? ": " + ((TextView) message).getText() : ""));
            }
            // A relative default resolves against the working directory of the test run.
            File png = new File(System.getProperty("start.png", "target/start.png"));
            writePng(shown, png);
            System.out.println("[start] window written to " + png.getAbsolutePath());
        } finally {
            host.stop();
        }
    }

    /** Runs the app until a screen stays in front (the main screen: until its home page has its data). */
    private static Activity settle(Host host) throws Exception {
        // One-element arrays because the lambda cannot assign captured locals; they carry the last
        // front activity and when it appeared from one poll to the next.
        Activity[] last = new Activity[1];
        long[] since = new long[1];
        // Polls the condition until it returns true, with 90000 ms as the limit for the whole
        // wait.
        host.runUntil("a screen that stays", 90000, () -> {
            Activity front = host.front();
            // Any change of front activity restarts the clock and fails this poll.
            if (front != last[0]) {
                last[0] = front;
                since[0] = System.currentTimeMillis();
                return false;
            }
            // No activity, or the start-up screen, never counts as settled, nor does any screen in
            // front for under 1500 ms.
            if (front == null || front instanceof StartupActivity
                    || System.currentTimeMillis() - since[0] < 1500) {
                return false;
            }
            // A screen other than the main one settles after 1500 ms steady. The main screen
            // settles once homeLoaded holds, or after more than 40000 ms steady without data; for
            // example, with an empty home shown since t, the poll at t+40001 ms returns true.
            return !(front instanceof MainActivity) || homeLoaded(front)
                    || System.currentTimeMillis() - since[0] > 40000;
        });
        // The activity returned is the one in front after these extra 3000 ms, which may differ
        // from the one that settled.
        host.run(3000); // pictures and the recommended programmes still on their way
        return host.front();
    }

    /** The page the main screen shows (its tabs' pages are activities of their own, shown inside it). */
    private static View page(Activity main) {
        ViewGroup pages = (ViewGroup) main.findViewById(R.id.main_context_layout);
        // A missing or empty container gives a new, detached View without an id, so later lookups
        // on it return null instead of throwing.
        return pages == null || pages.getChildCount() == 0 ? new View(main) : pages.getChildAt(0);
    }

    /** The home page has its channels and its featured posters. */
    private static boolean homeLoaded(Activity main) {
        ListView channels = (ListView) page(main).findViewById(R.id.leftchannel);
        PosterPlayer posters = (PosterPlayer) page(main).findViewById(R.id.gallery_home_top);
        // True only when the channel list and the featured gallery both hold at least one entry.
        return channels != null && channels.getAdapter() != null && channels.getAdapter().getCount() > 0
                && posters != null && posters.getmRecommendGallery().getAdapter() != null
                && posters.getmRecommendGallery().getAdapter().getObjectsSize() > 0;
    }

    private static void describe(Activity shown) {
        if (!(shown instanceof MainActivity)) {
            return;
        }
        // Each missing view or adapter is printed as a count of 0.
        ListView channels = (ListView) page(shown).findViewById(R.id.leftchannel);
        GridView recommended = (GridView) page(shown).findViewById(R.id.gv_home_bottom);
        PosterPlayer posters = (PosterPlayer) page(shown).findViewById(R.id.gallery_home_top);
        System.out.println("[start] home: "
                + (channels != null && channels.getAdapter() != null ? channels.getAdapter().getCount() : 0)
                + " channels, "
                + (posters != null && posters.getmRecommendGallery().getAdapter() != null
                        ? posters.getmRecommendGallery().getAdapter().getObjectsSize() : 0)
                + " featured posters, "
                + (recommended != null && recommended.getAdapter() != null ? recommended.getAdapter().getCount() : 0)
                + " recommended programmes");
    }

    private static void writePng(Activity shown, File file) throws Exception {
        View window = shown.getWindow().getDecorView();
        // Math.max keeps both sizes at least 1, since createBitmap rejects zero width or height,
        // as in a window that was never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, window.getWidth()), Math.max(1, window.getHeight()),
                Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // getAbsoluteFile gives a relative path such as target/start.png a parent directory to
        // create.
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            // Closing in finally releases the file even when compress throws.
            out.close();
        }
    }
}
