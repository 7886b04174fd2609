package com.huawei.pad.elife;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.inspector.WindowInspector;

import com.huawei.ott.elife.Log.CrashHandler;
import com.huawei.ott.elife.dataPersist.SQLiteUtils;
import com.huawei.ott.elife.entity.config.Config;
import com.huawei.ott.elife.entity.config.Metadata;
import com.huawei.ott.elife.utils.TestConfigs;
import com.huawei.pad.elife.home.activity.MainActivity;
import com.huawei.testsupport.AppProcess;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.function.UnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.epg.StandInServer;

/**
 * The device around the app in the screens' tests and in {@link Start}: the stand-in server on loopback with
 * the app's settings pointing at it, and what Android does for the app and no more: it launches the
 * activities the app starts (in a task, honouring singleTask and CLEAR_TOP), destroys those that finish,
 * brings back the one below, runs the services the app starts and binds (in the order it asks, see
 * {@link ServiceRequestShadow}) until they are stopped, stop themselves or lose their last binding, and runs
 * the main looper on a clock that follows the real one while the app's background threads talk to the server.
 * With -Dhost.log=true the app's own log (Logger) is printed.
 */
public final class Host {

    private final List<ActivityController<? extends Activity>> task = new ArrayList<ActivityController<? extends Activity>>();

    /** Real time of the last turn or tick; the main looper's clock is moved on by the time since. */
    private long clock = System.currentTimeMillis();

    /** Moves the main looper's clock on with the real one during the host's own work (see {@link #tick()}). */
    private Thread ticker;

    /** How deep the main thread is in the host's own work: turns, launches, a reopen's steps, the app's end. */
    private volatile int working;

    /** Activities stopped because another came in front of them. */
    private final List<ActivityController<? extends Activity>> stopped = new ArrayList<ActivityController<? extends Activity>>();

    /** The app's services that run, by component. */
    private final Map<ComponentName, ServiceController<? extends Service>> services =
            new LinkedHashMap<ComponentName, ServiceController<? extends Service>>();

    /** The last start id of each service started and not stopped since. */
    private final Map<ComponentName, Integer> started = new HashMap<ComponentName, Integer>();

    /** The app's bindings, and the binder each bound service gave. */
    private final Map<ServiceConnection, ComponentName> bindings = new HashMap<ServiceConnection, ComponentName>();

    private final Map<ComponentName, IBinder> binders = new HashMap<ComponentName, IBinder>();

    /** A process that stands for the app's own, for the app's "kill -9 &lt;own pid&gt;" on exit. */
    private Process ownProcess;

    /**
     * The device's time zone, one where the tests start at about noon: the app and the server build each local
     * day's programmes, and the screens that list what is still ahead today find some at whatever hour they run.
     */
    public static final TimeZone MIDDAY = TimeZone.getTimeZone(ZoneOffset.ofHours((int) ((12 * 3600000L
            - System.currentTimeMillis() % 86400000L) / 3600000L)));

    /** Starts the stand-in server and points the app's setting (files/config.xml) at it. */
    public static Host start() throws Exception {
        return start(Paths.get(System.getProperty("epg.data", "stubs/epg/data.xml")));
    }

