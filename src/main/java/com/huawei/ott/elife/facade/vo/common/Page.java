package com.huawei.ott.elife.facade.vo.common;

import android.text.TextUtils;

import com.huawei.ott.elife.facade.entity.atom.Feed;
import com.huawei.ott.elife.facade.entity.atom.Link;
import com.huawei.ott.elife.facade.entity.openSearch.OpenSearchItemsPerPage;
import com.huawei.ott.elife.facade.entity.openSearch.OpenSearchStartIndex;
import com.huawei.ott.elife.facade.entity.openSearch.OpenSearchTotalResults;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Pagination state read from an Atom feed: OpenSearch counts plus prev/self/next link URLs. Counts
 * default to 0 and URLs to null when the feed lacks them.
 */
public class Page implements Serializable {
    private static final long serialVersionUID = 5729797400139117398L;
    private int startIndex;
    private int pageSize;
    private int totalCount;
        
    /**
     * @return Returns the startIndex.
     */
    public int getStartIndex() {
        return startIndex;
    }
    
    /**
     * @param startIndex The startIndex to set.
     */
    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }
    
    /**
     * @return Returns the pageSize.
     */
    public int getPageSize() {
        return pageSize;
    }
    
    /**
     * @param pageSize The pageSize to set.
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
    
    /**
     * @return Returns the totalCount.
     */
    public int getTotalCount() {
        return totalCount;
    }
    
    /**
     * @param totalCount The totalCount to set.
     */
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
    
    /**
     * Construction
     *
     */
    public Page() {
    }
    
    /**
     * Construction
     * @param feed the feed to be build.
     */
    public Page(Feed feed) {
        // The feed must be non-null. A null or empty link list only leaves the URLs null.
        fillCount(feed);
        fillLink(feed.getLink());
    }
    
    /**
     * fill avarible from OpenSearch pack.
     * @param feed
     */
    private void fillCount(Feed feed) {
        OpenSearchItemsPerPage pageSizeModel = feed.getOpenSearch_itemsPerPage();
        OpenSearchStartIndex startIndexModel = feed.getOpenSearch_startIndex();
        OpenSearchTotalResults totalCountModel = feed.getOpenSearch_totalResults();
        
        // Each OpenSearch element is optional. A missing one leaves its field at 0, and a present
        // but unparsable one also sets 0.
        if (pageSizeModel != null) {
            pageSize = convert2int(pageSizeModel.getTextval(), 0);
        }
        
        if (startIndexModel != null) {
            startIndex = convert2int(startIndexModel.getTextval(), 0);
        }
        
        if (totalCountModel != null) {
            totalCount = convert2int(totalCountModel.getTextval(), 0);
        }
    }
    
    /**
     * format a string to int if possible
     * @param intStr the string
     * @param defaultValue the default value
     * @return return the format value if possible. otherwise return the 
     *     <code>defaultvalue</code>.
     */
    private int convert2int(String intStr, int defaultValue) {
        int value;
        // isDigitsOnly rejects signs and spaces, so "-1" or " 5" yield the default while "12"
        // yields 12. A digit-only string above Integer.MAX_VALUE passes this check, and parseInt
        // then throws NumberFormatException.
        if (TextUtils.isEmpty(intStr) || !TextUtils.isDigitsOnly(intStr)) {
            value = defaultValue;
        } else {
            value = Integer.parseInt(intStr);
        }
        return value;
    }
    
    /**
     * fill links
     * @param linkList
     */
    private void fillLink(ArrayList<Link> linkList) {
        if (linkList == null || linkList.isEmpty()) {
            return;
        }
        
        // Counts matches, not distinct rel values. A repeated rel counts again and its later href
        // overwrites the earlier one.
        int caseCount = 0;
        
        for (Link lnk : linkList) {
            String tmpRelate = lnk.getRel();
            if ("prev".equals(tmpRelate)) {
                previousPageURL = lnk.getHref();                
                caseCount ++;
            } else if ("self".equals(tmpRelate)) {
                selfPageURL = lnk.getHref();
                caseCount ++;
            } else if ("next".equals(tmpRelate)) {
                nextPageURL = lnk.getHref();
                caseCount ++;
            }
            
            // Three matches of any mix end the scan, so links after that point are never read.
            if (caseCount >= 3) {
                break;
            }
        }
    }
    
    /**
     * Set only by fillLink or the setters. Each stays null when no link carries its rel.
     */
    private String previousPageURL;
    private String selfPageURL;
    private String nextPageURL;
    /**
     * @return Returns the previousPageURL.
     */
    public String getPreviousPageURL() {
        return previousPageURL;
    }
    /**
     * @param previousPageURL The previousPageURL to set.
     */
    public void setPreviousPageURL(String previousPageURL) {
        this.previousPageURL = previousPageURL;
    }
    /**
     * @return Returns the selfPageURL.
     */
    public String getSelfPageURL() {
        return selfPageURL;
    }
    /**
     * @param selfPageURL The selfPageURL to set.
     */
    public void setSelfPageURL(String selfPageURL) {
        this.selfPageURL = selfPageURL;
    }
    /**
     * @return Returns the nextPageURL.
     */
    public String getNextPageURL() {
        return nextPageURL;
    }
    /**
     * @param nextPageURL The nextPageURL to set.
     */
    public void setNextPageURL(String nextPageURL) {
        this.nextPageURL = nextPageURL;
    }

    @Override
    public String toString() {
        // Only the three URLs are printed; the counts are left out.
        StringBuilder sb = new StringBuilder();
        sb.append("previousPageURL: ").append(previousPageURL).append(',');
        sb.append("selfPageURL: ").append(selfPageURL).append(',');
        sb.append("nextPageURL: ").append(nextPageURL);
        
        return sb.toString();
    }
}
