/*
 * Has no accessors, so textval is read and written only by direct field access.
 */
package com.huawei.ott.elife.facade.entity.itv;

/**
 * itv:uid element: the user id. The element text lands in textval.
 */
public class ItvUid {
  private String textval;
}