    /** As {@link #start()}, the server answering from a copy of stubs/epg/data.xml that edit changes. */
    public static Host start(UnaryOperator<String> edit) throws Exception {
        Path data = Files.createTempFile("epg", ".xml");
        Files.write(data, edit.apply(new String(Files.readAllBytes(Paths.get("stubs/epg/data.xml")),
                StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
        return start(data);
    }

    /** As {@link #start()}, the server answering from the given data file. */
    public static Host start(Path dataFile) throws Exception {
        TimeZone.setDefault(MIDDAY);
        Host host = new Host();
        int port = StandInServer.start(0, dataFile);
        // the operator's settings (ConfigActivity's fields): the middleware's and the payment page's addresses, the
        // home page's recommended VOD category and programme region, and the category ids of the menus the screen
        // lists (all channels, the VOD menus), taken from the data file's menus and regions
        Config settings = TestConfigs.loopback(port);
        String data = new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8);
        settings.getUISetting().setHomeRecmCategoryID(
                first(data, "<menu kind=\"vod\" menuid=\"6\"[^>]*category=\"(\\d+)\""));
        settings.getUISetting().setProgramRegionID(first(data, "<region id=\"(\\d+)\""));
        for (Metadata m : settings.getCategorys().getCategory_channel()) {
            m.setCategoryid(menuCategory(data, "channel", m.getMenuid()));
        }
        for (Metadata m : settings.getCategorys().getCategory_vod()) {
            m.setCategoryid(menuCategory(data, "vod", m.getMenuid()));
        }
        TestConfigs.use(settings);
        host.deviceState();
        host.ticker = new Thread(host::tick, "host clock");
        host.ticker.setDaemon(true);
        host.ticker.start();
        return host;
    }

    /**
     * The device's clock goes on while the app's main thread works, too: each lifecycle step of Robolectric's
     * (an activity's or a service's) runs the main looper's due messages with the clock held, so a scroll that
     * posts its next step at once (the home page's moving posters) would otherwise run for ever in the start of
     * the next screen. Between the host's work (but for a last tick's few ms) the clock waits for the next turn,
     * which runs what fell due.
     */
    private void tick() {
        while (!Thread.currentThread().isInterrupted()) {
            synchronized (this) {
                long now = System.currentTimeMillis();
                if (working > 0 && now > clock) {
                    ShadowSystemClock.advanceBy(Duration.ofMillis(now - clock));
                    clock = now;
                }
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static String first(String text, String regex) {
        Matcher m = Pattern.compile(regex).matcher(text);
        return m.find() ? m.group(1) : null;
    }

    /** The category of the data file's menu of that kind and number, or null where it has none. */
    private static String menuCategory(String data, String kind, String menuid) {
        return first(data, "<menu kind=\"" + kind + "\" menuid=\"" + menuid + "\"[^>]*category=\"(\\d+)\"");
    }

    /**
     * Each test starts the app in a new process on a device, but Robolectric keeps the app's classes, and so
     * their static state, from one test to the next: what the app keeps for its process's life is set back
     * here (preferences files opened once per process, the click guards, the screens' instances, the crash handler,
     * the request pool and the native transport's state: {@link AppProcess}).
     */
    private static void freshProcess(Context app) throws Exception {
        String[] holders = {"com.huawei.ott.elife.utils.SharedPreferenceUtil",
            "com.huawei.uicommon.elife.util.UISharedPreferenceUtil", "com.huawei.uicommon.elife.util.VodFavitorUtil",
            "com.huawei.ott.elife.service.HeartBitService"};
        for (String holder : holders) {
            for (Field f : Class.forName(holder).getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == SharedPreferences.class) {
                    f.setAccessible(true);
                    Object old = f.get(null);
                    if (old != null) {
                        String file = ((File) ReflectionHelpers.getField(old, "mFile")).getName();
                        setStatic(f, app.getSharedPreferences(file.substring(0, file.length() - ".xml".length()),
                                Context.MODE_PRIVATE));
                    }
                }
            }
        }
        // the click guards: the remote control's mutex, and the time of the last click taken (a new process has
        // seen none)
        Class<?> clicks = Class.forName("com.huawei.uicommon.elife.util.DealSecondClickUtil");
        ReflectionHelpers.setStaticField(clicks, "hasMutex", false);
        ReflectionHelpers.setStaticField(clicks, "lastClickTime", 0L);
        ReflectionHelpers.setStaticField(clicks, "lastClickTimeForBtn", 0L);
        ReflectionHelpers.setStaticField(Class.forName("com.huawei.pad.elife.component.UiMacroUtil"),
                "THELASTONCLICKTIME", true);
        // the play authorisation and the adverts got for the last title played (a player clears them only when
        // it closes)
        for (String holder : new String[] {"com.huawei.pad.elife.common.util.VodBuyListUtil",
            "com.huawei.pad.elife.tv.util.TvAuthUtil"}) {
            Class<?> c = Class.forName(holder);
            ReflectionHelpers.setStaticField(c, "sAdMap", null);
            ReflectionHelpers.setStaticField(c, "sHasGetAd", false);
            ReflectionHelpers.setStaticField(c, "sHasAuth", false);
            ReflectionHelpers.setStaticField(c, "country", null);
        }
        // the time service's last sync, taken on the old process's clock (a new process has synced none)
        ReflectionHelpers.setStaticField(Class.forName("com.huawei.ott.elife.service.NtpTimeService"), "lastNtpTime", 0L);
        // the crash handler, which after a crash it has shown takes no other (a new process's has shown none)
        ReflectionHelpers.setField(CrashHandler.getInstance(), "isShow", false);
        MainActivity.setIns(null);
        StartupActivity.ins = null;
        AppProcess.renew();
    }

    /** Sets a static field, final ones included (set once when their class loads, once per process). */
    @SuppressWarnings("deprecation")
    private static void setStatic(Field f, Object value) throws Exception {
        Field theUnsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        sun.misc.Unsafe unsafe = (sun.misc.Unsafe) theUnsafe.get(null);
        unsafe.putObjectVolatile(unsafe.staticFieldBase(f), unsafe.staticFieldOffset(f), value);
    }

    private void deviceState() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        freshProcess(app);
        ServiceRequestShadow.REQUESTS.clear(); // made in an earlier test without a host
        // the system context, which LocalActivityManager's launches (the main screen's pages) look at
        Object thread = ReflectionHelpers.callStaticMethod(Class.forName("android.app.ActivityThread"),
                "currentActivityThread");
        if (ReflectionHelpers.getField(thread, "mSystemContext") == null) {
            Context system = ((ContextWrapper) app).getBaseContext();
            ReflectionHelpers.setField(thread, "mSystemContext", system);
            // ... and its package manager, asked there for the SDK sandbox's package: this device has none
            PackageManager pm = system.getPackageManager();
            final Object service = ReflectionHelpers.getField(pm, "mPM");
            Class<?> api = Class.forName("android.content.pm.IPackageManager");
            Object answering = Proxy.newProxyInstance(api.getClassLoader(), new Class<?>[] {api},
                    (proxy, method, args) -> "getSdkSandboxPackageName".equals(method.getName()) ? null
                            : invoke(method, service, args));
            ReflectionHelpers.setField(pm, "mPM", answering);
        }
        if (Boolean.getBoolean("host.log")) {
            ReflectionHelpers.setStaticField(Class.forName("com.huawei.ott.elife.utils.Logger"), "isLog", true);
        }
        // the task list Android reports: this app in front
        ActivityManager.RunningTaskInfo info = new ActivityManager.RunningTaskInfo();
        info.topActivity = new ComponentName(app, StartupActivity.class);
        info.baseActivity = info.topActivity;
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(info));
        // the app ends itself with "kill -9 <pid>": its pid is a process of its own here
        ownProcess = new ProcessBuilder("sleep", "600").start();
        ShadowProcess.setPid((int) ownProcess.pid());
    }

    /** What an earlier login with "stay logged in" leaves on the device, stored as LoginActivity and the login do. */
    public static void rememberAccount(String name, String password) {
        Context app = RuntimeEnvironment.getApplication();
        SQLiteUtils.getInstance().insertUserInfo(app, name, password, true, true);
        app.getSharedPreferences("CACHE_OBJ", Context.MODE_PRIVATE).edit().putString("last_login_account", name).commit();
    }

    /** What the first start leaves on the device: the first-run guide has been shown. */
    public static void guideSeen() {
        RuntimeEnvironment.getApplication().getSharedPreferences("first_pref", Context.MODE_PRIVATE).edit()
                .putBoolean("isFirstIn", false).commit();
    }

    private static Object invoke(Method method, Object target, Object[] args) throws Throwable {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    /** Whether the app's process was ended by the app. */
    public boolean processEnded() {
        return !ownProcess.isAlive();
    }

    public void stop() {
        work(this::endProcess);
        ticker.interrupt();
        try {
            ticker.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        StandInServer.stop();
    }

    /**
     * The app's process ends and the launcher starts it again: what the app keeps on the device (its files,
     * databases and preferences) stays, the server goes on.
     */
    public StartupActivity restart() throws Exception {
        work(this::endProcess);
        deviceState();
        return launch(StartupActivity.class, null);
    }

    /** The app's process ends: its services, then its activities. */
    private void endProcess() {
        // what its windows' views still had to do ends with it
        for (View window : WindowInspector.getGlobalWindowViews()) {
            if (window.getHandler() != null) {
                window.getHandler().removeCallbacksAndMessages(null);
            }
        }
        // the services first: destroying one runs the main looper's due messages, which the app's screens expect
        // while they live
        for (ComponentName cn : new ArrayList<ComponentName>(services.keySet())) {
            destroyService(cn);
        }
        bindings.clear();
        for (int i = task.size() - 1; i >= 0; i--) {
            destroy(task.get(i));
        }
        task.clear();
        if (ownProcess != null) {
            ownProcess.destroyForcibly();
        }
    }

    /** Launches the activity as the launcher or another app does. */
    public <T extends Activity> T launch(Class<T> cls, Intent intent) {
        Intent i = intent == null ? new Intent(RuntimeEnvironment.getApplication(), cls) : intent;
        if (i.getComponent() == null) {
            i.setComponent(new ComponentName(RuntimeEnvironment.getApplication(), cls));
        }
        ActivityController<T> c = Robolectric.buildActivity(cls, i);
        task.add(c);
        work(c::setup);
        return c.get();
    }

    /** Runs the host's own work on the main thread, the clock going on meanwhile (see {@link #tick()}). */
    private void work(Runnable work) {
        working++;
        try {
            work.run();
        } finally {
            working--;
        }
    }

    /**
     * Runs the app until cond holds, or fails after timeoutMs. A condition that reads what the app has not
     * built yet (a null, a short list) does not hold yet.
     */
    public void runUntil(String what, long timeoutMs, Callable<Boolean> cond) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            step();
            RuntimeException notYet = null;
            try {
                if (cond.call()) {
                    return;
                }
            } catch (NullPointerException | IndexOutOfBoundsException e) {
                notYet = e;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + "; in front: " + front(), notYet);
            }
            Thread.sleep(20);
        }
    }

    /** Runs the app for a while: background work, its messages, started and finished activities. */
    public void run(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            step();
            Thread.sleep(20);
        }
        step();
    }

