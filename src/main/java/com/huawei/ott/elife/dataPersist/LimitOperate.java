/*
 * Keeps per-type usage quotas in the private SharedPreferences file "CACHE_OBJ", storing one
 * string per LimitType in the form "limit:count". initLimit seeds an entry from the cached
 * authentication parameters with a count of 0. limitAdd and limitDel move the count by one, and
 * limitCheck returns limit minus count as the remaining allowance. Every method reads and writes
 * through the single eagerly created instance, so the stored strings are the only shared state. An
 * entry that was never initialised reads as "-1:0".
 */
package com.huawei.ott.elife.dataPersist;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.entity.r5.basicbusiness.AuthenticateRespData;
import com.huawei.ott.elife.entity.r5.basicbusiness.ParametersResp;
import com.huawei.ott.elife.utils.SaveObjUtil;

public final class LimitOperate {
    
    /**
     * Selects which of the four stored "limit:count" entries a call works on; each constant maps
     * to one preference key below.
     */
    public enum LimitType {
        FAVOURITELIMIT,
        BOOKMARKLIMIT,
        LOCKLIMIT,
        PROFILELIMIT
    }
    /**
     * Created when the class is initialised, so the constructor's MyApplication.getContext() call
     * must already return a usable context at that moment.
     */
    private static LimitOperate instance = new LimitOperate();

    /**
     * Preference keys; their text matches the enum constant names.
     */
    private final String FAVOURITE_LIMITE = "FAVOURITELIMIT";
    private final String BOOKMARK_LIMITE = "BOOKMARKLIMIT";
    private final String LOCK_LIMITE = "LOCKLIMIT";
    private final String PROFILE_LIMITE = "PROFILELIMIT";
    
    private SharedPreferences limitPreferences = null;
    public static LimitOperate getInstance()
    {
        return instance;
    }
    
    private LimitOperate()
    {
        limitPreferences = MyApplication.getContext().getSharedPreferences("CACHE_OBJ",
                Context.MODE_PRIVATE);
    }

    /**
     * Returns the remaining allowance as limit minus count: a stored "20:3" gives 17, and a
     * missing entry falls back to "-1:0" and gives -1. A stored value that is not two
     * colon-separated integers makes parseInt or the array access throw instead of returning.
     */
    public int  limitCheck(LimitType eLimitType)
    {
        int ret = 0;
        String[] limitValues = null;
        
        switch(eLimitType)
        {
        case FAVOURITELIMIT:
            limitValues = limitPreferences.getString(FAVOURITE_LIMITE,"-1:0").split(":");
            break;
        case BOOKMARKLIMIT:
            limitValues = limitPreferences.getString(BOOKMARK_LIMITE, "-1:0").split(":");
            break;
        case LOCKLIMIT:
            limitValues = limitPreferences.getString(LOCK_LIMITE, "-1:0").split(":");
            break;
        case PROFILELIMIT:
            limitValues = limitPreferences.getString(PROFILE_LIMITE, "-1:0").split(":");
            break;
        default: break;
        }
        
        // Every constant has a case, so this only matters for a constant added without one, and
        // the result is then 0.
        if(limitValues != null)
        {
            ret = Integer.parseInt(limitValues[0]) - Integer.parseInt(limitValues[1]);
        }
        
        return ret;
    }
    
    /**
     * Resets one entry to "limit:0" using the limit string from the cached AuthenticateRespData
     * parameters, so the count starts over. If no response is cached or it has no parameters,
     * nothing is written and any existing entry is kept.
     */
    public void  initLimit(LimitType eLimitType)
    {
        Editor limitEditor = limitPreferences.edit();
        
        AuthenticateRespData authResp = (AuthenticateRespData)SaveObjUtil.getObjectInfo("AuthenticateRespData");
        
        if(null == authResp)
        {
            return;
        }
        
        ParametersResp parameter = authResp.getDataParameters();
        
        if(null == parameter)
        {
            return;
        }
        
        
        // The limit string is stored exactly as the parameter holds it, and limitCheck later
        // parses it with parseInt, so it has to be an integer.
        switch(eLimitType)
        {
        case FAVOURITELIMIT:
            limitEditor.remove(FAVOURITE_LIMITE);
            limitEditor.putString(FAVOURITE_LIMITE, parameter.getmStrFavouritelimit().concat(":").concat("0"));
            break;
        case BOOKMARKLIMIT:
            limitEditor.remove("BOOKMARK_LIMITE");
            limitEditor.putString(BOOKMARK_LIMITE, parameter.getmStrBookmarklimit().concat(":").concat("0"));
            break;
        case LOCKLIMIT:
            limitEditor.remove(LOCK_LIMITE);
            limitEditor.putString(LOCK_LIMITE, parameter.getmStrLocklimit().concat(":").concat("0"));
            break;
        case PROFILELIMIT:
            limitEditor.remove(PROFILE_LIMITE);
            limitEditor.putString(PROFILE_LIMITE, parameter.getmStrProfilelimit().concat(":").concat("0"));
            break;
        default: break;
        }
        
        // commit writes the change synchronously before returning.
        limitEditor.commit();
    }
    
