/*
 * Has no accessors, so bizdomain and textval are reached only by direct field access.
 */
package com.huawei.ott.elife.facade.entity.media;

/**
 * media:price element: the price text and the business domain it applies to.
 */
public class MediaPrice {
  private String bizdomain;

  private String textval;
}
