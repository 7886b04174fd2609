package com.huawei.ott.elife.entity.r5.querycontent;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

public class QuerySuggestionReq implements RequestEntity {

    private static final long serialVersionUID = 2973887405047128249L;

    //希望提示返回的结果个数
    private int count;

    //搜索关键字
    private String key;



    public int getCount() {
        return count;
    }



    public void setCount(int count) {
        this.count = count;
    }



    public String getKey() {
        return key;
    }



    public void setKey(String key) {
        this.key = key;
    }

    private static String escapeXml(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }



    /**
     * key and count are always written. A null key becomes the text "null", and an unset count is
     * sent as 0.
     */
    @Override
    public String envelopSelf() {
        StringBuffer message = new StringBuffer();
        message.append("<QuerySuggestionReq>");
        message.append("<key>");
        message.append(escapeXml(String.valueOf(key)));
        message.append("</key>");
        message.append("<count>");
        message.append(count);
        message.append("</count>");
        message.append("</QuerySuggestionReq>");
        return message.toString();
    }   

}
