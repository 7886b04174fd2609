// Stand-in for Connect SDK's NetcastTVService (a vendor library). The device launches no app through it: the
// app code talks to such TVs itself, and an app store request is refused.
package com.connectsdk.service;

import com.connectsdk.core.AppInfo;
import com.connectsdk.service.capability.Launcher;

public class NetcastTVService extends DeviceService implements Launcher
{
    public static final String ID = "Netcast TV";

    @Override
    public String getServiceName()
    {
        return ID;
    }

    @Override
    public Launcher getLauncher()
    {
        return this;
    }

    /**
     * Always refused here; the Connect SDK class has the TV start the app.
     */
    @Override
    public void launchAppWithInfo(AppInfo appInfo, AppLaunchListener listener)
    {
        refuseLaunch(listener);
    }

    @Override
    public void launchAppStore(String appId, AppLaunchListener listener)
    {
        refuseLaunch(listener);
    }
}
