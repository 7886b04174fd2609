/*
 * Holds the standard and language for a code table request, and envelopSelf joins them into one
 * GetISOCodeTableReq XML line.
 */
package com.huawei.ott.elife.entity.r5.basicbusiness;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

public class GetISOCodeTableReqData implements RequestEntity{

    private static final long serialVersionUID = 1940457857223325536L;
    
    private String standard; // 标准

    private String language; // 语言

    
    public String getStandard() {
    
        return standard;
    }

    
    public void setStandard(String standard) {
    
        this.standard = standard;
    }

    
    public String getLanguage() {
    
        return language;
    }

    
    public void setLanguage(String language) {
    
        this.language = language;
    }

    
    @Override
    public String envelopSelf() {
        // Unlike the other request classes, no line breaks are added. A null standard or language
        // is written as the text null.
        StringBuffer message = new StringBuffer();
        message.append("<GetISOCodeTableReq>");
        message.append("<standard>"+ standard + "</standard>");
        message.append("<language>"+ language + "</language>");
        message.append("</GetISOCodeTableReq>");
        return message.toString();
    }

}
