/*
 * Holds a media rating as its scheme attribute and text value, both plain strings left unparsed
 * and null until set.
 */
package com.huawei.ott.elife.facade.entity.media;

/**
 * @说明: 媒体评价
 */
public class MediaRating {
  private String scheme;
  private String textval;

  public String getScheme() {
    return scheme;
  }

  public void setScheme(String schema) {
    this.scheme = schema;
  }

  public String getTextval() {
    return textval;
  }

  public void setTextval(String textval) {
    this.textval = textval;
  }

}
