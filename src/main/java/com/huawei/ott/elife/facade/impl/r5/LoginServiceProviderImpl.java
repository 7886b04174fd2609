/*
 * Gives login, password, device and profile operations one facade. Most methods build a service
 * handler with the Handler passed to the constructor and call handle() at once, returning nothing.
 * Methods that send a password or PIN first pass it through Add3DES.getPassword; the plain account
 * login overloads do not. Profile lookups and auto-login flags go straight to the SQLiteUtils
 * singleton and return its results. getNtpTime asks a native NTP call for the time and falls back
 * to the local clock.
 */
package com.huawei.ott.elife.facade.impl.r5;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.dataPersist.SQLiteUtils;
import com.huawei.ott.elife.facade.entity.account.ProfileInfo;
import com.huawei.ott.elife.facade.provider.r5.LoginServiceProviderR5;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.service.r5.basicservice.AuthenticateHandler;
import com.huawei.ott.elife.service.r5.basicservice.CheckPasswordHandler;
import com.huawei.ott.elife.service.r5.basicservice.DownloadApkHandler;
import com.huawei.ott.elife.service.r5.basicservice.GetDeviceGroupByTypeHandler;
import com.huawei.ott.elife.service.r5.basicservice.GetDeviceListHandler;
import com.huawei.ott.elife.service.r5.basicservice.LoginHandler;
import com.huawei.ott.elife.service.r5.basicservice.LogoutHandler;
import com.huawei.ott.elife.service.r5.basicservice.ReplaceDeviceHandler;
import com.huawei.ott.elife.service.r5.basicservice.SwitchLoginModeHandler;
import com.huawei.ott.elife.service.r5.querycontent.QueryFreeContentHandler;
import com.huawei.ott.elife.service.r5.selfservice.ResetPasswordHandler;
import com.huawei.ott.elife.service.r5.selfservice.UpdatePasswordHandler;
import com.huawei.ott.elife.service.r5.subscribemanage.SwitchProfileHandler;
import com.huawei.ott.elife.utils.Add3DES;
import com.huawei.so.OTTCache;

import java.util.ArrayList;
import java.util.Calendar;

public class LoginServiceProviderImpl implements LoginServiceProviderR5 {

	/**
	 * Given to every service handler this class builds; nothing in this class replaces it after
	 * construction.
	 */
	private Handler handler;
	
	/**
	 * Protected, so only classes in this package or subclasses can create it.
	 */
	protected LoginServiceProviderImpl(Handler handler)
	{
		this.handler = handler;
	}
	
	public void login(String terminalType) {
		ServiceHandler loginHandler = new LoginHandler(handler, terminalType);
		loginHandler.handle();
	}
	
    /**
     * Account and password reach LoginHandler exactly as given, with no Add3DES step.
     */
    public void login(String account, String passWord, String terminalType)
    {
     	new LoginHandler(handler,terminalType, account, passWord).handle();
    }
    
	public void profileLogin(String profileId, String profilePassword) {
		// The profile password is converted before it is sent as the PIN for the profile switch.
		String PIN = Add3DES.getPassword(profilePassword);
		new SwitchProfileHandler(profileId, PIN, handler).handle();
	}
	
	public void login4Mobily(String terminalType) {
		ServiceHandler loginHandler = new LoginHandler(handler, terminalType);
		loginHandler.handle();
	}
    /**
     * Builds the same LoginHandler as the matching login overload.
     */
    public void login4Mobily(String account, String passWord, String terminalType) {
    	ServiceHandler loginHandler = new LoginHandler(handler, terminalType, account, passWord);
		loginHandler.handle();
    }
	
	public void authenticateHandler(String account, String passWord)
	{
		 // This method always passes true as the final argument.
		 new AuthenticateHandler(account, passWord, handler,true).handle();
	}
	
	public void logout(String oldToken) {
		ServiceHandler logoutHandler = new LogoutHandler(handler, oldToken);
		logoutHandler.handle();
	}

	/**
	 * Both values are converted separately and handed over old first, then new.
	 */
	public void updatePassword(String oldPassWord, String newPassWord) {
		ServiceHandler updatePasswordHandler = new UpdatePasswordHandler(
				handler, Add3DES.getPassword(oldPassWord),
				Add3DES.getPassword(newPassWord));
		updatePasswordHandler.handle();
	}

	public void updatePasswordWithType(String oldPassWord, String newPassWord,
			int pwdType) {
		ServiceHandler updatePasswordHandler = new UpdatePasswordHandler(
				handler, Add3DES.getPassword(oldPassWord),
				Add3DES.getPassword(newPassWord), pwdType);
		updatePasswordHandler.handle();
	}

