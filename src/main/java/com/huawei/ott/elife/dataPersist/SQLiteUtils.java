package com.huawei.ott.elife.dataPersist;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.facade.entity.account.BookmarkInfo;
import com.huawei.ott.elife.facade.entity.content.RemindInfo;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/*
 * Database access for the reminder, channel, VOD history and related tables.
 * The shared database handle is opened and closed around each operation.
 */
public class SQLiteUtils
{
    private static final String TAG = "SQLiteUtils";
    private static final String MANUAL_LOGIN = "0";
    private static final String AUTO_LOGIN = "1";
    private static final String REMEBERPWD_LOGIN = "1";
    private static final String IS_MATCHING = "1";
    private static final String IS_NOT_MATCHING = "0";
    private static final String PK = "CHANGE_ME_16CHAR";
 
    private static SQLiteUtils instance;
    public static final String EBILL_COMMAND_ID = "101";
    public static final String KEY_COMMAND = "Command";
    public static final String KEY_CONTENT_EN = "Content_En";
    public static final String KEY_CONTENT_AR = "Content_Ar";
    public static final String KEY_CONTENT_TIME = "time";
    
    private static SQLiteDatabase mDatabase = null;
    private static AMDbHelp mDbHelper = null;
    
    /**
     * Lazily creates the single shared instance. It is synchronized so that concurrent first calls
     * cannot build two instances.
     */
    public static synchronized SQLiteUtils getInstance()
    {
        if (null == instance)
        {
            instance = new SQLiteUtils();
        }
        
        return instance;
    }
    
    /**
     * Discards any handle and helper left open, then opens a fresh one. Every public method
     * therefore starts from a newly opened database, in write or read mode as requested.
     */
    private synchronized void initialize(Context context, boolean writable)
    {
        if (mDatabase != null)
        {
            if (mDatabase.isOpen())
            {
                mDatabase.close();
            }
            mDatabase = null;
        }
        if (mDbHelper != null)
        {
            mDbHelper.close();
            mDbHelper = null;
        }
        if (null == mDbHelper)
        {
            // The context argument is not used here. The helper is always built from
            // MyApplication.getContext().
            mDbHelper = new AMDbHelp(MyApplication.getContext());
        }
        if (writable)
        {
            mDatabase = mDbHelper.getWritableDatabase();
        }
        else
        {
            mDatabase = mDbHelper.getReadableDatabase();
        }
    }
    
    /**
     * Closes the database before its helper and nulls both fields. It is safe to call when nothing
     * is open, because each step checks for null first.
     */
    private synchronized void close()
    {
        if (mDatabase != null)
        {
            if (mDatabase.isOpen())
            {
                mDatabase.close();
            }
            mDatabase = null;
        }
        if (mDbHelper != null)
        {
            mDbHelper.close();
            mDbHelper = null;
        }
    }
    
    /**
     * Each array lists one table's column names in column order. Queries below fetch all columns
     * and read them by position, so an index here must match the table's real column position; for
     * example, index 6 of TVREMIND_TABLES is program_id and is read as cursor column 6.
     */
    private static String[] VODHISTORY_TABLES = {"_id","vod_id", "vod_name","vod_introduce", "vod_strtime",
        "vod_type","vod_ratingid","vod_pictureurl","vod_fathervodid","vod_sitcomnum", "vod_updatetime",
        "vod_bookmarktype","vod_pid","vod_totaltime","npvr_id"};
    
    private static String[] TVREMIND_TABLES = {"_id","remindtime_id","tv_logo","tv_name","program_name","program_starttime",
        "program_id",  "program_endtime"};
    
    private static String[] USER_TABLES = {"_id", "user_name", "name_psw", "is_auto_login", "is_remember_password",
        "last_login_profileid", "login_time"};
    
    private static String[] GUEST_TABLES = {"_id", "guest_name", "guest_psw"};
    
    private static String[] USER_C58_TABLES = {"_id", "phone_number"};
    
    private static String[] MATCHING_C58_TABLES = {"_id", "phone_number", "phone_is_matching"};
    
    private static String[] UNMATCHED_FRIENDS_TEL_C58_TABLES = {"_id", "friend_name", "phone_number", "upload_time"};
    
    private static String[] MATCHED_FRIENDS_TEL_POS_C58_TABLES = {"_id", "phone_number", "begin_id", "end_id", "isOver"};
    
