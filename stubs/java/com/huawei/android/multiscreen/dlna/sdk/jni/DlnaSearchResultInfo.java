// Stand-in for the ContentDirectory Search result the DLNA native stack returns (part of the
// DlnaUniswitch JNI layer): the DIDL-Lite page, how many items it holds, how many match in all, and
// the server's SystemUpdateID.
package com.huawei.android.multiscreen.dlna.sdk.jni;

public class DlnaSearchResultInfo
{
    private String searchResult;

    private int resultCount;

    private int mediaTotalCount;

    private int systemUpdateId;

    public DlnaSearchResultInfo()
    {
    }

    public DlnaSearchResultInfo(String searchResult, int resultCount, int mediaTotalCount, int systemUpdateId)
    {
        this.searchResult = searchResult;
        this.resultCount = resultCount;
        this.mediaTotalCount = mediaTotalCount;
        this.systemUpdateId = systemUpdateId;
    }

    public String getSearchResult()
    {
        return searchResult;
    }

    public int getResultCount()
    {
        return resultCount;
    }

    public int getMediaTotalCount()
    {
        return mediaTotalCount;
    }

    public int getSystemUpdateId()
    {
        return systemUpdateId;
    }
}