	public void resetPassword(String userName, int type, String newPwd) {

		// Only the new password is converted; userName goes to the handler as given.
		String encode = Add3DES.getPassword(newPwd);
		ServiceHandler ResetPwdHandler = new ResetPasswordHandler(handler,
				encode, userName, type);
		ResetPwdHandler.handle();

	}

	public void checkPinPass(String pinPass){
		String password = Add3DES.getPassword(pinPass);
		// Type 2 is fixed here and type 1 in checkParentalPass, so checkPassword(x, 2) sends the
		// same request as checkPinPass(x).
		new CheckPasswordHandler(handler, password, 2).handle();
	}

	public void checkParentalPass(String parentalPass){
		String password = Add3DES.getPassword(parentalPass);
		new CheckPasswordHandler(handler, password, 1).handle();
	}
	public void checkPassword(String Password,int passwordType){
		String password = Add3DES.getPassword(Password);
		new CheckPasswordHandler(handler, password, passwordType).handle();
	}
	
	public void releasRunableResoure()
	{

	}

	public void getDeviceList(String getMode){
		ServiceHandler getDeviceHandler = new GetDeviceListHandler(handler, getMode);
		getDeviceHandler.handle();
	}

	/**
	 * Also forwards a device type; otherwise it builds GetDeviceListHandler the same way as the
	 * single-argument overload.
	 */
	public void getDeviceList(String getMode , String devicetype){
		ServiceHandler getDeviceHandler = new GetDeviceListHandler(handler, getMode , devicetype);
		getDeviceHandler.handle();
	}

	public void replaceDevice(String deviceID, String deviceName){
		ServiceHandler replaceDeviceHandler = new ReplaceDeviceHandler(handler, deviceID, deviceName);
		replaceDeviceHandler.handle();
	}
	

	public void getDeviceByTerminalType(String terminalType){
	    new GetDeviceGroupByTypeHandler(handler, terminalType).handle();
	}
	public void switchLoginMode()
	{
	    new SwitchLoginModeHandler(handler).handle();
	}
	
	/**
	 * Stores the credentials, a Handler and a flag from its constructor, but handleMessage only
	 * calls the base Handler, so none of them are read in this class.
	 */
	private class ConfigHandler extends Handler {
		private boolean paramBool;
		private String username = null;
		private String password = null;
		private Handler handler = null;

		public ConfigHandler(final String account, final String passWord,
				final Handler handler, final boolean flag) {
			this.username = account;
			this.password = passWord;
			this.handler = handler;
			paramBool = flag;
		}

		@Override
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);
		}

	}
	
	public ArrayList<ProfileInfo> queryProfileInforByUserName(Context context,String currProfileName)
	{
		// Delegates to SQLiteUtils with the same arguments and returns its list unchanged.
		return SQLiteUtils.getInstance().queryProfileInforByUserName(context, currProfileName);
	}

	public String queryProfileIdByUserName(Context context,String currProfileName)
	{
		return SQLiteUtils.getInstance().queryProfileIdByUserName(context, currProfileName);
	}

	public void updateAccountProfileId(Context context,String currProfileName,String strId)
	{
		SQLiteUtils.getInstance().updateAccountProfileId(context, currProfileName, strId);
	}

	public boolean isAutoLoginAccount(Context context,String currProfileName)
	{
		return SQLiteUtils.getInstance().isAutoLoginAccount(context, currProfileName);
	}

	/**
	 * Returns whatever boolean SQLiteUtils reports for the update.
	 */
	public boolean setAutoLoginUser(Context context,String currProfileName,boolean lgoinState)
	{
		return SQLiteUtils.getInstance().setAutoLoginUser(context, currProfileName, lgoinState);
	}

	@Override
	public void requestDownloadApk()
	{
	    new DownloadApkHandler(handler).handle();
	}

	@Override
	public long getNtpTime() {
		// Only a result of exactly 0 counts as failure; any other value is returned unchanged as
		// the time.
		long timeMillis = OTTCache.native_do_ntp(MyApplication.getContext().getNtpDomain());
		// fall back to the local clock when the NTP query fails
		if (0 == timeMillis){			
			timeMillis = Calendar.getInstance().getTime().getTime();
		}
		return timeMillis;
	}
	
	 public void queryFreeContent(String videoType)
	    {
	        // Only videoType comes from the caller; the other two arguments are fixed strings.
	        new QueryFreeContentHandler(handler, videoType ,"-1", "0").handle();
	    }
}
