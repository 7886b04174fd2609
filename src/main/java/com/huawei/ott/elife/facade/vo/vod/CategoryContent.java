/*
 * Holds the display data for one VOD item in a category listing, including its names, counts,
 * people, price, play and download URLs, images, a collected flag and an expiry flag. Most String
 * fields start as "". Several getters swap an empty or null value for a fixed placeholder text and
 * write it back to the field, so the first read can change the object's state. getPrice returns
 * its placeholder without storing it.
 */
package com.huawei.ott.elife.facade.vo.vod;

public class CategoryContent {
    private String vodName = "";
    private String nodeName = "";
    private String userCount = "";
    private String commentTimes = "";
    
    private String cid = "";
    private String description = "";
    private String director = "";
    private String actor = "";
    private String price = "";
    private String playUrl = "";
    private String downloadUrl = "";
    
    /**
     * Unlike the text fields around them, these four image fields have no initializer and stay
     * null until set.
     */
    private String poster;
    private String ad;
    private String still;
    private String background;
    private String fromUser = "";
    public static final int MONTH_TYPE = 1;
    public static final int WEEK_TYPE = 2;
    public static final int DAY_TYPE = 3;
    /**
     * Defaults to false, so isCollected() returns false until setCollected(true) is called.
     */
    private boolean isCollected;

    private String pid = "";
    private String itvDerectory = "";
    
    /**
     * Defaults to true, so isExpirtion() returns true for a new instance until setExpirtion(false)
     * is called.
     */
    private boolean isExpirtion = true;
    private String currency = "";
    private String id = "";
    
    //如果是电视剧（剧集），那么它的集数
    private int episodeNum = 0;

    public String getItvDerectory() {
        // equals runs before the null test, which is fine because "".equals(null) is false. An
        // empty or null value is replaced by the placeholder and saved, so setItvDerectory("")
        // followed by a get leaves the placeholder in the field.
        if ("".equals(itvDerectory)||itvDerectory==null) {
            itvDerectory = "信息不详";
        }
        return itvDerectory;
    }

    public void setItvDerectory(String itvDerectory) {
        this.itvDerectory = itvDerectory;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getVodName() {
        // Same write-back rule as getItvDerectory, but with a different placeholder text; a fresh
        // instance starts with "", so its first call stores the placeholder.
        if ("".equals(vodName)||vodName==null) {
            vodName = "名称不详";
        }
        return vodName;
    }

    public void setVodName(String vodName) {
        this.vodName = vodName;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public String getUserCount() {
        return userCount;
    }

    public void setUserCount(String userCount) {
        this.userCount = userCount;
    }

    public String getCommentTimes() {
        return commentTimes;
    }

    public void setCommentTimes(String commentTimes) {
        this.commentTimes = commentTimes;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getDescription() {
        // Same write-back rule and placeholder text as getItvDerectory.
        if("".equals(description)||description == null) {
            description = "信息不详";
        }
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDirector() {
        if ("".equals(director)||director == null) {
            director = "信息不详";
        }
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getActor() {
        if ("".equals(actor)||actor==null) {
            actor = "信息不详";
        }
        return actor;
    }

    public void setActor(String actor) {
        this.actor = actor;
    }

    public String getPrice() {
        // Unlike the other defaulting getters, this one leaves the field untouched, so price stays
        // "" or null after the call.
        return (price == null||"".equals(price)) ? "信息不详" : price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public String getAd() {
        return ad;
    }

    public void setAd(String ad) {
        this.ad = ad;
    }

    public String getStill() {
        return still;
    }

    public void setStill(String still) {
        this.still = still;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public boolean isCollected() {
        return isCollected;
    }

    public void setCollected(boolean isCollected) {
        this.isCollected = isCollected;
    }

    public String getFromUser() {
        // fromUser starts as "", so a new instance returns and keeps its own placeholder on the
        // first call unless a non-empty value was set first.
        if (fromUser==null||"".equals(fromUser)) {
            fromUser ="匿名用户";
        }
        return fromUser;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public void setExpirtion(boolean isExpirtion) {
        this.isExpirtion = isExpirtion;
    }

    public boolean isExpirtion() {
        return isExpirtion;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCurrency() {
        return currency;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setEpisodeNum(int episodeNum) {
        this.episodeNum = episodeNum;
    }

    public int getEpisodeNum() {
        return episodeNum;
    }
}
