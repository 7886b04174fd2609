/*
 * Carries a profile-switch response: the pid required by BaseRespData's overridden accessors, plus
 * a return code and the last channel number. All are kept as unvalidated strings with no defaults,
 * so each is null until set.
 */
package com.huawei.ott.elife.entity.r5.multiprofile;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;

public class SwitchProfileRespData extends BaseRespData implements ResponseEntity{
	
	private static final long serialVersionUID = 3193836417781873179L;
	private String pid;
	/**
     * lastChannelNo
     */
    private String lastChannelNo;
    
    /**
     * retcode
     */
    private String retcode;

    @Override
    public String getPid() {
		return pid;
	}

	@Override
	public void setPid(String pid) {
		this.pid = pid;
	}

    /**
     * Returns the code as text; callers compare or convert it themselves.
     */
    public String getStrRetcode() {
        return retcode;
    }

    public void setStrRetcode(String mStrRetcode) {
        this.retcode = mStrRetcode;
    }
    
    public String getStrlastChannelNo() {
        return lastChannelNo;
    }

    public void setStrlastChannelNo(String mStrlastChannelNo) {
        this.lastChannelNo = mStrlastChannelNo;
    }
}
