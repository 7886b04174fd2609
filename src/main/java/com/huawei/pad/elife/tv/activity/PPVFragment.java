/*
 * Lists the user's pay-per-view reminders together with their channels. Each onResume clears the
 * list and channel map, asks the provider for the PPV list and shows a wait dialog. The handler
 * keeps only entries that DateUtil.comparePPVTime rates at zero or more, then requests details for
 * all their channels in one call. The channel reply fills channelMap by channel id. The adapter
 * holds the same list and map objects, so each notifyDataSetChanged redraws with whatever both
 * hold at that moment.
 */
package com.huawei.pad.elife.tv.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.huawei.ott.elife.facade.entity.content.Channel;
import com.huawei.ott.elife.facade.entity.content.PPV;
import com.huawei.ott.elife.facade.entity.vod.ContentDetailModel;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.TvServiceProviderR5;
import com.huawei.ott.elife.utils.DateUtil;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.tm.imgcache.util.ImageFetcher;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.common.util.DialogUtil;
import com.huawei.pad.elife.main.BaseActivity;
import com.huawei.pad.elife.tv.adapter.QueryPPVAdapter;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * ppv reminder
 */
public class PPVFragment extends TvBaseFargment
{

    private ListView mListView;
    /**
     * Filled and cleared in place rather than replaced, because the adapter keeps this same
     * instance, as it does with channelMap.
     */
    private ArrayList<PPV> ppvList = new ArrayList<PPV>();
    private QueryPPVAdapter ppvAdapter;
    private View noResultView;

    private TvServiceProviderR5 mTvServiceProvider;
    private HashMap<String, Channel> channelMap = new HashMap<String, Channel>();
    private ImageFetcher mImageFetcher;

    @Override
    public void notifiyCategoryIdChanged(int position, String categoryId)
    {

    }

    @Override
    public HashMap getMap()
    {
        return null;
    }

    @Override
    public void loadMore(int page)
    {

    }

    @Override
    public void onResume()
    {
        // Runs before super.onResume, so every return to the fragment reloads the list from the
        // service.
        initValue();
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        View content = inflater.inflate(R.layout.tv_ppv_fragment, container, false);
        mListView = (ListView) content.findViewById(R.id.ppv_listview);
        noResultView = content.findViewById(R.id.ppv_no_result_found);
        mImageFetcher = ((BaseActivity) getActivity()).getmImageFetcher();
        mImageFetcher.setImageFadeIn(true);
        ppvAdapter = new QueryPPVAdapter(getActivity(), ppvList, channelMap, mImageFetcher);
        mListView.setAdapter(ppvAdapter);

        return content;

    }

    /**
     * Empties both collections and refreshes the adapter first, so stale rows are not shown while
     * the new request is pending. The provider is built lazily and reused afterwards.
     */
    public void initValue()
    {
        if (ppvList != null)
            ppvList.clear();
        if (channelMap != null)
            channelMap.clear();
        if (ppvAdapter != null)
            ppvAdapter.notifyDataSetChanged();
        if (mTvServiceProvider == null)
            mTvServiceProvider = R5C03ServiceFactory.createTvServiceProvider(handlerGetData);
        mTvServiceProvider.getPPVList();
        TvCommonUi.showWaitDialog(this);

    }

    @Override
    public ImageFetcher getImageFetcher()
    {
        return null;
    }

    /**
     * Joins the channel id of each kept entry with a trailing comma, so ids A and B give "A,B,".
     * This sends one detail request for all of them, whose reply arrives as what 61.
     */
    public void getChannelLog()
    {
        StringBuffer mStrID = new StringBuffer();

        for (int i = 0; i < ppvList.size(); i++)
        {
            PPV info = ppvList.get(i);
            mStrID.append(info.getmStrChannelid() + ",");
        }
        Logger.i("mStrID: " + mStrID);
        ContentDetailModel contentDetailModel = new ContentDetailModel();
        contentDetailModel.setChannelID(mStrID.toString());
        mTvServiceProvider.getContentDetail(contentDetailModel);
    }

    /**
     * Handles the provider replies for the PPV list, errors and channel details.
     */
    private Handler handlerGetData = new Handler()
    {
        @SuppressWarnings("unchecked")
        @SuppressLint("UseValueOf")
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
            // handle ppv list
                case 0:
                    // The no-result view is hidden whenever the reply is non-empty, even if no
                    // entry passes the time filter. Channel details are requested only after the
                    // kept entries are added.
                    ArrayList<PPV> tempPPVList = (ArrayList<PPV>) msg.obj;
                    if (tempPPVList != null && tempPPVList.size() > 0)
                    {
                        noResultView.setVisibility(View.GONE);
                        for (int i = 0; i < tempPPVList.size(); i++)
                        {
                            if (DateUtil.comparePPVTime(tempPPVList.get(i)) >= 0)
                            {
                                ppvList.add(tempPPVList.get(i));
                            }
                        }
                        ppvAdapter.notifyDataSetChanged();
                        getChannelLog();
                        TvCommonUi.dismissWaitDialog(PPVFragment.this);
                    }
                    else
                    {
                        noResultView.setVisibility(View.VISIBLE);
                        TvCommonUi.dismissWaitDialog(PPVFragment.this);
                    }
                    break;

                // The error text comes from the HTTP code in arg1. The dialog appears only if a
                // description exists, but the wait dialog is always closed.
                case -114:
                    TvCommonUi.dismissWaitDialog(PPVFragment.this);
                    String errorDesc = ErrorCodeStringUtil.getErrCodeString("HTTP", String.valueOf(msg.arg1));
                    if (errorDesc != null)
                    {
                        DialogUtil.showErrorDialog((BaseActivity) getActivity(), errorDesc, String.valueOf(msg.arg1));
                    }
                    break;
                // getActivity is checked because the fragment may already be detached when the
                // timeout arrives.
                case -101:
                    TvCommonUi.dismissWaitDialog(PPVFragment.this);
                    if (getActivity() != null)
                    {
                        ((BaseActivity) getActivity()).showMessageToast(R.string.time_out);
                    }
                    break;
                // Channel detail reply for the ids sent by getChannelLog. An empty or null list
                // leaves the map unchanged.
                case 61:// channel list msg
                    @SuppressWarnings("unchecked")
                    ArrayList<Channel> tempChannelList = (ArrayList<Channel>) msg.obj;
                    if (tempChannelList != null && tempChannelList.size() > 0)
                    {
                        list2Map(tempChannelList);
                    }
                    break;
            }

        }

    };

    /**
     * Indexes channels by their id for the adapter's lookups. A later channel with the same id
     * overwrites an earlier one. The adapter is refreshed even when nothing was added.
     */
    private void list2Map(ArrayList<Channel> mChannelList)
    {
        if (mChannelList != null && mChannelList.size() > 0)
        {
            for (int i = 0; i < mChannelList.size(); i++)
            {
                Channel channel = mChannelList.get(i);
                channelMap.put(channel.getmStrId(), channel);
            }
        }
        ppvAdapter.notifyDataSetChanged();
    }

}
