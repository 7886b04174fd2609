/*
 * Watches pay-per-view playback inside TvPlayerActivity: startPPVTask records when and for which
 * channel authorization starts, then authorizes the next playbill, and the results come back to
 * handler. A failed authorization schedules STOP_PPV no earlier than one minute after the task
 * started; STOP_PPV then releases the player and shows a dialog whose button finishes the
 * activity. startPPVChannelTask skips authorization and stops the channel at once with a similar
 * dialog.
 */
package com.huawei.pad.elife.player.util;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.facade.entity.content.Channel;
import com.huawei.ott.elife.facade.entity.content.Content;
import com.huawei.ott.elife.facade.entity.content.PPV;
import com.huawei.ott.elife.facade.entity.content.PlayBill;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.common.util.DialogUtil;
import com.huawei.pad.elife.common.util.PlayerppvAuthorization;
import com.huawei.pad.elife.player.activity.TvPlayerActivity;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class PPVUtil {
	private static final String TAG 						= "PPVUtil";
	
	private TvPlayerActivity activity 						= null;
	
	private final int STOP_PPV 								= 0x01;
	/**
	 * Set by startPPVTask and read by the failure case to measure how long authorization took.
	 */
	long startAuthTime 										= 0; //开始鉴权时间
	private String authChannelId 							= null;
	
	protected DialogInterface.OnClickListener onClickListener 	= new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			Logger.d(TAG, "MediaPlayer ->DialogInterface.OnClickListener,player error,leave off player");
			activity.finish();
		}
	};
	
	Handler handler 										= new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0: {
				//鉴权成功
				Logger.d(TAG, "AUTHORIZATION_SUCCESS");
			}
				break;
			// The dialog appears only when an error text exists for the HTTP code in arg1.
			case -114: {
				Logger.d(TAG, "HTTP_EXCEPTION");
				String errHttpString = ErrorCodeStringUtil.getErrCodeString("HTTP",String.valueOf(msg.arg1));
				if (errHttpString != null) {
					DialogUtil.showErrorDialog(activity, errHttpString,String.valueOf(msg.arg1));
				}
			}
				break;
			case -1: {
				//鉴权失败
				long authCost = System.currentTimeMillis() - startAuthTime;
				Logger.d(TAG, "AUTHORIZATION_FAILED -> authCost = " + authCost);
				
				// Example: a failure 15000 ms after the start delays STOP_PPV by 45000 ms, so the
				// stop lands one minute after startPPVTask; past one minute it is sent at once.
				if (authCost > 60*1000) {
					handler.sendEmptyMessage(STOP_PPV);
				} else {
					handler.sendEmptyMessageDelayed(STOP_PPV, 60*1000 - authCost);
				}
			}
				break;
			case STOP_PPV: {
				Logger.d(TAG, "STOP_PPV...");
				// Skips the stop when the activity is closing or the user has moved to another
				// channel since the task started, so a late message does not stop a different
				// channel.
				if (activity.isFinishing() || (authChannelId != null
						&& !authChannelId.equals(activity.mediaProxy.getChannelId()))) {
					break;
				}
				activity.releaseHAPlayer();
				//停止PPV播放成功,弹框
				String playbillName = "";
				// The name stays empty when no current playbill is set, so the format string still
				// gets a value.
				if (activity.mCurPlayBill != null) {
					playbillName = activity.mCurPlayBill.getmStrName();
				}
				String channelId = activity.mediaProxy.getChannelId();
				Channel cha = activity.mediaProxy.getCurrentChannel(channelId);
				
				DialogUtil.createErrorCodeDialog(activity, String.format(activity.getResources().getString(R.string.program_ppv_over), playbillName, cha.getmStrName()), 
						null, onClickListener).show();
			}
				break;
			default:
				break;
			}
		};
	};
	
	public PPVUtil(TvPlayerActivity activity) {
		this.activity = activity;
	}
	
	public void startPPVTask(String channelId, PPV pb) {
		Logger.d(TAG, "startPPVTask -> channelId = " + channelId +
				", ppv = " + pb);
		// Time and channel are recorded even when the null check below skips authorization.
		startAuthTime = System.currentTimeMillis();
		authChannelId = channelId;
		if ((channelId != null) && ((pb != null))) {
			//start next ppv auth task
			Logger.d(TAG, "start auth next playbill");
			// Authorization targets the playbill after the current one, not pb; pb only decides
			// whether the task runs.
			PlayerppvAuthorization auth = new PlayerppvAuthorization(activity, channelId, getNextPlayBill(), handler);
			auth.isPPVPlaybill(getNextPlayBill());
		}
	}
	
	public void startPPVChannelTask(String channelId, Content pb) {
		Logger.d(TAG, "startPPVChannelTask -> channelId = " + channelId +
				", ppv = " + pb);
		if ((channelId != null) && ((pb != null))) {
			activity.releaseHAPlayer();
			Channel cha = activity.mediaProxy.getCurrentChannel(channelId);
			
			DialogUtil.createErrorCodeDialog(activity, String.format(activity.getResources().getString(R.string.channel_ppv_over), 
					cha.getmStrName()), null, onClickListener).show();
		}
	}
	
	public long formatStrTimeToLong(String strTime) {
		long time = 0;
		// Parses the yyyyMMddHHmmss pattern in the default time zone; on a ParseException it logs
		// and returns 0.
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
		try {
			time = df.parse(strTime).getTime();
		} catch (ParseException e) {
			Logger.printException(e);
		}
		return time;
	}
	
	public PlayBill getNextPlayBill() {//获得当前节目的下个播放单（若有或者null）
		PlayBill nextPb = null;
		if ((activity != null) && ((activity.mCurPlayBillList != null)) && (activity.mCurPlayBillList.size() > 0)) {
			int count = activity.mCurPlayBillList.size();
			// Example: with three playbills and index 1 it returns the one at index 2; at index 2
			// there is no next one and null is returned.
			if (activity.mCurPlayBillIndex < count - 1) {
				nextPb = activity.mCurPlayBillList.get(activity.mCurPlayBillIndex + 1);
				Logger.d(TAG, "nextPb = " + nextPb);
				if (nextPb != null) {
					Logger.d(TAG, "nextPb.id = " + nextPb.getmStrId());
				}
				return nextPb;
			}
		}
		Logger.d(TAG, "nextPb = " + nextPb);
		return nextPb;
	}

}
