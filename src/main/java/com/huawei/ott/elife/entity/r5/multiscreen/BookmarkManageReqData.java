/*
 * Builds a bookmark-management request whose elements depend on the action string. Every request
 * carries the action, and a fathervodid element appears whenever that id is non-null. A contentid
 * appears for every action except CLEAR, a time appears only for ADD, and a bookMarkType appears
 * only when the configured version is "0". Values come from the constructor or setters and are
 * written without escaping.
 */
package com.huawei.ott.elife.entity.r5.multiscreen;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;
import com.huawei.ott.elife.utils.ConfigDataUtil;

public class BookmarkManageReqData implements RequestEntity {
    /**
     * add method
     */
    private static final String ADD = "ADD";
    /**
     * delete method
     */
    private static final String DELETE = "DELETE";
    /**
     * clear method
     */
    private static final String CLEAR = "CLEAR";

    private static final long serialVersionUID = -2926031902326625409L;

    /**
     * Action
     */
    private String mAction;

    /**
     * ContentID
     */
    private String mContentID;

    /**
     * FatherVodID
     */
    private String mFatherVodID;

    /**
     * Time
     */
    private int mTime;

    private int mBookmarkType;

    /**
     * Takes the action, content id, parent VOD id, time and bookmark type in that order and stores
     * them as given, with no validation.
     */
    public BookmarkManageReqData(String action, String ContentID,
                                 String FatherVodID, int time, int bookMarkType) {

        this.mAction = action;
        this.mContentID = ContentID;
        this.mFatherVodID = FatherVodID;
        this.mTime = time;
        this.mBookmarkType = bookMarkType;
    }

    public String getmAction() {
        return mAction;
    }

    public void setmAction(String mAction) {
        this.mAction = mAction;
    }

    public String getmContentID() {
        return mContentID;
    }

    public void setmContentID(String mContentID) {
        this.mContentID = mContentID;
    }

    public String getmFatherVodID() {
        return mFatherVodID;
    }

    public void setmFatherVodID(String mFatherVodID) {
        this.mFatherVodID = mFatherVodID;
    }

    public int getmTime() {
        return mTime;
    }

    public void setmTime(int mTime) {
        this.mTime = mTime;
    }

    public int getmBookmarkType() {
        return mBookmarkType;
    }

    public void setmBookmarkType(int mBookmarkType) {
        this.mBookmarkType = mBookmarkType;
    }

    @Override
    public String envelopSelf() {
        StringBuilder strbBuilder = new StringBuilder();
        strbBuilder.append("<BMMgmtReq>");
        // action
        strbBuilder.append("<action>");
        strbBuilder.append(mAction);
        strbBuilder.append("</action>");
        // mFatherVodID
        if (mFatherVodID != null) {
            strbBuilder.append("<fathervodid>");
            strbBuilder.append(mFatherVodID);
            strbBuilder.append("</fathervodid>");
        }

        // mContentID
        if (!mAction.equals(CLEAR)) {
            strbBuilder.append("<contentid>");
            strbBuilder.append(mContentID);
            strbBuilder.append("</contentid>");
        }

        // For ADD with content c1, no parent id and time 120, the output holds action ADD,
        // contentid c1 and time 120. A DELETE request would stop after contentid, and a CLEAR
        // request after the action.
        if (mAction.equals(ADD)) {
            strbBuilder.append("<time>");
            strbBuilder.append(mTime);
            strbBuilder.append("</time>");
        }
        // The version is read from ConfigDataUtil's configuration on every call, so a changed
        // setting affects the next request built.
        String version = ConfigDataUtil.getInstance().getConfig().getVersion();
        if ("0".equals(version)) {
            strbBuilder.append("<bookMarkType>");
            strbBuilder.append(mBookmarkType);
            strbBuilder.append("</bookMarkType>");
        }
        strbBuilder.append("</BMMgmtReq>");

        return strbBuilder.toString();
    }

}
