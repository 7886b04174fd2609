/*
 * Applies a language switch to the current profile, sends it to the server, then rebuilds the main
 * screen in the new language. onCreate first tears down any live main activity, then initValue
 * writes the language code into the profile and either calls modifyProfile or, with no network,
 * shows a failure prompt. The server reply arrives on moreHandler, which on success switches the
 * app locale and saves the profile locally. Every outcome ends by sending a message to handler,
 * which polls every 300 ms until the old main activity reports it is destroyed, then starts a new
 * one and finishes.
 */
package com.huawei.pad.elife.more.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.dataPersist.SQLiteUtils;
import com.huawei.ott.elife.facade.entity.account.ProfileInfo;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.MoreServiceProviderR5;
import com.huawei.ott.elife.service.HeartBitService;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.NetUtil;
import com.huawei.ott.elife.utils.ProfileUtil;
import com.huawei.ott.elife.utils.SharedPreferenceUtil;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.common.util.DialogUtil;
import com.huawei.pad.elife.common.util.SettingLanguageUtil;
import com.huawei.pad.elife.home.activity.MainActivity;
import com.huawei.pad.elife.main.BaseActivity;
import com.huawei.pad.elife.more.view.LanguageView;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;
import com.huawei.uicommon.elife.view.CustomDialog;

public class OverrideActivity extends BaseActivity {

	private int type;


	/**
	 * Copied from the launching intent's flag on each initValue call; being static, the value
	 * outlives this activity instance.
	 */
	public static boolean isLanguageChanged = false;

	/**
	 * Language codes; the chosen one is written into the profile as its decimal string, "1" or
	 * "2".
	 */
	static int enType = 1;
	static int arType = 2;

