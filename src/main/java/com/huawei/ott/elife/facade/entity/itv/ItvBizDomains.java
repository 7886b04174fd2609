/*
 * Has no accessors, so textval is reached only through direct field access.
 */
package com.huawei.ott.elife.facade.entity.itv;

/**
 * itv:bizDomains element: the business domains an entry belongs to. The element text lands in textval.
 */
public class ItvBizDomains {
  private String textval;
}
