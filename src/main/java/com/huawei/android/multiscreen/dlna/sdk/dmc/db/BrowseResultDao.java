/*
 * Turns parsed DIDL-Lite objects into parameterised INSERT and DELETE statements for the cache
 * tables, runs them, and deletes cached rows by device, media kind or object id. The table type
 * ties the builders together: it picks the table through tableOf and the property-to-column map
 * through mapOf. insertData runs a ParseResult's statement list in one transaction, pairing the
 * i-th statement with the i-th value array. The delete methods pick their tables from an
 * EMediaInfoType through tablesOf and write directly to the handle from DBManager.
 */
package com.huawei.android.multiscreen.dlna.sdk.dmc.db;

import android.database.sqlite.SQLiteDatabase;

import com.huawei.android.multiscreen.dlna.sdk.common.EMediaInfoType;
import com.huawei.android.multiscreen.dlna.sdk.constant.DLNAConst;
import com.huawei.android.multiscreen.dlna.sdk.constant.DLNAXMLConst;
import com.huawei.android.multiscreen.dlna.sdk.util.DebugLog;
import com.huawei.android.multiscreen.dlna.sdk.xml.ParseResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Writes parsed Search results into the media cache and drops cached rows. The SQL for one
 * DIDL-Lite object is built from its property names through DLNAConst's maps, with the values as
 * bind parameters.
 */
public class BrowseResultDao
{
    private static final String TAG = "BrowseResultDao";

    /** Table types as ItemHandler and DocHandler use them. */
    public static final int TABLE_TYPE_FOLDER = 1;

    public static final int TABLE_TYPE_VIDEO = 2;

    public static final int TABLE_TYPE_AUDIO = 3;

    public static final int TABLE_TYPE_IMAGE = 4;

    /**
     * Created on the first call to getIntance; because that method is synchronized, two threads
     * cannot create two instances.
     */
    private static BrowseResultDao instance;

    private BrowseResultDao()
    {
    }

    public static synchronized BrowseResultDao getIntance()
    {
        if (instance == null)
        {
            instance = new BrowseResultDao();
        }
        return instance;
    }

    /**
     * Maps a upnp:class to its table type: 2 video, 3 audio, 4 image, 1 folder, -1 anything else.
     */
    public static int getTableType(String upnpClass)
    {
        // The lists are checked in this order, so a class found in more than one list takes the
        // first match: video, then audio, then image, then folder.
        if (DLNAXMLConst.VIDEO_CLASS.contains(upnpClass))
        {
            return TABLE_TYPE_VIDEO;
        }
        if (DLNAXMLConst.AUDIO_CLASS.contains(upnpClass))
        {
            return TABLE_TYPE_AUDIO;
        }
        if (DLNAXMLConst.IMAGE_CLASS.contains(upnpClass))
        {
            return TABLE_TYPE_IMAGE;
        }
        if (DLNAXMLConst.FOLDER_CLASS.contains(upnpClass))
        {
            return TABLE_TYPE_FOLDER;
        }
        return -1;
    }

    /**
     * Returns null for any other type, and the builders stop at that point.
     */
    private static String tableOf(int tableType)
    {
        switch (tableType)
        {
            case TABLE_TYPE_FOLDER:
                return DBManager.TABLE_FOLDER;
            case TABLE_TYPE_VIDEO:
                return DBManager.TABLE_VIDEO;
            case TABLE_TYPE_AUDIO:
                return DBManager.TABLE_AUDIO;
            case TABLE_TYPE_IMAGE:
                return DBManager.TABLE_IMAGE;
            default:
                return null;
        }
    }

    /**
     * Returns null for exactly the same types that tableOf rejects, so the table check in the
     * builders also covers the map.
     */
    private static Map<String, String> mapOf(int tableType)
    {
        switch (tableType)
        {
            case TABLE_TYPE_FOLDER:
                return DLNAConst.FOLDER_MAP;
            case TABLE_TYPE_VIDEO:
                return DLNAConst.VIDEO_MAP;
            case TABLE_TYPE_AUDIO:
                return DLNAConst.AUDIO_MAP;
            case TABLE_TYPE_IMAGE:
                return DLNAConst.IMAGE_MAP;
            default:
                return null;
        }
    }

    /**
     * Callers check the type for null first, because a switch on null throws NullPointerException.
     * IMAGE_VIDEO spans two tables, and any other constant yields an empty list, so nothing gets
     * deleted.
     */
    private static List<String> tablesOf(EMediaInfoType type)
    {
        List<String> tables = new ArrayList<String>();
        switch (type)
        {
            case IMAGE:
                tables.add(DBManager.TABLE_IMAGE);
                break;
            case AUDIO:
                tables.add(DBManager.TABLE_AUDIO);
                break;
            case VIDEO:
                tables.add(DBManager.TABLE_VIDEO);
                break;
            case IMAGE_VIDEO:
                tables.add(DBManager.TABLE_IMAGE);
                tables.add(DBManager.TABLE_VIDEO);
                break;
            case FOLDER:
                tables.add(DBManager.TABLE_FOLDER);
                break;
            default:
                break;
        }
        return tables;
    }

