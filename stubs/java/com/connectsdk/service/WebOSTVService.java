// Stand-in for Connect SDK's WebOSTVService (a vendor library) together with the TV it talks to: a
// webOS TV that a run or test registers, with the apps installed on it. The eLife app on the TV is
// modelled by TvApp: it keeps who is logged in, what plays (channel or VOD, position, speed) and the
// volume, answers each action with the ack the phone app expects and sends the start and stop
// events, all computed from that state. Callbacks come on the main thread, as in the SDK.
package com.connectsdk.service;

import com.connectsdk.core.AppInfo;
import com.connectsdk.service.capability.Launcher;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.sessions.LaunchSession;
import com.connectsdk.service.sessions.WebAppSession;
import com.connectsdk.service.sessions.WebOSWebAppSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * connect() is inherited unchanged here, so the TV accepts at once and never asks for pairing,
 * whereas the Connect SDK's webOS service asks the TV to pair on the first connection.
 */
public class WebOSTVService extends DeviceService implements Launcher
{
    public static final String ID = "webOS TV";

    /** webOS answers a launch of an app that is not installed with this code. */
    public static final int ERROR_APP_NOT_FOUND = 500;

    private final Map<String, TvApp> installed = new HashMap<String, TvApp>();

    private final List<String> running = new ArrayList<String>();

    private int nextSession = 1;

    /** Installs an app on the TV; the eLife app keeps its own state. */
    public TvApp installApp(String appId)
    {
        TvApp app = new TvApp();
        installed.put(appId, app);
        return app;
    }

    public TvApp getApp(String appId)
    {
        return installed.get(appId);
    }

    public boolean isRunning(String appId)
    {
        return running.contains(appId);
    }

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
    public void launchAppWithInfo(final AppInfo appInfo, final AppLaunchListener listener)
    {
        // The launch is settled on the main thread from the installed and running lists instead of
        // a request to the TV, and the session id comes from a counter kept here rather than from
        // the TV's answer.
        final String appId = appInfo == null ? null : appInfo.getId();
        runOnUi(new Runnable()
        {
            @Override
            public void run()
            {
                if (!connected)
                {
                    listener.onError(new ServiceCommandError(-1, "Not connected"));
                }
                else if (appId == null || !installed.containsKey(appId))
                {
                    listener.onError(new ServiceCommandError(ERROR_APP_NOT_FOUND, "App not found"));
                }
                else
                {
                    if (!running.contains(appId))
                    {
                        running.add(appId);
                    }
                    listener.onSuccess(new LaunchSession(appId, "session-" + (nextSession++), WebOSTVService.this));
                }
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
                if (connected)
                {
                    listener.onSuccess(new LaunchSession("com.webos.app.discovery", "store", WebOSTVService.this));
                }
                else
                {
                    listener.onError(new ServiceCommandError(-1, "Not connected"));
                }
            }
        });
    }

    /** Joins the web app of a launch session; it fails unless that app runs on the TV. */
    public void joinWebApp(final LaunchSession launchSession, final WebAppSession.LaunchListener listener)
    {
        // Succeeds at once whenever the app id is in the running list, whereas the Connect SDK
        // opens a connection to the web app on the TV and reports only after that works.
        runOnUi(new Runnable()
        {
            @Override
            public void run()
            {
                if (!connected || launchSession == null || !running.contains(launchSession.getAppId()))
                {
                    listener.onError(new ServiceCommandError(-1, "Web app not running"));
                    return;
                }
                listener.onSuccess(new WebOSWebAppSession(launchSession, WebOSTVService.this,
                        installed.get(launchSession.getAppId())));
            }
        });
    }

    @Override
    public void disconnect()
    {
        super.disconnect();
        running.clear();
    }

    /** The eLife app on the TV. */
    public static class TvApp
    {
        private String username;

        private String password;

        private String profileId;

        private String profileName;

