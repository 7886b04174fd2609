/*
 * Callback with no arguments; implementers act inside handleListener.
 */
package com.huawei.uicommon.elife.service;

public interface PriceCallBack {
    public void handleListener();
}
