/*
 * Builds the XML for a recurring-recording management call. The action is one of the ADD, DELETE,
 * UPDATE or CLEAR constants. A few fixed flags follow, and then the XML of the optional
 * PeriodPVRTask is nested inside the same PeriodPVRMgmtReq root.
 */
package com.huawei.ott.elife.entity.r5.pvrmanage;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

public class PeriodPVRManagementReq implements RequestEntity {
    private static final long serialVersionUID = 1L;
    public static final String ADD = "ADD";
    public static final String DELETE = "DELETE";
    public static final String UPDATE = "UPDATE";
    public static final String CLEAR = "CLEAR";

    private String mStrAction;
    private boolean isSeriesEnable;
    private PeriodPVRTask task;

    public String getmStrAction() {
        return mStrAction;
    }

    public void setmStrAction(String mStrAction) {
        this.mStrAction = mStrAction;
    }

    public boolean isSeriesEnable() {
        return isSeriesEnable;
    }

    public void setSeriesEnable(boolean isSeriesEnable) {
        this.isSeriesEnable = isSeriesEnable;
    }

    public PeriodPVRTask getTask() {
        return task;
    }

    public void setTask(PeriodPVRTask task) {
        this.task = task;
    }

    @Override
    public String envelopSelf() {
        StringBuilder message = new StringBuilder();
        message.append("<PeriodPVRMgmtReq>\r\n");
        message.append("<action>").append(mStrAction).append("</action>\r\n");
        // The action must be set before calling this method. A null action is appended as "null"
        // on the previous line and then throws NullPointerException here. The comparison is
        // case-sensitive, so "add" does not add checkExist.
        if (mStrAction.equals(ADD)) {
            message.append("<checkExist>").append("0").append("</checkExist>\r\n");
        }

        // When the flag is true, the element is written with the value 0; when it is false, the
        // element is absent.
        if (isSeriesEnable) {
            message.append("<programSerialEnable>").append("0").append("</programSerialEnable>\r\n");
        }

        message.append("<strategyType>").append("0").append("</strategyType>\r\n");

        if (task != null) {
            // The task's own envelopSelf output, wrapped in its task element, is inserted before
            // the closing tag.
            message.append(task.envelopSelf());
        }

        message.append("</PeriodPVRMgmtReq>\r\n");
        return message.toString();
    }

}
