/*
 * Static helpers for a tab-style main screen: one embeds an activity in a container and highlights
 * its bottom tab, the other copies layout and drawable ids into the tab adapter.
 */
package com.huawei.uicommon.elife.activity;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.uicommon.elife.adapter.MainGridViewAdapter;

public class MainBaseActivity extends ActivityGroup{

	private static TranslateAnimation animation;
	private static boolean isFirst = true;
	
	public static void startInThisActivity(MainGridViewAdapter gridViewAdapter,LinearLayout mLinearLayout,Intent intent,int index,
			LocalActivityManager mLocalActivityManager,final ImageView focusImg,int with,int start){
		gridViewAdapter.setFocus(index);
		// Old views are removed first so only the new activity's decor view fills the container.
		mLinearLayout.removeAllViews();
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		if(null != mLocalActivityManager){
			// Every start uses the id subActivity, so the new embedded activity takes the previous
			// one's place. Without a LocalActivityManager the tab is highlighted but the container
			// stays empty.
			Window w = mLocalActivityManager.startActivity(
    			"subActivity", intent);
			mLinearLayout.addView(w.getDecorView(),
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT);
		}

	}
	
	public static void setBottomBtnResource(MainGridViewAdapter mGridViewAdapter,int mLayoutId,int mImgId,
			int mTvId,int mBgId,int mBgSelectedDrawable,int mDefaultDrawable,int mGridViewItemHeight){
		mGridViewAdapter.setmLayoutId(mLayoutId);
		mGridViewAdapter.setmImgId(mImgId);
		mGridViewAdapter.setmTvId(mTvId);
		mGridViewAdapter.setmBgId(mBgId);
		mGridViewAdapter.setmBgDrawable(mBgSelectedDrawable);
		mGridViewAdapter.setmDefaultDrawable(mDefaultDrawable);
		mGridViewAdapter.setmGridViewHeight(mGridViewItemHeight);
	}
}
