/*
 * Has no accessors, so textval is reached only through direct field access.
 */
package com.huawei.ott.elife.facade.entity.itv;

/**
 * itv:itv element: the itv link of an entry. The element text lands in textval.
 */
public class ItvItv {
  private String textval;
}
