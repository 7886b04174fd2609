/*
 * Holds the parsed result of a PVR list query: a total count and a list of PVRTask entries, plus a
 * pid that overrides the accessor declared by BaseRespData. Values arrive through the setters and
 * are read back through the matching getters.
 */
package com.huawei.ott.elife.entity.r5.pvrmanage;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;

import java.util.ArrayList;

/** 
 * Response entity holding the result of a query PVR request
 */
public class QueryPVRResp extends BaseRespData implements ResponseEntity
{
    
    private static final long serialVersionUID = 3422907612776414085L;
    
    private static final String TAG = QueryPVRResp.class.getName();
    
    private String pid;

    private String retcode;

    private String retmsg;

    private int counttotal;

    /**
     * The same list reference is stored and returned, so later changes a caller makes to it are
     * seen by every holder. It is null until set.
     */
    private ArrayList<PVRTask> pvrlist;

    @Override
    public String getPid()
    {
        return pid;
    }

    @Override
    public void setPid(String pid)
    {
        this.pid = pid;
    }

    public String getmStrRetcode()
    {
        return retcode;
    }

    public int getmIntCounttotal()
    {
        return counttotal;
    }

    public ArrayList<PVRTask> getmArrPvrlist()
    {
        return pvrlist;
    }

    public void setmIntCounttotal(int mIntCounttotal)
    {
        this.counttotal = mIntCounttotal;
    }

    public void setmArrPvrlist(ArrayList<PVRTask> mArrPvrlist)
    {
        this.pvrlist = mArrPvrlist;
    }
}
