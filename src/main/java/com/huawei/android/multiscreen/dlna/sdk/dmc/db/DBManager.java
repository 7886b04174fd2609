/*
 * Owns one shared SQLite handle to the media cache and answers read queries against it.
 * getDatabase opens the file lazily through the context held by DlnaManager, creates the four
 * tables if they are missing, empties them, and then hands the same handle to every later caller,
 * BrowseResultDao's writers included. Reads go through query or count, which give null or 0 when
 * no database can be opened, and each cursor is passed to a Dlna*Info factory that builds the
 * list. Combined image-and-video results are joined and paged in memory by join rather than in
 * SQL.
 */
package com.huawei.android.multiscreen.dlna.sdk.dmc.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.android.multiscreen.dlna.sdk.dlnamanager.DlnaManager;
import com.huawei.android.multiscreen.dlna.sdk.dmc.dbinfo.DlnaAudioInfo;
import com.huawei.android.multiscreen.dlna.sdk.dmc.dbinfo.DlnaBaseInfo;
import com.huawei.android.multiscreen.dlna.sdk.dmc.dbinfo.DlnaFolderInfo;
import com.huawei.android.multiscreen.dlna.sdk.dmc.dbinfo.DlnaImageInfo;
import com.huawei.android.multiscreen.dlna.sdk.dmc.dbinfo.DlnaVideoInfo;
import com.huawei.android.multiscreen.dlna.sdk.util.DebugLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The local cache of what the remote media servers hold: one table per media kind plus the folder
 * table, keyed by device id. Rows are written by BrowseResultDao from parsed Search results and
 * read here for the media managers. The cache lives only as long as the devices are up, so it is
 * emptied when first opened in a process.
 */
public final class DBManager
{
    private static final String TAG = "DBManager";

    public static final String DB_NAME = "dlna_dmc.db";

    public static final String TABLE_IMAGE = "image";

    public static final String TABLE_AUDIO = "audio";

    public static final String TABLE_VIDEO = "video";

    public static final String TABLE_FOLDER = "folder";

    /**
     * These are the columns shared by the three media tables, and each CREATE appends its own
     * extra columns. _id increases with every insert, so ordering by it returns rows in the order
     * they were cached; item_id and parent_id hold the server's object ids as text.
     */
    private static final String MEDIA_COLUMNS = "_id INTEGER PRIMARY KEY AUTOINCREMENT, device_id INTEGER, "
            + "item_id TEXT, parent_id TEXT, ref_id TEXT, _data TEXT, _size INTEGER, mime_type TEXT, "
            + "date_added TEXT, date_modified TEXT, date_created TEXT, title TEXT, albumart_uri TEXT, upnp_class TEXT";

    /**
     * Accessed only inside getDatabase, under the class lock; a closed handle counts as absent and
     * is reopened.
     */
    private static SQLiteDatabase database;

    private DBManager()
    {
    }

