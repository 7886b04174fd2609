/*
 * Holds one resource-style node: its tag name, its text, and its attributes by name in a map that
 * starts empty.
 */
package com.huawei.android.multiscreen.dlna.sdk.xml.SaxHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * 资源型节点（res、upnp:albumArtURI）：标签名、属性和节点值
 */
public class Res
{
    public String tagName;

    public String tagText;

    public Map<String, String> attributes = new HashMap<String, String>();
}
