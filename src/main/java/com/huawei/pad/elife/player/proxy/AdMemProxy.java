/*
 * Fetches an ad list from the VOD service, picks one ad at random and resolves its play address,
 * telling observers about each stage. requestAd binds a service provider to the private handler;
 * the list reply fills adList and posts either READY_FOR_AD_LIST_EVENT or NO_AD_EVENT.
 * requestAdPlayUrl then draws from adList, and the play reply stores adUrl and posts
 * READY_FOR_PLAY, after which getUrl returns that address. Replies run on the handler's thread, so
 * adList, vod and adUrl are written there.
 */
package com.huawei.pad.elife.player.proxy;

import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.facade.entity.content.Vod;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.pad.elife.common.util.DialogUtil;
import com.huawei.pad.elife.player.constants.EnumMemProxyEventId;
import com.huawei.pad.elife.player.event.MemProxyEvent;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;

import java.util.ArrayList;
import java.util.Random;

/**
 * 广告服务代理 .
 */
public class AdMemProxy extends BaseMemProxy
{
    
    String adUrl;
    
    /**
     * 广告列表
     */
    ArrayList<Vod> adList = null;
    
    /**
     * 当前vod
     */
    Vod vod;
    
    /**
     * 处理返回的消息，封装数据 .
     */
    private Handler handle = new Handler()
    {
        // The no-argument Handler binds to the Looper of the thread that constructs this proxy, so
        // every reply is handled on that thread.
        @Override
        public void handleMessage(Message msg)
        {
            // Routes each reply code from the service provider to its handler; codes not listed
            // are dropped without any event.
            switch (msg.what)
            {
                case -101:
                    handleRequestTimeOut();
                    break;
                case -102:
                    handleNoConnectionRequest();
                    break;
                case -114:
                    // Shows a dialog only when an HTTP error text exists for the code carried in
                    // arg1; otherwise the reply is ignored.
                    String msgtext = ErrorCodeStringUtil.getErrCodeString(
                            "HTTP",
                            String.valueOf(msg.arg1));
                    if (msgtext != null)
                    {
                        DialogUtil.showErrorDialog(MyApplication.getContext(),
                                msgtext,
                                String.valueOf(msg.arg1));
                    }
                    break;
                case 102:
                    handleAdVodListRequset(msg);
                    break;
                case 4:
                    handleVodPlayRequset(msg);
                    break;
                default:
                    break;
            }
        }
    };
    
    /**
     * 发送广告请求
     */
    public void requestAd()
    {
        // Each call creates a new provider and replaces mVodServiceProvider, which
        // requestAdPlayUrl later reuses for the play request.
        mVodServiceProvider = R5C03ServiceFactory.createVodServiceProvider(handle);
        mVodServiceProvider.getVodListByType("VODAD", 5, 0);
    }
    
    /**
     * 随机选取一个广告，请求其播放地址
     */
    public void requestAdPlayUrl()
    {
        Random r = new Random();
        // adList must hold at least one entry, because nextInt(0) throws; with three ads the index
        // is 0, 1 or 2.
        int index = r.nextInt(adList.size());
        vod = adList.get(index);
        // An ad without media files sends no request and no event, so no play reply follows.
        if (vod != null
                && vod.getmArrMediafiles() != null
                && vod.getmArrMediafiles().size() > 0)
        {
            mVodServiceProvider.play("1",
                    vod.getmStrId(),
                    vod.getmArrMediafiles().get(0).getmStrId());
        }
    }
    
    /**
     * 获取广告列表的返回 .
     */
    private void handleAdVodListRequset(Message msg)
    {
        // A fresh list for each reply, so a later response replaces the earlier ads instead of
        // adding to them.
        adList = new ArrayList<Vod>();
        
        if (((ArrayList<Vod>) msg.obj).size() > 0)
        {
            // Keeps at most the first five entries: a reply of 8 ads yields 5, and a reply of 3
            // yields 3.
            for (int i = 0; i < ((ArrayList<Vod>) msg.obj).size() && i < 5; i++)
            {
                adList.add(((ArrayList<Vod>) msg.obj).get(i));
            }
            sendAdListReadyEvent();
        }
        else
        {
            sendNoAdEvent();
        }
    }
    
    /**
     * 请求播放的返回 .
     */
    private void handleVodPlayRequset(Message msg)
    {
        adUrl = (String) msg.obj;
        sendReadyEvent();
    }
    
    /**
     * 发送没有广告事件
     */
    private void sendNoAdEvent()
    {
        MemProxyEvent event = new MemProxyEvent();
        event.setId(EnumMemProxyEventId.NO_AD_EVENT);
        
        super.sendEvent(event);
    }
    
    /**
     * 发送广告列表就绪事件
     */
    private void sendAdListReadyEvent()
    {
        MemProxyEvent event = new MemProxyEvent();
        event.setId(EnumMemProxyEventId.READY_FOR_AD_LIST_EVENT);
        
        super.sendEvent(event);
    }
    
    public String getUrl()
    {
        return adUrl;
    }
    
}
