/*
 * Fetches the programs around one point on a channel for a given date and type, and hands them to
 * a UI Handler as a map. handle builds the request from the three stored values and posts it with
 * a cache time read from ConfigDataUtil. onHandle puts the reply's pre, current and next entries
 * into a map under fixed string keys and always sends one Message with what 16.
 */
package com.huawei.ott.elife.service.r5.querycontent;

import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.querycontent.PlayBillContextReqData;
import com.huawei.ott.elife.entity.r5.querycontent.PlayBillContextRespData;
import com.huawei.ott.elife.facade.entity.content.PlayBill;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.RequestAddress;

import java.util.HashMap;
import java.util.Map;

public class PlayBillContextHandler extends ServiceHandler {

    /**
     * 频道标识
     */
    private String channelId;
    
    /**
     * 节目日期
     */
    private String date;
    
    /**
     * 节目类型
     */
    private int type;
    
    /**
     * onHandle later parses channelId with Integer.parseInt, so a non-null value is expected to be
     * a decimal integer string.
     */
    public PlayBillContextHandler(Handler handler,String channelId,String date,int type){
        this.channelId = channelId;
        this.date = date;
        this.type = type;
        
        setHandler(handler);
    }

    @Override
    public void handle() {
        PlayBillContextReqData reqData = new PlayBillContextReqData();
        reqData.setmStrChannelId(channelId);
        reqData.setmStrData(date);
        reqData.setmIntType(type);
        String url = RequestAddress.getInstance().getPlaybillContext();
        // The cache time is looked up on every call to handle, so a changed configuration value
        // applies to the next request.
        int cacheTime = ConfigDataUtil.getInstance().getPlayBillContext();
        HttpExecutor.executePostRequest(reqData, this,url,0,cacheTime);
    }

    @Override
    public void onHandle(ResponseEntity entity) {
        Message msg = getHandler().obtainMessage();
        msg.what = 16;
        
        PlayBillContextRespData mPlayBillContextRespData = (PlayBillContextRespData)entity;
        
        if(null != mPlayBillContextRespData)
        {
            // Each entry is added only when it is present, so a receiver must test for the key.
            // For example, a reply with no pre program yields a map holding only "currentGrogram"
            // and "nextGrogram".
            Map<String,PlayBill> mPlayBillContext = new HashMap<String,PlayBill>();
            
            if(null != mPlayBillContextRespData.getPre())
            {
                mPlayBillContext.put("proGrogram", mPlayBillContextRespData.getPre());
            }
            if(null != mPlayBillContextRespData.getCurrent())
            {
                mPlayBillContext.put("currentGrogram", mPlayBillContextRespData.getCurrent());
            }
            if(null != mPlayBillContextRespData.getNext())
            {
                mPlayBillContext.put("nextGrogram", mPlayBillContextRespData.getNext());
            }
            msg.obj = mPlayBillContext;
            
            // arg1 carries the channel as a number, e.g. "12" gives 12; if channelId is null, arg1
            // stays 0.
            if(channelId != null){
            	msg.arg1 = Integer.parseInt(channelId);
            }
        }
        // Sent even when the reply is null, in which case obj is null and arg1 is 0.
        msg.sendToTarget();
    }
}
