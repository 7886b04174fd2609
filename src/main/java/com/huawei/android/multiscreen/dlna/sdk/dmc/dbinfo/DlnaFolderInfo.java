/*
 * Maps rows of a folder cursor to DlnaFolderInfo objects, adding display name, parent id, folder
 * id and operation type to the base id and device id. getFolders builds the full list, and
 * getParentFolderId reads a single value from the first row. Both close the cursor they are given.
 * Mount path, data and last-modified time are never read from the cursor and are set only through
 * their setters.
 */
package com.huawei.android.multiscreen.dlna.sdk.dmc.dbinfo;

import android.database.Cursor;

import com.huawei.android.multiscreen.dlna.sdk.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

/**
 * DLNA文件夹信息类
 */
public class DlnaFolderInfo extends DlnaBaseInfo
{
    /**
     * 文件夹id
     */
    public static final String FOLDER_ID = "folder_id";
    
    /**
     * 显示名称
     */
    public static final String DISPLAY_NAME = "_display_name";
    
    /**
     * 父文件夹
     */
    public static final String PARENT_ID = "parent_id";
    
    /**
     * 操作类型
     */
    public static final String OPERATE_TYPE = "operateType";

    /**
     * 名称(displayName)
     */
    private String name; // 名称

    /**
     * 操作类型
     */
    private int operateType; // 操作类型

    /**
     * 挂载路径
     */
    private String mount_path = null; // 挂载路径
    
    /**
     * data
     */
    private String data;
    
    /**
     * 最后修改时间lastmodifiedtime
     */
    private String lastmodifiedtime;
    
    /**
     * 父id
     */
    private String parentId;
    
    /**
     * 文件夹id
     */
    private String folderId;

    /**
     * 取得名称(displayName)
     * @return 返回 name
     */
    public String getName()
    {
        return name;
    }

    /**
     * 设置 名称(displayName)
     * @param name 变量名
     */
    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * 取得操作类型
     * @return 返回 operateType
     */
    public int getOperateType()
    {
        return operateType;
    }

    /**
     * 设置 操作类型
     * @param operateType 变量名
     */
    public void setOperateType(int operateType)
    {
        this.operateType = operateType;
    }

    /**
     * 取得挂载路径
     * @return 返回 mount_path
     */
    public String getMount_path()
    {
        return mount_path;
    }

    /**
     * 设置 挂载路径
     * @param mount_path 变量名
     */
    public void setMount_path(String mount_path)
    {
        this.mount_path = mount_path;
    }

    public String getData()
    {
        return data;
    }

    public void setData(String data)
    {
        this.data = data;
    }

    public String getLastmodifiedtime()
    {
        return lastmodifiedtime;
    }

    public void setLastmodifiedtime(String lastmodifiedtime)
    {
        this.lastmodifiedtime = lastmodifiedtime;
    }

    public String getParentId()
    {
        return parentId;
    }

    public void setParentId(String parentId)
    {
        this.parentId = parentId;
    }
    

    public String getFolderId()
    {
        return folderId;
    }

    public void setFolderId(String folderId)
    {
        this.folderId = folderId;
    }

	/**
	 * Stores the value the same way as the inherited setter.
	 */
	@Override
	public void setDeviceId(int deviceId)
	{
		this.deviceId = deviceId;
	}
	
	/**
	 * Returns the parent_id of the first row only. It returns null if the cursor is null, the
	 * column is absent or the cursor is empty; in the empty case, reading with no valid row throws
	 * and the exception is caught. Any non-null cursor is closed in the finally block.
	 */
	public static String getParentFolderId(Cursor cursor)
	{
		String parentId = null;
		if (cursor != null)
		{
			try
			{
				// Positions on the first row explicitly, whatever row the cursor arrived at.
				cursor.moveToFirst();
				int index = cursor.getColumnIndex(PARENT_ID);
				if (index >= 0)
				{
					parentId = cursor.getString(index);
				}
			}
			catch (Exception e)
			{
				DebugLog.e("DlnaFolderInfo", " " + e);
			}	
			finally
			{
				if (null != cursor)
				{
					cursor.close();
				}
			}
		}
		
		return parentId;
	}

    @Override
    public void getInfo(Cursor cursor)
    {
        // The base reads id and device id first. With a null cursor those become -1, and the
        // folder fields below keep their current values.
        super.getInfo(cursor);
        if (null != cursor)
        {
            // The ids are kept as strings even though the base id is an int. A missing column
            // leaves an empty string.
            name = getStringColumn(DISPLAY_NAME, cursor);
            parentId = getStringColumn(PARENT_ID, cursor);
            folderId = getStringColumn(FOLDER_ID, cursor);
            // Becomes -1 when the operateType column is absent.
            operateType = getIntColumn(OPERATE_TYPE, cursor);
        }
        
    }
    
    /**
     * Each row becomes one folder flagged as DLNA; there is no isDlna overload. The cursor is
     * closed afterwards. If a row throws, the error is logged and the folders built so far are
     * returned.
     */
    public static List<DlnaFolderInfo> getFolders(Cursor cursor)
    {
        List<DlnaFolderInfo> folderList = new ArrayList<DlnaFolderInfo>();
        if (null != cursor)
        {
            try
            {
                cursor.moveToFirst();
                DlnaFolderInfo dlnaFolderInfo;
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext())
                {
                    dlnaFolderInfo = new DlnaFolderInfo();
                    dlnaFolderInfo.getInfo(cursor);
                    dlnaFolderInfo.setDlna(true);
                    folderList.add(dlnaFolderInfo);
                }
            }
            catch (Exception e)
            {
                DebugLog.e("DlnaFolderInfo", " " + e);
            }
            finally
            {
                if (null != cursor)
                {
                    cursor.close();
                }
            }
        }
        return folderList;
    }
}
