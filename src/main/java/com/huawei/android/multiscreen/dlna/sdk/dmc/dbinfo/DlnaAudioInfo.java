/*
 * Turns each row of a cursor into a DlnaAudioInfo. Each object's fields are filled by the
 * inherited getInfo chain, and it is marked with whether it came from DLNA. The list builders walk
 * the cursor from its first row and close it when done.
 */
package com.huawei.android.multiscreen.dlna.sdk.dmc.dbinfo;

import android.database.Cursor;

import com.huawei.android.multiscreen.dlna.sdk.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class DlnaAudioInfo extends DlnaAVInfo
{
    @Override
    public void getInfo(Cursor cursor)
    {
        // No audio-specific columns are read, so every value comes from the parent's getInfo on
        // the current row.
        super.getInfo(cursor);
        
    }
    
    public static List<DlnaAudioInfo> getAudios(Cursor cursor)
    {
        return getAudios(cursor, true);
    }
    
    /**
     * A null cursor gives an empty list. Otherwise the cursor is closed in the finally block, so
     * callers must not reuse it. If a row throws, the error is logged and the audios built so far
     * are returned.
     */
    public static List<DlnaAudioInfo> getAudios(Cursor cursor, boolean isDlna)
    {
        List<DlnaAudioInfo> audioList = new ArrayList<DlnaAudioInfo>();
        if (null != cursor)
        {
            try
            {
                cursor.moveToFirst();
                DlnaAudioInfo dmcAudioInfo;
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext())
                {
                    dmcAudioInfo = new DlnaAudioInfo();
                    dmcAudioInfo.getInfo(cursor);
                    dmcAudioInfo.setDlna(isDlna);
                    audioList.add(dmcAudioInfo);
                }
            }
            catch (Exception e)
            {
                DebugLog.e("DlnaAudioInfo", " " + e);
            }
            finally
            {
                if (null != cursor)
                {
                    cursor.close();
                }
            }
            
        }
        return audioList;
    }
}
