/*
 * Holds a serializable map from string keys to integer values; the map starts null and is passed
 * by reference through the getter and setter.
 */
package com.huawei.ott.elife.facade.entity.config;

import java.io.Serializable;
import java.util.Map;

public class DevicesConfigInfo implements Serializable {
    protected Map<String, Integer> devicesNodeMap = null;
    public Map<String, Integer> getDevicesNodeMap() {
        return devicesNodeMap;
    }
    public void setDevicesNodeMap(Map<String, Integer> devicesNodeMap) {
        this.devicesNodeMap = devicesNodeMap;
    }
}
