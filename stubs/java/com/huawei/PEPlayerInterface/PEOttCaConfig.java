// Stand-in for the CA configuration type of the native PE player library (com.huawei.PEPlayerInterface):
// plain fields, filled by PlayerSettingUtil from the authentication data.
package com.huawei.PEPlayerInterface;

public class PEOttCaConfig {
    /** CA server as "host:port". */
    public String server;

    public String companyName;

    public String deviceId;

    public String storePath;
}
