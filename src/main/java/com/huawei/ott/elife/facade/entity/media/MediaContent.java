/*
 * Has no accessors, so url and type are reached only through direct field access.
 */
package com.huawei.ott.elife.facade.entity.media;

/**
 * media:content element: one playable file, its url and type attributes.
 */
public class MediaContent {
  private String url;

  private String type;
}