    private static String[] USER_C58_Certificate_TABLES = {"_id", "phone_number", "certificate"};
    
    private static String[] CHANNEL_TABLES = {"_id", "id", "name", "type", "introduce", "previewenable",
        "previewlength", "previewcount", "multicastsourceip", "haspip", "pipmulticastip", "pipmulticastport",
        "pipmulticastsourceip", "pipfccenable", "status", "channo", "fccenable", "encrypt", "bitrate", "playurl",
        "definition", "picture", "iscpvr", "ispltv", "pltvlength", "istvod", "islocaltimeshift", "logo",
        "isfavorited", "ratingid", "issubscribed", "isppv", "cpvrsubscribed", "recordlength", "voice", "logourl",
        "devicegroup", "isnpvr", "mediaid"};
    
    private static String[] CHANNELLOGO_TABLES = {"_id", "url", "display", "location", "size"};
    
    private static String[] PLAYLIST_TABLES = {"_id", "name", "profileID"};
    
    private static String[] PLAYLISTCONTENT_TABLES = {"_id", "playListID", "VodID", "vodName"};
    
    private static String[] SEARCH_HISTORY = {"_id", "profileID", "userName", "searchHistoryStr"};
    
    private static String[] NATIVE_PLAYLIST_TABLES = {"_id", "playlistID", "contentID"};
    
    private static String[] FREE_CONTENTLIST_TABLES = {"_id", "contentID", "type"};
    
    private static String[] PROFILE_TABLES = {"_id", "profileId", "profileType", "profileName", "profilePassword",
        "profileLogourl", "profileLang", "profileLevel", "profileQuota", "userName", "multiScreenEnable",
        "leadTimeForSendReminder"};
    
    private static String[] PPV_LIST_TABLES = {"_id", "channelid", "programid", "ppvname", "contenttype", "starttime",
        "endtime", "productId"};
    
    private static String[] PPV_CHANNEL_TABLES = {"id", "contenttype", "starttime", "endtime", "serstarttime",
        "serendtime", "businesstype"};
    
    private static String[] EBILL_MSG_TABLES = {"_id", "time", "messageEN", "isRead", "user", "messageAR"};
    
    private static String[] EBILL_LANG_TABLES = {"_id", "user", "language"};
    
    /**
     * Stores one reminder row built from remindInfo. This returns false only when an exception is
     * thrown.
     */
    public synchronized boolean insertTvRemindInfo(Context context, RemindInfo remindInfo)
    {
        try
        {
            initialize(context,true);
            
            ContentValues cv = new ContentValues();
            cv.put(TVREMIND_TABLES[1], remindInfo.getRemindTime());
            cv.put(TVREMIND_TABLES[2],remindInfo.getChannelLogo());
            cv.put(TVREMIND_TABLES[3], remindInfo.getChannelName());
            cv.put(TVREMIND_TABLES[4], remindInfo.getProgramname());
            cv.put(TVREMIND_TABLES[5], remindInfo.getStartTime());
            cv.put(TVREMIND_TABLES[6], remindInfo.getProgramId());
            cv.put(TVREMIND_TABLES[7], remindInfo.getEndTime());
            
            // insert() reports errors by returning -1 rather than throwing, so a failed insert
            // shows only as row = -1 in the log.
            long row = mDatabase.insert("tvremind", null, cv);
            Logger.d(TAG,"insert done  row = " + row);
        }
        catch (Exception e)
        {
            Logger.printException(e);
            return false;
        }
        finally
        {
            close();
        }
        
        return true;
    }
    
    
    /**
     * Updates the reminder matched by remind time and program id. Returns true only when at least
     * one row changed, and false when nothing matched or an exception occurred.
     */
    public synchronized boolean updateRemind(Context context, RemindInfo remindInfo)
    {
        try
        {
            initialize(context,true);
            
            ContentValues cv = new ContentValues();
            cv.put(TVREMIND_TABLES[1], remindInfo.getRemindTime());
            // Optional fields that are null are left out of the update, so the stored values stay
            // as they were instead of being set to NULL.
            if(remindInfo.getChannelLogo()!=null)
            {
                cv.put(TVREMIND_TABLES[2],remindInfo.getChannelLogo());
            }
            if(remindInfo.getChannelName()!=null)
            {
                cv.put(TVREMIND_TABLES[3], remindInfo.getChannelName());
            }
            if(remindInfo.getProgramname()!=null)
            {
                cv.put(TVREMIND_TABLES[4], remindInfo.getProgramname());
            }
            if(remindInfo.getStartTime()!=null)
            {
                cv.put(TVREMIND_TABLES[5], remindInfo.getStartTime());
            }
            cv.put(TVREMIND_TABLES[6], remindInfo.getProgramId());
            if(remindInfo.getEndTime()!=null)
            {
                cv.put(TVREMIND_TABLES[7], remindInfo.getEndTime());
            }
            
            // The key values come from the same remindInfo, so the key columns are rewritten with
            // the values they already hold.
            String where = TVREMIND_TABLES[1] + "=? and " + TVREMIND_TABLES[6] + "=?";
            
            String[] whereValue =
            {
                remindInfo.getRemindTime(), remindInfo.getProgramId()
            };
            int i=mDatabase.update("tvremind", cv, where, whereValue);
            if(i>0)
            {
                return true;
            }
        }
        catch (Exception e)
        {
            Logger.printException(e);
            return false;
        }
        finally
        {
            close();
        }
        
        return false;
    }
    
