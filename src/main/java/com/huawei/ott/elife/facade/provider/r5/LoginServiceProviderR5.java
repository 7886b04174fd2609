/*
 * Extends the login interface with the calls the R5 providers need: authentication by account
 * type, login4Mobily variants, profile login with a PIN, password reset and update, parental, PIN
 * and password checks, APK download, free-content and device queries, and a login-mode switch. It
 * also stores and reads a profile id per user name through an Android Context.
 */
package com.huawei.ott.elife.facade.provider.r5;

import android.content.Context;

import com.huawei.ott.elife.facade.entity.account.ProfileInfo;
import com.huawei.ott.elife.facade.provider.LoginServiceProvider;

import java.util.ArrayList;

/**
 * login和账号信息接口
 */
public interface LoginServiceProviderR5 extends LoginServiceProvider{

    public void authenticateHandler(String authenticator,String accountType);

    public void login4Mobily(String authenticator);

    /**
     * Overload that takes a user id, a password and an account type instead of a single
     * authenticator.
     */
    public void login4Mobily(String userId,String password, String accountType);

    public void profileLogin(String profileId,String pin);

    /**
     * Here accountType is an int, whereas authenticateHandler takes it as a String.
     */
    public void resetPassword(String udid,int accountType,String objectId);

    public void updatePassword(String oldPassword,String newPassword);

    /**
     * Same as updatePassword, with an int account type added.
     */
    public void updatePasswordWithType(String oldPassword,String newPassword,int accountType );

    /**
     * Returns profiles for a user name directly. MoreServiceProviderR5 declares the same
     * signature, so one class implementing both needs only a single method.
     */
    public ArrayList<ProfileInfo> queryProfileInforByUserName(Context context, String userName);

    public void checkParentalPass(String parentPass);

    public void checkPinPass(String pinPass);

    public void checkPassword(String password, int accountType);

    public void requestDownloadApk();

    /**
     * Reads the profile id stored for a user name; updateAccountProfileId on the next line writes
     * it.
     */
    public String queryProfileIdByUserName(Context context, String userName);
    public void updateAccountProfileId(Context context, String userName,String profileId);

    public void queryFreeContent(String regionName);
    public void getDeviceByTerminalType(String terminalType);

    public void switchLoginMode();
}
