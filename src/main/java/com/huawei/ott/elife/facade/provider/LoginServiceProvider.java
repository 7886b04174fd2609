/*
 * Declares account login and logout, device listing and replacement, a time value, and per-account
 * auto-login flags read and written through an Android Context. login and getDeviceList each have
 * two overloads: login takes either one authenticator or a udid, uid and password.
 */
package com.huawei.ott.elife.facade.provider;

import android.content.Context;

/**
 * login和账号信息接口
 */
public interface LoginServiceProvider {
    public void login(String authenticator);

    public void logout(String udid);

    public void getDeviceList(String accountId);

    public void getDeviceList(String type,String accountId);

    public void replaceDevice(String oldDeviceId, String newDeviceId);

    public long getNtpTime();

    /**
     * Reads the auto-login flag for one account; setAutoLoginUser below writes it and reports the
     * outcome as a boolean.
     */
    public boolean isAutoLoginAccount(Context context,String account);

    public boolean setAutoLoginUser(Context context,String account,boolean autoLogin);


    void login(String udid, String uid, String password);

    void releasRunableResoure();


}
