/*
 * Holds one recommendation record as a serializable value object: who recommended it, who it was
 * for, when, the recommended Vod, a request URL, a delete URL and a Page carrying paging counts
 * and links. Fields are only stored and returned by plain accessors. Only toString does more than
 * that, and it joins most fields into one line.
 */
package com.huawei.ott.elife.facade.vo.personal;

import com.huawei.ott.elife.facade.entity.content.Vod;
import com.huawei.ott.elife.facade.vo.common.Page;

import java.io.Serializable;

/**
 * Recommand Conent
 *
 */
public class RecommandContent implements Serializable {
    /**
     * Fixed at 1L, so an instance serialized earlier can still be read back only while the field
     * set stays compatible with it.
     */
    private static final long serialVersionUID = 1L;
    private String fromUser;
    private String toUser;
    private String recommandDate;
        
    private Vod content;
    private String requestURL;
    private String deleteURL;
    /**
     * Paging state shared with the list this record came from; setPage keeps the given reference,
     * not a copy.
     */
    private Page page;
    
    public Vod getContent() {
        return content;
    }

    public void setContent(Vod content) {
        this.content = content;
    }

    public String getFromUser() {
        return fromUser;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public String getToUser() {
        return toUser;
    }

    public void setToUser(String toUser) {
        this.toUser = toUser;
    }

    public String getRecommandDate() {
        return recommandDate;
    }

    public void setRecommandDate(String recommandDate) {
        this.recommandDate = recommandDate;
    }
    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }
    public String getRequestURL() {
        return requestURL;
    }
    public void setRequestURL(String requestURL) {
        this.requestURL = requestURL;
    }
    public String getDeleteURL() {
        return deleteURL;
    }
    public void setDeleteURL(String deleteURL) {
        this.deleteURL = deleteURL;
    }

    /**
     * requestURL is printed under the "id" label, and recommandDate follows its label with no
     * separator; a null field appends the text "null".
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        
        sb.append("id: ").append(requestURL).append(',');
        sb.append("fromUser: ").append(fromUser).append(',');
        sb.append("toUser: ").append(toUser).append(',');
        sb.append("recommandDate").append(recommandDate).append(',');
        sb.append("deleteURL: ").append(deleteURL).append(',');
        sb.append("page: {").append(page).append('}');
        
        return sb.toString();
    }
}
