/*
 * Has no accessors, so textval is read and written only by direct field access.
 */
package com.huawei.ott.elife.facade.entity.itv;

/**
 * itv:gift element: a gift of an entry. The element text lands in textval.
 */
public class ItvGift {
  private String textval;
}
