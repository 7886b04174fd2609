/*
 * Checks the upgrade server for a newer build and then either announces the update by broadcast or
 * carries on into login. handle() builds the query URL from the main or the backup upgrade domain,
 * chosen by MyApplication's shared use-main-upgrade flag, and downloads it; onHandle receives the
 * parsed UpdataApp. A null response while the main flag is set clears the flag and repeats the
 * request against the backup. Otherwise the server version is compared with the running one, and a
 * newer server version triggers a pad- or phone-specific broadcast. In every other case
 * contineLogin authenticates with given or stored credentials, or falls back to guest login.
 */
package com.huawei.ott.elife.service.r5.basicservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import java.math.BigInteger;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.dataPersist.SQLiteUtils;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.facade.entity.account.UserInfo;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.AsciiUtil;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.DeviceUtil;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.UpdataApp;

/***
 * 获取升级信息请求处理类
 *
 * @note 如果访问升级服务器失败，则设置使用升级服务器备用地址标志位
 * @note 比较升级包版本号与当前版本号
 * @note 需要更新时发送检测更新的广播
 */
public class QueryApkInfoHandler extends ServiceHandler {
	
	/**
	 * 用户名
	 */
	private String username;
	
	/**
	 * 用户密码
	 */
	private String password;

	/**
	 * 构造函数
	 * 
	 * @param handler 回调函数，收到回报文之后，通知Handler
	 */
	public QueryApkInfoHandler(Handler handler) {
		setHandler(handler);
	}
	
	/**
	 * 构造函数
	 * 
	 * @param handler 回调函数，收到回报文之后，通知Handler
	 * @param username 用户名
	 * @param pwd 用户密码
	 */
	public QueryApkInfoHandler(Handler handler, String username, String pwd) {
		setHandler(handler);
		this.username = username;
		this.password = pwd;
	}
	
	@Override
	public void runbackTimeoutException(String requestUrl, String pid) {
		Logger.d(requestUrl + "QueryApkInfoHandler ExceptionIdle.TIME_OUT");
	}
	
	@Override
	public void handle() {
		
		HttpExecutor.downloadFile(this, getUpdateUrl());
	}

	@Override
	public void onHandle(ResponseEntity response) {

		// 如果使用主服务器不能访问，则尝试备份服务器
		if (null == response && MyApplication.isUseMainUpgrade()) {
			
			// Clearing the flag first makes getUpdateUrl pick the backup domain on the repeated
			// request; because the flag is then false, a second null response reaches the final
			// else and continues login, so there is at most one retry.
			MyApplication.setUseMainUpgrade(false);
			handle();
			
		} else if(null != response) {
			
			UpdataApp updateApp = (UpdataApp) response;
			
			Logger.i("the current version is " + MyApplication.getVersionCode());
			Logger.i("the lasted version is " + updateApp.getVersion());
			
			//比较升级包的版本号大小
			int result = 0;
			
			// A null server version leaves result at 0, which is treated like "no update" and
			// continues login.
			if (null != updateApp.getVersion()) {
				// This compares the dot-separated parts, numerically where both are digits, against
				// the second space-separated
				// word of the version name, e.g. "App 1.2" gives "1.2". A version name without a
				// space throws ArrayIndexOutOfBoundsException here.
				result = compareVersions(updateApp.getVersion(),
						MyApplication.getVersionName().split(" ")[1]);
			}
			
			// Only a strictly newer server version updates; for example server "1.2" against local
			// "1.10" compares 2 with 10 numerically, gives a negative result and continues login.
			if (result > 0) {
				Logger.i("start update apk... the type is" + MyApplication.getType());
				
				// 广播更新
				Intent broadcast;
				// Every type other than exactly "AndroidPad" gets the phone action.
				if (MyApplication.getType().equals("AndroidPad")) {
					broadcast = new Intent("com.huawei.pad.updateapk");
					
				} else {
					broadcast = new Intent("com.huawei.phone.updateapk");
				}
				
				// The receiver gets the "checkUpdate" type plus the whole UpdataApp serialized
				// into the extras, so UpdataApp has to stay Serializable for this call.
				Bundle bundle = new Bundle();
				bundle.putString("BroadcastType", "checkUpdate");
				bundle.putSerializable("oUpdataApp", updateApp);
				broadcast.putExtras(bundle);
				// After the broadcast this handler does not continue login; whatever handles the
				// update broadcast takes over the flow.
				MyApplication.getContext().sendBroadcast(broadcast);
				
			} else {
				// 当前版本不需要更新
				contineLogin();
			}
		} else {
			contineLogin();
		}
	}
	
