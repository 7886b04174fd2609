/*
 * Extends the batch interface with one paged query that takes a start index and a page size.
 */
package com.huawei.ott.elife.facade.provider.r5;

import com.huawei.ott.elife.facade.provider.BatchServiceProvider;

/**
 * 批量接口
 */
public interface BatchServiceProviderR5 extends BatchServiceProvider{

    public void queryYouMayLikeAndEveryOneIsWatching(int startIndex,int pageSize);
}
