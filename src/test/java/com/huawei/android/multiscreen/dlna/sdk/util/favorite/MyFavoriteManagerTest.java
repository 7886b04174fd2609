/*
 * Exercises MyFavoriteManager's transactions and its storage. Paths added in a transaction are
 * seen only by the transaction query until endTransaction, and cancelTransaction drops pending
 * edits. A simulated restart then shows that what was ended survives. The private loaded flag is
 * static, and restart clears the manager and resets that flag by reflection so the next instance
 * reads the stored list anew.
 */
package com.huawei.android.multiscreen.dlna.sdk.util.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.android.multiscreen.dlna.sdk.dlnamanager.DlnaManager;
import com.huawei.android.multiscreen.dlna.sdk.dms.ShareStateEnum;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Favourites are changed in transactions: kept when one ends, dropped when it is cancelled, and
 * found again after the app starts anew.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFavoriteManagerTest {

    @Before
    public void setUp() {
        // Gives DlnaManager the application context before any manager is made.
        DlnaManager.getInstance().initContext(RuntimeEnvironment.getApplication());
        // Clears the favourites before each test, so paths from another test are not held.
        new MyFavoriteManager().clear();
    }

    /** What a new process of the app holds: nothing read yet. */
    private static void restart() throws Exception {
        new MyFavoriteManager().clear();
        Field loaded = MyFavoriteManager.class.getDeclaredField("loaded");
        loaded.setAccessible(true);
        // The null target works because the field is static.
        loaded.set(null, false);
    }

    @Test
    public void favouritesOutliveARestartAndCancelledEditsAreDropped() throws Exception {
        MyFavoriteManager favourites = new MyFavoriteManager();
        favourites.startTransaction();
        favourites.addPath("/music/a.mp3");
        favourites.addPath("/music/b.mp3");
        // not visible before the transaction ends
        assertEquals(ShareStateEnum.NO_SHARE_FLAG, favourites.getFileShareState("/music/a.mp3"));
        assertEquals(ShareStateEnum.ALL_SHARE_FLAG, favourites.getTransactionFileShareState("/music/a.mp3"));
        assertTrue(favourites.endTransaction());

        favourites.startTransaction();
        favourites.removePath("/music/a.mp3");
        favourites.cancelTransaction();
        // The cancelled removal left the list as ended earlier, in the order the paths were added.
        assertEquals(Arrays.asList("/music/a.mp3", "/music/b.mp3"), favourites.getFavorite());

        restart();
        assertEquals(Arrays.asList("/music/a.mp3", "/music/b.mp3"), new MyFavoriteManager().getFavorite());

        favourites = new MyFavoriteManager();
        favourites.startTransaction();
        favourites.removePath("/music/a.mp3");
        favourites.endTransaction();
        restart();
        // Only the removal that ended in a transaction survives the restart.
        assertEquals(Arrays.asList("/music/b.mp3"), new MyFavoriteManager().getFavorite());
    }
}