    /**
     * Opens the cache under the app's databases folder, the folder DlnaManager hands to the stack.
     * Returns null while DlnaManager has no context.
     */
    public static synchronized SQLiteDatabase getDatabase()
    {
        // Everything after this fast path runs only when there is no handle yet or the previous
        // one was closed.
        if (database != null && database.isOpen())
        {
            return database;
        }
        Context context = DlnaManager.getInstance().getContext();
        if (context == null)
        {
            return null;
        }
        try
        {
            // Creates the databases folder, so the open below has a folder in which to create the
            // file.
            context.getDatabasePath(DB_NAME).getParentFile().mkdirs();
            database = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(DB_NAME), null);
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_IMAGE + " (" + MEDIA_COLUMNS
                    + ", description TEXT, bucket_id TEXT, bucket_display_name TEXT, isprivate INTEGER, "
                    + "datetaken INTEGER, mini_thumb_magic INTEGER, picasa_id TEXT, latitude REAL, longitude REAL, "
                    + "orientation INTEGER)");
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_AUDIO + " (" + MEDIA_COLUMNS
                    + ", duration TEXT, artist TEXT, composer TEXT, album_id TEXT, track TEXT, bookmark TEXT)");
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_VIDEO + " (" + MEDIA_COLUMNS
                    + ", duration TEXT, artist TEXT, album TEXT, resolution TEXT, description TEXT, language TEXT, "
                    + "bookmark TEXT)");
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_FOLDER
                    + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, device_id INTEGER, folder_id TEXT, parent_id TEXT, "
                    + "_display_name TEXT, operateType INTEGER, _data TEXT)");
            // This runs on every open of a new handle, not only the first in a process. Rows
            // written before a close, or in an earlier run, are therefore wiped.
            for (String table : new String[] {TABLE_IMAGE, TABLE_AUDIO, TABLE_VIDEO, TABLE_FOLDER})
            {
                database.delete(table, null, null);
            }
        }
        catch (RuntimeException e)
        {
            // Any failure while opening or creating the tables leaves the handle null. Callers
            // then get null, and the next call attempts the whole open again.
            DebugLog.e(TAG, "open " + DB_NAME, e);
            database = null;
        }
        return database;
    }

    private static Cursor query(String table, String selection, String[] args, String limit)
    {
        SQLiteDatabase db = getDatabase();
        if (db == null)
        {
            return null;
        }
        // Rows always come back ordered by _id, and a null limit means all rows. The cursor is not
        // closed here, so its receiver owns it.
        return db.query(table, null, selection, args, null, null, "_id", limit);
    }

    private static int count(String table, String selection, String[] args)
    {
        SQLiteDatabase db = getDatabase();
        if (db == null)
        {
            return 0;
        }
        // selection is concatenated rather than bound, so it must be one of this class's constant
        // strings, with any values passed in args.
        Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + table + (selection == null ? "" : " WHERE " + selection),
                args);
        try
        {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
        finally
        {
            // Closed in finally because count reads the cursor itself, unlike query, which hands
            // its cursor on.
            c.close();
        }
    }

    private static String[] device(int deviceId)
    {
        return new String[] {String.valueOf(deviceId)};
    }

    private static String like(String query)
    {
        // The text is passed as a bind value, but % and _ inside it still act as LIKE wildcards.
        // For example, cat becomes %cat% and matches any title containing cat, with ASCII case
        // ignored.
        return "%" + query + "%";
    }

    private static String limit(int start, int limit)
    {
        // Uses SQLite's LIMIT offset,count form: start 20 and limit 10 give 20,10, which is the
        // 21st to 30th row.
        return start + "," + limit;
    }

    /**
     * Images first, then videos, each in the order cached; start and limit count over the joined
     * list.
     */
    private static List<DlnaBaseInfo> join(List<? extends DlnaBaseInfo> first, List<? extends DlnaBaseInfo> second,
            int start, int limit)
    {
        // Both lists are copied into one so that a page can span the boundary. For example, with 3
        // images and 4 videos, start 2 and limit 3 give the third image followed by the first two
        // videos.
        List<DlnaBaseInfo> all = new ArrayList<DlnaBaseInfo>(first);
        all.addAll(second);
        // A negative start turns paging off and returns the whole joined list, ignoring limit; the
        // unpaged callers pass -1.
        if (start < 0)
        {
            return all;
        }
        // A start at or past the end gives an empty list, and Math.min below trims a page that
        // runs over the end.
        if (start >= all.size())
        {
            return Collections.emptyList();
        }
        // The page is copied so the result is not a view over the temporary joined list.
        return new ArrayList<DlnaBaseInfo>(all.subList(start, Math.min(all.size(), start + limit)));
    }

    // ---------------------------------------------------------------- by device

    public static List<DlnaImageInfo> getImagesByDeviceId(int deviceId)
    {
        return DlnaImageInfo.getImages(query(TABLE_IMAGE, "device_id = ?", device(deviceId), null));
    }

    public static List<DlnaAudioInfo> getAudioByDeviceId(int deviceId)
    {
        return DlnaAudioInfo.getAudios(query(TABLE_AUDIO, "device_id = ?", device(deviceId), null));
    }

    public static List<DlnaVideoInfo> getVideoByDeviceId(int deviceId)
    {
        return DlnaVideoInfo.getVideos(query(TABLE_VIDEO, "device_id = ?", device(deviceId), null));
    }

    /**
     * Both full lists are loaded, with no SQL limit, and then joined.
     */
    public static List<DlnaBaseInfo> getImageAndVideoByDeviceId(int deviceId)
    {
        return join(getImagesByDeviceId(deviceId), getVideoByDeviceId(deviceId), -1, 0);
    }

    public static int getTotalImageByDeviceId(int deviceId)
    {
        return count(TABLE_IMAGE, "device_id = ?", device(deviceId));
    }

    public static int getTotalAudioByDeviceId(int deviceId)
    {
        return count(TABLE_AUDIO, "device_id = ?", device(deviceId));
    }

    public static int getTotalVideoByDeviceId(int deviceId)
    {
        return count(TABLE_VIDEO, "device_id = ?", device(deviceId));
    }

    /**
     * Two COUNT queries whose sum equals the size of the list getImageAndVideoByDeviceId returns.
     */
    public static int getTotalImageAndVideoByDeviceId(int deviceId)
    {
        return getTotalImageByDeviceId(deviceId) + getTotalVideoByDeviceId(deviceId);
    }

    public static List<DlnaImageInfo> getImagesByDeviceIdWithPagination(int deviceId, int start, int limit)
    {
        return DlnaImageInfo.getImages(query(TABLE_IMAGE, "device_id = ?", device(deviceId), limit(start, limit)));
    }

    public static List<DlnaAudioInfo> getAudioByDeviceIdWithPagination(int deviceId, int start, int limit)
    {
        return DlnaAudioInfo.getAudios(query(TABLE_AUDIO, "device_id = ?", device(deviceId), limit(start, limit)));
    }

    public static List<DlnaVideoInfo> getVideoByDeviceIdWithPagination(int deviceId, int start, int limit)
    {
        return DlnaVideoInfo.getVideos(query(TABLE_VIDEO, "device_id = ?", device(deviceId), limit(start, limit)));
    }

    public static List<DlnaBaseInfo> getImageAndVideoByDeviceIdWithPagination(int deviceId, int start, int limit)
    {
        // Every image and video of the device is loaded before the page is cut, so the cost grows
        // with the device's whole cache rather than with limit.
        return join(getImagesByDeviceId(deviceId), getVideoByDeviceId(deviceId), start, limit);
    }

    // ---------------------------------------------------------------- all devices

    public static List<DlnaImageInfo> getAllImages()
    {
        return DlnaImageInfo.getImages(query(TABLE_IMAGE, null, null, null));
    }

    public static List<DlnaAudioInfo> getAllAudios()
    {
        return DlnaAudioInfo.getAudios(query(TABLE_AUDIO, null, null, null));
    }

    public static List<DlnaVideoInfo> getAllVideos()
    {
        return DlnaVideoInfo.getVideos(query(TABLE_VIDEO, null, null, null));
    }

    public static List<DlnaBaseInfo> getAllImagesAndVideos()
    {
        return join(getAllImages(), getAllVideos(), -1, 0);
    }

    public static int getTotalImage()
    {
        return count(TABLE_IMAGE, null, null);
    }

    public static int getTotalAudio()
    {
        return count(TABLE_AUDIO, null, null);
    }

    public static int getTotalVideo()
    {
        return count(TABLE_VIDEO, null, null);
    }

    public static int getTotalImageAndVideo()
    {
        return getTotalImage() + getTotalVideo();
    }

    public static List<DlnaImageInfo> getImagesWithPagination(int start, int limit)
    {
        return DlnaImageInfo.getImages(query(TABLE_IMAGE, null, null, limit(start, limit)));
    }

    public static List<DlnaAudioInfo> getAudioWithPagination(int start, int limit)
    {
        return DlnaAudioInfo.getAudios(query(TABLE_AUDIO, null, null, limit(start, limit)));
    }

    public static List<DlnaVideoInfo> getVideoWithPagination(int start, int limit)
    {
        return DlnaVideoInfo.getVideos(query(TABLE_VIDEO, null, null, limit(start, limit)));
    }

    public static List<DlnaBaseInfo> getImageAndVideoWithPagination(int start, int limit)
    {
        // Uses the same in-memory paging as the per-device form, over the rows of every device.
        return join(getAllImages(), getAllVideos(), start, limit);
    }

    // ---------------------------------------------------------------- folders

    public static DlnaFolderInfo getFolderInfoByFolderId(int deviceId, String folderId)
    {
        // Limited to one row, so if several rows share the folder id, the one with the lowest _id
        // wins.
        List<DlnaFolderInfo> folders = DlnaFolderInfo.getFolders(query(TABLE_FOLDER, "device_id = ? AND folder_id = ?",
                new String[] {String.valueOf(deviceId), folderId}, "1"));
        // Returns null when the folder is not cached for this device.
        return folders.isEmpty() ? null : folders.get(0);
    }

    public static List<DlnaFolderInfo> getFolderChildrenByDeviceIdAndFolderId(int deviceId, String folderId)
    {
        // Matching on parent_id returns only direct subfolders, not deeper descendants.
        return DlnaFolderInfo.getFolders(query(TABLE_FOLDER, "device_id = ? AND parent_id = ?",
                new String[] {String.valueOf(deviceId), folderId}, null));
    }

    public static List<DlnaImageInfo> getImageChildrenByDeviceIdAndFolderId(int deviceId, String folderId)
    {
        return DlnaImageInfo.getImages(query(TABLE_IMAGE, "device_id = ? AND parent_id = ?",
                new String[] {String.valueOf(deviceId), folderId}, null));
    }

    public static List<DlnaAudioInfo> getAudioChildrenByDeviceIdAndFolderId(int deviceId, String folderId)
    {
        return DlnaAudioInfo.getAudios(query(TABLE_AUDIO, "device_id = ? AND parent_id = ?",
                new String[] {String.valueOf(deviceId), folderId}, null));
    }

    public static List<DlnaVideoInfo> getVideoChildrenByDeviceIdAndFolderId(int deviceId, String folderId)
    {
        return DlnaVideoInfo.getVideos(query(TABLE_VIDEO, "device_id = ? AND parent_id = ?",
                new String[] {String.valueOf(deviceId), folderId}, null));
    }

    public static int getTotalFolderByDeviceIdAndFolderId(int deviceId, String folderId)
    {
        // Counts only the subfolders; media items under the folder are not included.
        return count(TABLE_FOLDER, "device_id = ? AND parent_id = ?", new String[] {String.valueOf(deviceId), folderId});
    }

    // ---------------------------------------------------------------- search by title

    public static List<DlnaImageInfo> getImageBySearchQuery(int deviceId, String query)
    {
        return DlnaImageInfo.getImages(query(TABLE_IMAGE, "device_id = ? AND title LIKE ?",
                new String[] {String.valueOf(deviceId), like(query)}, null));
    }

    public static List<DlnaAudioInfo> getAudioBySearchQuery(int deviceId, String query)
    {
        return DlnaAudioInfo.getAudios(query(TABLE_AUDIO, "device_id = ? AND title LIKE ?",
                new String[] {String.valueOf(deviceId), like(query)}, null));
    }

    public static List<DlnaVideoInfo> getVideoBySearchQuery(int deviceId, String query)
    {
        return DlnaVideoInfo.getVideos(query(TABLE_VIDEO, "device_id = ? AND title LIKE ?",
                new String[] {String.valueOf(deviceId), like(query)}, null));
    }

    /**
     * This overload has no device id and searches the rows of every device.
     */
    public static List<DlnaImageInfo> getImageBySearchQuery(String query)
    {
        return DlnaImageInfo.getImages(query(TABLE_IMAGE, "title LIKE ?", new String[] {like(query)}, null));
    }

    public static List<DlnaAudioInfo> getAudioBySearchQuery(String query)
    {
        return DlnaAudioInfo.getAudios(query(TABLE_AUDIO, "title LIKE ?", new String[] {like(query)}, null));
    }

    public static List<DlnaVideoInfo> getVideoBySearchQuery(String query)
    {
        return DlnaVideoInfo.getVideos(query(TABLE_VIDEO, "title LIKE ?", new String[] {like(query)}, null));
    }

    // ---------------------------------------------------------------- one row

    private static String[] row(int deviceId, int id)
    {
        // Pairs the device with _id, the local autoincrement key, which differs from the server's
        // item_id.
        return new String[] {String.valueOf(deviceId), String.valueOf(id)};
    }

    public static DlnaImageInfo getImageInfoById(int deviceId, int id)
    {
        List<DlnaImageInfo> list = DlnaImageInfo.getImages(query(TABLE_IMAGE, "device_id = ? AND _id = ?",
                row(deviceId, id), null));
        // Returns null when no row matches both the device and _id.
        return list.isEmpty() ? null : list.get(0);
    }

    public static DlnaAudioInfo getAudioInfoById(int deviceId, int id)
    {
        List<DlnaAudioInfo> list = DlnaAudioInfo.getAudios(query(TABLE_AUDIO, "device_id = ? AND _id = ?",
                row(deviceId, id), null));
        return list.isEmpty() ? null : list.get(0);
    }

    public static DlnaVideoInfo getVideoInfoById(int deviceId, int id)
    {
        List<DlnaVideoInfo> list = DlnaVideoInfo.getVideos(query(TABLE_VIDEO, "device_id = ? AND _id = ?",
                row(deviceId, id), null));
        return list.isEmpty() ? null : list.get(0);
    }

    public static DlnaFolderInfo getFolderInfoById(int deviceId, int id)
    {
        // The same lookup, made against the folder table's own _id.
        List<DlnaFolderInfo> list = DlnaFolderInfo.getFolders(query(TABLE_FOLDER, "device_id = ? AND _id = ?",
                row(deviceId, id), null));
        return list.isEmpty() ? null : list.get(0);
    }
}
