/*
 * Singleton that drives the native DLNA stack's lifecycle and hands out the DMC manager and the
 * DMR and DMS device objects, which are created on first use. Starting needs an order of calls:
 * initContext, then setCurrentActiveNetwork with non-null info, then names on the devices the mode
 * requires, then startDlna. exitDlna and exitMS destroy the stack and clear discovered devices.
 * Start and both exits notify the registered system event listeners, and isStarted changes only on
 * a native result of 0.
 */
package com.huawei.android.multiscreen.dlna.sdk.dlnamanager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.android.multiscreen.dlna.sdk.dmc.DmcManager;
import com.huawei.android.multiscreen.dlna.sdk.dmc.IDmcManager;
import com.huawei.android.multiscreen.dlna.sdk.dmr.DmrDevice;
import com.huawei.android.multiscreen.dlna.sdk.dmr.IDmrDevice;
import com.huawei.android.multiscreen.dlna.sdk.dms.DmsDevice;
import com.huawei.android.multiscreen.dlna.sdk.dms.IDmsDevice;
import com.huawei.android.multiscreen.dlna.sdk.jni.DlnaUniswitch;
import com.huawei.android.multiscreen.dlna.sdk.networkmanager.DlnaNetworkInfo;
import com.huawei.android.multiscreen.dlna.sdk.networkmanager.DlnaNetworkPolicy;
import com.huawei.android.multiscreen.dlna.sdk.networkmanager.ENetworkType;
import com.huawei.android.multiscreen.dlna.sdk.networkmanager.NetworkStateReceiverManager;
import com.huawei.android.multiscreen.dlna.sdk.util.DebugLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @ClassName: DlnaManager
 * @Description: DLNA基本操作类
 * 
 */
public class DlnaManager implements IDlnaManager
{

    public static final String TAG = "DlnaManager";

    /** DlnaManager类的实例对象 */
    private static IDlnaManager instance = null;

    /** DMR设备对象 */
    private IDmrDevice dmrDevice;

    /** DMS设备对象 */
    private IDmsDevice dmsDevice;

    /** DMC管理对象 */
    private IDmcManager dmcManager = new DmcManager();

    // 设置网络状态:在设置网络之后才能够打开DLNA
    private boolean isNetworkSetted = false;

    // 网络策略
    private DlnaNetworkPolicy netWorkPlocy;

    // 是否已开启Dlna
    private boolean isStarted;

    // Dlna启动模式
    private EDlnaInitMode stackInitMode;

    // 应用上下文
    private Context context;

    /** 系统事件监听器列表 */
    private List<DlnaSystemEventListener> systemEventListenerList = new ArrayList<DlnaSystemEventListener>();

    /**
     * 私有化构造方法，防止产生DlnaManager类的新实例
     */
    private DlnaManager()
    {
    }

    /**
     * 获取DlnaManager类的实例对象
     * 
     * @return DLNA基本操作对象
     */
    public static IDlnaManager getInstance()
    {
        // Created on the first call; each later call returns that same object, so the state below
        // is shared by all callers.
        if (instance == null)
        {
            instance = new DlnaManager();
        }
        return instance;
    }

    /**
     * Returns false when a device the mode needs has an empty or null name. DMS_DMR_DMP and
     * DMS_DMR check both DMS and DMR; DMS, DMS_DMP and DMS_DMC check DMS; DMR and DMR_DMP check
     * DMR. Any other mode passes. Calling the getters creates the devices if they do not yet
     * exist.
     */
    private boolean checkDmsDmrName(EDlnaInitMode initMode)
    {
        switch (initMode)
        {
        case DMS_DMR_DMP:
        case DMS_DMR:
        {
            if (TextUtils.isEmpty(getDmsDevice().getName()) || TextUtils.isEmpty(getDmrDevice().getName()))
            {
                return false;
            }
        }
            break;
        case DMS:
        case DMS_DMP:
        case DMS_DMC:
        {
            if (TextUtils.isEmpty(getDmsDevice().getName()))
            {
                return false;
            }
        }
            break;
        case DMR:
        case DMR_DMP:
        {
            if (TextUtils.isEmpty(getDmrDevice().getName()))
            {
                return false;
            }
        }
            break;
        }
        return true;
    }

    @Override
    public boolean startDlna(EDlnaInitMode dlnaMode)
    {
        // isNetworkSetted becomes true only after setCurrentActiveNetwork receives non-null info,
        // and nothing in this class sets it back to false.
        if (dlnaMode == null || !isNetworkSetted)
        {
            return false;
        }
        // The info comes from NetworkStateReceiverManager, which setCurrentActiveNetwork feeds; a
        // null result or the NO_NETWORK type refuses the start.
        DlnaNetworkInfo info = NetworkStateReceiverManager.getInstance().getNetworkInfo();
        if (info == null || info.getNetworkType() == ENetworkType.NO_NETWORK)
        {
            return false;
        }
        // Recorded before the name check and the native init, so getStackInitMode reports the
        // requested mode even when startDlna then returns false.
        stackInitMode = dlnaMode;
        boolean checkResult = checkDmsDmrName(dlnaMode);
        if (!checkResult)
        {
            return false;
        }
        // context is dereferenced here, so initContext must already have been called; the database
        // folder sits beside the app's files directory.
        File parent = context.getFilesDir().getParentFile();
        File f = new File(parent, "databases");
        if (!f.exists())
        {
            f.mkdir();
        }
        // The path ends with a slash, as in .../databases/, and is passed together with the mode's
        // int value to the native stack init.
        String dbPath = f.getAbsolutePath() + "/";
        int eResult = DlnaUniswitch.getInstance().DlnaApiStackInit(dlnaMode.getValue(), dbPath);
        // Only a native result of 0 sets isStarted and sends DlnaServiceUp with null data; any
        // other result leaves the earlier state.
        if (eResult == 0)
        {
            isStarted = true;
            nofitySystemEventListener(ESystemEventType.DlnaServiceUp, null);
            return true;
        }
        return false;
    }

