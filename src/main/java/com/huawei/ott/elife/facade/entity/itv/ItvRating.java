/*
 * Has no accessors, so textval is reached only through direct field access.
 */
package com.huawei.ott.elife.facade.entity.itv;

/**
 * itv:rating element: the users' rating of an entry. The element text lands in textval.
 */
public class ItvRating {
  private String textval;
}
