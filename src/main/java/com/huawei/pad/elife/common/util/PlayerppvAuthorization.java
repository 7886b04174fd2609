/*
 * Decides whether content may be played by asking the TV service provider for authorization, then
 * reports to the caller's Handler: what 0 with a Boolean telling whether the PPV path was used, or
 * what -1 when refused. When the config's issubcontent is "0" and no PPV check has been sent,
 * success is reported at once without a request. A failed non-PPV check is retried once as a
 * PROGRAM purchase when the play bill is marked PPV; isPPVPlaybill answers from the local
 * subscription store instead.
 */
package com.huawei.pad.elife.common.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.dataPersist.SQLiteUtils;
import com.huawei.ott.elife.facade.entity.content.PlayBill;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.TvServiceProviderR5;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;

public class PlayerppvAuthorization {
	private PlayBill mPlayBill;
	private String mChannelID;
	private TvServiceProviderR5 mTvServiceProvider;
	/**
	 * True once a PROGRAM authorization is sent; it also turns off the config shortcut for later
	 * calls.
	 */
	private boolean isPPV;
	private Handler runbackHandler;
	private Context mContext;

	public PlayerppvAuthorization(Context context,String channelID,
		PlayBill playBill, Handler handler) {
		this.mChannelID = channelID;
		this.mPlayBill = playBill;
		this.runbackHandler = handler;
		this.mContext = context;
	}

	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			Message msghandler;
			switch (msg.what) {
			// HTTP failures show an error dialog but send nothing to runbackHandler.
			case -114:
				// HTTP failure
				String code = String.valueOf(msg.arg1);
				String errHttpString = ErrorCodeStringUtil.getErrCodeString(
						"HTTP", code);
				if (errHttpString != null) {
					DialogUtil.showErrorDialog(MyApplication.getContext(),
							errHttpString, code);
				}
				break;
			case 0:
				msghandler = new Message();
				msghandler.what = 0;
				msghandler.obj = isPPV;
				runbackHandler.sendMessage(msghandler);
				break;
			default:
				// A failure after the PPV request ends the chain with -1, so the retry below
				// happens at most once: the retry sets isPPV to true, and any further failure
				// lands here.
				if (isPPV) {
					msghandler = new Message();
					msghandler.what = -1;
					runbackHandler.sendMessage(msghandler);
				} else {
					if ((mPlayBill != null) && mPlayBill.getIntIsppv() == 1) {
						// retry as a PPV program
						authorization(mPlayBill.getmStrId(),
								"PROGRAM",
								2,
								2);
					} else {
						msghandler = new Message();
						msghandler.what = -1;
						runbackHandler.sendMessage(msghandler);
					}
				}
				break;
			}
		}
	};

	public void authorization(String bUY_CONTENT_ID, String bUY_CONTENT_TYPE,
			int bUY_BUSINESS_TYPE,int  buy_PLAY_TYPE) {
		// The shortcut needs a config whose issubcontent equals "0" and needs isPPV to still be
		// false.
		if (((ConfigDataUtil.getInstance().getConfig() != null)
				&& (ConfigDataUtil.getInstance().getConfig().getIssubcontent() != null)
				&& !isPPV)
				&& ConfigDataUtil.getInstance().getConfig().getIssubcontent()
						.equals("0")) {
			/**
			 * 订购规格为0或者回看不按ppv走
			 */

			Message msghandler = new Message();
			msghandler.what = 0;
			msghandler.obj = false;
			runbackHandler.sendMessage(msghandler);

		} else {
			/**
			 * 回看
			 */
			if (!bUY_CONTENT_TYPE.equals("PROGRAM")) {
				isPPV = false;

			} else {
				/**
				 * PPV
				 */
				isPPV = true;
			}
			// Created once and bound to mHandler, which receives every result.
			if (mTvServiceProvider == null) {
				mTvServiceProvider = R5C03ServiceFactory
						.createTvServiceProvider(mHandler);
			}
			mTvServiceProvider.authorization(bUY_CONTENT_ID, bUY_CONTENT_TYPE,
					bUY_BUSINESS_TYPE, buy_PLAY_TYPE);
		}
	}

	/**
	 * Reads the subscription flag for playBill's id from the local database; a what 0 message
	 * carries the current isPPV.
	 */
	public void isPPVPlaybill(PlayBill playBill) {
		boolean ppvFlag = SQLiteUtils.getInstance()
				.isPPvSubscribed(mContext, playBill.getmStrId());
		if (ppvFlag) {
			Message msghandler = new Message();
			msghandler.what = 0;
			msghandler.obj = isPPV;
			runbackHandler.sendMessage(msghandler);
		} else {
			Message msghandler = new Message();
			msghandler.what = -1;
			runbackHandler.sendMessage(msghandler);
		}
	}
}
