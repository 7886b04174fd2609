/*
 * Holds the text of one media keywords element as a single string, null until it is set.
 */
package com.huawei.ott.elife.facade.entity.media;

/**
 * @说明: 媒体关键字
 */
public class MediaKeywords {
  /**
   * 内容信息
   */
  private String textval;

  public String getTextval() {
    return textval;
  }

  public void setTextval(String textval) {
    this.textval = textval;
  }

}