        /** "CHANNEL" or "MOVIE"; null when nothing plays. */
        private String contentType;

        private String contentId;

        private String channelId;

        private String castId = "";

        private int speed;

        private int positionSec;

        private int durationSec;

        private int volume = 30;

        /** Accounts the TV can log in with: user name to password. */
        private final Map<String, String> accounts = new HashMap<String, String>();

        public void addAccount(String user, String pwd)
        {
            accounts.put(user, pwd);
        }

        /** Logs the TV in as that user from its own remote. */
        public void loginLocally(String user, String profile)
        {
            username = user;
            password = accounts.get(user);
            profileId = profile;
            profileName = profile;
        }

        public String getUsername()
        {
            return username;
        }

        public String getContentType()
        {
            return contentType;
        }

        public String getContentId()
        {
            return contentId;
        }

        public int getSpeed()
        {
            return speed;
        }

        public int getVolume()
        {
            return volume;
        }

        public int getPositionSec()
        {
            return positionSec;
        }

        /** Handles one action and returns the messages the app sends back, in order. */
        public List<JSONObject> handle(JSONObject message) throws JSONException
        {
            List<JSONObject> out = new ArrayList<JSONObject>();
            String action = message.optString("action");
            JSONObject p = message.optJSONObject("parameters");
            if (p == null)
            {
                p = new JSONObject();
            }
            JSONObject ack = new JSONObject().put("ack", action);
            if ("GetLoginStatus".equals(action))
            {
                if (username != null)
                {
                    ack.put("username", username).put("profileId", profileId).put("profileName", profileName);
                }
                out.add(ack.put("status", username != null ? 0 : -1));
            }
            else if ("Login".equals(action))
            {
                String user = p.optString("username");
                String pwd = p.optString("password");
                boolean ok = user.length() > 0 && pwd.equals(accounts.get(user));
                if (ok)
                {
                    username = user;
                    password = pwd;
                    profileId = p.optString("profile", "");
                    profileName = profileId;
                }
                out.add(ack.put("status", ok ? 0 : -1));
                JSONObject post = p.optJSONObject("postCommand");
                if (ok && post != null)
                {
                    out.addAll(handle(post));
                }
            }
            else if ("Logout".equals(action))
            {
                boolean ok = username != null;
                stopContent(out);
                username = null;
                password = null;
                profileId = null;
                profileName = null;
                out.add(ack.put("status", ok ? 0 : -1));
            }
            else if (username == null)
            {
                // Every other action needs a logged-in user.
                out.add(ack.put("status", -1));
            }
            else if ("OpenChannel".equals(action))
            {
                stopContent(out);
                contentType = "CHANNEL";
                contentId = p.optString("channelId");
                channelId = contentId;
                castId = p.optString("castId", "");
                speed = 1;
                positionSec = 0;
                durationSec = 0;
                out.add(ack.put("channelId", contentId).put("status", 0));
                out.add(event("LIVE_START").put("channelId", channelId).put("duration", durationSec)
                        .put("position", positionSec).put("progress", 0));
            }
            else if ("OpenVOD".equals(action))
            {
                stopContent(out);
                contentType = "MOVIE";
                contentId = p.optString("vodId");
                channelId = p.optString("channelID", "");
                castId = p.optString("castId", "");
                speed = 1;
                positionSec = (int) p.optLong("startTime", 0);
                durationSec = 3600;
                out.add(ack.put("vodId", contentId).put("status", 0));
                out.add(event("MOVIE_START").put("movieId", contentId).put("channelId", channelId));
            }
            else if ("TogglePlay".equals(action))
            {
                boolean ok = "MOVIE".equals(contentType);
                if (ok)
                {
                    speed = speed == 1 ? 0 : 1;
                    out.add(event(speed == 0 ? "MOVIE_USER_REQUESTED_PAUSE" : "MOVIE_USER_REQUESTED_PLAY")
                            .put("movieId", contentId));
                }
                out.add(ack.put("status", ok ? 0 : -1).put("speed", speed));
            }
            else if ("SetSpeed".equals(action))
            {
                boolean ok = "MOVIE".equals(contentType);
                if (ok)
                {
                    speed = p.optInt("value", 1);
                }
                out.add(ack.put("status", ok ? 0 : -1).put("speed", speed));
            }
            else if ("GetSpeed".equals(action))
            {
                out.add(ack.put("status", contentType != null ? 0 : -1).put("speed", speed));
            }
            else if ("SetVolume".equals(action))
            {
                int v = p.optInt("volume", volume);
                boolean ok = v >= 0 && v <= 100;
                if (ok)
                {
                    volume = v;
                }
                out.add(ack.put("status", ok ? 0 : -1).put("volume", volume));
            }
            else if ("GetVolume".equals(action))
            {
                out.add(ack.put("status", 0).put("volume", volume));
            }
            else if ("VolUp".equals(action) || "VolDown".equals(action))
            {
                volume = Math.max(0, Math.min(100, volume + ("VolUp".equals(action) ? 1 : -1)));
                out.add(ack.put("status", 0).put("volume", volume));
            }
            else if ("SetProgress".equals(action))
            {
                boolean ok = "MOVIE".equals(contentType);
                if (ok)
                {
                    positionSec = (int) (p.optDouble("value", 0) * durationSec);
                }
                out.add(ack.put("progress", progress()).put("position", positionSec).put("duration", durationSec)
                        .put("status", ok ? 0 : -1));
            }
            else if ("GetProgress".equals(action))
            {
                ack.put("contentType", contentType == null ? "" : contentType).put("progress", progress())
                        .put("position", positionSec).put("duration", durationSec);
                if ("MOVIE".equals(contentType))
                {
                    ack.put("movieId", contentId);
                }
                else
                {
                    ack.put("channelId", contentId == null ? "" : contentId);
                }
                out.add(ack.put("status", contentType != null ? 0 : -1));
            }
            else if ("Stop".equals(action))
            {
                boolean ok = contentType != null;
                stopContent(out);
                out.add(ack.put("status", ok ? 0 : -1));
            }
            else
            {
                out.add(ack.put("status", -1));
            }
            return out;
        }

