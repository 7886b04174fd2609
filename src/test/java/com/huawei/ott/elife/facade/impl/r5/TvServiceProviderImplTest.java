/*
 * Exercises TV and VOD provider calls that answer from the device's own store (shared preferences
 * and the SQLite store) rather than from a server. Each test seeds the store and calls a provider
 * built by R5C03ServiceFactory with a main-looper Handler. It then reads either the call's return
 * value or the last message that reached the handler. lastReply runs the main looper until idle,
 * so a reply the call posted is delivered before it is read.
 */
package com.huawei.ott.elife.facade.impl.r5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.dataPersist.SQLiteUtils;
import com.huawei.ott.elife.entity.r5.base.MediaInterface;
import com.huawei.ott.elife.facade.entity.content.Channel;
import com.huawei.ott.elife.facade.entity.content.Content;
import com.huawei.ott.elife.facade.provider.r5.TvServiceProviderR5;
import com.huawei.ott.elife.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The rules the TV and VOD providers answer from the device's own store: cached favourites, the
 * channel subscription check and the free-content lookup.
 */
@RunWith(RobolectricTestRunner.class)
public class TvServiceProviderImplTest {

    private final List<Message> replies = new ArrayList<Message>();

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message.obtain takes a copy, because the looper recycles the original once
            // handleMessage returns.
            replies.add(Message.obtain(msg));
        }
    };

    private Message lastReply() {
        shadowOf(Looper.getMainLooper()).idle();
        // This throws if nothing arrived at all. With earlier replies present it returns the
        // newest, so each check must come right after its own call.
        return replies.get(replies.size() - 1);
    }

    @SuppressWarnings("unchecked")
    private static List<String> ids(Object list) {
        List<String> ids = new ArrayList<String>();
        // The unchecked cast fails with ClassCastException if the reply's obj is not a list of
        // MediaInterface items.
        for (MediaInterface item : (List<MediaInterface>) list) {
            ids.add(item.getmStrId());
        }
        return ids;
    }

    @Test
    public void cachedFavouritesAreAnsweredLocallyAsContentIds() {
        // Channel favourites are stored as one comma-separated string, and "c1,c2" comes back as
        // two ids in stored order.
        SharedPreferenceUtil.saveFavoriteChannle("c1,c2");
        R5C03ServiceFactory.createTvServiceProvider(handler).getFavorite(MyApplication.getContext(), "CHANNEL");
        Message tv = lastReply();
        assertEquals(122, tv.what);
        assertEquals(Arrays.asList("c1", "c2"), ids(tv.obj));
        // The items must be Content objects and not merely MediaInterface, so callers can use them
        // as content.
        assertTrue(((List<?>) tv.obj).get(0) instanceof Content);

        // The trailing comma yields no empty entry: "v7,v8,v9," gives three ids, and arg1 carries
        // that count, 3.
        SharedPreferenceUtil.saveFavoriteSharePreference("v7,v8,v9,");
        R5C03ServiceFactory.createVodServiceProvider(handler).getFavoriteVodList(MyApplication.getContext(), "VOD");
        Message vod = lastReply();
        assertEquals(122, vod.what);
        assertEquals(3, vod.arg1);
        assertEquals(Arrays.asList("v7", "v8", "v9"), ids(vod.obj));
    }

    @Test
    public void channelAuthenticationFollowsTheStoredSubscription() {
        ArrayList<Channel> channels = new ArrayList<Channel>();
        for (int i = 1; i <= 2; i++) {
            Channel channel = new Channel();
            channel.setStrId(String.valueOf(i));
            channel.setStrName("Channel " + i);
            // Channel 1 is stored as subscribed and channel 2 as not subscribed.
            channel.setmIntIssubscribed(i == 1 ? 1 : 0);
            channels.add(channel);
        }
        assertTrue(SQLiteUtils.getInstance().insertChannelListInfo(MyApplication.getContext(), channels));

        TvServiceProviderR5 tv = R5C03ServiceFactory.createTvServiceProvider(handler);
        // The result comes back as the return value, not as a message. A subscribed channel gives
        // 1997. An unsubscribed channel gives 206, and so does id 3, which is not stored at all.
        assertEquals(1997, tv.channelAuthentication("1", null));
        assertEquals(206, tv.channelAuthentication("2", null));
        assertEquals(206, tv.channelAuthentication("3", null));
    }

    @Test
    public void freeContentIsLookedUpByIdInTheStoredList() {
        Content free = new Content();
        free.setmStrId("v1");
        free.setmStrType("VOD");
        ArrayList<Content> list = new ArrayList<Content>();
        list.add(free);
        SQLiteUtils.getInstance().insertRecordFreeContent(MyApplication.getContext(), list);

        TvServiceProviderR5 tv = R5C03ServiceFactory.createTvServiceProvider(handler);
        // isFreeContent answers through the handler: 201 when the id is in the stored free-content
        // list and 202 when it is not.
        tv.isFreeContent("v1");
        assertEquals(201, lastReply().what);
        tv.isFreeContent("v2");
        assertEquals(202, lastReply().what);
    }
}
