// Stand-in for Connect SDK's ConnectableDevice (a vendor library): a TV or set-top box found on the
// network, with the services (protocols) it offers. A run or test builds one, adds its services and
// hands it to DiscoveryManager. connect() opens every service and reports ready, or a failure when
// the TV refuses; listeners hear about it on the main thread.
package com.connectsdk.device;

import android.os.Handler;
import android.os.Looper;

import com.connectsdk.service.DeviceService;
import com.connectsdk.service.command.ServiceCommandError;

import java.util.ArrayList;
import java.util.List;

public class ConnectableDevice
{
    private String ipAddress;

    private String friendlyName;

    private String modelName;

    private boolean reachable = true;

    private final List<DeviceService> services = new ArrayList<DeviceService>();

    private final List<ConnectableDeviceListener> listeners = new ArrayList<ConnectableDeviceListener>();

    public ConnectableDevice(String ipAddress, String friendlyName, String modelName)
    {
        this.ipAddress = ipAddress;
        this.friendlyName = friendlyName;
        this.modelName = modelName;
    }

    public void addService(DeviceService service)
    {
        service.setDevice(this);
        services.add(service);
    }

    public DeviceService getServiceByName(String name)
    {
        for (DeviceService s : services)
        {
            if (s.getServiceName().equals(name))
            {
                return s;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public <T> T getCapability(Class<T> controllerClass)
    {
        for (DeviceService s : services)
        {
            if (controllerClass.isInstance(s))
            {
                return (T) s;
            }
        }
        return null;
    }

    public String getIpAddress()
    {
        return ipAddress;
    }

    public String getFriendlyName()
    {
        return friendlyName;
    }

    public String getModelName()
    {
        return modelName;
    }

    /** The TV stops answering (powered off, left the network). */
    public void setReachable(boolean reachable)
    {
        this.reachable = reachable;
    }

    public boolean isConnected()
    {
        for (DeviceService s : services)
        {
            if (!s.isConnected())
            {
                return false;
            }
        }
        return !services.isEmpty();
    }

    /**
     * Every service is opened synchronously in one posted task, and the && stops at the first
     * refusal, so later services are not opened. The Connect SDK opens services asynchronously and
     * calls onDeviceReady once all have connected. This class never calls onPairingRequired or
     * onCapabilityUpdated, which the SDK does.
     */
    public void connect()
    {
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                boolean ok = reachable;
                for (DeviceService s : services)
                {
                    ok = ok && s.connect();
                }
                for (ConnectableDeviceListener l : new ArrayList<ConnectableDeviceListener>(listeners))
                {
                    if (ok)
                    {
                        l.onDeviceReady(ConnectableDevice.this);
                    }
                    else
                    {
                        l.onConnectionFailed(ConnectableDevice.this, new ServiceCommandError(-1, "Connection refused"));
                    }
                }
            }
        });
    }

    public void disconnect()
    {
        boolean was = isConnected();
        for (DeviceService s : services)
        {
            s.disconnect();
        }
        if (!was)
        {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                for (ConnectableDeviceListener l : new ArrayList<ConnectableDeviceListener>(listeners))
                {
                    l.onDeviceDisconnected(ConnectableDevice.this);
                }
            }
        });
    }

    public List<ConnectableDeviceListener> getListeners()
    {
        return listeners;
    }

    public void addListener(ConnectableDeviceListener listener)
    {
        if (!listeners.contains(listener))
        {
            listeners.add(listener);
        }
    }

    public void removeListener(ConnectableDeviceListener listener)
    {
        listeners.remove(listener);
    }
}
