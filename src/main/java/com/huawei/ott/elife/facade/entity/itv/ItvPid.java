/*
 * Has no accessors, so textval is read and written only by direct field access.
 */
package com.huawei.ott.elife.facade.entity.itv;

/**
 * itv:pid element: the product id. The element text lands in textval.
 */
public class ItvPid {
  private String textval;
}
