/*
 * Android fragment base that gives empty handleListener and authorationSuccess bodies for
 * PriceCallBack and BuyListCallBack, so subclasses such as HelpFragment inherit no-op callbacks.
 */
package com.huawei.pad.elife.more.activity;

import android.app.Fragment;

import com.huawei.pad.elife.buylist.BuyListCallBack;
import com.huawei.uicommon.elife.service.PriceCallBack;

public class BaseFragment extends Fragment implements PriceCallBack, BuyListCallBack {

    @Override
    public void handleListener() {

    }

    @Override
    public void authorationSuccess() {

    }

}
