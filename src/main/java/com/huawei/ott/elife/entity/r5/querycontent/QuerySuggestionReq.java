/*
 * Builds the search suggestion request carrying a keyword and the number of suggestions wanted.
 */
package com.huawei.ott.elife.entity.r5.querycontent;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;
import com.huawei.ott.elife.utils.StringUtil;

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



    @Override
    public String envelopSelf() {
        // String.valueOf turns a null key into the text null before StringUtil.translation runs;
        // count is always written, 0 when never set.
        StringBuffer message = new StringBuffer();
        message.append("<QuerySuggestionReq>");
        message.append("<key>");
        message.append(StringUtil.translation(String.valueOf(key)));
        message.append("</key>");
        message.append("<count>");
        message.append(count);
        message.append("</count>");
        message.append("</QuerySuggestionReq>");
        return message.toString();
    }   

}
