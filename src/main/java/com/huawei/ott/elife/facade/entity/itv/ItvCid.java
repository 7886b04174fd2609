/*
 * Has no accessors, so textval is read and written only by direct field access.
 */
package com.huawei.ott.elife.facade.entity.itv;

/**
 * itv:cid element: the content id. The element text lands in textval.
 */
public class ItvCid {
  private String textval;
}
