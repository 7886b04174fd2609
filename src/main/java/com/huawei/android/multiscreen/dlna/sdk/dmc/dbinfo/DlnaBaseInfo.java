/*
 * Holds the row id, device id and DLNA flag for the DLNA database info classes. It also gives
 * subclasses three column readers that return a fixed sentinel instead of throwing. Subclasses
 * override getInfo, call super first to fill id and deviceId, and then read their own columns from
 * the same cursor row.
 */
package com.huawei.android.multiscreen.dlna.sdk.dmc.dbinfo;

import android.database.Cursor;
import android.provider.BaseColumns;

import com.huawei.android.multiscreen.dlna.sdk.util.DebugLog;

public class DlnaBaseInfo implements BaseColumns
{
    public static final String DEVICE_ID = "device_id"; // DLNA设备id
    
    /**
     * Log tag shared by all three column readers.
     */
    private String TAG = "DLNAInfo#getStringColumn#Exception";
    
    protected int id;
    
    protected int deviceId;
    
    protected boolean dlna;
    
    public final int getId()
    {
        return id;
    }
    
    public final void setId(int id)
    {
        this.id = id;
    }

    public int getDeviceId()
    {
        return deviceId;
    }

    public void setDeviceId(int deviceId)
    {
        this.deviceId = deviceId;
    }

    public final boolean isDlna()
    {
        return dlna;
    }
    
    public final void setDlna(boolean dlna)
    {
        this.dlna = dlna;
    }
    
    /**
     * Returns -1 when the cursor is null or closed, when the column is absent (getColumnIndex
     * gives -1) or when the read throws. Only this reader also checks isClosed.
     */
    protected int getIntColumn(String column, Cursor cursor)
    {
        int value = -1;
        if (cursor != null && cursor.isClosed() == false)
        {
            try
            {
                int index = cursor.getColumnIndex(column);
                if (index >= 0)
                {
                    value = cursor.getInt(index);
                }
            }
            catch (Exception e)
            {
                DebugLog.e(TAG, "", e);
            }
        }
        return value;
    }
    
    /**
     * Defaults to the empty string. A column that is present but holds SQL NULL makes
     * Cursor.getString return null, so callers can see either value.
     */
    protected String getStringColumn(String column, Cursor cursor)
    {
        String value = "";
        if (null != cursor)
        {
            try
            {
                int index = cursor.getColumnIndex(column);
                
                if (index >= 0)
                {
                    value = cursor.getString(index);
                }

            }
            catch (Exception e)
            {
                // 异常处理
                DebugLog.e(TAG, " " + e);
            }           
        }
        return value;
    }
    
    /**
     * Returns negative infinity when the cursor is null, the column is absent or the read throws.
     */
    protected double getDoubleColumn(String column, Cursor cursor)
    {
        double value = Double.NEGATIVE_INFINITY;
        if (null != cursor)
        {
            try
            {
                int index = cursor.getColumnIndex(column);                
                if (index >= 0)
                {
                    value = cursor.getDouble(index);
                }
            }
            catch (Exception e)
            {
                // 异常处理
                DebugLog.e(TAG, " " + e);
            }           
        }
        return value;
    }
    
    /**
     * Reads the cursor's current row only, so the caller must position the cursor first. With a
     * null cursor both fields become -1.
     */
    protected void getInfo(Cursor cursor)
    {
        id = getIntColumn(_ID, cursor);
        deviceId = getIntColumn(DEVICE_ID, cursor);
    }
}
