// Stand-in for the mirror (screen-cast) SDK's component manager (a vendor library). It holds the one
// mirror source of this device.
package com.huawei.android.multiscreen.mirror.sdk.api;

public class MRComponentManager
{
    private static MRComponentManager instance;

    private final MRSource source = new MRSource();

    public static synchronized MRComponentManager getInstance()
    {
        if (instance == null)
        {
            instance = new MRComponentManager();
        }
        return instance;
    }

    public MRSource getMRSource()
    {
        return source;
    }
}
