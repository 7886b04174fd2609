/*
 * Holds the reply to a recurring-recording management call: an integer return code, a message, a
 * pid overriding BaseRespData's accessors, and a task id.
 */
package com.huawei.ott.elife.entity.r5.pvrmanage;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;

public class PeriodPVRManagementResp extends BaseRespData implements ResponseEntity {
    private static final long serialVersionUID = -8935671313376714621L;

    private int retcode;
    private String retmsg;
    /**
     * This class declares no getter or setter for the task id.
     */
    private String periodPVRTaskId;
    
	private String pid;

	@Override
	public String getPid() {
		return pid;
	}

	@Override
	public void setPid(String pid) {
		this.pid = pid;
	}

    public int getmIntRetcode() {
        return retcode;
    }

    public String getmStrRetmsg() {
        return retmsg;
    }

    public void setmIntRetcode(int mIntRetcode) {
        this.retcode = mIntRetcode;
    }

    public void setmStrRetmsg(String mStrRetmsg) {
        this.retmsg = mStrRetmsg;
    }

}
