/*
 * Builds the settings menu, where each row opens a sub-screen. The XML constructor inflates
 * setting_main, wires all six rows to onClick and adjusts the menu for the current profile.
 * onClick inflates the chosen screen's layout and hands it to the hosting MoreActivity through
 * loadView.
 */
package com.huawei.pad.elife.more.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.huawei.ott.elife.facade.entity.account.ProfileInfo;
import com.huawei.ott.elife.utils.ProfileUtil;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.more.activity.MoreActivity;

public class SettingView extends LinearLayout implements View.OnClickListener{

	private RelativeLayout layoutAccount;
	private RelativeLayout layoutUserProfile;
	private RelativeLayout layoutDeviceRename;
	public RelativeLayout layoutSwitchLanguage;
	public RelativeLayout layoutEbill;
	public  RelativeLayout layoutSetEnhance;
	
	private Context mcontext;
	
	/**
	 * Only this constructor inflates and wires the rows; the single-argument one just stores the
	 * context and leaves every row field null.
	 */
	public SettingView(Context context, AttributeSet attrs) {
		super(context,attrs);
		mcontext=context;
		init();
	}

	public SettingView(Context context) {
		super(context);
		mcontext=context;
	}
	
	private void init(){
		inflate(mcontext, R.layout.setting_main,this);
		layoutAccount=(RelativeLayout)findViewById(R.id.layout_account_id);
		layoutAccount.setOnClickListener(this);
		
		layoutUserProfile=(RelativeLayout)findViewById(R.id.layout_user_profile_id);
		layoutUserProfile.setOnClickListener(this);
		
		layoutDeviceRename=(RelativeLayout)findViewById(R.id.layout_device_rename_id);
		layoutDeviceRename.setOnClickListener(this);
		
		layoutSwitchLanguage=(RelativeLayout)findViewById(R.id.layout_switch_language_id);
		layoutSwitchLanguage.setOnClickListener(this);
		
		layoutEbill=(RelativeLayout)findViewById(R.id.layout_ebill);
		layoutEbill.setOnClickListener(this);
		
		layoutSetEnhance=(RelativeLayout)findViewById(R.id.layout_check_enhance_id);
		layoutSetEnhance.setOnClickListener(this);
		
		// For a profile of type "0" the account row shows above the user profile row, which takes
		// the middle background. Otherwise the account row is removed with GONE and the user
		// profile row becomes the top of the group.
		if(isMainProfile()){
			layoutAccount.setVisibility(View.VISIBLE);
			layoutUserProfile.setBackgroundResource(R.drawable.more_mid_input);
		}else{
			layoutAccount.setVisibility(View.GONE);
			layoutUserProfile.setBackgroundResource(R.drawable.more_top_input);
		}
		
	}
	
	/**
	 * Same check as in SettingUserProfileView: true only for a current profile whose type is "0".
	 */
	private boolean isMainProfile(){
		boolean flag=false;
		
		String type=null;
		ProfileInfo p=ProfileUtil.getCurrentProfile();
		if(p!=null){
			type=p.getmStrProfiletype();
		}
		if(type!=null && type.equals("0")){
			flag=true;
		}
		
		return flag;
	}

	
	
	/**
	 * Each case inflates a new screen without a parent and replaces the content through
	 * MoreActivity.loadView. The context must be a MoreActivity, or the cast throws
	 * ClassCastException. Unmatched ids do nothing.
	 */
	public void onClick(View v) {
		
		MoreActivity m=(MoreActivity)mcontext;
		View view;
		switch (v.getId()) {
		case R.id.layout_user_profile_id:
			
			view=inflate(mcontext, R.layout.setting_user_profile_view, null);
			m.loadView(view);
			break;
		case R.id.layout_device_rename_id:
			
			view=inflate(mcontext, R.layout.setting_device_rename_view, null);
			m.loadView(view);
			break;
		case R.id.layout_switch_language_id:
			
			view=inflate(mcontext, R.layout.setting_language_view, null);
			m.loadView(view);
			break;
		case R.id.layout_account_id:
			
			// Reachable only while the account row is visible, and init shows that row only for
			// profiles of type "0".
			view=inflate(mcontext, R.layout.setting_account_modify_password_view, null);
			m.loadView(view);
			break;
		case R.id.layout_ebill:
			
			view=inflate(mcontext, R.layout.setting_ebill_view, null);
			m.loadView(view);
			break;
		case R.id.layout_check_enhance_id:
			
			view=inflate(mcontext, R.layout.setting_enhance_view, null);
			m.loadView(view);
			break;
		default:
			break;
		}
	}
	
	
	
}
