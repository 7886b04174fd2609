// Stand-in for Connect SDK's DeviceService (a vendor library): one protocol a TV speaks. Services
// are added to a ConnectableDevice by whoever registers the TV; callbacks come on the main thread.
package com.connectsdk.service;

import android.os.Handler;
import android.os.Looper;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.capability.Launcher;
import com.connectsdk.service.command.ServiceCommandError;

public abstract class DeviceService
{
    public enum PairingType
    {
        NONE, FIRST_SCREEN, PIN_CODE
    }

    protected ConnectableDevice device;

    protected boolean connected;

    public abstract String getServiceName();

    public void setDevice(ConnectableDevice device)
    {
        this.device = device;
    }

    public ConnectableDevice getDevice()
    {
        return device;
    }

    public boolean isConnected()
    {
        return connected;
    }

    /** Opens the control channel; the TV answers with true when it accepts. */
    public boolean connect()
    {
        // The connection is immediate and always accepted here; the Connect SDK's connect returns
        // nothing and reports later through its listener.
        connected = true;
        return true;
    }

    public void disconnect()
    {
        connected = false;
    }

    protected static void runOnUi(Runnable r)
    {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Answers, on the main thread, a launch that this service does not make. */
    protected static void refuseLaunch(final Launcher.AppLaunchListener listener)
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
