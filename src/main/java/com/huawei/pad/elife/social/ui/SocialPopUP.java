/*
 * Shows a small popup with two share targets, Twitter and Facebook. Each target is reachable
 * through an image button, a container and a label, and all of them are routed to onClick. A click
 * dismisses the popup and then takes one of two paths. Facebook opens the Facebook SDK share
 * dialog with a link built from the static fields of SocialString. Twitter gets an ACTION_SEND
 * intent aimed at the installed app, and when no matching app is found the user is sent to that
 * package's store page instead. Both constructors first initialise the SDK and window settings in
 * setPopupWindow, then bind the views of the passed root in initViews.
 */
package com.huawei.pad.elife.social.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.NetUtil;
import com.huawei.pad.elife.R;
import com.huawei.uicommon.elife.util.DensityUtil;

import java.io.File;
import java.util.List;

/**
 * 分享弹层处理类
 */
public class SocialPopUP extends PopupWindow implements View.OnClickListener
{
	
	private String TAG = SocialPopUP.class.getSimpleName();
	private View rootView;// 弹出窗口视图
	private Activity mActivity;
	/**
	 * Package names are matched as substrings against resolved activities and also form the store
	 * URIs in gotoMarket.
	 */
	private String FACEBOOK_PACKAGE_NAME = "com.facebook.katana";
	private String TWITTER_PACKAGE_NAME = "com.twitter.android";
	/**
	 * Default text; shareToByPackageName overwrites it from SocialString before putting it in the
	 * intent.
	 */
	private String shareStr = "I like it";

	
	
	/**
	 * Views looked up in rootView by initViews; all six are wired to onClick.
	 */
	ImageButton twitterbtn,facebookbtn;
	private LinearLayout rightfacebook,lefttwitter;
	private TextView facebook,twitter;
	
	/**
	 * 构造函数，宽度自适应
	 * @param activity
	 * @param root
	 */
	public SocialPopUP(Activity activity, View root, int wide, int height)
	{
		// Width wraps the content and height is fixed at 40dp converted to pixels; the final true
		// makes the popup focusable.
		super(root, ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(activity, 40), true);
		this.rootView = root;
		mActivity = activity;
		setPopupWindow();
		initViews();
	}
	
	/**
	 * 带有分享内容的构造函数
	 * @param activity
	 * @param sharestr
	 */
	public SocialPopUP(Activity activity, View root, int wide, int height,String sharestr)
	{
		// Fixed size of 340 by 74 dp, converted to pixels for the current screen density.
		super(root, DensityUtil.dip2px(activity, 340), DensityUtil.dip2px(activity, 74), true);
		this.rootView = root;
		mActivity = activity;
		shareStr = sharestr;
		setPopupWindow();
		initViews();
	}
	
	/**
	 * 初始化Facebook平台并设置弹窗的背景、动画和触摸参数
	 */
	private void setPopupWindow()
	{
		
		//Facebook平台
		FacebookSdk.sdkInitialize(mActivity);
		
		// 设置此弹出窗体显示的背景
		this.setBackgroundDrawable(new BitmapDrawable());
		// Together with the background drawable set above, lets a touch outside the window dismiss
		// it.
		this.setOutsideTouchable(true);
		this.setAnimationStyle(android.R.style.Animation_Dialog);
		this.update();
		this.setTouchable(true);
		this.setFocusable(true);
	}
	
	public interface Listener
	{
		void OnShareContent();
	}
	
