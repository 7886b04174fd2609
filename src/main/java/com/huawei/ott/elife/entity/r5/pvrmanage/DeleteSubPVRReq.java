/*
 * Serializes a request that deletes one recurring recording task, identified by its period id,
 * with an optional status filter.
 */
package com.huawei.ott.elife.entity.r5.pvrmanage;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

public class DeleteSubPVRReq implements RequestEntity {
    private static final long serialVersionUID = -2774516064911529682L;
    private String mPeriodPvrId;
    private String mStatus;

    public String getmPeriodPvrId() {
        return mPeriodPvrId;
    }

    public void setmPeriodPvrId(String mPeriodPvrId) {
        this.mPeriodPvrId = mPeriodPvrId;
    }

    public String getmStatus() {
        return mStatus;
    }

    public void setmStatus(String mStatus) {
        this.mStatus = mStatus;
    }

    @Override
    public String envelopSelf() {
        StringBuilder message = new StringBuilder();
        message.append("<DeleteSubPVRReq>\r\n");
        // The id is written without a null check. If it was never set, StringBuilder appends the
        // literal text "null" inside the element.
        message.append("<periodPVRId>").append(mPeriodPvrId).append("</periodPVRId>\r\n");
        if (null != mStatus) {
            message.append("<status>").append(mStatus).append("</status>\r\n");
        }
        message.append("</DeleteSubPVRReq>\r\n");
        return message.toString();
    }


}
