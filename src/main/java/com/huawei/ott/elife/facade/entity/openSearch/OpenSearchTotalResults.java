/*
 * Holds an OpenSearch total result count as unparsed text, null until set by its setter.
 */
package com.huawei.ott.elife.facade.entity.openSearch;

public class OpenSearchTotalResults {
    private String textval;

    public String getTextval() {
        return textval;
    }

    public void setTextval(String textval) {
        this.textval = textval;
    }
}
