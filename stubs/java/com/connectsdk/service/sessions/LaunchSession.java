// Stand-in for Connect SDK's LaunchSession (a vendor library): one app started on a TV.
package com.connectsdk.service.sessions;

import com.connectsdk.service.DeviceService;

public class LaunchSession
{
    private String appId;

    private String sessionId;

    private DeviceService service;

    public LaunchSession(String appId, String sessionId, DeviceService service)
    {
        this.appId = appId;
        this.sessionId = sessionId;
        this.service = service;
    }

    public String getAppId()
    {
        return appId;
    }

    public String getSessionId()
    {
        return sessionId;
    }

    public DeviceService getService()
    {
        return service;
    }
}
