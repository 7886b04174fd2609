// Stand-in for Connect SDK's WebAppSession (a vendor library): the channel to a web app running on
// a TV. Messages go to the app; what it sends back reaches the session listener on the main thread.
package com.connectsdk.service.sessions;

import com.connectsdk.service.DeviceService;
import com.connectsdk.service.capability.listeners.ResponseListener;

public abstract class WebAppSession
{
    public interface LaunchListener extends ResponseListener<WebAppSession>
    {
    }

    protected LaunchSession launchSession;

    protected DeviceService service;

    protected WebAppSessionListener webAppListener;

    protected WebAppSession(LaunchSession launchSession, DeviceService service)
    {
        this.launchSession = launchSession;
        this.service = service;
    }

    public LaunchSession getLaunchSession()
    {
        return launchSession;
    }

    public void setWebAppSessionListener(WebAppSessionListener listener)
    {
        this.webAppListener = listener;
    }

    public WebAppSessionListener getWebAppSessionListener()
    {
        return webAppListener;
    }

    public abstract void sendMessage(Object message, ResponseListener<Object> listener);
}
