/*
 * Builds the upgrade-package address from the configured upgrade domain and starts the download
 * through HttpExecutor.downloadApk. Nothing is sent to the Handler from this class.
 */
package com.huawei.ott.elife.service.r5.basicservice;

import android.os.Handler;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.Logger;

/**
 * 没有SD卡时下载升级包：ApkDownLoadTask把文件存到应用目录，并以更新广播通知安装
 */
public class DownloadApkHandler extends ServiceHandler {

	private static final String TAG = "DownloadApkHandler";

	public DownloadApkHandler(Handler handler) {
		setHandler(handler);
	}

	@Override
	public void handle() {
		String upgradedomain;
		// The application's flag picks either the main or the backup upgrade domain from the
		// current configuration.
		if (MyApplication.isUseMainUpgrade()) {
			upgradedomain = ConfigDataUtil.getInstance().getConfig().getUpgradedomain();
		} else {
			upgradedomain = ConfigDataUtil.getInstance().getConfig().getUpgradedomainbackup();
		}
		// Without a domain, no request is made and the caller gets no message.
		if (upgradedomain == null) {
			Logger.w(TAG, "upgrade domain is null, apk is not downloaded.");
			return;
		}
		// For a domain D the address is D/UPGRADE/jsp/upgrade.jsp?TYPE=...&FILENAME=..., with the
		// type and file name taken from MyApplication.
		String url = upgradedomain + "/UPGRADE/jsp/upgrade.jsp?TYPE=" + MyApplication.getType()
				+ "&FILENAME=" + MyApplication.getFileName();
		HttpExecutor.downloadApk(this, url);
	}

	@Override
	public void onHandle(ResponseEntity response) {
		// 下载结果由ApkDownLoadTask以广播通知
	}
}
