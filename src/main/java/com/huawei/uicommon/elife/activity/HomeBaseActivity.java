/*
 * Static helpers shared by the app's screens. They size a GridView as one row of equal cells and
 * copy layout and drawable ids into the two carousel players. They also collect category ids from
 * the configured menu and start picture downloads whose field and size depend on the category.
 * They build the logout confirmation dialog and turn server error codes into Chinese messages. The
 * dialog's buttons use the static fields mLoginProvider and mIsFirst, which each exitDialog call
 * overwrites.
 */
package com.huawei.uicommon.elife.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup.LayoutParams;
import android.widget.GridView;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.entity.config.Config;
import com.huawei.ott.elife.entity.config.Menuitem;
import com.huawei.ott.elife.facade.entity.content.Vod;
import com.huawei.ott.elife.facade.provider.LoginServiceProvider;
import com.huawei.ott.elife.facade.provider.VodServiceProvider;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.NetUtil;
import com.huawei.ott.elife.utils.SharedPreferenceUtil;
import com.huawei.so.OTTCache;
import com.huawei.uicommon.elife.util.ImageCacheUtil;
import com.huawei.uicommon.elife.util.UISharedPreferenceUtil;
import com.huawei.uicommon.elife.view.AdsPlayer;
import com.huawei.uicommon.elife.view.CustomDialog;
import com.huawei.uicommon.elife.view.PosterPlayer;

import java.io.IOException;
import java.util.ArrayList;

public class HomeBaseActivity {

	private static final String TAG = "HomeBaseActivity";
	/**
	 * Makes the grid a single row: one column per item and a width of listSize * childWidth +
	 * (listSize - 1) * hSpacing, so four 32-wide cells with spacing 10 give 158. A height of 0 or
	 * less keeps the current height. The grid must already have layout params, because they are
	 * read and changed in place.
	 */
	public static void reSetLayoutParmas(int listSize, GridView gridView, int childWidth, int hSpacing, int height){	
		gridView.setNumColumns(listSize);
		LayoutParams params = gridView.getLayoutParams();
		params.width = listSize*childWidth + (listSize-1)*hSpacing;
		if(height > 0){
			params.height = height;
		}
		gridView.setLayoutParams(params);
		gridView.setHorizontalSpacing(hSpacing);
	}
	
	public static void setAdsPlayerResource(AdsPlayer mAdPlayer,int mLayoutId,int mGalleryId,
			int mPointId,int mPointDrawableId,int mDrawableIdOn){
		mAdPlayer.setLayoutId(mLayoutId);
		mAdPlayer.setGalleryId(mGalleryId);
		mAdPlayer.setPointId(mPointId);
		mAdPlayer.setPointDrawableId(mPointDrawableId);
		mAdPlayer.setPointDrawableIdOn(mDrawableIdOn);
	}
	
	public static void setPosterPlayerResource(PosterPlayer mAdPlayer,int mLayoutId,int mGalleryId,
			int mPointId,int mPointDrawableId,int mDrawableIdOn){
		mAdPlayer.setLayoutId(mLayoutId);
		mAdPlayer.setGalleryId(mGalleryId);
		mAdPlayer.setPointId(mPointId);
		mAdPlayer.setPointDrawableId(mPointDrawableId);
		mAdPlayer.setPointDrawableIdOn(mDrawableIdOn);
	}
	
	/**
	 * 取菜单id为20、21、22的菜单项的分类id集合
	 */
	public static ArrayList<String> getCategoryid(){
		Config config = ConfigDataUtil.getInstance().getConfig();
		ArrayList<String> categoryIdList = new ArrayList<String>();
		// Category ids keep menu order. Items whose menu id is not 20, 21 or 22 are skipped, and
		// repeated category ids are kept.
		for (Menuitem menuitem : config.getMenus().getMenuitem()) {
			switch (Integer.valueOf(menuitem.getMenuid())) {
			case 20:
			case 21:
			case 22:
				categoryIdList.add(menuitem.getCategoryid());
			}
		}
		return categoryIdList;
	}
	
	/**
	 * 按分类下载海报图片
	 */
	public static void downLoadPicture(VodServiceProvider mManager,Handler mHandler,ArrayList<Vod> listVod,int categoryID){
		// Category 7 downloads each vod's background at 564 x 458, category 8 its poster at 106 x
		// 156, and any other non-zero category its still at 95 x 70; category 0 downloads nothing.
		// Null items and items without pictures are skipped silently, and a missing URL is skipped
		// with a warning.
		if(categoryID==7){
			for(Vod item : listVod){
		    	if (null != item && null != item.getmPicture()) {
		    		String url = item.getmPicture().getStrBackground();
		    		if (null == url) {
		    			Logger.w(TAG, "The url of vodid " + item.getmStrId() + " in categoryid " + categoryID
		    					+ " is null.");
		    			continue;
	    			}
		    		mManager.downloadPicture(item.getmStrId(), item.getmPicture()
		    				.getStrBackground(), 564,
		    				458,
		    				String.valueOf(7));
		    	    // For 7 and 8 the mapping key is the vod id combined with 7 or 8, which keeps
		    	    // these entries apart from the still branch, keyed by the vod id alone.
		    	    CategoryIdMapping.addId(item.getmStrId()+7, String.valueOf(categoryID));
		    	}
		    }
	}else if(categoryID == 8){
		for(Vod item : listVod){
	    	if (null != item && null != item.getmPicture()) {
	    		String url = item.getmPicture().getStrPoster();
	    		if (null == url) {
	    			Logger.w(TAG, "The url of vodid " + item.getmStrId() + " in categoryid " + categoryID
	    					+ " is null.");
	    			continue;
    			}
	    		mManager.downloadPicture(item.getmStrId(), item.getmPicture()
	    				.getStrPoster(), 106,
	    				156,String.valueOf(8));
	    	    CategoryIdMapping.addId(item.getmStrId()+8, String.valueOf(categoryID));
	    	}
	    }
	}else if(categoryID != 0){
	    for(Vod item : listVod){
	    	if (null != item && null != item.getmPicture()) {
	    		String url = item.getmPicture().getStrStill();
	    		if (null == url) {
	    			Logger.w(TAG, "The url of vodid " + item.getmStrId() + " in categoryid " + categoryID
	    					+ " is null.");
	    			continue;
    			}
	    		mManager.downloadPicture(item.getmStrId(), item.getmPicture()
	    				.getStrStill(), 95,
	    				70);
	    		CategoryIdMapping.addId(item.getmStrId(), String.valueOf(categoryID));
	    	}
	    }
	}
}


