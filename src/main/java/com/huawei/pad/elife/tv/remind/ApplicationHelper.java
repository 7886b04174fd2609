/*
 * Static queries against ActivityManager about this app's own process and tasks, plus builders for
 * intents that bring the app forward. Process checks match on a process name equal to the package
 * name, and a null process list counts as not running.
 */
package com.huawei.pad.elife.tv.remind;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.huawei.ott.elife.MyApplication;

import java.util.List;

public class ApplicationHelper {

	public static boolean isAppOnForeground() {
		boolean isOnForeground = false;
		ActivityManager am = (ActivityManager) MyApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
		if (appProcesses == null) {
			return false;
		}
		// The loop does not break, so the result is true if any matching process has foreground
		// importance.
		for (RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(MyApplication.getContext().getPackageName()) && appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				isOnForeground = true;
			}
		}

		return isOnForeground;
	}
	
	public static boolean isAppRunning(){
		boolean ret = false;
        ActivityManager am=(ActivityManager)MyApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> appProcesses=am.getRunningAppProcesses();
        if(appProcesses==null){
            return false;
        }
        for(RunningAppProcessInfo appProcess:appProcesses){
            if(appProcess.processName.equals(MyApplication.getContext().getPackageName())){
            	ret = true;
            	break;
            }
        }
        return ret;
	}
	
	/**
	 * Checks at most 100 running tasks and accepts a match on either the top or the base
	 * activity's package.
	 */
	public static boolean isAppRunning2() 
	{
		ActivityManager activityManager = (ActivityManager) MyApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningTaskInfo> list = activityManager.getRunningTasks(100);
		boolean isAppRunning = false;
		String MY_PKG_NAME = MyApplication.getContext().getPackageName();
		for (RunningTaskInfo info : list) 
		{
			if (info.topActivity.getPackageName().equals(MY_PKG_NAME) || info.baseActivity.getPackageName().equals(MY_PKG_NAME)) {
				isAppRunning = true;
				break;
			}
		}
		
		return isAppRunning;
	}
	
	public static Intent getIntentforAPPStart(Context ctx){
        // The ctx argument is not used; the launch intent comes from a fixed package name.
        return MyApplication.getContext().getPackageManager().getLaunchIntentForPackage("com.huawei.pad.elife");

	}
	
	public static boolean isBackGroudAndWorking()
	{
	    // True when a process of this app exists but none of them is at foreground importance.
	    return isAppRunning() && ! isAppOnForeground();
	}
	
	public static Intent getIntentforBacktoFore(Context context) {
		ActivityManager activityManager = (ActivityManager) MyApplication.getContext().getSystemService(android.content.Context.ACTIVITY_SERVICE);
                List<RunningTaskInfo> task_info = activityManager.getRunningTasks(100);
			// Takes the first of up to 100 tasks whose top activity belongs to this app. The
			// intent targets that activity class, and REORDER_TO_FRONT brings the existing
			// instance forward instead of starting a new one.
			for (int i = 0; i < task_info.size(); i++){
				if (MyApplication.getContext().getPackageName().equals(task_info.get(i).topActivity.getPackageName())) {
					
					String className = task_info.get(i).topActivity.getClassName();
					Intent intent = new Intent();
					intent.setAction("android.intent.action.MAIN");
					intent.addCategory("android.intent.category.LAUNCHER");
					try {
						intent.setComponent(new ComponentName(MyApplication.getContext(), Class.forName(className)));
					} catch (ClassNotFoundException e) {
						// If the class cannot be loaded, the stack trace is printed and the intent
						// is still returned, without a component.
						e.printStackTrace();
					}
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
							| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					return intent;
				}
			}

	    // Used when no task of this app is found; it falls back to the plain launch intent.
	    return context.getPackageManager().getLaunchIntentForPackage("com.huawei.pad.elife");
        }
}
