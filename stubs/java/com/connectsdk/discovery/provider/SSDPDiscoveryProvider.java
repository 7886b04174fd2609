// Stand-in for Connect SDK's SSDP discovery provider (a vendor library). Discovery itself is done by
// DiscoveryManager from the devices a run or test puts on the network; this class only names the
// provider a service is registered with.
package com.connectsdk.discovery.provider;

/**
 * Empty here, unlike the SDK class, which sends SSDP searches.
 */
public class SSDPDiscoveryProvider
{
}
