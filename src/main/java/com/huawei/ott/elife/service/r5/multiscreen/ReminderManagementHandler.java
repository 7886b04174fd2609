/*
 * Adds, deletes or clears reminders for one or more contents and reports success or failure to an
 * Android Handler. The constructor converts each ReminderInfo into a ReminderContent and remembers
 * a content id; handle() converts each content type and posts the list with the action. onHandle()
 * sends what 39 when the return code is "0" and 40 otherwise, with the return message in obj, the
 * numeric code in arg1, the remembered id in arg2, and the content ids and the action in the data
 * Bundle.
 */
package com.huawei.ott.elife.service.r5.multiscreen;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.multiscreen.ReminderContent;
import com.huawei.ott.elife.entity.r5.multiscreen.ReminderManagementReq;
import com.huawei.ott.elife.entity.r5.multiscreen.ReminderManagementResp;
import com.huawei.ott.elife.facade.entity.account.ReminderInfo;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.service.r5.typetransform.R5ContentTypeConstants;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.RequestAddress;

import java.util.ArrayList;

/**
 * add, delete or clear remind
 */
public class ReminderManagementHandler extends ServiceHandler
{

    /**
     * Action values for this handler; the action string is sent as given in handle() and echoed
     * back under "action" in the result Bundle.
     */
    public static final String ACTION_ADD = "ADD";

    public static final String ACTION_DEL = "DELETE";

    public static final String ACTION_CLEAR = "CLEAR";

    private ArrayList<ReminderContent> contentList;

    private String action;

    /**
     * Holds the content id of the last item in the constructor's list, or "" when the list is null
     * or empty; onHandle() parses it into arg2.
     */
    private String contentID = "";

    /**
     * 可以同时处理多个节目的提醒
     * 
     * @param handler
     *            消息处理
     * @param arrContent
     *            需要处理的节目
     * @param action
     */
    public ReminderManagementHandler(Handler handler, ArrayList<ReminderInfo> arrContent, String action)
    {
        this.action = action;
        // A null list becomes an empty list, so handle() and onHandle() can iterate contentList
        // without null checks.
        if (arrContent == null)
        {
            this.contentList = new ArrayList<ReminderContent>();
        }
        else
        {
            this.contentList = new ArrayList<ReminderContent>(arrContent.size());

            ReminderContent content;
            for (ReminderInfo info : arrContent)
            {
                content = new ReminderContent();
                content.setmStrContentID(info.getContentID());
                content.setmStrContentType(info.getContentType());
                content.setmStrReminderTime(info.getReminderTime());
                content.setmStrType(info.getType());
                this.contentID = info.getContentID();
                this.contentList.add(content);
            }

        }

        setHandler(handler);
    }

    @Override
    public void handle()
    {
        ReminderManagementReq reqData = new ReminderManagementReq();
        reqData.setmAction(action);
        // Each entry's content type is converted in place with
        // R5ContentTypeConstants.getContentType, so after this the stored list holds the converted
        // types.
        for (ReminderContent c : contentList)
        {
            c.setmStrContentType(R5ContentTypeConstants.getContentType(c.getmStrContentType()));
        }
        reqData.setReminderContents(contentList);
        String url = RequestAddress.getInstance().getRemindManage();
        HttpExecutor.executePostRequest(reqData, this, url);
    }

    @Override
    public void onHandle(ResponseEntity entity)
    {
        Message msg = getHandler().obtainMessage();
        ReminderManagementResp responseData = (ReminderManagementResp) entity;
        String mStrRetcode = responseData.getmStrRetcode();
        if ("0".equals(mStrRetcode))
        {
            msg.what = 39;
        }
        else
        {
            msg.what = 40;
        }

        msg.obj = responseData.getmStrRetmsg();
        Logger.d("return message：" + responseData.getmStrRetmsg() + ",return code" + mStrRetcode);
        // arg1 carries the return code only when it is numeric. Integer.parseInt throws
        // NumberFormatException on null or non-numeric text, and arg1 then stays 0.
        try
        {
            msg.arg1 = Integer.parseInt(mStrRetcode);
        }
        catch (NumberFormatException e)
        {
            Logger.d("return code is not numeric");
        }

        // Only a non-empty id is parsed, so with no contents arg2 stays 0.
        if (contentID != null && !"".equals(contentID))
        {
            msg.arg2 = Integer.parseInt(contentID);
        }

        // Content ids are stored in list order as a String array under "data"; for example two
        // reminders give an array of length 2, and an empty list adds no "data" entry.
        if (contentList != null && !contentList.isEmpty())
        {
            Bundle data = new Bundle();
            String[] contentIDList = new String[contentList.size()];
            for (int i = 0; i < contentList.size(); i++)
            {
                contentIDList[i] = contentList.get(i).getmStrContentID();
            }
            data.putStringArray("data", contentIDList);
            msg.setData(data);
        }

        // add the action to the message's existing data so the content ids are kept
        Bundle act = msg.getData();
        act.putString("action", action);
        msg.setData(act);

        msg.sendToTarget();
    }
}
