/*
 * Plain serializable holder for one bookmark, in which every value, numbers included, is kept as
 * text. Each field is read and written through accessors whose names differ from the field names,
 * except fathervodname, which can only be read. Nothing is derived or checked, so a value is
 * exactly what was last stored.
 */
package com.huawei.ott.elife.facade.entity.account;

import com.huawei.ott.elife.facade.entity.content.Picture;

import java.io.Serializable;

/**
 * Play position the server keeps for one VOD, programme (TVOD) or network recording.
 * Filled from a bookmark list reply (element names = field names) or from the local history table.
 */
public class BookmarkInfo implements Serializable {
	/**
	 * Fixed so that serialized BookmarkInfo objects can still be read after the class is rebuilt,
	 * as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = -4370164411325838021L;

	/**
	 * Content id
	 */
	private String id;

	private String name;

	private String introduce;

	/**
	 * A separate field from bookmarktype, which holds the 0, 1 or 2 code.
	 */
	private String type;

	/**
	 * Play position in seconds
	 */
	private String time;

	/**
	 * Time the bookmark was last written
	 */
	private String updatetime;

	/**
	 * Series id when the content is an episode
	 */
	private String fathervodid;

	private String fathervodname;

	/**
	 * Episode number
	 */
	private String sitcomnum;

	private String ratingid;

	/**
	 * Serializing a BookmarkInfo also serializes this Picture, so Picture must be serializable
	 * too.
	 */
	private Picture picture;

	/**
	 * Bookmark type: 0 VOD, 1 TVOD, 2 nPVR
	 */
	private String bookmarktype;

	/**
	 * Whole length in seconds
	 */
	private String totaltime;

	/**
	 * Recording id of an nPVR bookmark
	 */
	private String pvrid;

	public String getmStrId() {
		return id;
	}

	public void setmStrId(String id) {
		this.id = id;
	}

	public String getmStrName() {
		return name;
	}

	public void setmStrName(String name) {
		this.name = name;
	}

	public String getmStrIntroduce() {
		return introduce;
	}

	public void setmStrIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public String getmStrType() {
		return type;
	}

	public void setmStrType(String type) {
		this.type = type;
	}

	/**
	 * Returned as text; a caller computing progress parses both values, e.g. time "600" and
	 * totaltime "3600" give 600/3600, one sixth of the way through.
	 */
	public String getmStrTime() {
		return time;
	}

	public void setmStrTime(String time) {
		this.time = time;
	}

	public String getmStrUpdatetime() {
		return updatetime;
	}

	public void setmStrUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	public String getmStrFathervodid() {
		return fathervodid;
	}

	public void setmStrFathervodid(String fathervodid) {
		this.fathervodid = fathervodid;
	}

	public String getmStrFathervodName() {
		return fathervodname;
	}

	public String getmStrSitcomnum() {
		return sitcomnum;
	}

	public void setmStrSitcomnum(String sitcomnum) {
		this.sitcomnum = sitcomnum;
	}

	public String getmStrRatingid() {
		return ratingid;
	}

	public void setmStrRatingid(String ratingid) {
		this.ratingid = ratingid;
	}

	public Picture getmPicture() {
		return picture;
	}

	public void setmPicture(Picture picture) {
		this.picture = picture;
	}

	/**
	 * Returns the code as text, so use "2".equals(...) to pick out nPVR bookmarks, whose recording
	 * id comes from getPvrId.
	 */
	public String getmStrBookMarkType() {
		return bookmarktype;
	}

	public void setmStrBookMarkType(String bookmarktype) {
		this.bookmarktype = bookmarktype;
	}

	public String getmTotalTime() {
		return totaltime;
	}

	public void setmTotalTime(String totaltime) {
		this.totaltime = totaltime;
	}

	public String getPvrId() {
		return pvrid;
	}

	public void setPvrId(String pvrid) {
		this.pvrid = pvrid;
	}
}
