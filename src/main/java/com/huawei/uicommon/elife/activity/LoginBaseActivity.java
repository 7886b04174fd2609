/*
 * Records a login: the username is saved as the last login phone number in preferences and on the
 * application object, and the credentials with both flags go to SQLite.
 */
package com.huawei.uicommon.elife.activity;

import android.content.Context;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.dataPersist.SQLiteUtils;
import com.huawei.uicommon.elife.util.UISharedPreferenceUtil;

public class LoginBaseActivity {

	public static void saveInfo(Context context,String username,String password,boolean autologin,boolean remberpsw){
		//存在文件中
		UISharedPreferenceUtil.saveStringSharedPreferences(UISharedPreferenceUtil.login_phonnumber_sharepreference,"lastLoginPhoneNumber", username);
		MyApplication.getContext().setPhoneNumber(username);
    	SQLiteUtils.getInstance().insertUserInfo(context, username, password, autologin, remberpsw);

}
}