    /** Waits until cls is in front. */
    public <T extends Activity> T await(Class<T> cls, long timeoutMs) throws Exception {
        runUntil(cls.getSimpleName() + " in front", timeoutMs, () -> cls.isInstance(front()));
        return cls.cast(front());
    }

    /** One turn: the main looper's due work, then the activities the app started or finished. */
    public void step() throws Exception {
        working++;
        try {
            turn();
        } finally {
            working--;
        }
    }

    private void turn() throws Exception {
        // the device's clock goes on as the real one does: messages posted for later fall due
        drain(until());
        services();
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            startFromApp(next);
            drain(SystemClock.uptimeMillis());
        }
        boolean removed = false;
        for (int i = task.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = task.get(i);
            if (c.get().isFinishing() || c.get().isDestroyed()) {
                task.remove(i);
                destroy(c);
                removed = true;
            }
        }
        if (removed && !task.isEmpty()) {
            // the one below comes back in front
            ActivityController<? extends Activity> top = task.get(task.size() - 1);
            if (stopped.remove(top)) {
                top.restart().resume();
            }
        }
        services();
        drain(SystemClock.uptimeMillis());
    }

    /** The uptime that the real time since the last turn or tick brings the main looper's clock to. */
    private synchronized long until() {
        long now = System.currentTimeMillis();
        long until = SystemClock.uptimeMillis() + Math.max(0, now - clock);
        clock = now;
        return until;
    }

    /** The app's services that run now (their class names). */
    public List<String> runningServices() {
        List<String> names = new ArrayList<String>();
        for (ComponentName cn : services.keySet()) {
            names.add(cn.getClassName());
        }
        return names;
    }

    /**
     * Carries out the app's service requests in their order: a start creates the service if it does not run and
     * hands it the intent; a bind creates it too, and hands its binder (onBind's, once) to the connection. A
     * service is destroyed once it is neither started (stopService, stopSelf) nor bound.
     */
    private void services() {
        ServiceRequestShadow.Request r;
        while ((r = ServiceRequestShadow.REQUESTS.poll()) != null) {
            ComponentName cn = r.intent == null ? bindings.remove(r.connection)
                    : ServiceRequestShadow.component(r.intent);
            if (cn == null) {
                continue; // no service of the app answers it: Android starts nothing
            }
            if ("start".equals(r.kind)) {
                int id = started.containsKey(cn) ? started.get(cn) + 1 : 1;
                started.put(cn, id);
                service(cn, r.intent).withIntent(r.intent).startCommand(0, id);
            } else if ("bind".equals(r.kind)) {
                Service s = service(cn, r.intent).get();
                if (!binders.containsKey(cn)) {
                    binders.put(cn, s.onBind(r.intent));
                }
                bindings.put(r.connection, cn);
                if (binders.get(cn) != null) {
                    r.connection.onServiceConnected(cn, binders.get(cn));
                }
            } else if ("stop".equals(r.kind)) {
                started.remove(cn);
                stopIfUnused(cn);
            } else if (!bindings.containsValue(cn)) { // an unbind, its last binding gone
                services.get(cn).get().onUnbind(new Intent().setComponent(cn));
                binders.remove(cn);
                stopIfUnused(cn);
            }
        }
        for (ComponentName cn : new ArrayList<ComponentName>(services.keySet())) {
            if (shadowOf(services.get(cn).get()).isStoppedBySelf()) {
                started.remove(cn);
                stopIfUnused(cn);
            }
        }
    }

    /** The running service of that component, created for the intent if it does not run. */
    @SuppressWarnings("unchecked")
    private ServiceController<? extends Service> service(ComponentName cn, Intent intent) {
        ServiceController<? extends Service> c = services.get(cn);
        if (c == null) {
            c = Robolectric.buildService((Class<? extends Service>) ReflectionHelpers.loadClass(
                    Host.class.getClassLoader(), cn.getClassName()), intent).create();
            services.put(cn, c);
        }
        return c;
    }

    private void stopIfUnused(ComponentName cn) {
        if (services.containsKey(cn) && !started.containsKey(cn) && !bindings.containsValue(cn)) {
            destroyService(cn);
        }
    }

    private void destroyService(ComponentName cn) {
        started.remove(cn);
        binders.remove(cn);
        services.remove(cn).destroy();
    }

    /**
     * Runs the main looper's messages due until the given uptime, one by one. Handling a message takes time on
     * a device, so a message that posts itself again at once (a scroller following its animation) sees the
     * clock go on; the turn ends at the given time, or after a bounded number of messages.
     */
    private static void drain(long until) {
        ShadowPausedLooper main = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 20000; i++) {
            Duration next = main.getNextScheduledTaskTime();
            if (next.isZero() || next.toMillis() > until) {
                break;
            }
            long before = SystemClock.uptimeMillis();
            main.runOneTask();
            if (SystemClock.uptimeMillis() == before) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(1));
            }
        }
        long left = until - SystemClock.uptimeMillis();
        if (left > 0) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(left));
        }
    }

    /** The activity in front of the task, or null. */
    public Activity front() {
        for (int i = task.size() - 1; i >= 0; i--) {
            Activity a = task.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) {
                return a;
            }
        }
        return null;
    }

    /** The user leaves the activity for another app and comes back to it. */
    public void reopen(Activity a) throws Exception {
        for (ActivityController<? extends Activity> c : task) {
            if (c.get() == a) {
                work(() -> c.pause().stop());
                stopped.add(c);
                break;
            }
        }
        step();
        for (ActivityController<? extends Activity> c : task) {
            if (c.get() == a && !a.isFinishing() && stopped.remove(c)) {
                work(() -> c.restart().resume());
            }
        }
        step();
    }

    /** The live activity of that class, or null. */
    public <T extends Activity> T find(Class<T> cls) {
        for (ActivityController<? extends Activity> c : task) {
            if (cls.isInstance(c.get()) && !c.get().isFinishing() && !c.get().isDestroyed()) {
                return cls.cast(c.get());
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private void startFromApp(Intent intent) throws Exception {
        ComponentName cn = intent.getComponent();
        if (cn == null || !cn.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
            return; // another app's screen (browser, store, installer): not on this device
        }
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(cn.getClassName());
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(cn, PackageManager.GET_META_DATA);
        int existing = -1;
        for (int i = 0; i < task.size(); i++) {
            Activity a = task.get(i).get();
            if (a.getClass() == cls && !a.isFinishing() && !a.isDestroyed()) {
                existing = i;
            }
        }
        boolean singleTask = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK;
        boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
        if (existing >= 0 && (singleTask || clearTop)) {
            for (int i = task.size() - 1; i > existing; i--) {
                destroy(task.remove(i));
            }
            ActivityController<? extends Activity> c = task.get(existing);
            if (singleTask) {
                if (stopped.remove(c)) {
                    c.restart();
                } else {
                    c.pause();
                }
                c.newIntent(intent);
                c.resume();
                return;
            }
            destroy(task.remove(existing));
        }
        if (!task.isEmpty()) {
            ActivityController<? extends Activity> top = task.get(task.size() - 1);
            if (!stopped.contains(top) && !top.get().isFinishing()) {
                top.pause().stop();
                stopped.add(top);
            }
        }
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        task.add(c);
        c.setup();
    }

    private void destroy(ActivityController<? extends Activity> c) {
        Activity a = c.get();
        boolean wasStopped = stopped.remove(c);
        if (a.isDestroyed()) {
            return;
        }
        if (!a.isFinishing()) {
            a.finish();
        }
        if (!wasStopped) {
            c.pause().stop();
        }
        c.destroy();
    }
}
