/*
 * Holds the data of a heartbeat response. This covers user or device validity, the interval before
 * the next call, a parameter block, reminder contents, a login mode and a set of version strings,
 * one per kind of user data. It adds no parsing of its own, so values arrive through the setters
 * or behaviour inherited from BaseRespData.
 */
package com.huawei.ott.elife.entity.r5.basicbusiness;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.multiscreen.ReminderContent;

import java.util.ArrayList;

public class HeartBitRespData extends BaseRespData implements ResponseEntity {

    private static final long serialVersionUID = 1404741938997175097L;

    /**
     * Read and written through getmStrProgramListVersion and setmStrProgramListVersion.
     */
    private String programListVersion;
    
    /**
     * A primitive int, so it reads 0 until it is set.
     */
    private int loginMode;

    public int getLoginMode() {
        return loginMode;
    }

    public void setLoginMode(int loginMode) {
        this.loginMode = loginMode;
    }

    private String pid;

    private String uservalid; // 设备或用户是否有效

    /**
     * Kept as a string, so any numeric use needs parsing by the reader.
     */
    private String nextcallinterval; // 下次请求心跳消息的时间间隔

    private ParametersResp parameters; // 参数

    /**
     * This field and the other version fields below are strings that are only stored and returned;
     * nothing in this class compares them.
     */
    private String channelversion; // 直播信息变化的版本

    /**
     * Entries use the ReminderContent type from the multiscreen package, and the field stays null
     * until something sets it.
     */
    private ArrayList<ReminderContent> reminderContents;

    private String favoversion; // 收藏信息的版本

    private String lockversion; // 锁定信息的版本

    private String bookmarkversion; // 书签信息的版本

    private String profileversion; // Profile信息的版本

    private String pvrversion; // PVR信息的版本

    private String ppvversion; // PPV信息的版本

    private String remotepvrversion; // 远程PVR信息的版本

    @Override
    public String getPid() {
        return pid;
    }

    @Override
    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getStrUservalid() {

        return uservalid;
    }

    public void setStrUservalid(String mStrUservalid) {

        this.uservalid = mStrUservalid;
    }

    public String getStrNextcallinterval() {

        return nextcallinterval;
    }

    public void setStrNextcallinterval(String mStrNextcallinterval) {

        this.nextcallinterval = mStrNextcallinterval;
    }

    /**
     * Accessor names mix the Str and mStr prefixes, while the fields carry neither, so find a
     * field by the body of its accessor rather than by its name.
     */
    public String getmStrChannelversion() {

        return channelversion;
    }

    public void setStrChannelversion(String mStrChannelversion) {

        this.channelversion = mStrChannelversion;
    }

    public ParametersResp getDataParameters() {

        return parameters;
    }

    public void setDataParameters(ParametersResp mDataParameters) {

        this.parameters = mDataParameters;
    }

    public ArrayList<ReminderContent> getArrReminderContents() {

        return reminderContents;
    }

    public void setArrReminderContents(ArrayList<ReminderContent> mArrReminderContents) {

        this.reminderContents = mArrReminderContents;
    }

    public String getmStrFavoversion() {

        return favoversion;
    }

    public void setmStrFavoversion(String mStrFavoversion) {

        this.favoversion = mStrFavoversion;
    }

    public String getmStrLockversion() {

        return lockversion;
    }

    public void setmStrLockversion(String mStrLockversion) {

        this.lockversion = mStrLockversion;
    }

    public String getmStrBookmarkversion() {

        return bookmarkversion;
    }

    public void setmStrBookmarkversion(String mStrBookmarkversion) {

        this.bookmarkversion = mStrBookmarkversion;
    }

    public String getmStrProfileversion() {

        return profileversion;
    }

    public void setmStrProfileversion(String mStrProfileversion) {

        this.profileversion = mStrProfileversion;
    }

    public String getmStrPvrversion() {

        return pvrversion;
    }

    public void setmStrPvrversion(String mStrPvrversion) {

        this.pvrversion = mStrPvrversion;
    }

    public String getmStrPpvversion() {

        return ppvversion;
    }

    public void setmStrPpvversion(String mStrPpvversion) {

        this.ppvversion = mStrPpvversion;
    }

    public String getmStrRemotepvrversion() {

        return remotepvrversion;
    }

    public void setmStrRemotepvrversion(String mStrRemotepvrversion) {

        this.remotepvrversion = mStrRemotepvrversion;
    }

    /**
     * reminderversion has only this getter; no setter in the class assigns it.
     */
    public String getmStrReminderversion() {
        return reminderversion;
    }
    private String reminderversion;
    
    public String getmStrProgramListVersion() {
        return programListVersion;
    }
    
    public void setmStrProgramListVersion(String mStrProgramListVersion) {
        this.programListVersion = mStrProgramListVersion;
    }
}
