/*
 * Switches playback between screen mirroring and DLNA media push, and keeps the process alive only
 * while registered services remain. mirrorToDlna loads the DLNA and mirror managers into shared
 * fields, reads the mirror sink's connected device, maps its UDN to a DLNA renderer, disconnects
 * the mirror and pushes the media. dlnaToMirror reverses this, using the renderer and sink stored
 * by that earlier call. registerService starts one background thread that, once a second,
 * unregisters each service whose manager field is null, and unRegisterService exits the process
 * when the list becomes empty.
 */
package com.huawei.android.multiscreen.sdk;

import android.os.SystemClock;

import com.huawei.android.multiscreen.dlna.sdk.common.MediaInfo;
import com.huawei.android.multiscreen.dlna.sdk.dlnamanager.DlnaManager;
import com.huawei.android.multiscreen.dlna.sdk.dlnamanager.EDlnaInitMode;
import com.huawei.android.multiscreen.dlna.sdk.dlnamanager.IDlnaManager;
import com.huawei.android.multiscreen.dlna.sdk.dmc.IRemoteDmrDevice;
import com.huawei.android.multiscreen.dlna.sdk.util.DebugLog;
import com.huawei.android.multiscreen.mirror.sdk.api.EMirrorStatus;
import com.huawei.android.multiscreen.mirror.sdk.api.MRComponentManager;
import com.huawei.android.multiscreen.mirror.sdk.api.MRSource;
import com.huawei.android.multiscreen.mirror.sdk.structs.SDeviceDescription;

import java.util.List;
import java.util.Vector;

/**
 * MultiScreenUtils
 * 
 */
public class MultiScreenUtils
{
    /**
     * 重试次数
     */
    public static final int INT_MAX_RETRYCOUNT = 3;

    /**
     * 重试时延
     */
    public static final int INT_RETRYTIME = 500;

    /**
     * dlna 服务
     */
    public static final String STRING_DLNA_SERVICE = "DlnaService";

    /**
     * mirror 服务
     */
    public static final String STRING_MIRROR_SERVICE = "MirrorService";

    /**
     * MultiScreenUtils
     */
    private static final String TAG = "MultiScreenUtils";

    /**
     * Created eagerly and returned by getInstance; the constructor stays public, so other
     * instances with their own state can still be made.
     */
    private static MultiScreenUtils instance = new MultiScreenUtils();

    /**
     * Renderer chosen by the last mirrorToDlna or findDlnaDeviceByMirrorDevice call; dlnaToMirror
     * returns false while it is null.
     */
    private IRemoteDmrDevice currDmrDevice = null;

    IDlnaManager dlnaManager = null;

    MRComponentManager mirrorManager = null;

    /**
     * Sink that was mirroring before a push; dlnaToMirror reconnects to it and sets it back to
     * null on success.
     */
    SDeviceDescription sinkDevice = null;

    /**
     * Names of registered services; Vector methods are each synchronized, and the scan thread and
     * callers share this list.
     */
    private Vector<String> gServerList = new Vector<String>();

    /**
     * Created by the first registration and never stopped; later registrations reuse it.
     */
    private Thread scanThread = null;

    // 进程锁，为了记录所有服务是否都启动，如果都未启动，自动退出演示程序
    public MultiScreenUtils()
    {

    }

    public static MultiScreenUtils getInstance()
    {

        return instance;
    }

    public void registerService(String serviceName)
    {
        // Duplicate names are ignored, so registering the same service twice adds it once.
        if (!gServerList.contains(serviceName))
        {
            gServerList.add(serviceName);

            if (scanThread == null)
            {
                scanThread = new Thread()
                {
                    public void run()
                    {
                        // Polls every 1000 ms for the life of the process; a null manager field
                        // removes the matching service name, and in this class those fields are
                        // set only by mirrorToDlna.
                        while (true)
                        {
                            if (dlnaManager == null)
                            {
                                unRegisterService(STRING_DLNA_SERVICE);
                            }

                            if (mirrorManager == null)
                            {
                                unRegisterService(STRING_MIRROR_SERVICE);
                            }

                            SystemClock.sleep(1000);
                        }
                    }
                };

                scanThread.start();
            }
        }
    }

    /**
     * 从列表中去除服务
     */
    public void unRegisterService(String serviceName)
    {
        // Only a name that is actually in the list can trigger the exit, so removing an unknown
        // name does nothing even when the list is empty.
        if (gServerList.contains(serviceName))
        {
            gServerList.remove(serviceName);
            if (gServerList.isEmpty())
            {
                // Ends the whole JVM once the last registered service is gone.
                System.exit(0);
            }
        }
    }

