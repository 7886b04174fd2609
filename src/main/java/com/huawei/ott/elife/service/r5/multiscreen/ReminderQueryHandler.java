/*
 * Queries the user's reminders one page at a time and passes only program reminders to an Android
 * Handler. handle() sends the type, count and offset as strings in a ReminderQueryReq. onHandle()
 * filters the returned reminders by content type and sends a Message with what 34, the filtered
 * list in obj and the decoded return code in arg1.
 */
package com.huawei.ott.elife.service.r5.multiscreen;

import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.multiscreen.ReminderContent;
import com.huawei.ott.elife.entity.r5.multiscreen.ReminderQueryReq;
import com.huawei.ott.elife.entity.r5.multiscreen.ReminderQueryResp;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.Add3DES;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.RequestAddress;

import java.util.ArrayList;

public class ReminderQueryHandler extends ServiceHandler
{

    private int queryType;

    private int offset;

    private int count;

    /**
     * Content type value the filter in onHandle() keeps; the match is exact and case-sensitive.
     */
    private final String PROGRAM = "PROGRAM";

    public ReminderQueryHandler(Handler handler, int queryType, int count, int offset)
    {
        this.queryType = queryType;
        this.count = count;
        this.offset = offset;
        setHandler(handler);
    }

    @Override
    public void handle()
    {
        ReminderQueryReq reqData = new ReminderQueryReq();
        reqData.setmStrType(String.valueOf(queryType));
        reqData.setmStrCount(String.valueOf(count));
        reqData.setmStrOffset(String.valueOf(offset));
        String url = RequestAddress.getInstance().getRemindQuery();
        HttpExecutor.executePostRequest(reqData, this, url);
    }

    @Override
    public void onHandle(ResponseEntity entity)
    {
        Message msg = getHandler().obtainMessage();
        msg.what = 34;
        ReminderQueryResp mReminderQueryResp = (ReminderQueryResp) entity;
        // With a null response obj stays null and arg1 0; with a response obj is always a list,
        // empty when nothing matches or the response list is null.
        if (mReminderQueryResp != null)
        {
            String retCode = mReminderQueryResp.getmStrRetcode();

            // only program reminders are passed on
            ArrayList<ReminderContent> mReminderList = new ArrayList<ReminderContent>();
            ArrayList<ReminderContent> oldReminderList = mReminderQueryResp.getmArrReminderContents();
            if (null != oldReminderList && 0 < oldReminderList.size())
            {
                for (int i = 0; i < oldReminderList.size(); i++)
                {
                    ReminderContent mReminderContent = oldReminderList.get(i);
                    if (PROGRAM.equals(mReminderContent.getmStrContentType()))
                    {
                        mReminderList.add(mReminderContent);
                    }
                }
            }

            msg.obj = mReminderList;

            // The return code goes through Add3DES.getDecimalStr before parsing; a null code
            // leaves arg1 at 0.
            if (null != retCode)
            {
                msg.arg1 = Integer.parseInt(Add3DES.getDecimalStr(retCode));
            }

            Logger.d("-------------request remind return message：" + mReminderQueryResp.getmStrRetmsg());
        }
        msg.sendToTarget();
    }

}
