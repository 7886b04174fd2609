// Stand-in for Connect SDK's WebOSWebAppSession (a vendor library): the session with the eLife web
// app on a webOS TV (WebOSTVService.TvApp). Each message sent is handled by that app; the send is
// confirmed and the app's replies go to the session listener, on the main thread.
package com.connectsdk.service.sessions;

import android.os.Handler;
import android.os.Looper;

import com.connectsdk.service.WebOSTVService;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WebOSWebAppSession extends WebAppSession
{
    private final WebOSTVService.TvApp app;

    public WebOSWebAppSession(LaunchSession launchSession, WebOSTVService service, WebOSTVService.TvApp app)
    {
        super(launchSession, service);
        this.app = app;
    }

    @Override
    public void sendMessage(final Object message, final ResponseListener<Object> listener)
    {
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                if (!service.isConnected() || !((WebOSTVService) service).isRunning(launchSession.getAppId()))
                {
                    if (listener != null)
                    {
                        listener.onError(new ServiceCommandError(-1, "Web app session closed"));
                    }
                    if (webAppListener != null)
                    {
                        webAppListener.onWebAppSessionDisconnect(WebOSWebAppSession.this);
                    }
                    return;
                }
                List<JSONObject> replies;
                try
                {
                    // A message that is neither a JSONObject nor JSON text fails here with "Bad
                    // message", while the library's session also sends plain strings to the web
                    // app as they are.
                    replies = app.handle(message instanceof JSONObject ? (JSONObject) message
                            : new JSONObject(String.valueOf(message)));
                }
                catch (JSONException e)
                {
                    if (listener != null)
                    {
                        listener.onError(new ServiceCommandError(-1, "Bad message"));
                    }
                    return;
                }
                if (listener != null)
                {
                    listener.onSuccess(null);
                }
                for (JSONObject reply : replies)
                {
                    if (webAppListener != null)
                    {
                        webAppListener.onReceiveMessage(WebOSWebAppSession.this, reply);
                    }
                }
            }
        });
    }

    /** The app sends a message of its own (a progress event, the end of its session). */
    public void receiveFromApp(final JSONObject message)
    {
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                if (webAppListener != null)
                {
                    webAppListener.onReceiveMessage(WebOSWebAppSession.this, message);
                }
            }
        });
    }
}
