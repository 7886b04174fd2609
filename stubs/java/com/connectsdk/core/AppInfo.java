// Stand-in for Connect SDK's AppInfo (com.connectsdk.core, a vendor library not on Maven Central):
// the id and display name of an app on a TV.
package com.connectsdk.core;

public class AppInfo
{
    private String id;

    private String name;

    public AppInfo(String id)
    {
        this.id = id;
    }

    public String getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }
}
