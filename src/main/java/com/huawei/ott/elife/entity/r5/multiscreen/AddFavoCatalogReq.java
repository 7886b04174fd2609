/*
 * Serializes a request to create a favorites catalog. The single name field is set, then
 * envelopSelf wraps it, XML-escaped, in an AddFavoCatalogReq element with a favoName child, each
 * line ending in CRLF.
 */
package com.huawei.ott.elife.entity.r5.multiscreen;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

public class AddFavoCatalogReq implements RequestEntity {
    private static final long serialVersionUID = 7875401817893621621L;
    private String mStrFavoName;

    public String getmStrFavoName() {
        return mStrFavoName;
    }

    public void setmStrFavoName(String mStrFavoName) {
        this.mStrFavoName = mStrFavoName;
    }

    @Override
    public String envelopSelf() {
        // For the name Kids, the output is three CRLF-terminated lines: the opening
        // AddFavoCatalogReq tag, the favoName element holding Kids, and the closing tag.
        StringBuilder message = new StringBuilder();
        message.append("<AddFavoCatalogReq>\r\n");
        message.append("<favoName>");
        // The favorite name is escaped, so a name like Tom's is sent as Tom&apos;s.
        message.append(escapeXml(mStrFavoName));
        message.append("</favoName>\r\n");
        message.append("</AddFavoCatalogReq>\r\n");
        return message.toString();
    }

    /**
     * Each of & < > " and ' becomes its entity reference, all other characters pass through, and
     * null input returns null.
     */
    private static String escapeXml(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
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
