/*
 * Serializable progress marker for one phone number's contact matching. The phone is text; the
 * bounds and the over flag are ints that start at 0.
 */
package com.huawei.ott.elife.facade.vo.personal;

import java.io.Serializable;

/**
 * 用户通讯录已匹配到的位置 (C58)：用户手机号、已匹配的起止编号与是否匹配完毕
 */
public class MatchedFriendsPos implements Serializable {
    private static final long serialVersionUID = 1L;
    private String currendUserPhone;
    /**
     * beginId and endId are not checked against each other here, so keeping them in order is up to
     * the caller.
     */
    private int beginId;
    private int endId;
    /**
     * over is an int rather than a boolean, so it holds whatever value the caller stores; it
     * defaults to 0 in a new object.
     */
    private int over;

    public String getCurrendUserPhone() {
        return currendUserPhone;
    }

    public void setCurrendUserPhone(String currendUserPhone) {
        this.currendUserPhone = currendUserPhone;
    }

    public int getBeginId() {
        return beginId;
    }

    public void setBeginId(int beginId) {
        this.beginId = beginId;
    }

    public int getEndId() {
        return endId;
    }

    public void setEndId(int endId) {
        this.endId = endId;
    }

    public int getOver() {
        return over;
    }

    public void setOver(int over) {
        this.over = over;
    }
}