    /**
     * Raises the count half of an entry by one and keeps the limit half, so "20:3" becomes "20:4"
     * and limitCheck drops from 17 to 16. On a missing entry the "-1:0" default is used and "-1:1"
     * is written. No upper bound is checked here.
     */
    public void limitAdd(LimitType eLimitType)
    {
        String[] limitValues = null;
        
        Editor limitEditor = limitPreferences.edit();
        
        switch(eLimitType)
        {
        case FAVOURITELIMIT:
            limitValues = limitPreferences.getString(FAVOURITE_LIMITE,"-1:0").split(":");
            limitEditor.putString(FAVOURITE_LIMITE, limitValues[0].concat(":").concat( (String.valueOf( (Integer.parseInt(limitValues[1])+1) )) ));
            break;
        case BOOKMARKLIMIT:
            limitValues = limitPreferences.getString(BOOKMARK_LIMITE,"-1:0").split(":");
            limitEditor.putString(BOOKMARK_LIMITE, limitValues[0].concat(":").concat( (String.valueOf( (Integer.parseInt(limitValues[1])+1) )) ));
            break;
        case LOCKLIMIT:
            limitValues = limitPreferences.getString(LOCK_LIMITE,"-1:0").split(":");
            limitEditor.putString(LOCK_LIMITE, limitValues[0].concat(":").concat( (String.valueOf( (Integer.parseInt(limitValues[1])+1) )) ));
            break;
        case PROFILELIMIT:
            limitValues = limitPreferences.getString(PROFILE_LIMITE,"-1:0").split(":");
            limitEditor.putString(PROFILE_LIMITE, limitValues[0].concat(":").concat( (String.valueOf( (Integer.parseInt(limitValues[1])+1) )) ));
            break;
        default: break;
        }
        
        limitEditor.commit();
    }

    /**
     * Lowers the count by one in the same way limitAdd raises it, so "20:4" becomes "20:3".
     * Nothing stops the count from going below 0: "20:0" becomes "20:-1", and limitCheck then
     * returns 21.
     */
    public void limitDel(LimitType eLimitType)
    {
        String[] limitValues;
        
        Editor limitEditor = limitPreferences.edit();
        
        switch(eLimitType)
        {
        case FAVOURITELIMIT:
            limitValues = limitPreferences.getString(FAVOURITE_LIMITE,"-1:0").split(":");
            limitEditor.putString(FAVOURITE_LIMITE, limitValues[0].concat(":").concat( (String.valueOf( (Integer.parseInt(limitValues[1])-1) )) ));
            break;
        case BOOKMARKLIMIT:
            limitValues = limitPreferences.getString(BOOKMARK_LIMITE,"-1:0").split(":");
            limitEditor.putString(BOOKMARK_LIMITE, limitValues[0].concat(":").concat( (String.valueOf( (Integer.parseInt(limitValues[1])-1) )) ));
            break;
        case LOCKLIMIT:
            limitValues = limitPreferences.getString(LOCK_LIMITE,"-1:0").split(":");
            limitEditor.putString(LOCK_LIMITE, limitValues[0].concat(":").concat( (String.valueOf( (Integer.parseInt(limitValues[1])-1) )) ));
            break;
        case PROFILELIMIT:
            limitValues = limitPreferences.getString(PROFILE_LIMITE,"-1:0").split(":");
            limitEditor.putString(PROFILE_LIMITE, limitValues[0].concat(":").concat( (String.valueOf( (Integer.parseInt(limitValues[1])-1) )) ));
            break;
        default: break;
        }
        
        limitEditor.commit();
    }
}
