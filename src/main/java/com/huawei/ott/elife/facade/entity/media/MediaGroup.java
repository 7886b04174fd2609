/*
 * Holds the parsed parts of one media group entry as plain fields: title, description, keywords,
 * rating, price, lists of credits and contents, plus several itv extension objects. It has no
 * behavior of its own. Every getter returns the stored reference and every setter replaces it, so
 * lists are shared with the caller, not copied. Any field that is never set stays null.
 */
package com.huawei.ott.elife.facade.entity.media;

import com.huawei.ott.elife.facade.entity.itv.ItvAttribute;
import com.huawei.ott.elife.facade.entity.itv.ItvBizDomains;
import com.huawei.ott.elife.facade.entity.itv.ItvCid;
import com.huawei.ott.elife.facade.entity.itv.ItvRating;
import com.huawei.ott.elife.facade.entity.itv.ItvStatistics;

import java.util.ArrayList;

/**
 * @说明: media 接口 中的 mediaGroup
 */
public class MediaGroup {
  /**
   * <media:title>标题</sgws:title>
   */
  private MediaTitle media_title;
  /**
   * <media:description>介绍</sgws:description>
   */
  private MediaDescription media_description;
  /**
   * <media:keywords>关键字</sgws:keywords>
   */
  private MediaKeywords media_keywords;
  /**
   * <media:rating scheme="year">2005</sgws:rating>
   */
  private MediaRating media_rating;
  /**
   * <media:price bizdomain="BBC.kids.lifetime">10USD</sgws:price>
   */
  private MediaPrice media_price;
  /**
   * 包含多个role标签
   */
  private ArrayList<MediaCredit> media_credit;
  /**
   * 包含多个 content
   */
  private ArrayList<MediaContent> media_content;

  /**
   * Null until setItv_cid runs; nothing in this class derives it from the other fields.
   */
  private ItvCid itv_cid;
  
  /**
   * Separate from itv_bizDomains below, although the names differ only in the case of one letter.
   * Each has its own getter and setter, so a value set through one pair is not visible through the
   * other.
   */
  private ItvBizDomains itv_bizdomains;
  
  private ItvBizDomains itv_bizDomains;
  
  /**
   * Held as a concrete ArrayList, so callers get and set that type directly, and the same list
   * object passes through both accessors.
   */
  private ArrayList<ItvAttribute> itv_attribute;

  private ItvRating itv_rating;

  private ItvStatistics itv_statistics;

  public ItvRating getItv_rating() {
      return itv_rating;
  }

  public void setItv_rating(ItvRating itv_rating) {
      this.itv_rating = itv_rating;
  }

  public ItvStatistics getItv_statistics() {
      return itv_statistics;
  }

  public void setItv_statistics(ItvStatistics itv_statistics) {
      this.itv_statistics = itv_statistics;
  }

  public MediaTitle getMedia_title() {
    return media_title;
  }

  public void setMedia_title(MediaTitle media_title) {
    this.media_title = media_title;
  }

  public MediaDescription getMedia_description() {
    return media_description;
  }

  public void setMedia_description(MediaDescription media_description) {
    this.media_description = media_description;
  }

  public MediaKeywords getMedia_keywords() {
    return media_keywords;
  }

  public void setMedia_keywords(MediaKeywords media_keywords) {
    this.media_keywords = media_keywords;
  }

  public MediaRating getMedia_rating() {
    return media_rating;
  }

  public void setMedia_rating(MediaRating media_rating) {
    this.media_rating = media_rating;
  }

  public MediaPrice getMedia_price() {
    return media_price;
  }

  public void setMedia_price(MediaPrice media_price) {
    this.media_price = media_price;
  }

  /**
   * Returns the stored list itself, so adding or removing credits on the result changes this
   * group's contents; null if no list was set.
   */
  public ArrayList<MediaCredit> getMedia_credit() {
    return media_credit;
  }

  public void setMedia_credit(ArrayList<MediaCredit> media_credit) {
    this.media_credit = media_credit;
  }

  public ArrayList<MediaContent> getMedia_content() {
    return media_content;
  }

  public void setMedia_content(ArrayList<MediaContent> media_content) {
    this.media_content = media_content;
  }

  public ItvCid getItv_cid() {
    return itv_cid;
  }

  public void setItv_cid(ItvCid itv_cid) {
    this.itv_cid = itv_cid;
  }

  public ItvBizDomains getItv_bizdomains() {
    return itv_bizdomains;
  }

  public void setItv_bizdomains(ItvBizDomains itv_bizdomains) {
    this.itv_bizdomains = itv_bizdomains;
  }

  /**
   * Reads only the capital-D field, so a value stored with setItv_bizdomains is not returned here.
   */
  public ItvBizDomains getItv_bizDomains() {
    return itv_bizDomains;
  }

  public void setItv_bizDomains(ItvBizDomains itv_bizDomains) {
    this.itv_bizDomains = itv_bizDomains;
  }

  public ArrayList<ItvAttribute> getItv_attribute() {
    return itv_attribute;
  }
  
  public void setItv_attribute(ArrayList<ItvAttribute> itv_attribute) {
    this.itv_attribute = itv_attribute;
  }
}
