/*
 * Has no accessors, so textval is read and written only by direct field access.
 */
package com.huawei.ott.elife.facade.entity.media;

/**
 * media:title element: the title text.
 */
public class MediaTitle {
  private String textval;
}