    /**
     * Returns true whenever no exception is thrown, even if no row matched the remind time and
     * program id.
     */
    public synchronized boolean deleteTvRemindInfo(Context context, String remindTime,
        String programId)
    {
        try
        {
            initialize(context, true);
            
            String where = TVREMIND_TABLES[1] + "=? and " + TVREMIND_TABLES[6] + "=?";
            
            String[] whereValue =
            {
                remindTime, programId
            };
            
            mDatabase.delete("tvremind", where, whereValue);
        }
        catch (Exception e)
        {
            Logger.printException(e);
            return false;
        }
        finally
        {
            close();
        }
        
        return true;
    }
    
    /**
     * Removes every reminder for the program, whatever its remind time.
     */
    public synchronized boolean deleteTvRemindInfo2(Context context, String programId)
    {
        try
        {
            initialize(context, true);
            
            String where = TVREMIND_TABLES[6] + "=?";
            
            String[] whereValue =
            {
                programId
            };
            
            mDatabase.delete("tvremind", where, whereValue);
        }
        catch (Exception e)
        {
            Logger.printException(e);
            return false;
        }
        finally
        {
            close();
        }
        
        return true;
    }
    
    /**
     * Returns the program id of every reminder row. The list is empty when the table is empty, and
     * null on an exception.
     */
    public synchronized ArrayList<String> queryAllProgramId(Context context)
    {
        Cursor cursor = null;
        
        ArrayList<String> arrayList = new ArrayList<String>();
        
        try
        {
            initialize(context, false);
            
            cursor = mDatabase.query("tvremind", null, null, null, null, null, null);
            int num = cursor.getCount();
            cursor.moveToFirst();
            
            if (num > 0)
            {
                for (int i = 0; i < num; i++)
                {
                    arrayList.add(cursor.getString(6));
                    cursor.moveToNext();
                }
                
                return arrayList;
            }
        }
        catch (Exception e)
        {
            Logger.printException(e);
            return null;
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
            
            close();
        }
        
        return arrayList;
    }
    
    /**
     * Looks up history rows whose father id matches vodId and returns the vod_id (column 1) of the
     * first row. Returns "-1" both when nothing matches and when an exception occurs.
     */
    public synchronized String querySitnumIdByFatherID(Context context, String vodId)
    {
        Cursor cursor = null;
        
        try
        {
            initialize(context, false);
            
            String where = VODHISTORY_TABLES[8] + "=?";
            
            String[] whereValue =
            {
                vodId
            };
            
            cursor = mDatabase.query("vodhistory", null, where, whereValue, null, null, null, null);
            cursor.moveToFirst();
            
            if (cursor.getCount() < 1)
            {
                return "-1";
            }
            
            return cursor.getString(1);
        }
        catch (Exception e)
        {
            Logger.printException(e);
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
            
            close();
        }
        
        return "-1";
    }
    
    /**
     * Removes every reminder with this remind time, whatever its program. Returns true unless an
     * exception occurs.
     */
    public synchronized boolean deleteTvRemindInfoByRemindTime(Context context, String remindTime)
    {
        try
        {
            initialize(context, true);
            
            String where = TVREMIND_TABLES[1] + "=?";
            
            String[] whereValue =
            {
                remindTime
            };
            
            mDatabase.delete("tvremind", where, whereValue);
        }
        catch (Exception e)
        {
            Logger.printException(e);
            return false;
        }
        finally
        {
            close();
        }
        
        return true;
    }
    