    public boolean mirrorToDlna(MediaInfo media)
    {
        boolean ret = false;
        // Refreshes the shared manager fields on every call; the scan thread and dlnaToMirror read
        // them afterwards.
        dlnaManager = DlnaManager.getInstance();
        mirrorManager = MRComponentManager.getInstance();
        DebugLog.d(TAG, "in mirrorToDlna");
        if (dlnaManager != null && mirrorManager != null)
        {
            MRSource source = mirrorManager.getMRSource();
            if (source == null)
            {
                DebugLog.d(TAG, "can not get source");
                return ret;
            }

            SDeviceDescription device = source.getConnectedDevice();
            source.getMirrorStatus();
            DebugLog.d(TAG, "source.getDev.udn= " + (device != null ? device.getUdn() : null) + "mirrorStatus = "
                    + source.getMirrorStatus().equals(EMirrorStatus.CONNECTED));

            // Requires DLNA running in a mode that includes DMC and the mirror source in CONNECTED
            // state; otherwise returns false without touching the connection.
            if (!isDmcStart() || !source.getMirrorStatus().equals(EMirrorStatus.CONNECTED))
            {
                DebugLog.e(TAG, "mirror 连接状态错误");
                return ret;
            }

            // 通过 mirror center获得当前 mirror用的设备
            sinkDevice = source.getConnectedDevice();

            String sinkUdn = null;
            if (sinkDevice != null)
            {
                sinkUdn = sinkDevice.getUdn();
            }

            // A null sinkUdn yields a null renderer, which falls into the not-found branch below.
            currDmrDevice = searchDmrByUDN(sinkUdn);

            // 要想进行媒体推送 currDmrDevice 一定要不为null
            if (currDmrDevice != null)
            {
                // Mirroring is disconnected before the push; a non-zero result returns false while
                // currDmrDevice stays set.
                int ret_mirror_dis = source.disconnect();

                if (0 != ret_mirror_dis)
                {
                    DebugLog.d(TAG, "Mirror disconnect failed");
                    return ret;
                }

                if (pushMediaToDmr(currDmrDevice, media))
                {
                    ret = true;
                }
                else
                {
                    DebugLog.d(TAG, "媒体推送失败  重新连接Mirror");
                    // A failed push reconnects to the same sink, and the method returns false
                    // whatever the reconnect yields.
                    source.connect(sinkDevice);
                }
            }
            else
            {
                DebugLog.d(TAG, "找不到Sink 对应的Dmr设备");
            }
        }
        else
        {
            DebugLog.d(TAG, "mirrorToDlna failed dlnaService or mirrorService isn't start");
        }
        return ret;
    }

    public boolean dlnaToMirror()
    {
        boolean ret = false;
        if (currDmrDevice == null || mirrorManager == null)
        {
            DebugLog.d(TAG, "currDmrDevice==null 当前无Dlna推送");
            return ret;
        }

        MRSource source = mirrorManager.getMRSource();
        // Proceeds only when a source exists and is not already CONNECTED; otherwise returns
        // false.
        if (source == null || EMirrorStatus.CONNECTED == source.getMirrorStatus())
        {
            DebugLog.d(TAG, "Mirror 对象获取失败");
            return ret;
        }

        if (sinkDevice == null)
        {
            return ret;
        }

        // The stop must succeed before stopSync is called; a failed stop returns false and leaves
        // the renderer and sink stored.
        boolean stopFlag = currDmrDevice.getTransportController().stop();
        if (stopFlag)
        {
            currDmrDevice.getTransportController().stopSync();
        }
        else
        {
            DebugLog.d(TAG, "Dlna stop push err!");
            return ret;
        }

        // On a zero result sinkDevice is cleared, so a second dlnaToMirror returns false until
        // mirrorToDlna stores a sink again; currDmrDevice is kept.
        int result = mirrorManager.getMRSource().connect(sinkDevice);
        if (result == 0)
        {
            DebugLog.d(TAG, "Mirror connect success");
            ret = true;
            sinkDevice = null;
        }
        else
        {
            DebugLog.d(TAG, "Mirror connect failed");
        }
        return ret;

    }

