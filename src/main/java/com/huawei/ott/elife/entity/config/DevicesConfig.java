/*
 * Holds a map from element name to integer and converts it to and from a <DevicesConfig> element,
 * which is the name Config.parseSelf looks for. parseSelf rebuilds the map from element children,
 * and envelopSelf and toString both walk that same map.
 */
package com.huawei.ott.elife.entity.config;

import com.huawei.ott.elife.facade.entity.config.DevicesConfigInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * DevicesConfig 对象
 * 
 */
public class DevicesConfig extends DevicesConfigInfo {
    
    /**
     * Output order follows HashMap iteration, so it is not fixed. A null map yields an empty
     * DevicesConfig element.
     */
    public String envelopSelf() {
        StringBuilder message = new StringBuilder();
        message.append("<DevicesConfig>\r\n");        
        
        if (null != devicesNodeMap ) {
            Set<Map.Entry<String, Integer>> entrySet = devicesNodeMap.entrySet();
            for (Map.Entry<String, Integer> entry : entrySet) {
                message.append("<").append(entry.getKey()).append(">");
                message.append(entry.getValue());
                message.append("</").append(entry.getKey()).append(">\r\n");
            }
        }
        
        message.append("</DevicesConfig>\r\n");
        return message.toString();
    }


    public void parseSelf(Node node) {
        // A new map is created on every call, so earlier entries are dropped. node must not be
        // null.
        devicesNodeMap = new HashMap<String, Integer>();
        NodeList childrenNodeList = node.getChildNodes();
        for (int i = 0; i < childrenNodeList.getLength(); i++) {
            Node childNode = childrenNodeList.item(i);
            // Only elements are read, because whitespace text between them would make
            // Integer.valueOf throw NumberFormatException. Any non-integer content, such as " 3",
            // throws the same way; "3" becomes 3.
            if (childNode.getNodeType() == Node.ELEMENT_NODE) {
                devicesNodeMap.put(childNode.getNodeName(), Integer.valueOf(childNode.getTextContent()));
            }
        }

    }


    @Override
    public String toString() 
    {
        if (null != devicesNodeMap) {
            StringBuilder objSb = new StringBuilder();
            Set<Map.Entry<String, Integer>> entrySet = devicesNodeMap.entrySet();
            for (Map.Entry<String, Integer> entry : entrySet) {
                // Each entry prints as a space, the key, a colon and the value, with no separator
                // between entries. For example, a map of a=1 gives " a: 1".
                objSb.append(" ").append(entry.getKey()).append(": ");
                objSb.append(entry.getValue());
            }
            return objSb.toString();

        }
        return "";
    }
}
