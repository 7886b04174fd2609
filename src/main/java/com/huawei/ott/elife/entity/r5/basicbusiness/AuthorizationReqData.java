/*
 * Holds the fields of a content authorization request and turns them into an AuthorizationReq XML
 * fragment in envelopSelf. Callers fill the fields through the setters and then call envelopSelf.
 * contentid, playtype, contenttype and businesstype are always written. cateogryid and fathervodid
 * are written only when set, and a fixed properties element closes the body.
 */
package com.huawei.ott.elife.entity.r5.basicbusiness;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

public class AuthorizationReqData implements RequestEntity {

    private static final long serialVersionUID = -6639656695460600834L;

    String mStrContentid; // 内容ID

    String mStrPlaytype; // 播放类型

    String mStrContenttype; // 视频类型

    String mStrBusinesstype; // 客户端设备支持的特征

    String mStrCateogryid; // VOD栏目ID

    String mStrFathervodid; // 父娱乐内容ID(电影ID)

    String mStrIsLocalAction; // 是否启动Local鉴权

    public String getStrContentid() {

        return mStrContentid;
    }

    public void setStrContentid(String mStrContentid) {

        this.mStrContentid = mStrContentid;
    }

    public String getStrContenttype() {

        return mStrContenttype;
    }

    public void setStrContenttype(String mStrContenttype) {

        this.mStrContenttype = mStrContenttype;
    }

    public String getStrBusinesstype() {

        return mStrBusinesstype;
    }

    public void setStrBusinesstype(String mStrBusinesstype) {

        this.mStrBusinesstype = mStrBusinesstype;
    }

    public String getStrPlaytype() {

        return mStrPlaytype;
    }

    public void setStrPlaytype(String mStrPlaytype) {

        this.mStrPlaytype = mStrPlaytype;
    }

    public String getStrCateogryid() {

        return mStrCateogryid;
    }

    public void setStrCateogryid(String mStrCateogryid) {

        this.mStrCateogryid = mStrCateogryid;
    }

    public String getStrFathervodid() {

        return mStrFathervodid;
    }

    public void setStrFathervodid(String mStrFathervodid) {

        this.mStrFathervodid = mStrFathervodid;
    }

    public String getStrIsLocalAction() {

        return mStrIsLocalAction;
    }

    public void setStrIsLocalAction(String mStrIsLocalAction) {

        this.mStrIsLocalAction = mStrIsLocalAction;
    }

    @Override
    public String envelopSelf() {

        // Each element goes on its own line ending in CR LF. Values go in as they are, so a null
        // in one of the four always-written fields becomes the text null between its tags.
        StringBuilder message = new StringBuilder();
        message.append("<AuthorizationReq>\r\n");

        message.append("<contentid>");
        message.append(mStrContentid);
        message.append("</contentid>\r\n");

        message.append("<playtype>");
        message.append(mStrPlaytype);
        message.append("</playtype>\r\n");

        message.append("<contenttype>");
        message.append(mStrContenttype);
        message.append("</contenttype>\r\n");

        message.append("<businesstype>");
        message.append(mStrBusinesstype);
        message.append("</businesstype>\r\n");

        // The two optional elements are left out entirely when null, and the order of the rest
        // does not change. For example, with contentid 12 and cateogryid and fathervodid unset,
        // the body holds contentid, playtype, contenttype, businesstype, then properties.
        if (mStrCateogryid != null) {
            message.append("<cateogryid>");
            message.append(mStrCateogryid);
            message.append("</cateogryid>\r\n");
        }

        if (mStrFathervodid != null) {
            message.append("<fathervodid>");
            message.append(mStrFathervodid);
            message.append("</fathervodid>\r\n");
        }

        // Written on every call whatever the fields hold. It has no trailing CR LF, unlike the
        // other elements, so the closing AuthorizationReq tag follows on the same line.
        message.append("<properties>");
        message.append("<prop name=\"package\" exclude=\"priceobjects\"/>");
        message.append("</properties>");

        message.append("</AuthorizationReq>\r\n");

        return message.toString();
    }
}