        /** The progress event the app sends while something plays. */
        public JSONObject progressEvent() throws JSONException
        {
            if ("MOVIE".equals(contentType))
            {
                return event("MOVIE_PROGRESS").put("movieId", contentId).put("progress", progress())
                        .put("duration", durationSec).put("position", (double) positionSec);
            }
            if ("CHANNEL".equals(contentType))
            {
                return event("LIVE_PROGRESS").put("channelId", contentId).put("progress", 0).put("duration", 0)
                        .put("position", 0);
            }
            return null;
        }

        /** Time passes on the TV: a playing movie moves on. */
        public void play(int seconds)
        {
            if ("MOVIE".equals(contentType) && speed != 0)
            {
                positionSec = Math.max(0, Math.min(durationSec, positionSec + seconds * speed));
            }
        }

        private double progress()
        {
            return durationSec > 0 ? (double) positionSec / durationSec : 0;
        }

        private void stopContent(List<JSONObject> out) throws JSONException
        {
            if ("MOVIE".equals(contentType))
            {
                out.add(event("MOVIE_STOP").put("movieId", contentId).put("channelId", channelId));
            }
            contentType = null;
            contentId = null;
            channelId = null;
            speed = 0;
        }

        private JSONObject event(String name) throws JSONException
        {
            return new JSONObject().put("event", name).put("contentType", contentType == null ? "" : contentType)
                    .put("profileName", profileName == null ? "" : profileName)
                    .put("profileId", profileId == null ? "" : profileId)
                    .put("username", username == null ? "" : username).put("castId", castId);
        }
    }
}
