// Stand-in for the DLNA native stack (the JNI library behind DlnaUniswitch: UPnP discovery, the
// ContentDirectory and AVTransport clients, the local DMS share and the local DMR). Nothing goes on
// the network. Remote renderers and media servers are devices that a run or a test registers here;
// once the stack runs in a mode with the DMC role they are announced to DmcManager (the bridge the
// native layer calls), a server answers Search with DIDL-Lite built from the items registered on it
// and sends change notices when they change, and a renderer keeps a transport state that follows the
// commands sent (SetAVTransportURI, Play, Pause, Stop, Seek, volume) with a position that advances
// while it plays. Change notices are moderated as UPnP has them (one per server every 2 s). In a
// mode with the DMR role, commands from remote control points (registered callers of the
// controller* methods) reach the local renderer's DmrTransportController.
package com.huawei.android.multiscreen.dlna.sdk.jni;

import android.text.TextUtils;

import com.huawei.android.multiscreen.dlna.sdk.common.ETransportState;
import com.huawei.android.multiscreen.dlna.sdk.common.PositionInfo;
import com.huawei.android.multiscreen.dlna.sdk.dlnamanager.DlnaManager;
import com.huawei.android.multiscreen.dlna.sdk.dlnamanager.EDlnaProductType;
import com.huawei.android.multiscreen.dlna.sdk.dmc.BaseRemoteDevice;
import com.huawei.android.multiscreen.dlna.sdk.dmc.DmcManager;
import com.huawei.android.multiscreen.dlna.sdk.dmc.IRemoteDevice;
import com.huawei.android.multiscreen.dlna.sdk.dmc.IRemoteDmrDevice;
import com.huawei.android.multiscreen.dlna.sdk.dmc.RemoteDmrDevice;
import com.huawei.android.multiscreen.dlna.sdk.dmc.RemoteDmsDevice;
import com.huawei.android.multiscreen.dlna.sdk.dmc.db.BrowseResultDao;
import com.huawei.android.multiscreen.dlna.sdk.dmr.DmrTransportController;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DlnaUniswitch
{
    /** Role bits of an init mode value (see EDlnaInitMode). */
    public static final int ROLE_DMS = 1;

    public static final int ROLE_DMR = 2;

    public static final int ROLE_DMC = 4;

    public static final int ROLE_DMP = 8;

    /** Device types as the stack reports them (DLNAProtocol.DEVICE_TYPE_*_INT). */
    public static final int DEVICE_TYPE_DMS = 0x00;

    public static final int DEVICE_TYPE_DMR = 0x01;

    /** UPnP AVTransport error codes. */
    private static final int OK = 0;

    private static final int ERR_NOT_STARTED = -1;

    private static final int ERR_NO_DEVICE = -2;

    private static final int ERR_TRANSITION = 701;

    private static final int ERR_NO_CONTENT = 714;

    private static final int ERR_SEEK_TARGET = 711;

    private static final int SHARE_PORT = 49152;

    private static final String DIDL_HEAD = "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\""
            + " xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\""
            + " xmlns:dlna=\"urn:schemas-dlna-org:metadata-1-0/\">";

    private static final Pattern DERIVED = Pattern.compile("derivedfrom\\s+\"([^\"]+)\"");

    private static final Pattern UPDATE_RANGE = Pattern.compile("upnp:objectUpdateID:\\[(\\d+),(\\d+)\\]");

    private static final Pattern DURATION_ATTR = Pattern.compile("duration=\"([0-9:.]+)\"");

    /** ContentDirectory events are moderated: at most one per server every 2 s (UPnP CDS). */
    private static final long EVENT_MODERATION_MS = 2000;

    private final ScheduledExecutorService eventTimer = Executors.newSingleThreadScheduledExecutor(new ThreadFactory()
    {
        @Override
        public Thread newThread(Runnable r)
        {
            Thread t = new Thread(r, "DlnaEvents");
            t.setDaemon(true);
            return t;
        }
    });

    private static DlnaUniswitch instance;

    private boolean started;

    private int initMode;

    private String dbPath;

    private String deviceName;

    private int productType;

    private int logLevel;

    private String ipAddress = "127.0.0.1";

    private int nextDeviceId = 1;

    private final Map<Integer, Device> devices = new LinkedHashMap<Integer, Device>();

    /** What remote control points see of the local renderer. */
    private ETransportState localRendererState = ETransportState.NO_MEDIA_PRESENT;

    private int localRendererVolume = -1;

    /** Files the local DMS shares for pushes, by share URI. */
    private final Map<String, String> sharedFiles = new LinkedHashMap<String, String>();

    public static synchronized DlnaUniswitch getInstance()
    {
        if (instance == null)
        {
            instance = new DlnaUniswitch();
        }
        return instance;
    }

    // ------------------------------------------------------------------ stack

    public synchronized int DlnaApiStackInit(int mode, String dbPath)
    {
        if (started)
        {
            destroy();
        }
        this.initMode = mode;
        this.dbPath = dbPath;
        this.started = true;
        localRendererState = ETransportState.NO_MEDIA_PRESENT;
        // Discovery: every registered device answers the first M-SEARCH.
        announceAll();
        return OK;
    }

    public synchronized int DlnaApiStackDestroy()
    {
        if (!started)
        {
            return ERR_NOT_STARTED;
        }
        destroy();
        return OK;
    }

    public synchronized int MSApiStackDestroy()
    {
        return DlnaApiStackDestroy();
    }

    private void destroy()
    {
        started = false;
        sharedFiles.clear();
        for (Device d : devices.values())
        {
            d.announced = false;
        }
    }

    public synchronized int DlnaApiSetDeviceName(String name)
    {
        deviceName = name;
        return OK;
    }

    public synchronized int DlnaApiSetProductType(int type)
    {
        productType = type;
        return OK;
    }

    public synchronized int DlnaApiSetLogLevel(int level)
    {
        logLevel = level;
        return OK;
    }

    /** The address the local DMS serves shared files from. */
    public synchronized int DlnaApiSetIpAddress(String ip)
    {
        ipAddress = TextUtils.isEmpty(ip) ? "127.0.0.1" : ip;
        return OK;
    }

    public synchronized int DlnaApiDmcSearchDevice()
    {
        if (!started)
        {
            return ERR_NOT_STARTED;
        }
        announceAll();
        return OK;
    }

    private boolean hasRole(int role)
    {
        return started && (initMode & role) != 0;
    }

    // ------------------------------------------------------------------ devices a run or test registers

    public synchronized int registerRenderer(String name, String udn, String ip, int productType)
    {
        return register(DEVICE_TYPE_DMR, name, udn, ip, productType);
    }

    public synchronized int registerServer(String name, String udn, String ip, int productType)
    {
        return register(DEVICE_TYPE_DMS, name, udn, ip, productType);
    }

    private int register(int type, String name, String udn, String ip, int productType)
    {
        Device d = new Device();
        d.id = nextDeviceId++;
        d.type = type;
        d.name = name;
        d.udn = udn;
        d.ip = ip;
        d.productType = productType;
        devices.put(d.id, d);
        // A device that comes up while discovery runs announces itself (ssdp:alive).
        if (hasRole(ROLE_DMC))
        {
            announce(d);
        }
        return d.id;
    }

    /** The device leaves the network (ssdp:byebye). */
    public synchronized void unregisterDevice(int deviceId)
    {
        Device d = devices.remove(deviceId);
        if (d != null && d.announced)
        {
            DmcManager dmc = (DmcManager) DlnaManager.getInstance().getDmcManager();
            IRemoteDevice dev = dmc.getDeviceById(deviceId);
            dmc.removeDevice(deviceId);
            BrowseResultDao.getIntance().deleteDeviceData(deviceId);
            dmc.notifyDeviceChanged(DmcManager.DEVICE_DOWN, dev);
        }
    }

    public synchronized void setRendererHuaweiId(int deviceId, String huaweiId)
    {
        Device d = devices.get(deviceId);
        if (d == null)
        {
            return;
        }
        d.huaweiId = huaweiId;
        if (d.announced)
        {
            DmcManager dmc = (DmcManager) DlnaManager.getInstance().getDmcManager();
            IRemoteDevice dev = dmc.getDeviceById(deviceId);
            if (dev instanceof IRemoteDmrDevice)
            {
                dmc.notifyHuaweiIdChanged((IRemoteDmrDevice) dev, huaweiId);
            }
        }
    }

    /** Adds a folder to a server; returns its object id. */
    public synchronized String addServerFolder(int serverId, String parentId, String title)
    {
        Item folder = new Item();
        folder.container = true;
        folder.parentId = parentId;
        folder.title = title;
        folder.upnpClass = "object.container.storageFolder";
        return addItem(serverId, folder);
    }

    /**
     * Adds a media item to a server; returns its object id. protocolInfo is the res attribute
     * ("http-get:*:audio/mpeg:*"); duration is "h:mm:ss.fff" or null; resolution "WxH" or null.
     */
    public synchronized String addServerItem(int serverId, String parentId, String upnpClass, String title, String url,
            String protocolInfo, long size, String duration, String artist, String albumArtUri, String resolution)
    {
        Item item = new Item();
        item.parentId = parentId;
        item.upnpClass = upnpClass;
        item.title = title;
        item.url = url;
        item.protocolInfo = protocolInfo;
        item.size = size;
        item.duration = duration;
        item.artist = artist;
        item.albumArtUri = albumArtUri;
        item.resolution = resolution;
        return addItem(serverId, item);
    }

    private String addItem(int serverId, Item item)
    {
        Device d = devices.get(serverId);
        if (d == null || d.type != DEVICE_TYPE_DMS)
        {
            return null;
        }
        item.id = serverId + "$" + (d.nextObjectId++);
        if (item.parentId == null)
        {
            item.parentId = "0";
        }
        d.systemUpdateId++;
        item.updateId = d.systemUpdateId;
        d.items.add(item);
        sendChangeNotice(d, null);
        return item.id;
    }

    public synchronized void removeServerItem(int serverId, String objectId)
    {
        Device d = devices.get(serverId);
        if (d == null)
        {
            return;
        }
        for (int i = 0; i < d.items.size(); i++)
        {
            if (d.items.get(i).id.equals(objectId))
            {
                d.items.remove(i);
                d.systemUpdateId++;
                sendChangeNotice(d, objectId);
                return;
            }
        }
    }

    /** A renderer's transport state as its own screen would show it. */
    public synchronized ETransportState getRendererState(int deviceId)
    {
        Device d = devices.get(deviceId);
        if (d == null)
        {
            return null;
        }
        d.advance();
        return d.state;
    }

    public synchronized String getRendererUri(int deviceId)
    {
        Device d = devices.get(deviceId);
        return d == null ? null : d.uri;
    }

    public synchronized long getRendererPositionMs(int deviceId)
    {
        Device d = devices.get(deviceId);
        if (d == null)
        {
            return -1;
        }
        d.advance();
        return d.positionMs;
    }

    public synchronized int getRendererVolume(int deviceId)
    {
        Device d = devices.get(deviceId);
        return d == null ? -1 : d.volume;
    }

    /** The renderer's own user picks other content (another control point takes it over). */
    public synchronized void rendererPlaysOther(int deviceId, String uri)
    {
        Device d = devices.get(deviceId);
        if (d != null)
        {
            d.setUri(uri, null);
            d.state = ETransportState.PLAYING;
            d.since = System.currentTimeMillis();
        }
    }

    // ------------------------------------------------------------------ bridge to DmcManager

    private void announceAll()
    {
        if (!hasRole(ROLE_DMC))
        {
            return;
        }
        for (Device d : new ArrayList<Device>(devices.values()))
        {
            if (!d.announced)
            {
                announce(d);
            }
        }
    }

    private void announce(Device d)
    {
        BaseRemoteDevice dev = d.type == DEVICE_TYPE_DMS ? new RemoteDmsDevice() : new RemoteDmrDevice();
        dev.setDeviceId(d.id);
        dev.setName(d.name);
        dev.setUDN(d.udn);
        dev.setIP(d.ip);
        dev.setProductType(toProductType(d.productType));
        d.announced = true;
        DmcManager dmc = (DmcManager) DlnaManager.getInstance().getDmcManager();
        dmc.addDevice(d.id, dev);
        dmc.notifyDeviceChanged(DmcManager.DEVICE_UP, dev);
    }

    private static EDlnaProductType toProductType(int value)
    {
        for (EDlnaProductType t : EDlnaProductType.values())
        {
            if (t.getValue() == value)
            {
                return t;
            }
        }
        return EDlnaProductType.Unknown;
    }

    /**
     * A change on a server: its deletions are kept for the Huawei LastDel list, and the notice goes
     * out now or, within 2 s of the last one, once those 2 s are over, carrying the state of then.
     */
    private void sendChangeNotice(final Device d, String deletedId)
    {
        if (deletedId != null && d.productType != EDlnaProductType.Unknown.getValue())
        {
            d.deleted.add(deletedId);
        }
        if (!d.announced || !hasRole(ROLE_DMC) || d.noticePending)
        {
            return;
        }
        long wait = d.lastNotice + EVENT_MODERATION_MS - System.currentTimeMillis();
        if (wait <= 0)
        {
            notice(d);
            return;
        }
        d.noticePending = true;
        eventTimer.schedule(new Runnable()
        {
            @Override
            public void run()
            {
                synchronized (DlnaUniswitch.this)
                {
                    d.noticePending = false;
                    if (d.announced && hasRole(ROLE_DMC) && devices.containsValue(d))
                    {
                        notice(d);
                    }
                }
            }
        }, wait, TimeUnit.MILLISECONDS);
    }

    /** GENA notice of the ContentDirectory, entity-escaped as the stack passes it on. */
    private void notice(Device d)
    {
        d.lastNotice = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder();
        sb.append("&lt;e:propertyset xmlns:e=&quot;urn:schemas-upnp-org:event-1-0&quot;&gt;");
        sb.append("&lt;e:property&gt;&lt;SystemUpdateID&gt;").append(d.systemUpdateId)
                .append("&lt;/SystemUpdateID&gt;&lt;/e:property&gt;");
        if (d.productType != EDlnaProductType.Unknown.getValue())
        {
            sb.append("&lt;e:property&gt;&lt;LastDel&gt;");
            for (String del : d.deleted)
            {
                sb.append("&lt;objDel objID=&quot;").append(escape(del)).append("&quot;/&gt;");
            }
            sb.append("&lt;/LastDel&gt;&lt;/e:property&gt;");
        }
        sb.append("&lt;/e:propertyset&gt;");
        ((DmcManager) DlnaManager.getInstance().getDmcManager()).notifyMediaChangedFromUniswitch(d.id, sb.toString());
    }

    // ------------------------------------------------------------------ DMC: content directory

    public synchronized DlnaSearchResultInfo DlnaApiDmcSearch(int deviceId, String containerId, int startIndex,
            int requestCount, String filter, String searchCriteria, String sortCriteria)
    {
        // Of searchCriteria this stub reads only derivedfrom clauses and a upnp:objectUpdateID
        // range, taking several derivedfrom classes as alternatives whatever operators join them.
        // It ignores filter and sortCriteria, so every property is emitted and matches come in the
        // order they were added. A UPnP ContentDirectory evaluates the whole criteria string,
        // limits optional properties to the Filter, and sorts by SortCriteria or rejects it with
        // error 709.
        Device d = devices.get(deviceId);
        if (!hasRole(ROLE_DMC) || d == null || d.type != DEVICE_TYPE_DMS)
        {
            return null;
        }
        List<String> classes = new ArrayList<String>();
        Matcher m = DERIVED.matcher(searchCriteria == null ? "" : searchCriteria);
        while (m.find())
        {
            classes.add(m.group(1));
        }
        int low = Integer.MIN_VALUE;
        int high = Integer.MAX_VALUE;
        Matcher r = UPDATE_RANGE.matcher(searchCriteria == null ? "" : searchCriteria);
        if (r.find())
        {
            low = Integer.parseInt(r.group(1));
            high = Integer.parseInt(r.group(2));
        }
        List<Item> matches = new ArrayList<Item>();
        for (Item item : d.items)
        {
            // Containers are never returned here, even when the criteria name a container class; a
            // UPnP ContentDirectory Search returns matching containers too.
            if (item.container || !d.isUnder(item, containerId))
            {
                continue;
            }
            boolean classOk = classes.isEmpty();
            for (String c : classes)
            {
                if (item.upnpClass.startsWith(c))
                {
                    classOk = true;
                }
            }
            if (classOk && item.updateId >= low && item.updateId <= high)
            {
                matches.add(item);
            }
        }
        StringBuilder sb = new StringBuilder(DIDL_HEAD);
        int from = Math.max(0, startIndex);
        int to = requestCount <= 0 ? matches.size() : Math.min(matches.size(), from + requestCount);
        int returned = 0;
        for (int i = from; i < to; i++)
        {
            sb.append(matches.get(i).toDidl());
            returned++;
        }
        sb.append("</DIDL-Lite>");
        return new DlnaSearchResultInfo(sb.toString(), returned, matches.size(), d.systemUpdateId);
    }

    // ------------------------------------------------------------------ DMC: renderers

    private Device renderer(int deviceId)
    {
        Device d = devices.get(deviceId);
        if (!hasRole(ROLE_DMC) || d == null || d.type != DEVICE_TYPE_DMR || !d.announced)
        {
            return null;
        }
        d.advance();
        return d;
    }

    public synchronized DLNAHuaweiIdInfo DlnaApiDmcGetHuaweiId(int deviceId, int instanceId)
    {
        Device d = renderer(deviceId);
        if (d == null)
        {
            return new DLNAHuaweiIdInfo(ERR_NO_DEVICE, null);
        }
        return new DLNAHuaweiIdInfo(d.huaweiId == null ? ERR_NO_CONTENT : OK, d.huaweiId);
    }

    /**
     * instanceId is ignored here and in the other renderer calls of this stub, so any value
     * reaches the one transport; a UPnP AVTransport answers an unknown InstanceID with error 718.
     */
    public synchronized int DlnaApiDMCSendSetTransportUri(int deviceId, int instanceId, String uri, String metaData)
    {
        Device d = renderer(deviceId);
        if (d == null)
        {
            return ERR_NO_DEVICE;
        }
        if (TextUtils.isEmpty(uri))
        {
            return ERR_NO_CONTENT;
        }
        d.setUri(uri, metaData);
        return OK;
    }

    public synchronized int DlnaApiDMCSendSetNextTransportUri(int deviceId, int instanceId, String uri, String metaData)
    {
        Device d = renderer(deviceId);
        if (d == null)
        {
            return ERR_NO_DEVICE;
        }
        if (TextUtils.isEmpty(uri))
        {
            return ERR_NO_CONTENT;
        }
        d.nextUri = uri;
        d.nextMetaData = metaData;
        return OK;
    }

    /**
     * Shares a local file through the local DMS and sets its URI on the renderer. Returns the URI
     * the renderer fetches, or "" when the renderer or the file is not there.
     */
    public synchronized String DlnaApiDmcSetPrivateAVTransportURI(int deviceId, int instanceId, String localPath)
    {
        Device d = renderer(deviceId);
        String shareUri = share(localPath);
        if (d == null || shareUri == null)
        {
            return "";
        }
        d.setUri(shareUri, null);
        return shareUri;
    }

    public synchronized String DlnaApiDmcSetPrivateNextAVTransportURI(int deviceId, int instanceId, String localPath)
    {
        Device d = renderer(deviceId);
        String shareUri = share(localPath);
        if (d == null || shareUri == null)
        {
            return "";
        }
        d.nextUri = shareUri;
        d.nextMetaData = null;
        return shareUri;
    }

    private String share(String localPath)
    {
        if (TextUtils.isEmpty(localPath))
        {
            return null;
        }
        String path = localPath.startsWith("file://") ? localPath.substring(7) : localPath;
        if (!new File(path).isFile())
        {
            return null;
        }
        String uri;
        try
        {
            uri = "http://" + ipAddress + ":" + SHARE_PORT + "/share/" + (sharedFiles.size() + 1) + "/"
                    + URLEncoder.encode(new File(path).getName(), "UTF-8");
        }
        catch (java.io.UnsupportedEncodingException e)
        {
            return null;
        }
        sharedFiles.put(uri, path);
        return uri;
    }

    /**
     * speed is ignored and the position always advances at normal rate; a UPnP AVTransport answers
     * a Play speed it does not support with error 717.
     */
    public synchronized int DlnaApiDMCSendPlay(int deviceId, int instanceId, String speed)
    {
        Device d = renderer(deviceId);
        if (d == null)
        {
            return ERR_NO_DEVICE;
        }
        if (d.uri == null)
        {
            return ERR_TRANSITION;
        }
        if (d.state != ETransportState.PLAYING)
        {
            d.state = ETransportState.PLAYING;
            d.since = System.currentTimeMillis();
        }
        return OK;
    }

    public synchronized int DlnaApiDmcPause(int deviceId, int instanceId)
    {
        Device d = renderer(deviceId);
        if (d == null)
        {
            return ERR_NO_DEVICE;
        }
        if (d.state != ETransportState.PLAYING)
        {
            return ERR_TRANSITION;
        }
        d.state = ETransportState.PAUSED_PLAYBACK;
        return OK;
    }

    public synchronized int DlnaApiDMCSendStop(int deviceId, int instanceId)
    {
        Device d = renderer(deviceId);
        if (d == null)
        {
            return ERR_NO_DEVICE;
        }
        if (d.uri == null)
        {
            return ERR_TRANSITION;
        }
        d.state = ETransportState.STOPPED;
        d.positionMs = 0;
        return OK;
    }

    /** mode 2 is REL_TIME with a "hh:mm:ss[.fff]" target. */
    public synchronized int DlnaApiDmcSeek(int deviceId, int instanceId, int mode, int paramType, String target)
    {
        Device d = renderer(deviceId);
        if (d == null)
        {
            return ERR_NO_DEVICE;
        }
        if (d.uri == null || d.state == ETransportState.NO_MEDIA_PRESENT)
        {
            return ERR_TRANSITION;
        }
        // mode and paramType are ignored, so target is always read as a time; in UPnP AVTransport
        // a Seek with unit TRACK_NR takes a track number instead.
        long ms = parseTime(target);
        if (ms < 0 || (d.durationMs > 0 && ms > d.durationMs))
        {
            return ERR_SEEK_TARGET;
        }
        d.positionMs = ms;
        d.since = System.currentTimeMillis();
        return OK;
    }

    public synchronized DLNATransportInfo DlnaApiDmcGetTransportInfo(int deviceId, int instanceId)
    {
        Device d = renderer(deviceId);
        if (d == null)
        {
            return new DLNATransportInfo(ERR_NO_DEVICE, ETransportState.INVALID, "ERROR_OCCURRED", "1");
        }
        return new DLNATransportInfo(OK, d.state, "OK", "1");
    }

    public synchronized PositionInfo DlnaApiDmcGetPositionInfo(int deviceId, int instanceId)
    {
        Device d = renderer(deviceId);
        if (d == null)
        {
            return null;
        }
        PositionInfo p = new PositionInfo();
        p.setRelTime(formatTime(d.positionMs));
        p.setTrackDur(formatTime(d.durationMs));
        p.setTrackURI(d.uri);
        p.setTrackMetaData(d.metaData);
        return p;
    }

    public synchronized int DlnaApiDmcSetVolume(int deviceId, int instanceId, int volume)
    {
        Device d = renderer(deviceId);
        if (d == null)
        {
            return ERR_NO_DEVICE;
        }
        if (volume < 0 || volume > 100)
        {
            return ERR_TRANSITION;
        }
        d.volume = volume;
        return OK;
    }

    /** Returns the renderer's volume, or a negative error. */
    public synchronized int DlnaApiDmcGetVolume(int deviceId, int instanceId)
    {
        Device d = renderer(deviceId);
        return d == null ? ERR_NO_DEVICE : d.volume;
    }

    // ------------------------------------------------------------------ DMR: remote control points

    private DmrTransportController localRenderer()
    {
        if (!hasRole(ROLE_DMR))
        {
            return null;
        }
        return (DmrTransportController) DlnaManager.getInstance().getDmrDevice().getDmrTransportController();
    }

    public boolean controllerSetUri(String uri, String metaData)
    {
        DmrTransportController c = localRenderer();
        return c != null && c.onSetAVTransportURI(uri, metaData);
    }

    public boolean controllerSetNextUri(String uri, String metaData)
    {
        DmrTransportController c = localRenderer();
        return c != null && c.onSetNextAVTransportURI(uri, metaData);
    }

    public boolean controllerPlay()
    {
        DmrTransportController c = localRenderer();
        return c != null && c.onPlay();
    }

    public boolean controllerPause()
    {
        DmrTransportController c = localRenderer();
        return c != null && c.onPause();
    }

    public boolean controllerStop()
    {
        DmrTransportController c = localRenderer();
        return c != null && c.onStop();
    }

    public boolean controllerSeek(String target)
    {
        DmrTransportController c = localRenderer();
        return c != null && c.onSeek(target);
    }

    public boolean controllerSetVolume(int volume)
    {
        DmrTransportController c = localRenderer();
        return c != null && c.onSetVolume(volume);
    }

    public PositionInfo controllerGetPositionInfo()
    {
        DmrTransportController c = localRenderer();
        return c == null ? null : c.onGetPositionInfo();
    }

    /** LastChange event of the local renderer. */
    public synchronized int DlnaApiDmrNotifyTransportState(ETransportState state)
    {
        if (!hasRole(ROLE_DMR))
        {
            return ERR_NOT_STARTED;
        }
        localRendererState = state;
        return OK;
    }

    public synchronized int DlnaApiDmrNotifyVolume(int volume)
    {
        if (!hasRole(ROLE_DMR))
        {
            return ERR_NOT_STARTED;
        }
        localRendererVolume = volume;
        return OK;
    }

    /** The local renderer's state as remote control points see it. */
    public synchronized ETransportState getLocalRendererState()
    {
        return localRendererState;
    }

    public synchronized int getLocalRendererVolume()
    {
        return localRendererVolume;
    }

    // ------------------------------------------------------------------ helpers

    static long parseTime(String time)
    {
        if (TextUtils.isEmpty(time))
        {
            return -1;
        }
        try
        {
            String t = time.trim();
            long ms = 0;
            int dot = t.indexOf('.');
            if (dot >= 0)
            {
                String frac = (t.substring(dot + 1) + "000").substring(0, 3);
                ms = Long.parseLong(frac);
                t = t.substring(0, dot);
            }
            long secs = 0;
            for (String part : t.split(":"))
            {
                secs = secs * 60 + Long.parseLong(part.trim());
            }
            return secs * 1000 + ms;
        }
        catch (NumberFormatException e)
        {
            return -1;
        }
    }

    static String formatTime(long ms)
    {
        long s = Math.max(0, ms) / 1000;
        return String.format("%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    private static String escape(String s)
    {
        if (s == null)
        {
            return "";
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A registered device with what it holds: a server's items, a renderer's transport. */
    private static class Device
    {
        int id;

        int type;

        String name;

        String udn;

        String ip;

        int productType;

        boolean announced;

        String huaweiId;

        // server
        int systemUpdateId = 1;

        int nextObjectId = 1;

        final List<Item> items = new ArrayList<Item>();

        final List<String> deleted = new ArrayList<String>();

        long lastNotice;

        boolean noticePending;

        // renderer
        ETransportState state = ETransportState.NO_MEDIA_PRESENT;

        String uri;

        String metaData;

        String nextUri;

        String nextMetaData;

        long positionMs;

        long durationMs;

        long since;

        int volume = 50;

        void setUri(String newUri, String newMetaData)
        {
            uri = newUri;
            metaData = newMetaData;
            positionMs = 0;
            durationMs = durationOf(newUri, newMetaData);
            state = ETransportState.STOPPED;
        }

        long durationOf(String u, String meta)
        {
            if (meta != null)
            {
                Matcher m = DURATION_ATTR.matcher(meta);
                if (m.find())
                {
                    return Math.max(0, parseTime(m.group(1)));
                }
            }
            for (Device other : getInstance().devices.values())
            {
                for (Item item : other.items)
                {
                    if (u != null && u.equals(item.url) && item.duration != null)
                    {
                        return Math.max(0, parseTime(item.duration));
                    }
                }
            }
            return 0;
        }

        /** Moves the position on by the time played; at the end of a known duration the track ends. */
        void advance()
        {
            long now = System.currentTimeMillis();
            if (state == ETransportState.PLAYING)
            {
                positionMs += now - since;
                if (durationMs > 0 && positionMs >= durationMs)
                {
                    if (nextUri != null)
                    {
                        setUri(nextUri, nextMetaData);
                        nextUri = null;
                        nextMetaData = null;
                        state = ETransportState.PLAYING;
                    }
                    else
                    {
                        state = ETransportState.STOPPED;
                        positionMs = 0;
                    }
                }
            }
            since = now;
        }

        boolean isUnder(Item item, String containerId)
        {
            if (containerId == null || "0".equals(containerId))
            {
                return true;
            }
            String parent = item.parentId;
            while (parent != null && !"0".equals(parent))
            {
                if (parent.equals(containerId))
                {
                    return true;
                }
                String next = null;
                for (Item i : items)
                {
                    if (i.container && i.id.equals(parent))
                    {
                        next = i.parentId;
                    }
                }
                parent = next;
            }
            return false;
        }
    }

    private static class Item
    {
        String id;

        String parentId;

        boolean container;

        String upnpClass;

        String title;

        String url;

        String protocolInfo;

        long size;

        String duration;

        String artist;

        String albumArtUri;

        String resolution;

        int updateId;

        String toDidl()
        {
            StringBuilder sb = new StringBuilder();
            String tag = container ? "container" : "item";
            sb.append('<').append(tag).append(" id=\"").append(escape(id)).append("\" parentID=\"")
                    .append(escape(parentId)).append("\" restricted=\"1\">");
            sb.append("<dc:title>").append(escape(title)).append("</dc:title>");
            sb.append("<upnp:class>").append(escape(upnpClass)).append("</upnp:class>");
            if (artist != null)
            {
                sb.append("<upnp:artist>").append(escape(artist)).append("</upnp:artist>");
            }
            if (albumArtUri != null)
            {
                sb.append("<upnp:albumArtURI dlna:profileID=\"JPEG_TN\">").append(escape(albumArtUri))
                        .append("</upnp:albumArtURI>");
            }
            if (!container)
            {
                sb.append("<res protocolInfo=\"").append(escape(protocolInfo)).append('"');
                if (size > 0)
                {
                    sb.append(" size=\"").append(size).append('"');
                }
                if (duration != null)
                {
                    sb.append(" duration=\"").append(escape(duration)).append('"');
                }
                if (resolution != null)
                {
                    sb.append(" resolution=\"").append(escape(resolution)).append('"');
                }
                sb.append('>').append(escape(url)).append("</res>");
            }
            sb.append("</").append(tag).append('>');
            return sb.toString();
        }
    }
}
