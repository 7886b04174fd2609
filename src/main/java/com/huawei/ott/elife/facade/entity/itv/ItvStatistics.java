/*
 * Has no accessors, so textval is reached only through direct field access.
 */
package com.huawei.ott.elife.facade.entity.itv;

/**
 * itv:statistics element: the use counts of an entry. The element text lands in textval.
 */
public class ItvStatistics {
  private String textval;
}
