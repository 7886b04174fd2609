/*
 * Queries customization settings by key and query type. Each returned name/value pair is copied
 * into the SFTP shared preferences, and the same pairs are passed to the caller. The message
 * always goes out with what 105, and it carries a HashMap only on success.
 */
package com.huawei.ott.elife.service.r5.basicservice;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.querycontent.GetCustomizeConfigReqData;
import com.huawei.ott.elife.entity.r5.querycontent.GetCustomizeConfigRespData;
import com.huawei.ott.elife.facade.entity.content.NamedParameter;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.RequestAddress;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 查询平台定制配置：配置项保存到SFTP共享参数中（VIPUserGroupList、HIDE_LIVE_PACKAGES、LOGSERVER_SFTP_*等），
 * 并以105发送key/value表
 */
public class GetCustomizeConfigHandler extends ServiceHandler {

	/**
	 * The name of the private SharedPreferences file that the settings are stored in.
	 */
	private static final String CONFIG_PREFERENCES = "SFTP";

	private String key;

	private String queryType;

	public GetCustomizeConfigHandler(Handler handler, String key, String queryType) {
		setHandler(handler);
		this.key = key;
		this.queryType = queryType;
	}

	@Override
	public void handle() {
		GetCustomizeConfigReqData reqData = new GetCustomizeConfigReqData();
		reqData.setKey(key);
		reqData.setQueryType(queryType);
		String url = RequestAddress.getInstance().getCustomizeConfig();
		HttpExecutor.executePostRequest(reqData, this, url);
	}

	@Override
	public void onHandle(ResponseEntity entity) {
		GetCustomizeConfigRespData responseData = (GetCustomizeConfigRespData) entity;
		Message msg = getHandler().obtainMessage();
		msg.what = 105;
		// 查询失败时obj为null
		if (responseData != null && "0".equals(responseData.getRetcode())) {
			// Success requires the literal return code "0", compared without decimal conversion.
			HashMap<String, String> configs = new HashMap<String, String>();
			ArrayList<NamedParameter> extensionInfo = responseData.getExtensionInfo();
			// A success without extension info sends an empty map and leaves the stored settings
			// untouched.
			if (extensionInfo != null) {
				SharedPreferences.Editor editor = MyApplication.getContext()
						.getSharedPreferences(CONFIG_PREFERENCES, Context.MODE_PRIVATE).edit();
				for (NamedParameter parameter : extensionInfo) {
					// Pairs without a key are skipped. A repeated key keeps its last value in both
					// the map and the preferences, and a null value removes that stored key.
					if (parameter.getKey() != null) {
						configs.put(parameter.getKey(), parameter.getValue());
						editor.putString(parameter.getKey(), parameter.getValue());
					}
				}
				// commit writes synchronously on the thread running onHandle, so the settings are
				// stored before the message is sent.
				editor.commit();
			}
			msg.obj = configs;
		}
		msg.sendToTarget();
	}
}