	/**
	 * 版本不需要升级情况下，判断本地是否又自动登录账号记录
	 * <br> 有自动登录账号执行登录
	 * <br> 无自动登录账号执行游客登录
	 */
	private void contineLogin() {
		//判断是否有本地自动登录记录
		// 有用户名和密码执行登录
		if (null != this.username && null != this.password) {
			
			// Credentials passed to the constructor take priority over any stored auto-login
			// account.
			AuthenticateHandler handler = new AuthenticateHandler(getUsername(),
					getPassword(), getHandler(), false);
			handler.handle();

		} else if (existAutoLoginAccount()) {

			// 有本地自动登录记录执行登录
			AuthenticateHandler handler = new AuthenticateHandler(getUsername(),
					getPassword(), getHandler(), false);
			// existAutoLoginAccount fills username and password before it returns true, so the
			// getters in this branch read the stored account's values.
			handler.handle();
			
		} else {
			// 否则获取游客信息
			GetGuestInfoHandler handler = new GetGuestInfoHandler(getHandler());
			// Guest login is used when there are neither explicit credentials nor a usable stored
			// account.
			handler.handle();
		}
	}
	
	/**
	 * 是否存在自动登录账号
	 * 
	 * @return true，存在自动登录账号
	 */
	private boolean existAutoLoginAccount() {
		boolean flagExists = false;
		
		//判断是否有本地自动登录记录
		SharedPreferences sp;
		sp = MyApplication.getContext()
				.getSharedPreferences("CACHE_OBJ", Context.MODE_PRIVATE);
		// The last login account name is kept in the private "CACHE_OBJ" preferences; a null
		// result means no account is remembered and the database is not queried.
		String lastLoginUser = sp.getString("last_login_account", null);

		UserInfo userData = null;
		if (null != lastLoginUser) {
			SQLiteUtils sqLiteUtils = SQLiteUtils.getInstance();
			userData = sqLiteUtils.queryUserInfoByUserName(MyApplication.getContext(), lastLoginUser);
		}
		
		// 有本地自动登录记录执行登录
		if (null != userData && userData.isAutoLogin()
				&& null != userData.getUserPsw() && !"".equals(userData.getUserPsw())) {
			
			// A stored account counts only when its auto-login flag is on and its password is
			// non-empty; both values are trimmed before use.
			setUsername(userData.getUserName().trim());
			setPassword(userData.getUserPsw().trim());
			flagExists = true;
			
		}
		
		return flagExists;
	}
	
	/**
	 * 按点分隔的各段比较版本号，两段都为数字时按数值比较，否则按文本比较
	 * 
	 * @return 大于0表示v1较新
	 */
	private static int compareVersions(String v1, String v2) {
		String[] a = v1.split("\\.");
		String[] b = v2.split("\\.");
		// A shorter version is padded with "0" segments, so "1.2" and "1.2.0" compare equal.
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			String x = i < a.length ? a[i].trim() : "0";
			String y = i < b.length ? b[i].trim() : "0";
			int c;
			if (x.matches("\\d+") && y.matches("\\d+")) {
				// BigInteger compares digit runs of any length without overflowing an int or long.
				c = new BigInteger(x).compareTo(new BigInteger(y));
			} else {
				// When either segment is not all digits the comparison is textual, ignoring case;
				// for example "2a" against "10" is positive because '2' sorts after '1'.
				c = x.compareToIgnoreCase(y);
			}
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}
	
	/**
	 * 获取升级文件下载URL
	 * 
	 * @return 升级文件下载URL，未配置升级地址时为null
	 */
	private String getUpdateUrl() {
		String strHost;

		if (MyApplication.isUseMainUpgrade()) {
			
			// 获取地址请求
			strHost = ConfigDataUtil.getInstance().getConfig().getUpgradedomain();
			
		} else {
			
			// 获取地址请求
			strHost = ConfigDataUtil.getInstance().getConfig().getUpgradedomainbackup();
		}
		
		String strRec = null;

		// With no domain configured the method returns null, and that null is what handle() passes
		// to downloadFile.
		if (strHost != null) {
			StringBuilder strInfo = new StringBuilder();
			strInfo.append(strHost);
			strInfo.append("/UPGRADE/jsp/upgrade.jsp");
			strInfo.append("?TYPE=");
			strInfo.append(MyApplication.getType());
			strInfo.append("&MAC=");
			strInfo.append(DeviceUtil.getMacAddress());
			strInfo.append("&USER=");
			strInfo.append(MyApplication.getContext().getCurrentUserName());
			strInfo.append("&VER=");
			strInfo.append(MyApplication.getVersionCode());
			strInfo.append("&CHECKSUM=");
			// The checksum is computed over everything appended before it, so CHECKSUM has to stay
			// the last parameter and any new parameter must go before this line.
			strInfo.append(AsciiUtil.getAsciiToallValue(strInfo.toString()));
			strRec = strInfo.toString();
		}
		
		return strRec;
	}
	
	/**
	 * 获取用户名
	 * 
	 * @return 用户名
	 */
	public String getUsername() {
		return username;
	}

	/**
	 * 设置用户名
	 * 
	 * @param username 用户名
	 */
	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * 获取密码
	 * 
	 * @return 密码
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * 设置密码
	 * 
	 * @param password 密码
	 */
	public void setPassword(String password) {
		this.password = password;
	}

}
