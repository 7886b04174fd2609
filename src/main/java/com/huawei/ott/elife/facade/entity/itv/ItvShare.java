/*
 * Has no accessors, so textval is read and written only by direct field access.
 */
package com.huawei.ott.elife.facade.entity.itv;

/**
 * itv:share element: the sharing of an entry. The element text lands in textval.
 */
public class ItvShare {
  private String textval;
}
