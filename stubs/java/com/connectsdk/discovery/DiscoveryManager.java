// Stand-in for Connect SDK's DiscoveryManager (a vendor library). The network is a list of
// ConnectableDevices that a run or test puts on it (deviceAppeared) or takes off it
// (deviceDisappeared). While discovery runs, a device that offers one of the registered services is
// reported to the listeners on the main thread, as the SDK does after an SSDP answer.
package com.connectsdk.discovery;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.DeviceService;
import com.connectsdk.service.command.ServiceCommandError;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryManager
{
    private static DiscoveryManager instance;

    private Context context;

    private boolean running;

    private boolean networkUp = true;

    private final List<Class<? extends DeviceService>> serviceClasses = new ArrayList<Class<? extends DeviceService>>();

    private final List<DiscoveryManagerListener> listeners = new ArrayList<DiscoveryManagerListener>();

    /** Every device on the network. */
    private final List<ConnectableDevice> network = new ArrayList<ConnectableDevice>();

    /** Devices reported to the listeners. */
    private final List<ConnectableDevice> found = new ArrayList<ConnectableDevice>();

    public static synchronized void init(Context context)
    {
        if (instance == null)
        {
            instance = new DiscoveryManager();
        }
        instance.context = context;
    }

    public static synchronized DiscoveryManager getInstance()
    {
        if (instance == null)
        {
            throw new Error("Call DiscoveryManager.init(Context) first");
        }
        return instance;
    }

    public Context getContext()
    {
        return context;
    }

    /**
     * discoveryClass is ignored here, while the Connect SDK starts that discovery provider for the
     * service; only deviceClass counts, through offersRegisteredService.
     */
    public void registerDeviceService(Class<? extends DeviceService> deviceClass, Class<?> discoveryClass)
    {
        if (!serviceClasses.contains(deviceClass))
        {
            serviceClasses.add(deviceClass);
        }
    }

    public void addListener(DiscoveryManagerListener listener)
    {
        if (!listeners.contains(listener))
        {
            listeners.add(listener);
        }
    }

    public void removeListener(DiscoveryManagerListener listener)
    {
        listeners.remove(listener);
    }

    /**
     * No search goes out: start only re-reports the devices already put on the network, as added
     * the first time and as updated after, unlike the Connect SDK, which starts its discovery
     * providers.
     */
    public void start()
    {
        running = true;
        for (ConnectableDevice d : new ArrayList<ConnectableDevice>(network))
        {
            report(d);
        }
    }

    public void stop()
    {
        running = false;
    }

    public List<ConnectableDevice> getCompatibleDevices()
    {
        return new ArrayList<ConnectableDevice>(found);
    }

    /** A device comes on the network. */
    public synchronized void deviceAppeared(ConnectableDevice device)
    {
        if (!network.contains(device))
        {
            network.add(device);
        }
        if (running)
        {
            report(device);
        }
    }

    /** A device leaves the network. */
    public synchronized void deviceDisappeared(final ConnectableDevice device)
    {
        network.remove(device);
        if (found.remove(device))
        {
            post(new Runnable()
            {
                @Override
                public void run()
                {
                    for (DiscoveryManagerListener l : new ArrayList<DiscoveryManagerListener>(listeners))
                    {
                        l.onDeviceRemoved(DiscoveryManager.this, device);
                    }
                }
            });
        }
    }

    /** The network this device is on goes away: searching fails and every device is lost. */
    public synchronized void networkLost()
    {
        networkUp = false;
        found.clear();
        post(new Runnable()
        {
            @Override
            public void run()
            {
                for (DiscoveryManagerListener l : new ArrayList<DiscoveryManagerListener>(listeners))
                {
                    l.onDiscoveryFailed(DiscoveryManager.this, new ServiceCommandError(-1, "Network unavailable"));
                }
            }
        });
    }

    private void report(final ConnectableDevice device)
    {
        if (!networkUp || !offersRegisteredService(device))
        {
            return;
        }
        final boolean known = found.contains(device);
        if (!known)
        {
            found.add(device);
        }
        post(new Runnable()
        {
            @Override
            public void run()
            {
                for (DiscoveryManagerListener l : new ArrayList<DiscoveryManagerListener>(listeners))
                {
                    if (known)
                    {
                        l.onDeviceUpdated(DiscoveryManager.this, device);
                    }
                    else
                    {
                        l.onDeviceAdded(DiscoveryManager.this, device);
                    }
                }
            }
        });
    }

    private boolean offersRegisteredService(ConnectableDevice device)
    {
        for (Class<? extends DeviceService> c : serviceClasses)
        {
            if (device.getCapability(c) != null)
            {
                return true;
            }
        }
        return false;
    }

    private static void post(Runnable r)
    {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
