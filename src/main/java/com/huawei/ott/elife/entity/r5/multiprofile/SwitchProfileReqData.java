/*
 * Builds the XML body of a profile-switch request. Callers set the id and password through the
 * setters, then envelopSelf writes both, entity-escaped, into one single-line document that starts
 * with an XML declaration.
 */
package com.huawei.ott.elife.entity.r5.multiprofile;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

public class SwitchProfileReqData implements RequestEntity {
    private static final long serialVersionUID = -487113296153053999L;
    String mStrId;
    String mStrPassword;
    String mStrForceLogin;

    public String getStrId() {
        return mStrId;
    }

    public void setStrId(String mStrId) {
        this.mStrId = mStrId;
    }

    public String getStrPassword() {
        return mStrPassword;
    }

    public void setStrPassword(String mStrPassword) {
        this.mStrPassword = mStrPassword;
    }

    public String getStrForceLogin() {
        return mStrForceLogin;
    }

    public void setStrForceLogin(String mStrForceLogin) {
        this.mStrForceLogin = mStrForceLogin;
    }

    @Override
    public String envelopSelf() {
        // For id p1 and password a&b, the result is the declaration followed by a SwitchProfileReq
        // element holding id p1 and password a&amp;b.
        StringBuffer strbBuilder = new StringBuffer();
        strbBuilder.append("<?xml version=\"1.0\" encoding=\"utf-8\"?><SwitchProfileReq><id>" + escapeXml(mStrId) +"</id><password>"+escapeXml(mStrPassword)+"</password></SwitchProfileReq>");
        return strbBuilder.toString();
    }

    /**
     * Replaces the five XML-reserved characters with entity references. For example, a<b&c becomes
     * a&lt;b&amp;c. Null input returns null.
     */
    private static String escapeXml(String value) {
        if (value == null) {
            return null;
        }
        // The input length is only a starting capacity; each escape adds characters, so the
        // builder grows as needed.
        StringBuilder out = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Each reserved character maps to exactly one entity, and every other character,
            // non-ASCII included, is copied unchanged.
            switch (c) {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&apos;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }

}
