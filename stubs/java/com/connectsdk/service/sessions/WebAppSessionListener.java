// Stand-in for Connect SDK's WebAppSessionListener (a vendor library): messages from a TV web app
// and the end of its session, delivered on the main thread.
package com.connectsdk.service.sessions;

public interface WebAppSessionListener
{
    void onReceiveMessage(WebAppSession webAppSession, Object message);

    void onWebAppSessionDisconnect(WebAppSession webAppSession);
}
