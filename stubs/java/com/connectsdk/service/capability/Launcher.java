// Stand-in for Connect SDK's Launcher capability (a vendor library): starts apps on a TV.
package com.connectsdk.service.capability;

import com.connectsdk.core.AppInfo;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.sessions.LaunchSession;

public interface Launcher
{
    Launcher getLauncher();

    void launchAppWithInfo(AppInfo appInfo, AppLaunchListener listener);

    void launchAppStore(String appId, AppLaunchListener listener);

    interface AppLaunchListener extends ResponseListener<LaunchSession>
    {
    }
}
