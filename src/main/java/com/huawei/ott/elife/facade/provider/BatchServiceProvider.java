/*
 * Declares one batch query that takes a user id, a count, a page size and a search id.
 */
package com.huawei.ott.elife.facade.provider;

/**
 * 批量接口
 */
public interface BatchServiceProvider {

    public void queryDynamicRecmFilm(String userid,int num,int pageSize,int searchId);
}
