/*
 * Holds one gift record as a serializable value object: the sender and recipient, the gift date,
 * the product, the device type and id, the gifted Vod content, a request URL, a delete URL and a
 * Page with paging counts and prev, self and next links. Every field is set and read only through
 * its plain setter and getter. Nothing is checked or derived.
 */
package com.huawei.ott.elife.facade.vo.personal;

import com.huawei.ott.elife.facade.entity.content.Vod;
import com.huawei.ott.elife.facade.vo.common.Page;

import java.io.Serializable;

public class GiftContent implements Serializable {
    /**
     * Fixed at 1L, so an instance serialized earlier can still be read back only while the field
     * set stays compatible with it.
     */
    private static final long serialVersionUID = 1L;
    private String fromUser;
    private String toUser;
    private String gfitDate;
    private String product;
    private String devicetype;
    private String deviceid;
    private Vod content;
    private String requestURL;
    private String deleteURL;
    /**
     * setPage stores the given reference as it is, so later changes to that Page object show
     * through getPage.
     */
    private Page page;
        
    public Vod getContent() {
        return content;
    }
    public void setContent(Vod content) {
        this.content = content;
    }
    public String getRequestURL() {
        return requestURL;
    }
    public void setRequestURL(String requestURL) {
        this.requestURL = requestURL;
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
    public String getGfitDate() {
        return gfitDate;
    }
    public void setGfitDate(String gfitDate) {
        this.gfitDate = gfitDate;
    }
    public String getProduct() {
        return product;
    }
    public void setProduct(String product) {
        this.product = product;
    }
    public String getDevicetype() {
        return devicetype;
    }
    public void setDevicetype(String devicetype) {
        this.devicetype = devicetype;
    }
    public String getDeviceid() {
        return deviceid;
    }
    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }
    public Page getPage() {
        return page;
    }
    public void setPage(Page page) {
        this.page = page;
    }
    public String getDeleteURL() {
        return deleteURL;
    }
    public void setDeleteURL(String deleteURL) {
        this.deleteURL = deleteURL;
    }

    /**
     * Only deleteURL and page are printed; the page part comes from Page.toString with its three
     * link URLs, and a null page prints as "page: {null}".
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("deleteURL: ").append(deleteURL).append(',');
        sb.append("page: {").append(page).append('}');
        
        return sb.toString();
    }
}
