/*
 * Remembers the renderer (DMR) the app last pushed to. It does this by saving the device's UDN in
 * the default `SharedPreferences` of the `DlnaManager` context. Later it turns that UDN back into
 * the device id in the current DMR list. The UDN is stored rather than the id, and the lookup
 * returns 0 when no listed device matches. Two static flags, the current-device-down state and the
 * save-XML switch, are kept here with plain getters and setters.
 */
package com.huawei.android.multiscreen.dlna.sdk.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.huawei.android.multiscreen.dlna.sdk.dlnamanager.DlnaManager;
import com.huawei.android.multiscreen.dlna.sdk.dmc.IRemoteDevice;
import com.huawei.android.multiscreen.dlna.sdk.dmc.IRemoteDmrDevice;

import java.util.ArrayList;

public class GlobalVariables {
   
    /**
     * Preference key of the last pushed DMR
     */
    private static String LAST_DMR_UDN = "last dmr und";
    /**
     * Static, unsynchronized state shared by all callers through the accessors below.
     */
    private static boolean mCurrentDeviceDown = false;
    
    private static boolean isSaveXML = false;
    
    public static void setLastPushDMR(int mOtherDeviceID) {
        // Ids that are unknown or that do not belong to a DMR device leave the stored UDN
        // unchanged.
        IRemoteDevice mDevice = DlnaManager.getInstance().getDmcManager().getDeviceById(mOtherDeviceID);
        if (null != mDevice && mDevice instanceof IRemoteDmrDevice) {
            String udn = mDevice.getUDN();
            SharedPreferences mPreferences = PreferenceManager.getDefaultSharedPreferences(DlnaManager.getInstance()
                    .getContext());
            SharedPreferences.Editor mEditor = mPreferences.edit();
            mEditor.putString(LAST_DMR_UDN, udn);
            // `commit()` writes synchronously, so a `getLastPushDMR` call made right after sees
            // the new UDN.
            mEditor.commit();
        }
    }
    
    public static int getLastPushDMR() {
        if (DlnaManager.getInstance().getContext() != null) {
            SharedPreferences mPreferences = PreferenceManager.getDefaultSharedPreferences(DlnaManager.getInstance()
                    .getContext());
            // The default is an empty string when nothing has been saved yet. It then matches only
            // a listed device whose UDN equals "".
            String udn = mPreferences.getString(LAST_DMR_UDN, "");
            // The loop iterates over a copy of the manager's DMR list, not the list itself.
            ArrayList<IRemoteDmrDevice> mDmrList = new ArrayList<IRemoteDmrDevice>(DlnaManager.getInstance().getDmcManager()
                    .getRemoteDmrDeviceList());
            for (IRemoteDmrDevice DmrDevice : mDmrList) {
                if (udn.equals(DmrDevice.getUDN())) {
                    return DmrDevice.getDeviceId();
                }
            }
        }        
        // Returns 0 when the context is null, nothing was stored, or the saved device is not in
        // the current list.
        return 0;
    }

    /**
     * @param mCurrentDeviceDown the mCurrentDeviceDown to set
     */
    public static void setmCurrentDeviceDown(boolean mCurrentDeviceDown) {
        GlobalVariables.mCurrentDeviceDown = mCurrentDeviceDown;
    }

    /**
     * @return the mCurrentDeviceDown
     */
    public static boolean ismCurrentDeviceDown() {
        return mCurrentDeviceDown;
    }

    /**
     * @return the isSaveXML
     */
    public static boolean isSaveXML() {
        return isSaveXML;
    }

    /**
     * @param isSaveXML the isSaveXML to set
     */
    public static void setSaveXML(boolean isSaveXML) {
        GlobalVariables.isSaveXML = isSaveXML;
    }
    
}