    /**
     * 通知某个事件的变化
     * 
     * @param sEventType
     *            事件类型
     * @param sData
     *            事件的值
     */
    private void nofitySystemEventListener(ESystemEventType sEventType, Object sData)
    {
        // Listeners run while the list lock is held, so add and remove calls from other threads
        // wait until every listener returns. Null entries, which add does not reject, are dropped
        // during the walk.
        synchronized (systemEventListenerList)
        {
            Iterator<DlnaSystemEventListener> itr = systemEventListenerList.iterator();
            while (itr.hasNext())
            {
                DlnaSystemEventListener listener = itr.next();
                if (listener == null)
                {
                    itr.remove();
                    continue;
                }
                listener.onEvent(sEventType, sData);
            }
        }
    }

    @Override
    public boolean exitDlna()
    {
        // On a native result of 0 the flag is cleared, DlnaServiceDown is sent and the discovered
        // devices are removed. The cast holds because dmcManager is created as a DmcManager and
        // never reassigned.
        int eRet = DlnaUniswitch.getInstance().DlnaApiStackDestroy();
        if (eRet == 0)
        {
            isStarted = false;
            nofitySystemEventListener(ESystemEventType.DlnaServiceDown, null);
            // 停止DlnaStack之后，删除所有已搜索到的设备信息
            ((DmcManager) dmcManager).clearAllDevice();
            return true;
        }
        return false;
    }

    @Override
    public boolean exitMS()
    {
        // Same teardown as exitDlna, but through the MSApi destroy call, and it sends the same
        // DlnaServiceDown event.
        int eRet = DlnaUniswitch.getInstance().MSApiStackDestroy();
        if (eRet == 0)
        {
            isStarted = false;
            nofitySystemEventListener(ESystemEventType.DlnaServiceDown, null);
            // 停止DlnaStack之后，删除所有已搜索到的设备信息
            ((DmcManager) dmcManager).clearAllDevice();
            return true;
        }
        return false;
    }

    @Override
    public void initContext(Context context)
    {
        this.context = context;
    }

    @Override
    public Context getContext()
    {
        return context;
    }

    @Override
    public IDmcManager getDmcManager()
    {
        return this.dmcManager;
    }

    @Override
    public IDmrDevice getDmrDevice()
    {
        // 单例
        if (this.dmrDevice == null)
        {
            this.dmrDevice = new DmrDevice();
        }
        return this.dmrDevice;
    }

    @Override
    public IDmsDevice getDmsDevice()
    {
        // 单例
        if (this.dmsDevice == null)
        {
            this.dmsDevice = new DmsDevice();
        }
        return this.dmsDevice;
    }

    /**
     * 获取DLNA SDK版本信息
     * 
     * @return DLNA SDK版本信息
     */
    @Override
    public String getVersion()
    {
        return "iCOS V100R002C00B123 20121228";
    }

    @Override
    public void addDlnaSystemEventListener(DlnaSystemEventListener listener)
    {
        synchronized (this.systemEventListenerList)
        {
            this.systemEventListenerList.add(listener);
        }
    }

    @Override
    public void removeDlnaSystemEventListener(DlnaSystemEventListener listener)
    {
        synchronized (this.systemEventListenerList)
        {
            this.systemEventListenerList.remove(listener);
        }
    }

    @Override
    public void setLogLevel(ELogLevel eLogLevel)
    {
        if (eLogLevel == null)
        {
            return;
        }
        // Maps each level to an Android Log priority for DebugLog, with TRACE becoming VERBOSE.
        // The level's int value then goes to the native stack as well, even for a value the switch
        // does not list.
        switch (eLogLevel)
        {
        case ERROR:
        {
            DebugLog.setLogLevel(Log.ERROR);
        }
            break;
        case WARNING:
        {
            DebugLog.setLogLevel(Log.WARN);
        }
            break;
        case INFO:
        {
            DebugLog.setLogLevel(Log.INFO);
        }
            break;
        case TRACE:
        {
            DebugLog.setLogLevel(Log.VERBOSE);
        }
            break;
        }

        DlnaUniswitch.getInstance().DlnaApiSetLogLevel(eLogLevel.getValue());
    }

    @Override
    public boolean isStarted()
    {
        return isStarted;
    }

    @Override
    public EDlnaInitMode getStackInitMode()
    {
        return stackInitMode;
    }

    @Override
    public void setCurrentActiveNetwork(DlnaNetworkInfo networkInfo)
    {
        // Null info is still forwarded, but only non-null info sets the flag, and a later null
        // does not clear it; startDlna's own network check covers that case.
        NetworkStateReceiverManager.getInstance().onReceiveNetworkInfo(networkInfo);
        if (networkInfo != null)
        {
            isNetworkSetted = true;
        }
    }

    @Override
    public void setDlnaNetworkPolicy(DlnaNetworkPolicy netWorkPlocy)
    {
        this.netWorkPlocy = netWorkPlocy;
    }

    @Override
    public DlnaNetworkPolicy getDlnaNetworkPolicy()
    {
        return netWorkPlocy;
    }

}
