/*
 * Has no accessors, so role and textval are reached only through direct field access.
 */
package com.huawei.ott.elife.facade.entity.media;

/**
 * media:credit element: one person (textval) and the role taken.
 */
public class MediaCredit {
  private String role;

  private String textval;
}