	private int memCode;
	private MoreServiceProviderR5 moreProvider;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_language);
		// Start runs first so the old main activity begins finishing while the profile request is
		// in flight; handler later waits for it to be destroyed before starting a fresh one.
		Start();
		initValue();
	}

	private ProfileInfo curProfile;

	public void initValue() {
		Intent intent = this.getIntent();

		isLanguageChanged = intent.getBooleanExtra(LanguageView.LANG_CHANED,
				false);
		// A missing extra defaults to enType; any value other than enType is treated as arType.
		type = intent.getIntExtra(LanguageView.LANGUAGE, enType);

		if(moreProvider==null){
			moreProvider=R5C03ServiceFactory.createMoreServiceProvider(moreHandler);
		}

		// Kept in a field because moreHandler saves this same object to SQLite once the update
		// succeeds.
		curProfile = ProfileUtil.getCurrentProfile();

		String password = curProfile.getmStrPassword();
		curProfile.setmStrPassword(null);

		if (type == enType) {
			curProfile.setmStrLang(enType + "");
		} else {
			curProfile.setmStrLang(arType + "");
		}
		curProfile.setmStrPassword(password);
		// With no network no request is sent; dismissing the non-cancelable prompt goes straight
		// to the restart poll, so the locale is not switched and the profile is not saved locally.
		if(!NetUtil.checkNetWorkStatus(this)){
			CustomDialog d =DialogUtil.createPromptDialog
			(this, R.string.change_failed, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					handler.sendEmptyMessage(0);
				}
			});
			d.setCancelable(false);
			d.show();
		}else{
			moreProvider.modifyProfile(curProfile);
		}
	}

	@Override
	public boolean isInitImageCache() {
		return false;
	}
	/**
	 * The empty override swallows the back key, so the user cannot leave while the update and
	 * restart are pending.
	 */
	@Override
	public void onBackPressed() {

	}

	/**
	 * Receives results from the provider created in initValue: what 0 is treated as success, -101
	 * as a timeout, 99999 as an error-text reply, and any other value as a generic failure.
	 */
	private Handler moreHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 0:
					// The locale switch, local profile save, error-text reload and channel-version
					// clear happen only in this branch, so every other outcome leaves the old
					// language in place.
					if (type == enType) {
						SettingLanguageUtil.switchLanguage("en");
					} else {
						SettingLanguageUtil.switchLanguage("ar");
					}
					SQLiteUtils.getInstance().updateProfile(OverrideActivity.this, curProfile);
					ErrorCodeStringUtil.initErrorCode();
					SharedPreferenceUtil.clearChannelVersion();
					handler.sendEmptyMessageDelayed(0, 300);
					break;

				case -101:
					showMessageToast(R.string.time_out);
					handler.sendEmptyMessageDelayed(0, 300);
					break;

				// error code text has been queried
				case 99999:
					
					// arg1 is shown as the code in the dialog; the message text is looked up under
					// the ModifyProfile module, and when none is found the generic profile-failure
					// string is used instead.
					int errorCode=msg.arg1;
					String codestring=ErrorCodeStringUtil.getErrCodeMessageString
					("ModifyProfile",String.valueOf(memCode));
					if(codestring!=null){
						DialogUtil.createErrorCodeDialog
						(OverrideActivity.this,codestring,String.valueOf(errorCode), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								handler.sendEmptyMessage(0);
							}
						}).show();
					}
					else{
						DialogUtil.createErrorCodeDialog
						(OverrideActivity.this,getResources().getString
								(R.string.profile_modify_failur), String.valueOf(errorCode), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								handler.sendEmptyMessage(0);
							}
						}).show();
					}
					break;

				default:
					CustomDialog d = DialogUtil.createPromptDialog
							(OverrideActivity.this, R.string.change_failed,
									new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									handler.sendEmptyMessage(0);
								}
							});
					d.setCancelable(false);
					d.show();
					break;
			}
			// Runs after every branch, failures included, so the heartbeat service is started
			// whatever the outcome.
			startService(new Intent(OverrideActivity.this,HeartBitService.class));
		}
	};

	/**
	 * Each message checks MainActivity.isDestory() and either opens the main screen or re-posts
	 * itself 300 ms later, so the loop keeps running until the old instance is gone.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (MainActivity.isDestory()) {
				Logger.d("override startActivity---->>");
				startMainActivity();
			} else {
				handler.sendEmptyMessageDelayed(0, 300);
			}
		};
	};

	/**
	 * Text from getErrCodeString is shown at once; with no text and no network the change-failed
	 * prompt appears; otherwise queryErrorCode asks the server, whose reply comes back to
	 * moreHandler. Each dialog's button continues to the restart poll.
	 */
	private void showError(String module,int errorCode) {
		String errString=ErrorCodeStringUtil.getErrCodeString(module, String.valueOf(errorCode));
		if(errString!=null){
			DialogUtil.createErrorCodeDialog
			(this,errString, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					handler.sendEmptyMessage(0);
				}
			}).show();
		}
		else if(!NetUtil.checkNetWorkStatus(this)){
			CustomDialog d =DialogUtil.createPromptDialog(this, R.string.change_failed, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					handler.sendEmptyMessage(0);
				}
			});
			d.setCancelable(false);
			d.show();
		}
		else{
			if(moreProvider==null){
				moreProvider=R5C03ServiceFactory.createMoreServiceProvider(moreHandler);
			}
			moreProvider.queryErrorCode(module, errorCode);
		}
	}

	@Override
	protected void onDestroy() {
		Logger.d("onDestroy()--------->>");
		super.onDestroy();
	}

	// 结束
	public void Start() {
		if (MainActivity.getIns() != null) {
			MainActivity.getIns().finishAll();
			MainActivity.getIns().finish();
			MainActivity.setIns(null);
		}

	}

	// 主界面
	private void startMainActivity() {

		// Tab 3 is set statically before launch; CLEAR_TOP and the two extras go with the new main
		// activity, and finish closes this screen.
		Intent i = new Intent(this, MainActivity.class);
		MainActivity.setTab(3);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.putExtra("IS_FROM_FIRST", true);
		i.putExtra("Is_From_Switch_Language", true);
		startActivity(i);
		finish();
	}

}
