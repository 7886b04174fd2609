/*
 * Despite its request-style name, implements ResponseEntity and only stores a pid and a user ID.
 * parseSelf and otherRespParse ignore their input, isCommonMode always returns true and
 * getHttpAgentMode always returns 0.
 */
package com.huawei.ott.elife.entity.r5.basicbusiness;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;

import java.io.InputStream;

public class LoginReqData implements ResponseEntity {

    private static final long serialVersionUID = -1618544535212071285L;

    private String pid;
    
    private String mStrUserID; // userid

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setmStrUserID(String mStrUserID) {

        this.mStrUserID = mStrUserID;
    }

    public String getmStrUserID() {

        return mStrUserID;
    }

    /**
     * Reads nothing from the stream, so pid and user ID keep whatever the setters put there.
     */
    @Override
    public void parseSelf(InputStream is) {
    }

    @Override
    public boolean isCommonMode() {
        return true;
    }

    @Override
    public int getHttpAgentMode() {
        return 0;
    }

    @Override
    public void otherRespParse(byte[] body) {
    }

}