    /**
     * Returns null rather than an empty list when no reminder matches, so callers must check for
     * null.
     */
    public synchronized ArrayList<RemindInfo> queryInfosByTvProgramID(Context context, String mProgramid)
    {
        Cursor cursor = null;
        
        ArrayList<RemindInfo> arrayList = new ArrayList<RemindInfo>();
        
        try
        {
            initialize(context, false);
            
            String where = TVREMIND_TABLES[6] + "=?";
            
            String[] whereValue =
            {
                mProgramid
            };
            
            cursor = mDatabase.query("tvremind", null, where, whereValue, null, null, null, null);
            cursor.moveToFirst();
            
            int count = cursor.getCount();
            if (count < 1)
            {
                return null;
            }
            
            for (int i = 0; i < count; i++)
            {
                RemindInfo remindInfo = new RemindInfo();
                remindInfo.setRemindTime(cursor.getString(1));
                remindInfo.setChannelLogo(cursor.getString(2));
                remindInfo.setChannelName(cursor.getString(3));
                remindInfo.setProgramname(cursor.getString(4));
                remindInfo.setStartTime(cursor.getString(5));
                remindInfo.setProgramId(cursor.getString(6));
                remindInfo.setEndTime(cursor.getString(7));
                arrayList.add(remindInfo);
                cursor.moveToNext();
            }
            
            return arrayList;
        }
        catch (Exception e)
        {
            Logger.printException(e);
            return null;
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
            
            close();
        }
    }
    
    /**
     * Reads only the first matching row. Any further reminders for the same program are ignored.
     */
    public synchronized RemindInfo queryInfoByTvProgramID(Context context, String mProgramid)
    {
        Cursor cursor = null;
        RemindInfo info;
        
        try
        {
            initialize(context, false);
            
            String where = TVREMIND_TABLES[6] + "=?";
            
            String[] whereValue =
            {
                mProgramid
            };
            
            cursor = mDatabase.query("tvremind", null, where, whereValue, null, null, null, null);
            cursor.moveToFirst();
            
            if (cursor.getCount() < 1)
            {
                return null;
            }
            
            info = new RemindInfo();
            info.setRemindTime(cursor.getString(1));
            info.setChannelLogo(cursor.getString(2));
            info.setChannelName(cursor.getString(3));
            info.setProgramname(cursor.getString(4));
            info.setStartTime(cursor.getString(5));
            info.setProgramId(cursor.getString(6));
            info.setEndTime(cursor.getString(7));
            cursor.moveToNext();
        }
        catch (Exception e)
        {
            Logger.printException(e);
            return null;
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
            
            close();
        }
        
        return info;
    }
    
    /**
     * Reads only the first reminder with this remind time.
     */
    public synchronized RemindInfo queryInfoByTvRemindTime(Context context, String remindTime)
    {
        Cursor cursor = null;
        RemindInfo info;
        
        try
        {
            initialize(context, false);
            
            String where = TVREMIND_TABLES[1] + "=?";
            
            String[] whereValue =
            {
                remindTime
            };
            
            cursor = mDatabase.query("tvremind", null, where, whereValue, null, null, null, null);
            cursor.moveToFirst();
            
            if (cursor.getCount() < 1)
            {
                return null;
            }
            
            info = new RemindInfo();
            info.setRemindTime(cursor.getString(1));
            info.setChannelLogo(cursor.getString(2));
            info.setChannelName(cursor.getString(3));
            info.setProgramname(cursor.getString(4));
            info.setStartTime(cursor.getString(5));
            info.setProgramId(cursor.getString(6));
            cursor.moveToNext();
        }
        catch (Exception e)
        {
            Logger.printException(e);
            return null;
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
            
            close();
        }
        
        return info;
    }
    
    /**
     * Same contract as queryAllProgramId, but collects the remind time (column 1).
     */
    public synchronized ArrayList<String> queryAllTvRemidTime(Context context)
    {
        Cursor cursor = null;
        
        ArrayList<String> arrayList = new ArrayList<String>();
        
        try
        {
            initialize(context, false);
            
            cursor = mDatabase.query("tvremind", null, null, null, null, null, null);
            int num = cursor.getCount();
            cursor.moveToFirst();
            
            if (num > 0)
            {
                for (int i = 0; i < num; i++)
                {
                    arrayList.add(cursor.getString(1));
                    cursor.moveToNext();
                }
                
                return arrayList;
            }
        }
        catch (Exception e)
        {
            Logger.printException(e);
            return null;
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
            
            close();
        }
        
        return arrayList;
    }
    
