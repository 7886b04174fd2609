/*
 * Serializable set of per-request string settings, one field for each named request type such as
 * category list, play bill list or search, plus a search history count. Every value is a decimal
 * digit string set by its initializer and replaced wholesale by its setter. The getters return
 * text, not numbers, so each value must be parsed before arithmetic, and no range or format check
 * happens here.
 */
package com.huawei.ott.elife.facade.entity.config;

import java.io.Serializable;

public class XMLRefreshInfo implements Serializable {

    /**
     * Defaults vary by request type: 180 for the two play bill list and context entries, 600 for
     * the four recommendation and play entries, 900 for the VOD, sitcom, content detail and play
     * bill query entries, 1800 for search, 3600 for the four channel and full-text entries, and
     * 43200 for the category list.
     */
    protected String recmVodList = "600";
    protected String queryRecmdRegionContent = "600";
    protected String recommendChannelList = "600";
    protected String play = "600";
    /**
     * Its default, 43200, is the largest in the class, twelve times the 3600 used by the channel
     * entries.
     */
    protected String categoryList = "43200";
    protected String vodList = "900";
    protected String sitcomList = "900";
    protected String playBillList = "180";
    protected String contentDetail = "900";
    protected String playBillContext = "180";
    protected String search = "1800";
    protected String queryPlayBill = "900";
    protected String channelBoard = "3600";
    protected String fullTextSearch = "3600";
    protected String allChannel = "3600";
    protected String channelList = "3600";
    //保存搜索历史条数
    protected String searchHistoryCount = "20";

	public String getRecmVodList() {
		return recmVodList;
	}

	public void setRecmVodList(String recmVodList) {
		this.recmVodList = recmVodList;
	}

	public String getQueryRecmdRegionContent() {
		return queryRecmdRegionContent;
	}

	public void setQueryRecmdRegionContent(String queryRecmdRegionContent) {
		this.queryRecmdRegionContent = queryRecmdRegionContent;
	}

	public String getRecommendChannelList() {
		return recommendChannelList;
	}

	public void setRecommendChannelList(String recommendChannelList) {
		this.recommendChannelList = recommendChannelList;
	}

	public String getPlay() {
		return play;
	}

	public void setPlay(String play) {
		this.play = play;
	}

	public String getCategoryList() {
		return categoryList;
	}

	public void setCategoryList(String categoryList) {
		this.categoryList = categoryList;
	}

	public String getVodList() {
		return vodList;
	}

	public void setVodList(String vodList) {
		this.vodList = vodList;
	}

	public String getSitcomList() {
		return sitcomList;
	}

	public void setSitcomList(String sitcomList) {
		this.sitcomList = sitcomList;
	}

	public String getPlayBillList() {
		return playBillList;
	}

	public void setPlayBillList(String playBillList) {
		this.playBillList = playBillList;
	}

	public String getContentDetail() {
		return contentDetail;
	}

	public void setContentDetail(String contentDetail) {
		this.contentDetail = contentDetail;
	}

	public String getPlayBillContext() {
		return playBillContext;
	}

	public void setPlayBillContext(String playBillContext) {
		this.playBillContext = playBillContext;
	}

	public String getSearch() {
		return search;
	}

	public void setSearch(String search) {
		this.search = search;
	}

	public String getQueryPlayBill() {
		return queryPlayBill;
	}

	public void setQueryPlayBill(String queryPlayBill) {
		this.queryPlayBill = queryPlayBill;
	}

	public String getChannelBoard() {
		return channelBoard;
	}

	public void setChannelBoard(String channelBoard) {
		this.channelBoard = channelBoard;
	}

	public String getFullTextSearch() {
		return fullTextSearch;
	}

	public void setFullTextSearch(String fullTextSearch) {
		this.fullTextSearch = fullTextSearch;
	}

	public String getAllChannel() {
		return allChannel;
	}

	public void setAllChannel(String allChannel) {
		this.allChannel = allChannel;
	}

	public String getChannelList() {
		return channelList;
	}

	public void setChannelList(String channelList) {
		this.channelList = channelList;
	}

    public String getSearchHistoryCount()
    {
        return searchHistoryCount;
    }

    public void setSearchHistoryCount(String searchHistoryCount)
    {
        this.searchHistoryCount = searchHistoryCount;
    }

	
}