    /**
     * Returns {{sql}, values} inserting one object, or null when the table type is unknown or no
     * property has a column. A property seen twice keeps its last value.
     */
    public String[][] createInsertDataSql(List<String[]> tagAttrList, int tableType, int deviceID)
    {
        String table = tableOf(tableType);
        Map<String, String> map = mapOf(tableType);
        // The map is not checked here, since it is null only when the table is.
        if (table == null || tagAttrList == null)
        {
            return null;
        }
        // LinkedHashMap keeps the order in which columns first appear, and a repeated property
        // overwrites its value in place without moving the column.
        Map<String, String> columns = new LinkedHashMap<String, String>();
        for (String[] attr : tagAttrList)
        {
            // Entries lacking either a name or a value are skipped, and properties the map has no
            // column for are dropped without notice.
            if (attr == null || attr.length < 2)
            {
                continue;
            }
            String column = map.get(attr[0]);
            if (column != null)
            {
                columns.put(column, attr[1]);
            }
        }
        if (columns.isEmpty())
        {
            return null;
        }
        // device_id always leads both lists, so the first value is the device id and the rest
        // follow column order. For example, with two properties mapped to title and mime_type and
        // device 7, the SQL is INSERT INTO video (device_id, title, mime_type) VALUES (?, ?, ?)
        // and the values are {"7", title, mime}.
        StringBuilder names = new StringBuilder("device_id");
        StringBuilder marks = new StringBuilder("?");
        List<String> values = new ArrayList<String>();
        values.add(String.valueOf(deviceID));
        for (Map.Entry<String, String> e : columns.entrySet())
        {
            names.append(", ").append(e.getKey());
            marks.append(", ?");
            values.add(e.getValue());
        }
        // Only table and column names are concatenated, and they come from the fixed table names
        // and the map's values; all object data goes through bind arguments.
        String sql = "INSERT INTO " + table + " (" + names + ") VALUES (" + marks + ")";
        // The first row holds just the statement, and the second holds the bind values in
        // placeholder order.
        return new String[][] {{sql}, values.toArray(new String[values.size()])};
    }

    /**
     * Returns {{sql}, values} deleting the cached copy of one object before it is written again,
     * or null when the object has no id.
     */
    public String[][] createDelDataForLastChangeSql(List<String[]> tagAttrList, int tableType, int deviceID)
    {
        String table = tableOf(tableType);
        if (table == null || tagAttrList == null)
        {
            return null;
        }
        String objectId = null;
        for (String[] attr : tagAttrList)
        {
            // Only the first id attribute is used, and every other attribute is ignored.
            if (attr != null && attr.length > 1 && "id".equals(attr[0]))
            {
                objectId = attr[1];
                break;
            }
        }
        if (objectId == null)
        {
            return null;
        }
        // The folder table keys objects by folder_id and the media tables by item_id, matching the
        // schema created in DBManager.
        String idColumn = tableType == TABLE_TYPE_FOLDER ? "folder_id" : "item_id";
        String sql = "DELETE FROM " + table + " WHERE device_id = ? AND " + idColumn + " = ?";
        return new String[][] {{sql}, {String.valueOf(deviceID), objectId}};
    }

    /**
     * Runs the statements of one parsed page in one transaction, in order.
     */
    public void insertData(ParseResult result)
    {
        SQLiteDatabase db = DBManager.getDatabase();
        if (db == null || result == null || result.getSqls() == null)
        {
            return;
        }
        List<String> sqls = result.getSqls();
        List<String[]> values = result.getValues();
        // With one transaction, a page lands whole or not at all.
        db.beginTransaction();
        try
        {
            for (int i = 0; i < sqls.size(); i++)
            {
                // A statement with no matching value array runs with no bind arguments.
                String[] args = values != null && i < values.size() ? values.get(i) : new String[0];
                db.execSQL(sqls.get(i), args);
            }
            db.setTransactionSuccessful();
        }
        catch (RuntimeException e)
        {
            // A failure skips setTransactionSuccessful, so endTransaction rolls back every
            // statement of the page, including those already run. The error is logged and not
            // rethrown.
            DebugLog.e(TAG, "insertData", e);
        }
        finally
        {
            db.endTransaction();
        }
    }

    /**
     * Drops everything cached from one device.
     */
    public void deleteDeviceData(int deviceId)
    {
        // IMAGE_VIDEO covers both the image and video tables, so these three calls reach all four
        // tables.
        delete(deviceId, EMediaInfoType.IMAGE_VIDEO);
        delete(deviceId, EMediaInfoType.AUDIO);
        delete(deviceId, EMediaInfoType.FOLDER);
    }

    /**
     * Drops one kind of media cached from one device.
     */
    public void deleteDeviceDataPartial(int deviceId, EMediaInfoType type)
    {
        delete(deviceId, type);
    }

    private void delete(int deviceId, EMediaInfoType type)
    {
        SQLiteDatabase db = DBManager.getDatabase();
        if (db == null || type == null)
        {
            return;
        }
        for (String table : tablesOf(type))
        {
            // A device with no rows in the table simply deletes nothing.
            db.delete(table, "device_id = ?", new String[] {String.valueOf(deviceId)});
        }
    }

    /**
     * Drops the objects a server reported deleted (its LastDel list).
     */
    public void deleteDeviceDataFromLastDel(int deviceId, EMediaInfoType type, List<String> delList)
    {
        SQLiteDatabase db = DBManager.getDatabase();
        if (db == null || type == null || delList == null)
        {
            return;
        }
        // Unlike insertData, there is no catch here: a failure rolls back every delete in the
        // batch and the exception reaches the caller.
        db.beginTransaction();
        try
        {
            for (String table : tablesOf(type))
            {
                for (String objectId : delList)
                {
                    // Each id is deleted from every table of the type; for IMAGE_VIDEO, an id is
                    // tried in both the image and video tables, and a table without it matches no
                    // row.
                    db.delete(table, "device_id = ? AND " + (DBManager.TABLE_FOLDER.equals(table) ? "folder_id" : "item_id") + " = ?", new String[] {String.valueOf(deviceId), objectId});
                }
            }
            db.setTransactionSuccessful();
        }
        finally
        {
            db.endTransaction();
        }
    }
}