    /**
     * Deletes every reminder row.
     */
    public synchronized boolean clearTvRemind(Context context)
    {
        try
        {
            initialize(context, true);
            
            mDatabase.delete("tvremind", null, null);
        }
        catch (Exception e)
        {
            Logger.printException(e);
            return false;
        }
        finally
        {
            close();
        }
        
        return true;
    }
    
    /**
     * If several channels share the name, the logo of the first row returned is used. Returns null
     * when none match or on an exception.
     */
    public synchronized String queryChannelLogoByChannelName(Context context, String channelName)
    {
        Cursor cursor = null;
        String logoUrl;
        
        try
        {
            initialize(context, false);
            
            String where = CHANNEL_TABLES[2] + "=?";
            
            String[] whereValue =
            {
                channelName
            };
            
            cursor = mDatabase.query("channelInfo", null, where, whereValue, null, null, null, null);
            cursor.moveToFirst();
            
            if (cursor.getCount() < 1)
            {
                return null;
            }
            
            // column 35 is "logourl"
            logoUrl = cursor.getString(35);
            cursor.moveToNext();
        }
        catch (Exception e)
        {
            Logger.printException(e);
            return null;
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
            
            close();
        }
        
        return logoUrl;
    }
    
    /**
     * Deletes the history entries for one VOD under the given father id. The table depends on the
     * configured version: version 0 uses vodhistory and any other value uses c58vodhistory.
     */
    public synchronized boolean deleteVodHistoryById(Context context, String id, String fathervodid)
    {
        Logger.d(TAG, "deleteVodHistoryById:" + id);
        try
        {
            // Entries without a father are stored with "-1" (see updateVodHistory), so a null or
            // literal "null" father id is mapped to "-1" to match them.
            if (fathervodid == null || "null".equals(fathervodid))
            {
                fathervodid = "-1";
            }
            
            initialize(context, true);
            
            String where = VODHISTORY_TABLES[1] + "=? and " + VODHISTORY_TABLES[8] + "=?";
            
            String[] whereValue =
            {
                id, fathervodid
            };
            
            if (ConfigDataUtil
                .getInstance().getVersion() == 0)
            {
                mDatabase.delete("vodhistory", where, whereValue);
            }
            else
            {
                mDatabase.delete("c58vodhistory", where, whereValue);
            }
        }
        catch (Exception e)
        {
            Logger.printException(e);
            return false;
        }
        finally
        {
            close();
        }
        
        Logger.d(TAG, "deleteVodHistoryById True");
        
        return true;
    }
    
    /**
     * Deletes every history entry whose father id matches, in the table chosen by version.
     */
    public synchronized boolean deleteVodHistoryByFatherId(Context context, String fathervodid)
    {
        Logger.d(TAG, "deleteVodHistoryByFatherId:" + fathervodid);
        // "-1" marks entries with no father, so deleting by it would remove every standalone
        // entry. Such values are refused and false is returned without touching the table.
        if (fathervodid == null || "null".equals(fathervodid) || "-1".equals(fathervodid))
        {
            close();
            return false;
        }
        
        try
        {
            initialize(context, true);
            
            String where = VODHISTORY_TABLES[8] + "=?";
            
            String[] whereValue =
            {
                fathervodid
            };
            
            if (ConfigDataUtil
                .getInstance().getVersion() == 0)
            {
                mDatabase.delete("vodhistory", where, whereValue);
            }
            else
            {
                mDatabase.delete("c58vodhistory", where, whereValue);
            }
        }
        catch (Exception e)
        {
            Logger.printException(e);
            return false;
        }
        finally
        {
            close();
        }
        
        Logger.d(TAG, "deleteVodHistoryByFatherId True");
        
        return true;
    }
    
