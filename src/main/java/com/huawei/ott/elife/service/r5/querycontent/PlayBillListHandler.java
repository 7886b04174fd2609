/*
 * Requests one page of the program schedule for a channel between a start time and an end time,
 * and reports it to a UI Handler. handle copies the six stored query values into a request and
 * posts it with a cache time from ConfigDataUtil. onHandle always sends one Message with what 12,
 * a non-null list in obj, the requested type in arg1 and the requested time window in a Bundle.
 */
package com.huawei.ott.elife.service.r5.querycontent;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.querycontent.PlayBillListReqData;
import com.huawei.ott.elife.entity.r5.querycontent.PlayBillListRespData;
import com.huawei.ott.elife.facade.entity.content.PlayBill;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.RequestAddress;

import java.util.ArrayList;

/**
 * 获取节目单列表服务类
 */
public class PlayBillListHandler extends ServiceHandler
{
    /**
     * 频道
     */
    private String channelID;

    /**
     * 节目单开始时间
     */
    private String startTime;

    /**
     * 节目单结束时间
     */
    private String endTime;

    /**
     * 节目单类型
     */
    private int type;

    /**
     * 结果的最大返回数量
     */
    private int count;

    /**
     * 结果的开始位置
     */
    private int offset;

    /**
     * All values are kept unchecked. startTime, endTime and type are also read back in onHandle to
     * label the reply, so they must not change between handle and the response.
     */
    public PlayBillListHandler(Handler handler, String channelID, String starttime, String endtime,
            int type, int count, int offset)
    {
        setHandler(handler);

        this.channelID = channelID;
        this.startTime = starttime;
        this.endTime = endtime;
        this.type = type;
        this.count = count;
        this.offset = offset;
    }

    @Override
    public void handle()
    {
        PlayBillListReqData reqData = new PlayBillListReqData();

        reqData.setStrChannelId(channelID);
        reqData.setStrBeginTime(startTime);
        reqData.setStrEndTime(endTime);
        reqData.setIntType(type);
        reqData.setIntCount(count);
        reqData.setIntOffset(offset);
        String url = RequestAddress.getInstance().getAllPlaybillList();
        
        int cacheTime = ConfigDataUtil.getInstance().getPlayBillList();
        // Unlike the playbill context and recommendation requests in this package, this call
        // passes 1 rather than 0 as the fourth argument.
        HttpExecutor.executePostRequest(reqData, this, url, 1, cacheTime);
    }

    @Override
    public void onHandle(ResponseEntity entity)
    {
        Message msg = getHandler().obtainMessage();
        ArrayList<PlayBill> mPlayBillList = null;
        PlayBillListRespData mPlayBillListRespData = (PlayBillListRespData) entity;
        if (mPlayBillListRespData != null)
        {
            mPlayBillList = mPlayBillListRespData.getmArrayPlayBillList();
        }
        msg.what = 12;
        // A null reply, a null list and an empty list all fall to the else branch and get a new
        // empty list, so a sent Message never carries a null obj.
        if (mPlayBillList != null && mPlayBillList.size() > 0)
        {
            Logger.d("------------------->program list size：" + mPlayBillList.size());
            msg.obj = mPlayBillList;
            msg.arg1 = this.type;
        }
        else
        {
            ArrayList<PlayBill> pbs = new ArrayList<PlayBill>();
            msg.obj = pbs;
            msg.arg1 = this.type;

        }

        // The start and end times are echoed back under the keys "time" and "endtime", which lets
        // the receiver tell which window this reply answers.
        Bundle bundle = new Bundle();
        bundle.putString("time", startTime);
        bundle.putString("endtime", endTime);
        msg.setData(bundle);

        msg.sendToTarget();
    }
}