    /**
     * pushMediaToDmr
     * 
     * @param dmrDev
     *            需要推送的 Dmr设备
     * @param media
     *            需要推送的媒体
     * @return 推送结果
     */
    private boolean pushMediaToDmr(IRemoteDmrDevice dmrDev, MediaInfo media)
    {
        boolean result = false;
        if (media.getMediaInfoType() == null)
        {
            DebugLog.e(TAG, "媒体类型未知");
            return result;
        }

        // VIDEO and AUDIO need both push and play to succeed, IMAGE needs only the push, and
        // IMAGE_VIDEO or any other type returns false.
        switch (media.getMediaInfoType())
        {
            case VIDEO:
                result = dmrDev.getTransportController().push(media);
                if (result)
                {
                    result = dmrDev.getTransportController().play();
                }
                break;

            case IMAGE:
                result = dmrDev.getTransportController().push(media);
                break;
            case AUDIO:
                result = dmrDev.getTransportController().push(media);
                if (result)
                {
                    result = dmrDev.getTransportController().play();
                }
                break;
            case IMAGE_VIDEO:
                break;
            default:
            {
                DebugLog.e(TAG, "媒体类型未知");
            }
                break;

        }
        return result;
    }

    /**
     * sinkUdnConvertToDmrUdn 通过sink Udn获取dmr udn
     */
    private String sinkUdnConvertToDmrUdn(String sinkUdn)
    {
        // Replaces every "3333" substring with "1111", e.g. "ab3333cd3333" becomes "ab1111cd1111";
        // isTheSameDevice applies the same mapping inline.
        return sinkUdn.replace("3333", "1111");
    }

    // 通过Sink的UDN 查找到对应的Dmr 设备
    private IRemoteDmrDevice searchDmrByUDN(String sinkUdn)
    {
        List<IRemoteDmrDevice> devList;

        IRemoteDmrDevice dmrDev = null;

        if (sinkUdn != null)
        {
            String dmrUdn = sinkUdnConvertToDmrUdn(sinkUdn);

            DebugLog.d(TAG, "dmrUdn = " + dmrUdn);
            devList = dlnaManager.getDmcManager().getRemoteDmrDeviceList();
            // Returns the first renderer whose UDN exactly equals the mapped value, or null when
            // none match.
            for (IRemoteDmrDevice dev : devList)
            {
                DebugLog.d(TAG, "dev.udn= " + dev.getUDN());
                if (dev.getUDN().equals(dmrUdn))
                {
                    dmrDev = dev;
                    DebugLog.d(TAG, "找到Sink对应的 Dmr设备 name" + dmrDev.getName());
                    break;
                }
            }
        }
        else
        {
            DebugLog.d(TAG, "searchDmrByUdn failed, sinkUdn == null");
        }
        return dmrDev;
    }

    /**
     * isDmcStart MirrorSink端要提供Dlna 的Dmc功能 这个函数判断dlna是否启动
     */
    private boolean isDmcStart()
    {
        boolean isDmc = false;

        if (dlnaManager.isStarted())
        {
            EDlnaInitMode initMode = dlnaManager.getStackInitMode();

            // Any of the four listed init modes, each of which includes DMC, counts as started.
            if (initMode.equals(EDlnaInitMode.DMC) || initMode.equals(EDlnaInitMode.DMR_DMC)
                    || initMode.equals(EDlnaInitMode.DMS_DMC)
                    || initMode.equals(EDlnaInitMode.DMS_DMR_DMC))
            {
                DebugLog.d(TAG, "Dlna启动 且未Dmc模式");
                isDmc = true;
            }
            else
            {
                DebugLog.d(TAG, "Dlna启动 但不是Dmc模式");
            }
        }
        else
        {
            DebugLog.d(TAG, "Dlna未启动，请先启动Dlna");
        }

        return isDmc;
    }

    /**
     * isTheSameDevice
     * 
     * @param mirrorDevice
     *            Mirror当前设备
     */
    public boolean isTheSameDevice(SDeviceDescription mirrorDevice, IRemoteDmrDevice dmrDevice)
    {
        boolean same = false;
        if (mirrorDevice != null && dmrDevice != null)
        {
            // Same UDN mapping as sinkUdnConvertToDmrUdn; the method returns false when either
            // device is null.
            String dmrUdn = mirrorDevice.getUdn().replace("3333", "1111");
            if (dmrUdn.equals(dmrDevice.getUDN()))
            {
                same = true;
            }
        }
        return same;
    }

    /**
     * @return 对应的 Dmr设备
     */
    public IRemoteDmrDevice findDlnaDeviceByMirrorDevice(SDeviceDescription mirrorDevice)
    {
        if (mirrorDevice == null)
        {
            return null;
        }

        String sinkUdn = mirrorDevice.getUdn();

        // 通过UDN找到对应的 Dlna设备
        currDmrDevice = searchDmrByUDN(sinkUdn);
        return currDmrDevice;
    }
}