	    /**
	     * 退出登录对话框
	     */
    static boolean mIsFirst;
    /**
     * Both fields are static, so a later exitDialog call replaces the provider and flag used by
     * any dialog already built.
     */
    static LoginServiceProvider mLoginProvider;
    public static CustomDialog exitDialog(final Activity activity,
            LoginServiceProvider loginServiceProvider, boolean isFirst,
            int iconId, int msgId, int sureId, int cancelId,
            final Handler myHandler) {
        mLoginProvider = loginServiceProvider;
        mIsFirst = isFirst;
        return new CustomDialog.Builder(activity).setTitle(iconId)
                .setMessage(msgId).setPositiveButton(sureId,
                        new DialogInterface.OnClickListener() {

                        	 // Network status is read once, when the dialog is built, not when the
                        	 // button is pressed; the server logout is sent only if the network
                        	 // was up then.
                        	 boolean isNetWork = NetUtil.checkNetWorkStatus(activity);

                        	 @Override
                             public void onClick(DialogInterface dialog, int which) {
                        		 // Local state is cleared in this order: image cache,
                        		 // session-timeout sending, server logout, vote and rate
                        		 // preferences, the native cache, the app service, then the guest
                        		 // credentials.
                        		 ImageCacheUtil.clearImageFetcher();
 								MyApplication.getContext().setCanSendSessionTimeout(false);
 								if(isNetWork){
 									MyApplication.getContext().setAccountLogout(false);
 									mLoginProvider.logout("1");
 								}
                        		UISharedPreferenceUtil.clearSharedPreferences(SharedPreferenceUtil.votePreferences);
                                OTTCache.native_do_clean_cache();
                                UISharedPreferenceUtil.clearStringSharedPreferences(UISharedPreferenceUtil.rate_sharepreference);
                                 Logger.i("login out ......");
                     			 MyApplication.getContext().stopAppService();
                                 // An empty message is sent to the caller's handler before the
                                 // process is ended.
                                 Message msg = myHandler.obtainMessage();
 								myHandler.sendMessage(msg);
 								MyApplication.getContext().setGuestUserName(null);
 								MyApplication.getContext().setGuestUserPassword(null);
 								try {
									// Ends the app's own process with kill -9; an IOException from
									// starting the command is only logged.
									Runtime.getRuntime().exec("kill -9 " + android.os.Process.myPid());
								} catch (IOException e) {
									Logger.printException(e);
								}
                        	 }
                        	 
                         }).setNegativeButton(cancelId,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which) {
                                // Cancelling only resets this flag; nothing is cleared.
                                mIsFirst = true;
                            }
                        }).create();
    }

    
    /**
     * Maps a server error code to a Chinese message for display. An unknown code gives an empty
     * string, and a null code throws NullPointerException at the first equals.
     */
    public static String returnErrorMsg(String errorMsg) {
        String erroType = "";
        if (errorMsg.equals("user_notexist")) {
            erroType = "用户不存在";
        } else if (errorMsg.equals("invalid_checkcode")) {
            erroType = "验证码错误";
        } else if (errorMsg.equals("invalid_client")) {
            erroType = "客户端授权失败";
        } else if (errorMsg.equals("checkcode_expire")) {
            erroType = "验证码过期";
        } else if (errorMsg.equals("invalid_password")) {
            erroType = "密码错误";
        } else if (errorMsg.equals("invalid_certificate")) {
            erroType = "认证证书不合法";
        } else if (errorMsg.equals("userstate_suspend")) {
            erroType = "用户暂停";
        } else if (errorMsg.equals("userstate_stopbyfee")) {
            erroType = "欠费停机";
        } else if (errorMsg.equals("userstate_stopbyself")) {
            erroType = "主动停机";
        } else if (errorMsg.equals("unsupported_response_type")) {
            erroType = "不支持指定的访问类型";
        } else if (errorMsg.equals("invalid_client")) {
            erroType = "客户端授权失败";
        } else if (errorMsg.equals("invalid_grant")) {
            erroType = "提供的授权凭证无效、过期、被取消、与重定向的URI不匹配、或不是为此客户端生成的。";
        } else if (errorMsg.equals("unauthorized_client")) {
            erroType = "请求授权的客户端没有权限使用指定的授权凭证类型.";
        } else if (errorMsg.equals("unsupported_grant_type")) {
            erroType = "授权服务器不支持指定的授权凭证类型。";
        } else if (errorMsg.equals("invalid_scope")) {
            erroType = "请求置顶的授权范围无效、未知、异常或超出资源所有者的授权范围。";
        } else if (errorMsg.equals("access_denied")) {
            erroType = "资源所有者或授权服务器拒绝请求";
        } 
        return erroType;
    }

}
