package com.huawei.ott.elife.service.r5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.entity.r5.base.MediaInterface;
import com.huawei.ott.elife.entity.r5.basicbusiness.AuthorizationRespData;
import com.huawei.ott.elife.facade.entity.account.ProfileInfo;
import com.huawei.ott.elife.facade.entity.account.ReminderInfo;
import com.huawei.ott.elife.facade.entity.content.Channel;
import com.huawei.ott.elife.facade.entity.content.PlayBill;
import com.huawei.ott.elife.facade.entity.custom.SearchModel;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.TvServiceProviderR5;
import com.huawei.ott.elife.service.r5.subscribemanage.QueryProfileHandler;
import com.huawei.ott.elife.utils.TestConfigs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import stubs.epg.StandInServer;

/**
 * Each interface family of the protocol, driven through the app's providers and handlers over the transport to
 * the stand-in server on loopback, after the app's own login (EDS login, Authenticate, profile switch).
 */
@RunWith(RobolectricTestRunner.class)
public class ProtocolFamiliesTest {

    /**
     * How many milliseconds each await waits before failing.
     */
    private static final long TIMEOUT = 20000;

    private final List<Message> replies = new ArrayList<Message>();

    private final Handler ui = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // A copy is taken because the looper recycles the original after handling.
            replies.add(Message.obtain(msg));
        }
    };

    @Before
    public void logIn() throws Exception {
        int port = StandInServer.start(0, Paths.get(System.getProperty("epg.data", "stubs/epg/data.xml")));
        TestConfigs.use(TestConfigs.loopback(port));
        R5C03ServiceFactory.createLoginServiceProvider(ui).login("demo", "demo1234", "AndroidPad");
        // 901 must arrive before 902. If 902 came first, this await would drop it and the next one
        // would time out.
        await(901);
        await(902);
        R5C03ServiceFactory.createLoginServiceProvider(ui).profileLogin("0", "1234");
        // The profile switch also answers 902. The earlier 902 was already consumed, so this wait
        // needs a new one.
        await(902);
    }

    @After
    public void stopServer() {
        StandInServer.stop();
    }

    /** Runs the main looper until a reply with this code arrives; returns it and forgets the earlier ones. */
    private Message await(int what) throws Exception {
        long end = System.currentTimeMillis() + TIMEOUT;
        while (System.currentTimeMillis() < end) {
            // idle delivers the queued messages to handleMessage on this thread, which fills
            // replies.
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < replies.size(); i++) {
                if (replies.get(i).what == what) {
                    Message m = replies.get(i);
                    // Everything up to and including the match is removed, so an earlier reply
                    // with the same code cannot satisfy a later await. Replies after the match are
                    // kept.
                    replies.subList(0, i + 1).clear();
                    return m;
                }
            }
            // Replies are posted as requests complete on other threads, so the loop sleeps briefly
            // and idles again until the deadline.
            Thread.sleep(20);
        }
        // Listing the codes still held shows which replies came instead.
        throw new AssertionError("no reply " + what + "; got " + codes());
    }

    private String codes() {
        StringBuilder sb = new StringBuilder();
        for (Message m : replies) {
            sb.append(m.what).append(' ');
        }
        return sb.toString();
    }

    private static List<String> ids(Object list) {
        List<String> ids = new ArrayList<String>();
        for (Object item : (List<?>) list) {
            ids.add(((MediaInterface) item).getmStrId());
        }
        return ids;
    }

    @Test
    public void loginOpensASessionForTheChosenProfile() {
        assertNotNull(MyApplication.getContext().getSessonID());
        assertEquals("demo", MyApplication.getContext().getCurrentUserName());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void channelsAndTheirProgrammesComeBack() throws Exception {
        TvServiceProviderR5 tv = R5C03ServiceFactory.createTvServiceProvider(ui);
        tv.getChannelListByID("10", -1, 0, 3);
        Message channels = await(11);
        List<Channel> list = (List<Channel>) channels.obj;
        assertEquals(8, list.size());
        assertEquals(3, channels.arg2);
        assertEquals("Harbour News", list.get(0).getmStrName());

        SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        long now = System.currentTimeMillis();
        // The window runs from one hour before now to one hour after, in the yyyyMMddHHmmss form,
        // so it includes what is airing now.
        tv.getProByChanId("1001", f.format(new Date(now - 3600000L)), f.format(new Date(now + 3600000L)), 0, -1, 0);
        Message programmes = await(12);
        List<PlayBill> bills = (List<PlayBill>) programmes.obj;
        assertFalse(bills.isEmpty());
        assertNotNull(bills.get(0).getmStrName());
    }

    @Test
    public void vodListsAndSearchComeBack() throws Exception {
        R5C03ServiceFactory.createVodServiceProvider(ui).getVodListByType("22", 10, 0);
        Message comedies = await(102);
        assertTrue(ids(comedies.obj).contains("2004"));
        assertEquals(3, comedies.arg2);

        SearchModel model = new SearchModel();
        model.setKey("Harbour");
        model.setContenttype("VOD");
        model.setType(1);
        model.setCount(10);
        model.setOffset(0);
        R5C03ServiceFactory.createSearchServiceProvider(ui).search(model);
        // Search answers under code 11, the same code the channel list used.
        Message found = await(11);
        assertTrue(ids(found.obj).contains("2001"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void favouritesAndRemindersAreKeptByTheServer() throws Exception {
        TvServiceProviderR5 tv = R5C03ServiceFactory.createTvServiceProvider(ui);
        // await(1) makes sure the add has finished before the list is requested.
        tv.addFavoriate("1005", "CHANNEL");
        await(1);
        tv.getFavorite("CHANNEL");
        assertTrue(ids(await(122).obj).contains("1005"));

        SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        long now = System.currentTimeMillis();
        tv.getProByChanId("1007", f.format(new Date(now + 6 * 3600000L)), f.format(new Date(now + 12 * 3600000L)), 0, -1, 0);
        // Programmes 6 to 12 hours ahead all lie in the future. The second one is taken, so the
        // window must hold at least two.
        PlayBill later = ((List<PlayBill>) await(12).obj).get(1);
        ReminderInfo reminder = new ReminderInfo();
        reminder.setContentID(later.getmStrId());
        reminder.setContentType("300");
        reminder.setReminderTime(later.getmStrStartTime());
        reminder.setType("0");
        ArrayList<ReminderInfo> reminders = new ArrayList<ReminderInfo>();
        reminders.add(reminder);
        tv.addReminder(reminders);
        // arg1 0 means the reminder was added.
        assertEquals(0, await(39).arg1);
        tv.queryReminder(0, 50, 0);
        List<String> reminded = new ArrayList<String>();
        for (Object o : (List<?>) await(34).obj) {
            reminded.add(((com.huawei.ott.elife.entity.r5.multiscreen.ReminderContent) o).getmStrContentID());
        }
        assertTrue(reminded.contains(later.getmStrId()));
    }

    @Test
    public void playAuthorisationFollowsTheSubscriptionsAndPinIsChecked() throws Exception {
        TvServiceProviderR5 tv = R5C03ServiceFactory.createTvServiceProvider(ui);
        tv.authorization("1003", "CHANNEL", 1, 1);
        // The two channels are answered under different codes: 1003's reply carries a non-empty
        // month list, while 1001 answers 0.
        Message notPaid = await(117577474);
        assertFalse(((AuthorizationRespData) notPaid.obj).getMonthList().isEmpty());
        tv.authorization("1001", "CHANNEL", 1, 1);
        await(0);

        R5C03ServiceFactory.createLoginServiceProvider(ui).checkPassword("9999", 3);
        // A wrong PIN answers -1 and the right one answers 101.
        await(-1);
        R5C03ServiceFactory.createLoginServiceProvider(ui).checkPassword("1234", 3);
        await(101);
    }

    @Test
    public void aNetworkRecordingIsRefusedWithoutTheRecordingPackage() throws Exception {
        // demo holds no nPVR package: the refusal's code reaches the record dialogs' handler (what 19)
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        long now = System.currentTimeMillis();
        R5C03ServiceFactory.createMoreServiceProvider(ui).addPvr("1", null, "News", null,
                f.format(new Date(now + 3600000L)), f.format(new Date(now + 7200000L)), "", 2, null, null);
        // The recording window lies one to two hours ahead of now.
        assertEquals(85983287, await(19).arg1);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theProfilesMoreAsksForComeBackHoweverQuickTheReply() throws Exception {
        // More's query leaves in the constructor: a reply before the caller's setComefrom reached no one
        new QueryProfileHandler(ui, "1", false);
        // The reply under code 5 must hold two profiles, whether or not it arrives before the
        // constructor returns.
        assertEquals(2, ((List<ProfileInfo>) await(5).obj).size());
    }
}
