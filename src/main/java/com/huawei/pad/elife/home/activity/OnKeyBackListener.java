/*
 * Declares one boolean query, isEnableBack, for implementers to answer.
 */
package com.huawei.pad.elife.home.activity;

public interface OnKeyBackListener
{
    public boolean isEnableBack();
}
