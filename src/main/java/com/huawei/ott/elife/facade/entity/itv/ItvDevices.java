/*
 * Has no accessors, so textval is reached only through direct field access.
 */
package com.huawei.ott.elife.facade.entity.itv;

/**
 * itv:devices element: the device types an entry may be played on. The element text lands in textval.
 */
public class ItvDevices {
  private String textval;
}
