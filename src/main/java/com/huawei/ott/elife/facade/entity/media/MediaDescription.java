/*
 * Has no accessors, so textval is read and written only by direct field access.
 */
package com.huawei.ott.elife.facade.entity.media;

/**
 * media:description element: the description text.
 */
public class MediaDescription {
  private String textval;
}
