/*
 * A ServiceHandler that does nothing: the constructor ignores its Handler, and both callbacks are
 * empty.
 */
package com.huawei.ott.elife.service.r5.basicservice;

import android.os.Handler;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.service.ServiceHandler;

public class UpgradeHandler extends ServiceHandler {

	public UpgradeHandler(Handler handler) {
		super();
	}

	@Override
	public void handle() {
	}

	@Override
	public void onHandle(ResponseEntity entity) {
	}

}