	/**
	 * 初始化视图控件
	 */
	private void initViews()
	{
		twitterbtn=(ImageButton)rootView.findViewById(R.id.imageButton1);
		facebookbtn=(ImageButton)rootView.findViewById(R.id.imageButton2);
		twitterbtn.setOnClickListener(this);
		facebookbtn.setOnClickListener(this);
		rightfacebook=(LinearLayout)rootView.findViewById(R.id.rightfacebook);
		facebook=(TextView)rootView.findViewById(R.id.facebook);
		lefttwitter=(LinearLayout)rootView.findViewById(R.id.lefttwitter);
		twitter=(TextView)rootView.findViewById(R.id.twitter);
		rightfacebook.setOnClickListener(this);
		facebook.setOnClickListener(this);
		lefttwitter.setOnClickListener(this);
		twitter.setOnClickListener(this);
		
		// 点击弹窗外部区域时关闭弹窗
		final View contentView = getContentView();
		// Fallback dismissal for touches that reach the content view: a down event outside its
		// bounds, or an ACTION_OUTSIDE event, closes the popup and is reported as consumed; every
		// other event goes to the view's own handling.
		contentView.setOnTouchListener(new View.OnTouchListener()
		{
			
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				int x = (int) event.getX();
				int y = (int) event.getY();
				boolean flag = true;
				
				// Example: with a width of 340 pixels, a down at x = 340 or x = -1 counts as
				// outside, since inside coordinates run from 0 to 339.
				if (event.getAction() == MotionEvent.ACTION_DOWN && (x < 0 || x >= getWidth() || y < 0 || y >= getHeight()))
				{
					dismiss();
				}
				else if (event.getAction() == MotionEvent.ACTION_OUTSIDE)
				{
					dismiss();
				}
				else
				{
					// The view's own result decides whether the event counts as consumed.
					flag = contentView.onTouchEvent(event);
				}
				return flag;
			}
		});

	}
	
	/********************************************* 社交分享 Begin ********************************************************************/
	/**
	 * 分享到 twitter
	 */
	private void shareToTwitter()
	{
		// Twitter is reached through a targeted send intent rather than an SDK.
		shareToByPackageName(TWITTER_PACKAGE_NAME);
	}
	
	/**
	 * 分享到 facebook
	 */
	private void shareToFacebook()
	{
		//先判断网络是否连接
		if (NetUtil.getNetWorkStatus())
		{
			
			// The callback manager lives only for this call; the registered callbacks only log the
			// outcome.
			CallbackManager callbackManager = CallbackManager.Factory.create();
			// 初始化shareDialog
			ShareDialog shareDialog = new ShareDialog(mActivity);
			// Callback registration
			shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>()
			{
				
				//回调
				@Override
				public void onSuccess(Sharer.Result result)
				{
					Log.d("facebook", "success");
				}
				
				@Override
				public void onCancel()
				{
					Log.d("facebook", "cancel");
				}
				
				@Override
				public void onError(FacebookException error)
				{
					Log.d("facebook", "error");
				}
			});
			// If the dialog cannot show link content, nothing is shown and no message appears.
			if (ShareDialog.canShow(ShareLinkContent.class))
			{
				// An empty picture URL becomes a null image, so the link is shared without one;
				// title and description come through SocialString's setters, which replace null
				// with an empty string.
				ShareLinkContent linkContent = new ShareLinkContent.Builder().setContentTitle(SocialString.facebooktitle).setContentDescription(SocialString.facebookDescription).setImageUrl(TextUtils.isEmpty(SocialString.facebookPicUrl) ? null : Uri.parse(SocialString.facebookPicUrl)).setContentUrl(Uri.parse("http://webtv.example:33607/EPG/jsp/webtv/index.jsp")).build();
				shareDialog.show(linkContent);
			}
		}
		else
		{
			// Without a network connection only a toast is shown.
			showMessageToast(R.string.net_error_content);
		}
	}
	
	/**
	 * 根据包名跳转到应用
	 * 
	 * @param packageName
	 */
	private void shareToByPackageName(String packageName)
	{
		boolean isshared = false;
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		List<ResolveInfo> resInfo = mActivity.getPackageManager().queryIntentActivities(intent, 0);
		if (!resInfo.isEmpty())
		{
			for (ResolveInfo info : resInfo)
			{
				// 找到app
				if (info.activityInfo.packageName.toLowerCase().contains(packageName) || info.activityInfo.name.toLowerCase().contains(packageName))
				{
					if (packageName.equals(TWITTER_PACKAGE_NAME))
					{
						shareStr = SocialString.getTwitterstr();
					}
					else
					{
						// Any package other than the Twitter one sends the Facebook picture URL as
						// its text.
						shareStr = SocialString.facebookPicUrl;
					}
					intent.putExtra(Intent.EXTRA_TEXT, shareStr);
					Logger.d(TAG, "shareStr==>" + shareStr);
					String imagePath = SocialString.getImagePath();
					File file = new File(imagePath);
					// The image is attached only if a file exists at SocialString's image path;
					// otherwise only the text is sent.
					if (file.exists())
					{
						intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
						Logger.d(TAG, "file.exists()==>file.getAbsolutePath()==>" + file.getAbsolutePath());
					}
					// Restricting the intent to the matched package means the chooser offers that
					// app alone.
					intent.setPackage(info.activityInfo.packageName);
					isshared = true;
					break;
				}
			}
			// No matching activity among the image handlers falls back to the store page, as does
			// an empty query result below.
			if (!isshared)
			{
				gotoMarket(packageName);
			}
			else
			{
				// 启动意图
				mActivity.startActivity(Intent.createChooser(intent, "Select"));
			}
		}
		else
		{
			gotoMarket(packageName);
		}
		
	}
	
	/**
	 * @param packageName
	 */
	private void gotoMarket(String packageName)
	{
		Uri uri = null;
		// Only the Twitter name maps to its own store page; every other name opens the Facebook
		// app's page.
		if (packageName.equals(TWITTER_PACKAGE_NAME))
		{
			uri = Uri.parse("market://details?id=" + TWITTER_PACKAGE_NAME);
		}
		else
		{
			uri = Uri.parse("market://details?id=" + FACEBOOK_PACKAGE_NAME);
		}
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		try
		{
			mActivity.startActivity(it);
		}
		catch (ActivityNotFoundException e)
		{
			// When no app can open market URIs, the failure is only logged.
			Logger.d(TAG, "no activity for " + uri);
		}
	}
	
	/********************************************* 社交分享 End ********************************************************************/
	
	/**
	 * 处理分享按钮的点击事件
	 */
	@Override
	public void onClick(View v)
	{

		
		// Each network has three clickable views (container, image button, label) mapped to the
		// same action; the popup is dismissed before the share starts.
		switch (v.getId())
		{
			case R.id.rightfacebook:
			case R.id.imageButton2:
			case R.id.facebook:
				dismiss();
				shareToFacebook();
				break;
				
			case R.id.lefttwitter:
			case R.id.imageButton1:
			case R.id.twitter:
				dismiss();
				shareToTwitter();
				break;
				
		}
		
	}
	
	/**
	 * Resolves the string resource and shows it as a short toast.
	 */
	private void showMessageToast(int msgid)
	{
		String content = mActivity.getResources().getString(msgid);
		Toast.makeText(mActivity, content, Toast.LENGTH_SHORT).show();
	}
	
}
