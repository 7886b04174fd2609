package com.huawei.android.multiscreen.dlna.sdk.dlnamanager;

import android.content.Context;

import com.huawei.android.multiscreen.dlna.sdk.dmc.IDmcManager;
import com.huawei.android.multiscreen.dlna.sdk.dmr.IDmrDevice;
import com.huawei.android.multiscreen.dlna.sdk.dms.IDmsDevice;
import com.huawei.android.multiscreen.dlna.sdk.networkmanager.DlnaNetworkInfo;
import com.huawei.android.multiscreen.dlna.sdk.networkmanager.DlnaNetworkPolicy;

/**
 * @ClassName: IDlnaManager
 * @Description: DLNA基本操作接口
 * 
 */
public interface IDlnaManager
{
    /**
     * 初始化DLNA系统外部数据
     * 
     * @param context
     *            应用上下文
     */
    void initContext(Context context);

    /**
     * 获取应用的上下文
     * 
     * @return 上下文
     */
    Context getContext();

    /**
     * 启动DLNA
     * 
     * @param dlnaMode
     *            Dlna运行模式
     * @return 当前是否启动DLNA成功
     */
    boolean startDlna(EDlnaInitMode dlnaMode);

    /**
     * 退出DLNA
     * 
     * @return 当前退出是否成功
     */
    boolean exitDlna();
    
    /**
     * 退出金手指
     * 
     * @return 当前退出是否成功
     */
    boolean exitMS();

    /**
     * 获取DMC对象
     * 
     * @return DMC对象
     */
    IDmcManager getDmcManager();

    /**
     * 获取DMR对象
     * 
     * @return DMR对象
     */
    IDmrDevice getDmrDevice();

    /**
     * 获取DMS对象
     * 
     * @return DMS对象
     */
    IDmsDevice getDmsDevice();

    /**
     * 获取DLNA SDK版本信息
     * 
     * @return DLNA SDK版本信息
     */
    String getVersion();

    /**
     * 添加系统事件监听器
     * 
     * @param listener
     *            系统事件监听器
     */
    void addDlnaSystemEventListener(DlnaSystemEventListener listener);

    /**
     * 删除系统事件监听器
     * 
     * @param listener
     *            系统事件监听器
     */
    void removeDlnaSystemEventListener(DlnaSystemEventListener listener);

    /**
     * 设置日志输出级别
     * 
     * @param eLogLevel
     *            日志输出级别
     */
    void setLogLevel(ELogLevel eLogLevel);

    /**
     * Dlna是否已启动
     * 
     * @return
     */
    boolean isStarted();

    /**
     * 获取Dlna模式
     * 
     * @return
     */
    EDlnaInitMode getStackInitMode();

    /**
     * 设置当前接入的网络的类型
     * 
     * @param networkInfo
     */
    void setCurrentActiveNetwork(DlnaNetworkInfo networkInfo);

    /**
     * 设置网络策略
     * 
     * @param netWorkPlocy
     */
    public void setDlnaNetworkPolicy(DlnaNetworkPolicy netWorkPlocy);

    /**
     * 获取当前网络策略
     * 
     * @return DlnaNetworkPolicy
     */
    public DlnaNetworkPolicy getDlnaNetworkPolicy();
}
