/*
 * Holds the result of a catalog-creation request: the pid for BaseRespData, a numeric return code,
 * a return message and the returned favorite id, each filled through its setter.
 */
package com.huawei.ott.elife.entity.r5.multiscreen;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;

public class AddFavoCatalogResp extends BaseRespData implements ResponseEntity{
	private static final long serialVersionUID = 8352692609717565852L;
	private String pid;
    /**
     * As a primitive int the code reads 0 before it is set, so an unset code cannot be told apart
     * from an explicit 0.
     */
    private int retcode;
    private String retmsg;
    private String favoId;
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
    public String getmStrFavoId() {
        return favoId;
    }
    public void setmIntRetcode(int mIntRetcode) {
        this.retcode = mIntRetcode;
    }
    public void setmStrRetmsg(String mStrRetmsg) {
        this.retmsg = mStrRetmsg;
    }
    public void setmStrFavoId(String mStrFavoId) {
        this.favoId = mStrFavoId;
    }
}
