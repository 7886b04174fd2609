/*
 * Runs the first login step against a configured address and then starts the next step, chosen
 * from the application's state. handle sends a GET to the main address. If onHandle gets a null
 * response, it retries once with the backup address, and a second null response sends message -101
 * to the caller. A non-null response is stored on the application object. If that response holds
 * an EPG address, the flow goes on with an update check, with authentication using given or saved
 * credentials, or with a guest-info request, and each of these reuses the caller's Handler.
 */
package com.huawei.ott.elife.service.r5.basicservice;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.dataPersist.SQLiteUtils;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.basicbusiness.LoginRespData;
import com.huawei.ott.elife.facade.entity.account.UserInfo;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.Add3DES;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.ProtocolUtil;

public class LoginHandler extends ServiceHandler {
	private static final String TAG = "LoginHandler";

	/**
	 * 是否是主地址登陆,默认主
	 */
	private boolean isMain = true;

	// sqlite操作
	protected SQLiteUtils sqlite = null;

	/**
	 * Set by the four-argument constructor or by existAutoLoginAccount; authentication with given
	 * credentials needs both the name and the password to be non-null.
	 */
	private String username;
	private String password;

	public LoginHandler(Handler handler, String terminalType) {
		setHandler(handler);
		MyApplication.getContext().setTerminalType(terminalType);
	}

	public LoginHandler(Handler handler, String terminalType, String username,
			String password) {
		setHandler(handler);
		this.username = username;
		this.password = password;
		MyApplication.getContext().setTerminalType(terminalType);
	}

	@Override
	public void handle() {
		String url;
		if (isMain) {
			url = ConfigDataUtil.getInstance().getURL();
		} else {
			url = ConfigDataUtil.getInstance().getBackURL();
		}
		// The session id is cleared before every login request, including the retry against the
		// backup address.
		MyApplication.getContext().setSessonID(null);
		HttpExecutor.executeGetRequest(this, url, LoginRespData.class);
	}

	@Override
	public void onHandle(ResponseEntity entity) {
		Logger.d(TAG, "invoke LoginHandle onHandle");
		
		// isMain only ever moves from true to false, so the backup address is tried at most once,
		// and any later handle call on this object keeps using it.
		if (entity == null && isMain) {
			isMain = false;
			handle();
		} else if (entity == null) {
			Message msg = getHandler().obtainMessage();
			msg.what = -101;
			msg.sendToTarget();
		} else {
			LoginRespData loginResp = (LoginRespData) entity;

			saveLoginResponseData(loginResp);

			// When both EPG addresses are missing, no message is sent and the flow stops here.
			if (loginResp.getStrEpgurl() != null
					|| loginResp.getmEpghttpsurl() != null) {

				// The update check runs at most once while MyApplication.isChecked stays true, and
				// the query handler receives the credentials given to this handler.
				if (ConfigDataUtil.getInstance().getConfig().getIsCheckUpdate()
						.equals("1")
						&& !MyApplication.isChecked()) {
					MyApplication.setChecked(true);

					QueryApkInfoHandler handler = new QueryApkInfoHandler(
							getHandler(), this.username, this.password);
					handler.handle();
				} else {
					// Credentials passed to the constructor take precedence over a saved
					// auto-login account.
					if (this.username != null && this.password != null) {
						AuthenticateHandler handler = new AuthenticateHandler(
								getUsername(), getPassword(), getHandler(),
								false);
						handler.handle();
					} else {
						if (existAutoLoginAccount()) {
							AuthenticateHandler handler = new AuthenticateHandler(
									getUsername(), getPassword(), getHandler(),
									false);
							handler.handle();
						} else {
							GetGuestInfoHandler handler = new GetGuestInfoHandler(
									getHandler());
							handler.handle();
						}
					}
				}
			}
		}
	}

	/**
	 * Reads the last used account name from the CACHE_OBJ preferences, then looks up that user's
	 * record in SQLite. It returns true, and copies the trimmed name and password into this
	 * handler, only if the record exists, is marked for auto login and has a non-empty password.
	 * For example, a saved account with auto login on but an empty password gives false, so
	 * onHandle takes the guest path.
	 */
	private boolean existAutoLoginAccount() {
		boolean existAutoLoginAccount = false;

		SharedPreferences prefer = MyApplication.getContext()
				.getSharedPreferences("CACHE_OBJ", Context.MODE_PRIVATE);
		String lastAccountName = prefer.getString("last_login_account", null);
		if (lastAccountName != null) {
			UserInfo userInfo = SQLiteUtils.getInstance().queryUserInfoByUserName(
					MyApplication.getContext(), lastAccountName);
			if (userInfo != null && userInfo.isAutoLogin()) {
				if (userInfo.getUserPsw() != null
						&& !"".equals(userInfo.getUserPsw())) {
					this.setUsername(userInfo.getUserName().trim());
					this.setPassword(userInfo.getUserPsw().trim());
					existAutoLoginAccount = true;
				}
			}
		}
		return existAutoLoginAccount;

	}

	private void saveLoginResponseData(LoginRespData loginResp) {
		MyApplication.getContext().setEncryptionType(
				loginResp.getStrEncryptiontype());
		MyApplication.getContext().setEnctytoken(loginResp.getStrEnctytoken());
		MyApplication.getContext().setEpgHttpsUrl(
				loginResp.getmEpghttpsurl());
		MyApplication.getContext().setEpgUrl(loginResp.getStrEpgurl());
		MyApplication.getContext().setRootCerAddr(loginResp.getmRootCerAddr());
		MyApplication.getContext().setmVersion(loginResp.getStrVersion());
		
		// The protocol id is set from the version string in the response.
		ProtocolUtil.setProtocolId(loginResp.getStrVersion());

		Add3DES add3des = new Add3DES();
		// A new random client nonce is stored for each successful login response.
		MyApplication.getContext().setCnonce(add3des.getRandaom());

		StringBuilder sb = new StringBuilder(200);
		sb.append("EncryptionType : ");
		sb.append(loginResp.getStrEncryptiontype());
		sb.append("\nEpgHttpsUrl : ");
		sb.append(loginResp.getmEpghttpsurl());
		sb.append("\nEpgUrl : ");
		sb.append(loginResp.getStrEpgurl());
		sb.append("\nRootCerAddr : ");
		sb.append(loginResp.getmRootCerAddr());

		Logger.d(TAG, sb.toString());
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * On any message it repeats handle's request logic inside a Runnable posted to a Handler
	 * created on the receiving thread.
	 */
	private class ConfigHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			new Handler().post(new Runnable() {
				public void run() {
					Logger.d(TAG, "Begin to handle login process");
					String url;
					if (isMain) {
						url = ConfigDataUtil.getInstance().getURL();
					} else {
						url = ConfigDataUtil.getInstance().getBackURL();
					}
					MyApplication.getContext().setSessonID(null);
					HttpExecutor.executeGetRequest(LoginHandler.this, url,
							LoginRespData.class);
				}
			});
		}
	}

}
