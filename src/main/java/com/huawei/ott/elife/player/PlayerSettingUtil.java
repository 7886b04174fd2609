/*
 * Supplies player settings from app data: a CA configuration built from the cached authentication
 * response, and bandwidth limits read from the device configuration. Both come from sources loaded
 * elsewhere. The CA path walks authentication data, then CA info, then Verimatrix data, and stops
 * early with an empty configuration at the first missing link. The bandwidth limits come from a
 * map in the shared config.
 */
package com.huawei.ott.elife.player;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.huawei.PEPlayerInterface.PEOttCaConfig;
import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.entity.config.Config;
import com.huawei.ott.elife.entity.r5.basicbusiness.AuthenticateRespData;
import com.huawei.ott.elife.entity.r5.basicbusiness.CAInfoResp;
import com.huawei.ott.elife.entity.r5.basicbusiness.VerimatrixResp;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.DeviceUtil;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.SaveObjUtil;
import com.huawei.ott.tm.imgcache.util.ImageCache;

import java.util.Map;

public class PlayerSettingUtil
{
  /**
   * Read once when the class is initialised and shared by every method here.
   */
  public static final Config config = ConfigDataUtil.getInstance().getConfig();
  
  /**
   * Returns a blank PEOttCaConfig when the authentication data, its CA info or its Verimatrix data
   * is missing. Otherwise it fills server, companyName, deviceId and storePath.
   */
  public static PEOttCaConfig getCAInfo()
  {
    PEOttCaConfig caConfig = new PEOttCaConfig();
    AuthenticateRespData authInfo = (AuthenticateRespData)SaveObjUtil.getObjectInfo("AuthenticateRespData");
    if (authInfo == null) {
      return caConfig;
    }
    CAInfoResp ci = authInfo.getCaInfoData();
    if (ci == null) {
      return caConfig;
    }
    VerimatrixResp vm = ci.getmDataVerimatrix();
    if (vm == null) {
      return caConfig;
    }
    String ip = vm.getCsmip();
    String port = vm.getCsmport();
    String company = vm.getStrCompany();
    // If either Csm value is missing, both are taken from the server address and port, so the pair
    // always comes from one source.
    if ((ip == null) || (port == null))
    {
      ip = vm.getStrServeraddr();
      port = vm.getStrServerport();
      Logger.i("CA info: Serveraddr=" + ip + "; Serverport=" + port);
    }
    else
    {
      Logger.i("CA info: Csmip=" + ip + "; Csmport=" + port);
    }
    if (ip != null) {
      // Strips the scheme so that server becomes host:port rather than a URL.
      ip = ip.replace("http://", "").replace("https://", "");
    }
    String address = "";
    // The condition compares two different literals and is never true, so storePath always comes
    // from the cache setting's picture address.
    if ("0".equals("1")) {
      address = ImageCache.getDiskCacheDir(MyApplication.getContext(), "ca").getPath();
    } else {
      address = config.getCacheSetting().getPicAddress();
    }
    WifiManager wifi = (WifiManager)MyApplication.getContext().getSystemService("wifi");
    WifiInfo info = wifi.getConnectionInfo();
    String mac = "";
    if (info.getMacAddress() != null) {
      mac = info.getMacAddress().replaceAll(":", "");
    }
    // This assignment replaces the value derived from the Wi-Fi connection, so deviceId is
    // whatever DeviceUtil returns.
    mac = DeviceUtil.getMacAddress();
    
    // A host H and port P give H:P; a null ip or port appears as the text null.
    caConfig.server = (ip + ":" + port);
    caConfig.companyName = company;
    caConfig.deviceId = mac;
    caConfig.storePath = address;
    
    Logger.i("set player CA info: ip=" + ip + "; port=" + port + ";  address=" + address + ";  company=" + company + ";  mac=" + mac);
    
    return caConfig;
  }
  
  /**
   * Uses the entry for Build.DEVICE if there is one, otherwise the defaultMaxBandwidth entry. If
   * both are absent, unboxing throws NullPointerException.
   */
  public static int getMaxLimitedBandwidth()
  {
    Logger.d("UI Call PlayerManager -- >  getMaxBandwidth()");
    String macModel = Build.DEVICE;
    Logger.d("macModel-------->" + macModel);
    Integer maxBandwidth = null;
    Map<String, Integer> devicesNodeMap = config.getDevicesConfig().getDevicesNodeMap();
    if (devicesNodeMap.get(macModel) != null) {
      maxBandwidth = devicesNodeMap.get(macModel);
    } else {
      maxBandwidth = devicesNodeMap.get("defaultMaxBandwidth");
    }
    return maxBandwidth.intValue();
  }
  
  /**
   * Reads only the defaultMinBandwidth entry, with no per-device lookup, and returns 0 when it is
   * absent.
   */
  public static int getMinLimitedBandwidth()
  {
    Logger.d("UI Call PlayerManager -- >  getMaxBandwidth()");
    Integer minBandwidth = config.getDevicesConfig().getDevicesNodeMap().get("defaultMinBandwidth");
    if (minBandwidth == null) {
      minBandwidth = Integer.valueOf(0);
    }
    return minBandwidth.intValue();
  }
}
