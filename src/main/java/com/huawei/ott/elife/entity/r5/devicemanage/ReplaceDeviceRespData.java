/*
 * Response holder that overrides the pid accessors of BaseRespData with its own field and adds a
 * return code and a message.
 */
package com.huawei.ott.elife.entity.r5.devicemanage;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;

public class ReplaceDeviceRespData extends BaseRespData implements
        ResponseEntity {
    private static final long serialVersionUID = 1054692132150561329L;
    /**
     * The overridden getter and setter read and write only this field, not any storage in
     * BaseRespData.
     */
    private String pid;

    @Override
	public String getPid() {
		return pid;
	}

	@Override
	public void setPid(String pid) {
		this.pid = pid;
	}

    /**
     * These fields are reached through methods named mStrRetcode and mStrRetmsg, not through names
     * that match the fields.
     */
    private String retcode;
    private String retmsg;

    /**
     * 获取
     *
     * @return 返回 			 retcode
     */
    public String getmStrRetcode() {
        return retcode;
    }

    /**
     * 获取
     *
     * @return 返回 			 retmsg
     */
    public String getmStrRetmsg() {
        return retmsg;
    }

    /**
     * 设置retcode的值
     *
     * @param mStrRetcode
     */
    public void setmStrRetcode(String mStrRetcode) {
        this.retcode = mStrRetcode;
    }

    /**
     * 设置retmsg的值
     *
     * @param mStrRetmsg
     */
    public void setmStrRetmsg(String mStrRetmsg) {
        this.retmsg = mStrRetmsg;
    }

}
