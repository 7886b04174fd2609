/*
 * Static helpers that show toasts through the context from MyApplication.getContext(), so callers
 * need no Activity or Context of their own. The overloads differ in whether the text is a String
 * or a string resource id, and in whether the length is fixed or passed in. One helper also starts
 * a view animation before its toast.
 */
package com.huawei.uicommon.elife.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.huawei.ott.elife.MyApplication;

public final class ActivityUtil {

	private ActivityUtil() {

	}

	public static void showMsg(String msg) {

		Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_LONG)
				.show();
	}

	public static void showMsg(int duration, String msg) {

		Toast.makeText(MyApplication.getContext(), msg, duration)
				.show();
	}
	
	/**
	 * The first int goes to Toast.makeText as a string resource id, so it must name an existing
	 * string resource and not a number to display.
	 */
	public static void showMsg(int interger,int duration) {

		Toast.makeText(MyApplication.getContext(), interger, duration)
				.show();
	}

	public static void showMsg(int msgResId) {
		Toast.makeText(MyApplication.getContext(), msgResId, Toast.LENGTH_LONG)
				.show();
	}

	public static void showMsgWithAnimation(String msg, View view,
			int animationResID) {
		// The animation is started and the toast shown in the same call, so both appear together.
		Animation animation = AnimationUtils.loadAnimation(
				MyApplication.getContext(), animationResID);

		view.startAnimation(animation);
		showMsg(msg);
	}

	public static void showMsg(String errorCode, int msg) {
		Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT)
				.show();
	}
}