    /**
     * Takes the first row the query returns, with no ordering applied, and deletes by that row's
     * vod_id.
     */
    public synchronized boolean deleteOneVodHistory(Context context)
    {
        Logger.d(TAG, "deleteOneVodHistory:");
        Cursor cursor = null;
        
        try
        {
            initialize(context, true);
            
            if (ConfigDataUtil
                .getInstance().getVersion() == 0)
            {
                cursor = mDatabase.query("vodhistory", null, null, null, null, null, null);
                
                int num = cursor.getCount();
                Logger.d(TAG, "num=" + num);
                cursor.moveToFirst();
                // On an empty table the cursor has no row, so getString throws; the exception is
                // caught and false is returned.
                String id = cursor.getString(1);
                String where = VODHISTORY_TABLES[1] + "=?";
                
                String[] whereValue =
                {
                    id
                };
                
                // The delete matches on vod_id alone, so every row sharing that id is removed, not
                // just one.
                mDatabase.delete("vodhistory", where, whereValue);
            }
            else
            {
                cursor =
                    mDatabase.query("c58vodhistory",
                        null,
                        null,
                        null,
                        null,
                        null,
                        null);
                
                int num = cursor.getCount();
                Logger.d(TAG, "num=" + num);
                cursor.moveToFirst();
                String id = cursor.getString(1);
                // Column names are taken from VODHISTORY_TABLES, so c58vodhistory must use the
                // same column names.
                String where = VODHISTORY_TABLES[1] + "=?";
                
                String[] whereValue =
                {
                    id
                };
                
                mDatabase.delete("c58vodhistory", where, whereValue);
            }
        }
        catch (Exception e)
        {
            Logger.printException(e);
            return false;
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
            
            close();
        }
        
        Logger.d(TAG, "deleteOneVodHistory True");
        
        return true;
    }
    
    /**
     * Updates the stored position for a VOD that has no father id. Returns false when no row
     * matched, because no row is inserted on a miss. Entries with a real father id are handed to
     * updateVodHistoryByFathervodid.
     */
    public synchronized boolean updateVodHistory(Context context, BookmarkInfo info)
    {
        if (info.getmStrFathervodid() == null || "null".equals(info.getmStrFathervodid())
            || "-1".equals(info.getmStrFathervodid()))
        {
            // The normalized "-1" is written back into the caller's BookmarkInfo. The WHERE clause
            // below then reads the value from there.
            info.setmStrFathervodid("-1");
            try
            {
                initialize(context, true);
                
                ContentValues cv = new ContentValues();
                if (info.getmStrTime() != null)
                {
                    cv.put(VODHISTORY_TABLES[4], info.getmStrTime());
                }
                if (info.getmStrBookMarkType() != null)
                {
                    cv.put(VODHISTORY_TABLES[11], info.getmStrBookMarkType());
                }
                if (info.getmStrFathervodid() == null || "null".equals(info.getmStrFathervodid()))
                {
                    cv.put(VODHISTORY_TABLES[8], "-1");
                }
                else
                {
                    cv.put(VODHISTORY_TABLES[8], info.getmStrFathervodid());
                }
                if (info.getmStrUpdatetime() != null)
                {
                    cv.put(VODHISTORY_TABLES[10], info.getmStrUpdatetime());
                }
                else
                {
                    // A missing update time is filled with the current local time as 14 digits
                    // (year, month, day, hour, minute, second). For example, 14:05:09 ends in
                    // "140509".
                    SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
                    cv.put(VODHISTORY_TABLES[10], df.format(new Date()));
                }
                
                // Rows are keyed by vod_id together with the father id, so a standalone VOD is
                // matched only under father id "-1".
                String where = VODHISTORY_TABLES[1] + "=? and " + VODHISTORY_TABLES[8] + "=?";
                
                String[] whereValue =
                {
                    info.getmStrId(), info.getmStrFathervodid()
                };
                
                int num;
                if (ConfigDataUtil
                    .getInstance().getVersion() == 0)
                {
                    num = mDatabase.update("vodhistory", cv, where, whereValue);
                }
                else
                {
                    num =
                        mDatabase.update("c58vodhistory",
                            cv,
                            where,
                            whereValue);
                }
                
                // A miss leaves the table unchanged. The caller has to insert the entry if it
                // needs one.
                if (num > 0)
                {
                    Logger.d(TAG, "updateVodHistory success!!");
                }
                else
                {
                    Logger.d(TAG, "updateVodHistory Fail!!");
                    return false;
                }
            }
            catch (Exception e)
            {
                Logger.printException(e);
                return false;
            }
            finally
            {
                close();
            }
            
        }
        else
        {
            return updateVodHistoryByFathervodid(context, info);
        }
        
        return true;
        
    }
    
   
}
