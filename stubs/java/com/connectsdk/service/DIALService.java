// Stand-in for Connect SDK's DIALService (a vendor library). The device launches no app through it: the
// app code talks to such TVs itself, and an app store request is refused.
package com.connectsdk.service;

import com.connectsdk.core.AppInfo;
import com.connectsdk.service.capability.Launcher;
import com.connectsdk.service.command.ServiceCommandError;

public class DIALService extends DeviceService implements Launcher
{
    public static final String ID = "DIAL";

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

    @Override
    public void launchAppWithInfo(AppInfo appInfo, final AppLaunchListener listener)
    {
        runOnUi(new Runnable()
        {
            @Override
            public void run()
            {
                listener.onError(new ServiceCommandError(-1, "Not supported"));
            }
        });
    }

    @Override
    public void launchAppStore(String appId, final AppLaunchListener listener)
    {
        runOnUi(new Runnable()
        {
            @Override
            public void run()
            {
                listener.onError(new ServiceCommandError(-1, "Not supported"));
            }
        });
    }
}
