/*
 * Holds the result of a catalog deletion: the pid required by BaseRespData plus an int return code
 * and a message, all plain fields exposed through getters and setters.
 */
package com.huawei.ott.elife.entity.r5.multiscreen;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;

public class DeleteFavoCatalogResp extends BaseRespData implements ResponseEntity{
	private static final long serialVersionUID = -6299412182943266673L;
	private String pid;
    /**
     * Being an int, the code reads 0 until a value is set.
     */
    private int retcode;
    private String retmsg;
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
