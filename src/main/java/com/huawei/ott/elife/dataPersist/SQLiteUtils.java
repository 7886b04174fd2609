/*
 * Stores and reads the app's local SQLite data through one shared instance: TV and PPV reminders,
 * VOD watch history, saved login and guest accounts, profiles, channels and channel logos,
 * playlists, search history, phone-contact matching tables and e-bill messages. Most public
 * methods open a fresh handle with initialize (writable or readable), run one query, insert,
 * update or delete, and release the handle and helper in a finally block through close. The handle
 * and helper are static fields, so when a method calls another public method here, the inner call
 * closes them and the outer method calls initialize again before touching mDatabase. Rows are
 * mapped to entity objects by cursor positions that follow the column-name arrays declared below,
 * and the VOD history methods pick one of two tables from ConfigDataUtil's version value.
 */
package com.huawei.ott.elife.dataPersist;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.entity.r5.base.MediaInterface;
import com.huawei.ott.elife.facade.entity.account.BookmarkInfo;
import com.huawei.ott.elife.facade.entity.account.GuestInfo;
import com.huawei.ott.elife.facade.entity.account.PlayList;
import com.huawei.ott.elife.facade.entity.account.ProfileInfo;
import com.huawei.ott.elife.facade.entity.account.UserInfo;
import com.huawei.ott.elife.facade.entity.content.Channel;
import com.huawei.ott.elife.facade.entity.content.ChannelLogo;
import com.huawei.ott.elife.facade.entity.content.Content;
import com.huawei.ott.elife.facade.entity.content.PPV;
import com.huawei.ott.elife.facade.entity.content.Picture;
import com.huawei.ott.elife.facade.entity.content.RemindInfo;
import com.huawei.ott.elife.facade.vo.personal.Friend;
import com.huawei.ott.elife.facade.vo.personal.MatchedFriendsPos;
import com.huawei.ott.elife.service.NtpTimeService;
import com.huawei.ott.elife.utils.Add3DES;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.DateUtil;
import com.huawei.ott.elife.utils.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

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
 
    /**
     * The single instance handed out by getInstance; it carries no per-instance data, because the
     * database handle and helper below are static.
     */
    private static SQLiteUtils instance;
    /**
     * Command id and JSON keys of the e-bill message object; constructRawJSON writes the same
     * literal key strings and command value, so both must change together.
     */
    public static final String EBILL_COMMAND_ID = "101";
    public static final String KEY_COMMAND = "Command";
    public static final String KEY_CONTENT_EN = "Content_En";
    public static final String KEY_CONTENT_AR = "Content_Ar";
    public static final String KEY_CONTENT_TIME = "time";
    
    /**
     * The handle and helper shared by every operation; initialize replaces them and close nulls
     * them, so a null mDatabase between calls is the normal resting state rather than an error.
     */
    private static SQLiteDatabase mDatabase = null;
    private static AMDbHelp mDbHelper = null;
    
    /**
     * Creates the instance on first use; the method is synchronized on the class, so two first
     * callers cannot each create one.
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
     * Opens a new handle for one operation: any handle or helper still open from earlier is closed
     * first, then a new AMDbHelp is built and asked for a writable or readable database. Callers
     * run initialize at the start of their try block and close in their finally.
     */
    private synchronized void initialize(Context context, boolean writable)
    {
        // Dropping a leftover handle here means that a method which ran another public method in
        // between still starts from a fresh connection instead of a closed one.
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
            // The helper is built from MyApplication.getContext(); the context argument that every
            // caller passes in is not used here.
            mDbHelper = new AMDbHelp(MyApplication.getContext());
        }
        // Writers pass true and readers pass false; the only difference is which AMDbHelp getter
        // supplies the handle.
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
     * Releases the handle first and the helper second and nulls both, so the next initialize
     * starts from nothing; calling it with nothing open does nothing.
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
     * Column names of the VOD history tables by position; the readers below read cursor positions
     * 1 to 14 with the same meaning, and the insert addresses each column through these indexes.
     */
    private static String[] VODHISTORY_TABLES = {"_id","vod_id", "vod_name","vod_introduce", "vod_strtime",
        "vod_type","vod_ratingid","vod_pictureurl","vod_fathervodid","vod_sitcomnum", "vod_updatetime",
        "vod_bookmarktype","vod_pid","vod_totaltime","npvr_id"};
    
    /**
     * Reminder columns; a reminder is identified by the pair remindtime_id and program_id, which
     * is the key that updateRemind and deleteTvRemindInfo match on.
     */
    private static String[] TVREMIND_TABLES = {"_id","remindtime_id","tv_logo","tv_name","program_name","program_starttime",
        "program_id",  "program_endtime"};
    
    /**
     * Account columns; name_psw holds the Add3DES-encrypted password, and the two flag columns
     * hold "1" or "0" as text.
     */
    private static String[] USER_TABLES = {"_id", "user_name", "name_psw", "is_auto_login", "is_remember_password",
        "last_login_profileid", "login_time"};
    
    private static String[] GUEST_TABLES = {"_id", "guest_name", "guest_psw"};
    
    /**
     * Phone numbers of the userC58Info table; insertUserC58Info keeps one row per number.
     */
    private static String[] USER_C58_TABLES = {"_id", "phone_number"};
    
    /**
     * phone_is_matching holds "1" or "0"; insertMatchingC58Info keeps one row per phone number.
     */
    private static String[] MATCHING_C58_TABLES = {"_id", "phone_number", "phone_is_matching"};
    
    /**
     * Uploaded contact numbers; queryFriendsTelC58ById selects ranges of the _id column.
     */
    private static String[] UNMATCHED_FRIENDS_TEL_C58_TABLES = {"_id", "friend_name", "phone_number", "upload_time"};
    
    /**
     * Per-user position row; begin_id, end_id and isOver are written as ints by
     * insertMatchedFriendsTelPosC58Info and read back with getInt.
     */
    private static String[] MATCHED_FRIENDS_TEL_POS_C58_TABLES = {"_id", "phone_number", "begin_id", "end_id", "isOver"};
    
    /**
     * Certificates per phone number; insertUserC58CertificateInfo keeps the first certificate
     * stored for a number.
     */
    private static String[] USER_C58_Certificate_TABLES = {"_id", "phone_number", "certificate"};
    
    /**
     * Channel columns by position, 39 names at indexes 0 to 38; queryChannel and
     * queryChannelByContentID read cursor positions with the same numbering, so the table's column
     * order must follow this array.
     */
    private static String[] CHANNEL_TABLES = {"_id", "id", "name", "type", "introduce", "previewenable",
        "previewlength", "previewcount", "multicastsourceip", "haspip", "pipmulticastip", "pipmulticastport",
        "pipmulticastsourceip", "pipfccenable", "status", "channo", "fccenable", "encrypt", "bitrate", "playurl",
        "definition", "picture", "iscpvr", "ispltv", "pltvlength", "istvod", "islocaltimeshift", "logo",
        "isfavorited", "ratingid", "issubscribed", "isppv", "cpvrsubscribed", "recordlength", "voice", "logourl",
        "devicegroup", "isnpvr", "mediaid"};
    
    /**
     * Logo columns; insertChannelLogoInfo writes url as "" when the logo has none.
     */
    private static String[] CHANNELLOGO_TABLES = {"_id", "url", "display", "location", "size"};
    
    /**
     * Playlist rows; the _id doubles as the playlist id handed to callers and matched against
     * playListContent.playListID.
     */
    private static String[] PLAYLIST_TABLES = {"_id", "name", "profileID"};
    
    /**
     * Playlist membership, one row per playlist and VOD id pair; insertPlayListVod keeps the pairs
     * unique.
     */
    private static String[] PLAYLISTCONTENT_TABLES = {"_id", "playListID", "VodID", "vodName"};
    
    /**
     * Search history rows keyed by profileID and userName; the row _id gives insertion order.
     */
    private static String[] SEARCH_HISTORY = {"_id", "profileID", "userName", "searchHistoryStr"};
    
    /**
     * Native playlist membership, one row per playlist and content id.
     */
    private static String[] NATIVE_PLAYLIST_TABLES = {"_id", "playlistID", "contentID"};
    
    /**
     * Free content ids with their type; insertRecordFreeContent rebuilds the table from scratch.
     */
    private static String[] FREE_CONTENTLIST_TABLES = {"_id", "contentID", "type"};
    
    /**
     * Profile columns, 12 names; userName at index 9 ties profiles to an account and is the filter
     * of queryProfileInforByUserName.
     */
    private static String[] PROFILE_TABLES = {"_id", "profileId", "profileType", "profileName", "profilePassword",
        "profileLogourl", "profileLang", "profileLevel", "profileQuota", "userName", "multiScreenEnable",
        "leadTimeForSendReminder"};
    
    /**
     * PPV columns; starttime (index 5) serves as the remind time and endtime (index 6) as the end
     * lookup key in the PPV queries.
     */
    private static String[] PPV_LIST_TABLES = {"_id", "channelid", "programid", "ppvname", "contenttype", "starttime",
        "endtime", "productId"};
    
    /**
     * PPV channel columns; this table has no _id, so cursor position 0 is the channel id itself.
     */
    private static String[] PPV_CHANNEL_TABLES = {"id", "contenttype", "starttime", "endtime", "serstarttime",
        "serendtime", "businesstype"};
    
    /**
     * E-bill columns; time holds the decimal text of a long and, together with user, identifies a
     * message.
     */
    private static String[] EBILL_MSG_TABLES = {"_id", "time", "messageEN", "isRead", "user", "messageAR"};
    
    private static String[] EBILL_LANG_TABLES = {"_id", "user", "language"};
    
    /**
     * Adds one reminder with all seven fields, nulls included, and checks nothing for duplicates,
     * so the same remind time and program id can be stored twice. Only an exception gives false; a
     * row that SQLite rejects still returns true.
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
            
            // The row id is -1 when SQLite rejects the row; it is only logged.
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
     * Updates the reminder identified by remind time and program id. Both values are written and
     * also used in the where clause, so they select the row rather than change it; each optional
     * field is written only when non-null, so a null keeps the stored value. Returns true only
     * when at least one row matched.
     */
    public synchronized boolean updateRemind(Context context, RemindInfo remindInfo)
    {
        try
        {
            initialize(context,true);
            
            ContentValues cv = new ContentValues();
            cv.put(TVREMIND_TABLES[1], remindInfo.getRemindTime());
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
            
            // Example: remind time "R" and program "P" match only rows holding both; a row with
            // "R" and another program is left alone.
            String where = TVREMIND_TABLES[1] + "=? and " + TVREMIND_TABLES[6] + "=?";
            
            String[] whereValue =
            {
                remindInfo.getRemindTime(), remindInfo.getProgramId()
            };
            // update returns the number of rows changed, and zero falls through to the final
            // false.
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
     * Deletes reminders matching both the remind time and the program id. The result is true even
     * when no row matched; false means an exception.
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
     * Removes every reminder of the program, whatever its remind time; true unless an exception
     * occurs.
     */
    public synchronized boolean deleteTvRemindInfoByProgramId(Context context, String programId)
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
     * Collects the program_id column (position 6) of every reminder in table order, duplicates
     * kept. An empty table gives an empty list and an exception gives null, so callers must handle
     * both.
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
            // On an empty cursor moveToFirst just returns false, and the count check skips the
            // loop.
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
     * Looks only in the vodhistory table, whatever the version setting, and returns vod_id
     * (position 1) of the first row whose vod_fathervodid equals vodId. Without an ORDER BY the
     * first row is whichever SQLite returns first; "-1" signals no match or an error.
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
     * Removes every reminder with the given remind time, across all programs; true unless an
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
     * Returns every reminder of the program as RemindInfo objects. No match and an error both
     * return null, never an empty list.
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
            
            // Positions 1 to 7 follow TVREMIND_TABLES, so each setter gets the column named at the
            // same index.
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
     * Returns the first reminder of the program, or null when none is stored or the query fails;
     * further matches are ignored.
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
     * Returns the first reminder with this remind time, or null when none is stored or on error;
     * cursor positions 1 to 6 are copied.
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
     * Collects remindtime_id (position 1) of every reminder; an empty table gives an empty list
     * and an exception gives null.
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
     * Deletes every reminder row; true unless an exception occurs.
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
     * Matches on the channel name column and returns the logo URL of the first match; null when no
     * channel has that name or on error.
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
     * Deletes history rows with this vod_id and father id from the table that the version setting
     * selects; true unless an exception occurs, even when nothing matched.
     */
    public synchronized boolean deleteVodHistoryById(Context context, String id, String fathervodid)
    {
        Logger.d(TAG, "deleteVodHistoryById:" + id);
        try
        {
            // A missing father id becomes "-1", the value insertOneVodHistory stores for it; for
            // example id "V" with father null deletes the row stored as ("V", "-1").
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
            
            // Version 0 selects vodhistory and any other value selects c58vodhistory; the other
            // history methods make the same choice, except querySitnumIdByFatherID.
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
     * Deletes every history row under one father id. The placeholder values null, "null" and "-1"
     * are refused with false before anything opens, so entries stored without a father cannot be
     * removed as a group here.
     */
    public synchronized boolean deleteVodHistoryByFatherId(Context context, String fathervodid)
    {
        Logger.d(TAG, "deleteVodHistoryByFatherId:" + fathervodid);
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
     * Deletes by the vod_id of the first row the unordered query returns, so every row sharing
     * that id goes, whatever its father id. On an empty table getString on the unpositioned cursor
     * throws, and the method returns false.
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
                String id = cursor.getString(1);
                String where = VODHISTORY_TABLES[1] + "=?";
                
                String[] whereValue =
                {
                    id
                };
                
                mDatabase.delete("vodhistory", where, whereValue);
            }
            else
            {
                // Same steps as the branch above, on the other history table.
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
     * Routes by father id: a placeholder father (null, "null" or "-1") is updated here on the key
     * (id, "-1"), and any other father goes to updateVodHistoryByFathervodid. No row is created; a
     * missing row gives false.
     */
    public synchronized boolean updateVodHistory(Context context, BookmarkInfo info)
    {
        if (info.getmStrFathervodid() == null || "null".equals(info.getmStrFathervodid())
            || "-1".equals(info.getmStrFathervodid()))
        {
            // The caller's BookmarkInfo is changed too: its father id becomes "-1", which is also
            // the value bound in the where clause below.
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
                // A missing update time becomes the current time as yyyyMMddHHmmss, a fixed
                // 14-digit string, so text order equals time order in the history readers' sort.
                if (info.getmStrUpdatetime() != null)
                {
                    cv.put(VODHISTORY_TABLES[10], info.getmStrUpdatetime());
                }
                else
                {
                    SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
                    cv.put(VODHISTORY_TABLES[10], df.format(new Date()));
                }
                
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
                
                // Zero changed rows means no row exists for this id and father, and the method
                // reports false.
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
            // A real father id is handled by the method below, which first checks that the row
            // exists.
            return updateVodHistoryByFathervodid(context, info);
        }
        
        return true;
        
    }
    
   

    /**
     * Update the VOD history entry that has the same id and father VOD id.
     */
    public synchronized boolean updateVodHistoryByFathervodid(Context ctx,
            BookmarkInfo bookmarkInfo) {
        // Writes only when isCurrentBook finds a stored row with the same id and father id;
        // otherwise returns false without inserting. The update time is filled the same way as in
        // updateVodHistory.
        try {

            // open database
            initialize(ctx, true);

            ContentValues cv = new ContentValues();
            // The id is put back with its own value; it is also part of the where clause, so the
            // row key does not change.
            if (bookmarkInfo.getmStrId() != null)
                cv.put(VODHISTORY_TABLES[1], bookmarkInfo.getmStrId());
            if (bookmarkInfo.getmStrTime() != null)
                cv.put(VODHISTORY_TABLES[4], bookmarkInfo.getmStrTime());
            if (bookmarkInfo.getmStrBookMarkType() != null)
                cv.put(VODHISTORY_TABLES[11],
                        bookmarkInfo.getmStrBookMarkType());
            if (bookmarkInfo.getmStrUpdatetime() != null)
                cv.put(VODHISTORY_TABLES[10],
                        bookmarkInfo.getmStrUpdatetime());
            else {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                cv.put(VODHISTORY_TABLES[10], sdf.format(new Date()));
            }

            // isCurrentBook reads through queryAllVodHistoryByFatherId, which closes the shared
            // handle in its finally, so initialize has to run again before the update.
            if (isCurrentBook(ctx, bookmarkInfo.getmStrId(),
                    bookmarkInfo.getmStrFathervodid())) {
                initialize(ctx, true);
                String where = VODHISTORY_TABLES[1] + "=? and " // id
                        + VODHISTORY_TABLES[8] + "=?"; // Fathervodid
                String whereValue[] = { bookmarkInfo.getmStrId(),
                        bookmarkInfo.getmStrFathervodid() };
                if (bookmarkInfo.getmStrFathervodid() == null) {
                    return false;
                }
                int resInt = 0;
                if (ConfigDataUtil.getInstance().getVersion() == 0) {
                	resInt = mDatabase.update("vodhistory", cv, where, whereValue);
    			} else {
    				resInt = mDatabase.update("c58vodhistory", cv, where, whereValue);
    			}
                // update returns the number of rows changed; zero gives false.
                if (resInt > 0) {
                    Logger.d("SQLiteUtils",
                            "updateVodHistoryByFathervodid success!!");
                } else {
                    Logger.d("SQLiteUtils",
                            "updateVodHistoryByFathervodid Fail!!");
                    return false;
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            Logger.printException(e);
            return false;
        } finally {
            close();
        }
        return true;
    }

    /**
     * Whether a stored entry has the same id and father id.
     */
    public boolean isCurrentBook(Context ctx, String id, String fatherId) {
        // Compares both ids against every row stored under fatherId; the father comparison repeats
        // the query's own filter. If the query fails it returns null and size() throws, which
        // updateVodHistoryByFathervodid catches and reports as false.
        ArrayList<BookmarkInfo> bookmarkList = queryAllVodHistoryByFatherId(
                ctx, fatherId);
        BookmarkInfo bookmarkInfo = null;
        for (int i = 0; i < bookmarkList.size(); i++) {
            bookmarkInfo = bookmarkList.get(i);
            if (id.equals(bookmarkInfo.getmStrId())
                    && fatherId.equals(bookmarkInfo.getmStrFathervodid())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Remove the local collection of data
     * 
     */
    public synchronized boolean clearVodHistory(Context ctx) {
        // Empties only the table that the version setting selects; the other history table keeps
        // its rows.
        try {
            initialize(ctx, true);
            if (ConfigDataUtil.getInstance().getVersion() == 0) {
            	mDatabase.delete("vodhistory", null, null);
			} else {
				mDatabase.delete("c58vodhistory", null, null);
			}
        } catch (Exception e) {
            Logger.printException(e);
            return false;
        } finally {
            close();
        }
        return true;
    }

    /**
     * Replace the local VOD history with the given list.
     */
    public synchronized boolean insertVodHistory(Context ctx,
            ArrayList<BookmarkInfo> bookmarkList) {
        // Each clear and each insert opens and closes its own handle, with no shared transaction,
        // so a failure partway leaves only the entries inserted so far. The result is true
        // whatever clearVodHistory and the individual inserts return.
        clearVodHistory(ctx);
        for (BookmarkInfo bookmarkInfo : bookmarkList) {
            insertOneVodHistory(ctx, bookmarkInfo);
        }
        return true;
    }

    /**
     * Insert one VOD history entry.
     */
    public synchronized boolean insertOneVodHistory(Context ctx,
            BookmarkInfo bookmarkInfo) {
        // A null entry is refused before anything opens.
        if (null == bookmarkInfo) {
            Logger.d("SQLiteUtils",
                    "insertPlayList is fail!bookmark is null");
            return false;
        }
        try {
            initialize(ctx, true);

            ContentValues cv = new ContentValues();
            // Only non-null fields are put, so an absent value leaves its column to the table
            // default.
            if (bookmarkInfo.getmStrId() != null)
                cv.put(VODHISTORY_TABLES[1], bookmarkInfo.getmStrId());
            if (bookmarkInfo.getmStrName() != null)
                cv.put(VODHISTORY_TABLES[2], bookmarkInfo.getmStrName());
            if (bookmarkInfo.getmStrIntroduce() != null)
                cv.put(VODHISTORY_TABLES[3],
                        bookmarkInfo.getmStrIntroduce());
            if (bookmarkInfo.getmStrTime() != null)
                cv.put(VODHISTORY_TABLES[4], bookmarkInfo.getmStrTime());
            if (bookmarkInfo.getmStrType() != null)
                cv.put(VODHISTORY_TABLES[5], bookmarkInfo.getmStrType());
            if (bookmarkInfo.getmStrRatingid() != null)
                cv.put(VODHISTORY_TABLES[6],
                        bookmarkInfo.getmStrRatingid());
            // Only the poster URL of the picture is stored; other Picture fields are not kept.
            if (bookmarkInfo.getmPicture() != null
                    && bookmarkInfo.getmPicture().getStrPoster() != null)
                cv.put(VODHISTORY_TABLES[7], bookmarkInfo.getmPicture()
                        .getStrPoster());
            // A missing or "null" father becomes "-1", the placeholder that the delete and update
            // methods treat as no father.
            if (bookmarkInfo.getmStrFathervodid() != null
                    && !"null".equals(bookmarkInfo.getmStrFathervodid())) {
                cv.put(VODHISTORY_TABLES[8],
                        bookmarkInfo.getmStrFathervodid());
            } else {
                cv.put(VODHISTORY_TABLES[8], "-1");
            }

            if (bookmarkInfo.getmStrSitcomnum() != null)
                cv.put(VODHISTORY_TABLES[9],
                        bookmarkInfo.getmStrSitcomnum());
            // A missing update time is filled with the current time in the same 14-digit form that
            // the update methods use.
            if (bookmarkInfo.getmStrUpdatetime() != null)
                cv.put(VODHISTORY_TABLES[10],
                        bookmarkInfo.getmStrUpdatetime());
            else {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                cv.put(VODHISTORY_TABLES[10], sdf.format(new Date()));
            }
            if (bookmarkInfo.getmStrBookMarkType() != null)
                cv.put(VODHISTORY_TABLES[11],
                        bookmarkInfo.getmStrBookMarkType());
            if (bookmarkInfo.getmTotalTime() != null)
                cv.put(VODHISTORY_TABLES[13],
                        bookmarkInfo.getmTotalTime());
            if (bookmarkInfo.getPvrId() != null)
                cv.put(VODHISTORY_TABLES[14], bookmarkInfo.getPvrId());
            // insert returns the new row id or -1; only an id of 1 or more counts as success.
            if (mDatabase.insert(ConfigDataUtil.getInstance().getVersion() == 0
                    ? "vodhistory" : "c58vodhistory", null, cv) >= 1)
                return true;
            else {
                Logger.d("SQLiteUtils",
                        "insertVodHistory is fail!");
                return false;
            }
        } catch (SQLException e) {
            // Only SQLException is caught here; any other runtime exception propagates to the
            // caller after close runs.
            Logger.printException(e);

        } finally {
            close();
        }
        return false;
    }

    /**
     * Find all VOD history entries, newest update time first.
     */

    public synchronized ArrayList<BookmarkInfo> queryAllVodHistory(
            Context ctx) {
        // Returns the history of the current table as BookmarkInfo objects: an empty list when
        // there are none and null on any exception.
        ArrayList<BookmarkInfo> bookmarkList = new ArrayList<BookmarkInfo>();
        Cursor cursor = null;
        try {
            initialize(ctx, false);
            // Version 0 sorts ascending by vod_updatetime; the other table has no ORDER BY, so its
            // reverse walk follows whatever order SQLite returns.
            if (ConfigDataUtil.getInstance().getVersion() == 0) {
            	cursor = mDatabase.query("vodhistory", null, null, null, null, null,
                            VODHISTORY_TABLES[10], null);
    			} else {
    				cursor = mDatabase.query("c58vodhistory", null, null, null, null, null,
                            null, null);
    			}
           
            int count = cursor.getCount();
            Logger.d("SQLiteUtils", "bookmarkListbookmarkList:" + count);
            BookmarkInfo bookmarkInfo = null;
            String strTmp = null;
            // walk from the last row so the newest entries come first
            cursor.moveToLast();
            for (int i = 0; i < count; i++) {
                // Each nullable column is copied only when non-null, so a NULL column leaves the
                // BookmarkInfo default; position 12 is not read.
                bookmarkInfo = new BookmarkInfo();
                bookmarkInfo.setmStrId(cursor.getString(1));
                strTmp = cursor.getString(2);
                if (strTmp != null)
                    bookmarkInfo.setmStrName(cursor.getString(2));
                strTmp = cursor.getString(3);
                if (strTmp != null)
                    bookmarkInfo.setmStrIntroduce(cursor
                            .getString(3));
                strTmp = cursor.getString(4);
                if (strTmp != null)
                    bookmarkInfo.setmStrTime(cursor
                            .getString(4));
                strTmp = cursor.getString(5);
                if (strTmp != null)
                    bookmarkInfo.setmStrType(cursor
                            .getString(5));
                strTmp = cursor.getString(6);
                if (strTmp != null)
                    bookmarkInfo.setmStrRatingid(cursor
                            .getString(6));
                strTmp = cursor.getString(7);
                // A Picture is created only when a poster URL is stored, so otherwise getmPicture
                // stays at its default.
                if (strTmp != null) {
                    Picture picture = new Picture();
                    picture.setStrPoster(cursor.getString(7));
                    bookmarkInfo.setmPicture(picture);
                }
                strTmp = cursor.getString(8);
                if (strTmp != null)
                    bookmarkInfo.setmStrFathervodid(cursor
                            .getString(8));
                strTmp = cursor.getString(9);
                if (strTmp != null)
                    bookmarkInfo.setmStrSitcomnum(cursor
                            .getString(9));
                strTmp = cursor.getString(10);
                if (strTmp != null)
                    bookmarkInfo.setmStrUpdatetime(cursor
                            .getString(10));
                strTmp = cursor.getString(11);
                if (strTmp != null)
                    bookmarkInfo.setmStrBookMarkType(cursor
                            .getString(11));
                strTmp = cursor.getString(13);
                if (strTmp != null)
                    bookmarkInfo.setmTotalTime(cursor
                            .getString(13));
                strTmp = cursor.getColumnCount() > 14 ? cursor.getString(14) : null; // c58vodhistory has no npvr_id
                if (strTmp != null)
                    bookmarkInfo.setPvrId(cursor.getString(14));
                bookmarkList.add(bookmarkInfo);
                cursor.moveToPrevious();
            }
            return bookmarkList;

        } catch (SQLException e) {
            Logger.printException(e);

        } catch (Exception e) {
            Logger.printException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            close();
        }
        return null;
    }

    /**
     * Find all of the fatherid in the database VodHistory information by
     * updatetime information sorted
     * 
     */

    public synchronized ArrayList<BookmarkInfo> queryAllVodHistoryByFatherId(
            Context ctx, String fatherId) {
        // Same row mapping and newest-first walk as queryAllVodHistory, restricted to one father
        // id. A null fatherId cannot be bound as a where argument; the resulting exception makes
        // the method return null.
        ArrayList<BookmarkInfo> bookmarkList = new ArrayList<BookmarkInfo>();
        Cursor cursor = null;
        try {
            initialize(ctx, false);
            String where = VODHISTORY_TABLES[8] + "=?";
            String whereValue[] = { fatherId };
            if (ConfigDataUtil.getInstance().getVersion() == 0) {
            	// Version 0 sorts ascending by update time, and the walk starts at the last row,
            	// so update times A before B come back as B then A.
            	cursor = mDatabase.query("vodhistory", null, where, whereValue, null, null, VODHISTORY_TABLES[10], null);
            } else {
            	cursor = mDatabase.query("c58vodhistory", null, where, whereValue, null, null, null, null);
            }
            
            int count = cursor.getCount();
            Logger.d("SQLiteUtils", "bookmarkListbookmarkList:" + count);
            BookmarkInfo bookmarkInfo = null;
            String strTmp = null;
            cursor.moveToLast();
            for (int i = 0; i < count; i++) {
                bookmarkInfo = new BookmarkInfo();
                bookmarkInfo.setmStrId(cursor.getString(1));
                strTmp = cursor.getString(2);
                if (strTmp != null)
                    bookmarkInfo.setmStrName(cursor.getString(2));
                strTmp = cursor.getString(3);
                if (strTmp != null)
                    bookmarkInfo.setmStrIntroduce(cursor.getString(3));
                strTmp = cursor.getString(4);
                if (strTmp != null)
                    bookmarkInfo.setmStrTime(cursor.getString(4));
                strTmp = cursor.getString(5);
                if (strTmp != null)
                    bookmarkInfo.setmStrType(cursor.getString(5));
                strTmp = cursor.getString(6);
                if (strTmp != null)
                    bookmarkInfo.setmStrRatingid(cursor.getString(6));
                strTmp = cursor.getString(7);
                if (strTmp != null) {
                    Picture picture = new Picture();
                    picture.setStrPoster(cursor.getString(7));
                    bookmarkInfo.setmPicture(picture);
                }
                strTmp = cursor.getString(8);
                if (strTmp != null)
                    bookmarkInfo.setmStrFathervodid(cursor.getString(8));
                strTmp = cursor.getString(9);
                if (strTmp != null)
                    bookmarkInfo.setmStrSitcomnum(cursor.getString(9));
                strTmp = cursor.getString(10);
                if (strTmp != null)
                    bookmarkInfo.setmStrUpdatetime(cursor.getString(10));
                strTmp = cursor.getString(11);
                if (strTmp != null)
                    bookmarkInfo.setmStrBookMarkType(cursor.getString(11));
                strTmp = cursor.getString(13);
                if (strTmp != null)
                    bookmarkInfo.setmTotalTime(cursor.getString(13));
                strTmp = cursor.getColumnCount() > 14 ? cursor.getString(14) : null; // c58vodhistory has no npvr_id
                if (strTmp != null)
                    bookmarkInfo.setPvrId(cursor.getString(14));
                bookmarkList.add(bookmarkInfo);
                cursor.moveToPrevious();
            }
            return bookmarkList;

        } catch (SQLException e) {
            Logger.printException(e);

        } catch (Exception e) {
            Logger.printException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            close();
        }
        return null;
    }

    // /////////////////////////////////////////////////////////////////////////
    // Data operation to save the user information table
    // /////////////////////////////////////////////////////////////////////////

    /**
     * Delete the user with the given name
     * 
     */
    public synchronized boolean deleteUserInfoByName(Context ctx, String name) {
        // Deletes the account row with this name; true even when none matched, false only on an
        // exception.
        try {
            initialize(ctx, true);
            String where = USER_TABLES[1] + "=?";
            String whereValue[] = { name };

            mDatabase.delete("userInfo", where, whereValue);

        } catch (Exception e) {
            Logger.printException(e);
            return false;
        } finally {
            close();
        }
        return true;
    }
    
    /**
     * Delete the C58 user with the given phone number
     * 
     */
    public synchronized boolean deleteUserC58InfoByPhoneNumber(Context ctx, String phoneNumber) {
        // Deletes the stored phone number; the certificate and matching tables are not touched.
        try {
            initialize(ctx, true);
            String where = USER_C58_TABLES[1] + "=?";
            String whereValue[] = { phoneNumber };

            mDatabase.delete("userC58Info", where, whereValue);

        } catch (Exception e) {
            Logger.printException(e);
            return false;
        } finally {
            close();
        }
        return true;
    }

    /**
     * Delete all users
     * 
     */
    public synchronized boolean deleteAllLocalUser(Context ctx) {
        // Deletes every saved account; the guest, profile and other tables keep their rows.
        try {
            initialize(ctx, true);
            mDatabase.delete("userInfo", null, null);
            Logger.d("SQLiteUtils", "deleteAllLocalUser--->> ");
        } catch (Exception e) {
            Logger.printException(e);
            return false;
        } finally {
            close();
        }
        return true;
    }

    /**
     * Returns the first account row for userName with the password decrypted, or null when none is
     * stored or on error. The login time and last profile id columns are not copied.
     */
    public synchronized UserInfo queryUserInfoByUserName(Context ctx,
            String userName) {
        Cursor cursor = null;
        UserInfo userInfo = null;
        try {
            initialize(ctx, false);
            String where = USER_TABLES[1] + "=?";
            String whereValue[] = { userName };

            cursor = mDatabase.query("userInfo", null, where, whereValue, null, null,
                    null, null);
            cursor.moveToFirst();
            int count = cursor.getCount();
            if (count != 0) {
                userInfo = new UserInfo();
                // Set your field value
                userInfo.setUserId(cursor.getInt(0));
                userInfo.setUserName(cursor.getString(1));
                // The key string here must equal the one insertUserInfo encrypts with, or the
                // decrypted password will not match what was saved.
                String psw = Add3DES.getDecrypt(cursor.getString(2), "YOUR_3DES_KEY_HERE");
                userInfo.setUserPsw(psw);

                // Only the text "1" counts as set; "0", NULL or any other text reads as false.
                userInfo.setAutoLogin("1".equals(cursor.getString(3)));
                userInfo.setMbIsRemenberPassword("1".equals(cursor
                        .getString(4)));
                Logger.d("SQLiteUtils",
                        "queryUserIDByUserName---->id:"
                                + (null == userInfo));
                return userInfo;

            } else {
                return null;
            }

        } catch (Exception ex) {
            Logger.printException(ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            close();
        }
        return null;
    }

    /**
     * Query guest information
     */
    public synchronized ArrayList<GuestInfo> queryGuest(Context ctx) {
        // Returns every guest row in table order; an empty table gives an empty list and an error
        // gives null. The password column is read back as stored, since insertGuestInfo writes it
        // without the Add3DES step used for accounts.
        ArrayList<GuestInfo> nicknameList = new ArrayList<GuestInfo>();
        Cursor cursor = null;
        try {
            initialize(ctx, false);
            cursor = mDatabase.query("guestInfo", null, null, null, null, null, null);
            int count = cursor.getCount();
            // /move to first
            cursor.moveToFirst();
            for (int i = 0; i < count; i++) {
                GuestInfo info = new GuestInfo();
                // Set your field value
                info.setmIntGuestId(cursor.getInt(0));
                info.setmStrGuestName(cursor.getString(1));
                info.setmStrGuestPsw(cursor.getString(2));
                nicknameList.add(info);
                // Move next data
                cursor.moveToNext();
            }

        } catch (Exception e) {
            Logger.printException(e);
            return null;
        } finally {
            // close is wrapped in its own try, so a failure while releasing the handle is logged
            // instead of replacing the returned list.
            try {
                if (cursor != null) {
                    cursor.close();
                }
                close();
            } catch (Exception e) {
                Logger.printException(e);
            }

        }
        return nicknameList;
    }

    /**
     * Delete all guests
     * 
     */
    public synchronized boolean deleteAllLocalGuest(Context ctx) {
        // Deletes every guest row; true unless an exception occurs.
        try {
            initialize(ctx, true);
            mDatabase.delete("guestInfo", null, null);
        } catch (Exception e) {
            Logger.printException(e);
            return false;
        } finally {
            close();
        }
        return true;
    }

    /**
     * Insert a guest account
     * 
     */
    public synchronized boolean insertGuestInfo(Context ctx,
            String nickname, String psw) {
        // Appends a guest row with name and password as given; there is no duplicate check, so
        // repeated calls add repeated rows.
        Logger.d("SQLiteUtils", "insertGuestInfo");
        try {
            initialize(ctx, true);
            ContentValues cv = new ContentValues();
            cv.put(GUEST_TABLES[1], nickname);
            cv.put(GUEST_TABLES[2], psw);
            mDatabase.insert("guestInfo", null, cv);
            Logger.d("SQLiteUtils", "guest insert");
        } catch (Exception e) {
            Logger.printException(e);
            return false;
        } finally {
            close();
        }
        return true;
    }

    
    /**
     * Insert a C58 user phone number if it is not stored yet
     * 
     */
    public synchronized boolean insertUserC58Info(Context ctx, String phoneNumber) {
        // Adds the phone number only when it is not stored yet; an existing number also returns
        // true. queryUserC58ByPhoneNumber closes the shared handle, so initialize runs again
        // before the insert.
        Logger.d("SQLiteUtils", "insertUserC58Info");
        try {
            initialize(ctx, true);
            ContentValues cv = new ContentValues();
            cv.put(USER_C58_TABLES[1], phoneNumber);
            if(!queryUserC58ByPhoneNumber(ctx, phoneNumber)) {
            	initialize(ctx, true);
            	mDatabase.insert("userC58Info", null, cv);
            	Logger.d("SQLiteUtils", "insertUserC58Info insert");
            }
        } catch (Exception e) {
            Logger.printException(e);
            return false;
        } finally {
            close();
        }
        return true;
    }
    
    /**
     * Stores a certificate for the phone number only when none is stored; an existing row keeps
     * its old certificate, and the call still returns true.
     */
    public synchronized boolean insertUserC58CertificateInfo(Context ctx, String phoneNumber, String certificate) {
        Logger.d("SQLiteUtils", "insertUserC58Info");
        try {
            initialize(ctx, true);
            ContentValues cv = new ContentValues();
            cv.put(USER_C58_Certificate_TABLES[1], phoneNumber);
            cv.put(USER_C58_Certificate_TABLES[2], certificate);
            // The existence check closes the shared handle, hence the second initialize before the
            // insert.
            if(!queryUserC58CertificateByPhoneNumber(ctx, phoneNumber)) {
	            initialize(ctx, true);
	            mDatabase.insert("userC58Certificate", null, cv);
	            Logger.d("SQLiteUtils", "insertUserC58CertificateInfo insert");
            }
        } catch (Exception e) {
            Logger.printException(e);
            return false;
        } finally {
            close();
        }
        return true;
    }

    
    /**
     * Whether a certificate is stored for the phone number
     * 
     */
    public synchronized boolean queryUserC58CertificateByPhoneNumber(Context ctx, String phoneNumber) {
    	// True when at least one certificate row has this phone number; an error reads as false.
    	Logger.d("SQLiteUtils", "queryUserC58CertificateByPhoneNumber");
        Cursor c = null;
        try {
            initialize(ctx, false);
            String where = USER_C58_Certificate_TABLES[1] + "=?";
            String whereValue[] = { phoneNumber };
            c = mDatabase.query("userC58Certificate", null, where, whereValue, null, null, null, null);
            c.moveToFirst();
            int num = c.getCount();
            if (num == 0) {
                Logger.d("SQLiteUtils", "queryUserByUserName false!!");
                return false;
            } else {
                Logger.d("SQLiteUtils", "queryUserByUserName true!!");
                return true;
            }
        } catch (Exception ex) {
            Logger.printException(ex);
            return false;
        } finally {
            if (c != null) {
                c.close();
            }
            close();
        }
    }
	
	public synchronized ArrayList<Friend> queryUserC58Certificate(
			Context pContext) {
		// Returns every stored certificate as a Friend, with the row _id as its id plus the phone
		// number and the certificate; null on error.
		ArrayList<Friend> friends = new ArrayList<Friend>();
		Cursor cursor = null;

		try {
			initialize(pContext, false);
			cursor = mDatabase.query("userC58Certificate",
					null, null, null, null, null, null);
			int count = cursor.getCount();
			cursor.moveToFirst();
			Friend friend;
			for (int i = 0; i < count; i++) {
				friend = new Friend();
				friend.setId(cursor.getString(0));
				friend.setMobileNumber(cursor.getString(1));  
				friend.setCertificate(cursor.getString(2));
				friends.add(friend);
				cursor.moveToNext();
			}
		} catch (Exception e) {
			Logger.printException(e);
			return null;
		} finally {
			try {
				if (cursor != null)
					cursor.close();
				close();
			} catch (Exception e) {
				Logger.printException(e);
			}
		}
			
		return friends;
	}
	
	
	/**
	 * Inserts or updates the matching flag of a phone number, stored as "1" or "0". The list query
	 * closes the shared handle, so the insert path calls initialize again; the update path opens
	 * its own handle inside updateAccountMatchingMessage.
	 */
	public synchronized boolean insertMatchingC58Info(Context pContext,
			String phoneNumber, boolean isMatching) {
		Logger.d("SQLiteUtils", "insertMatchingC58Info");
		try {
			initialize(pContext, true);
			ContentValues cv = new ContentValues();
			cv.put(MATCHING_C58_TABLES[1], phoneNumber);
			String phone_is_matching;
			if(isMatching){
				phone_is_matching = "1";
			}else{
				phone_is_matching = "0";
			}
			cv.put(MATCHING_C58_TABLES[2], phone_is_matching);
			// queryMatchingPhoneNOC58 returns null on failure; contains then throws, and the
			// method returns false.
			ArrayList<String> mPhoneNumberC58 = queryMatchingPhoneNOC58(pContext);
			if(mPhoneNumberC58.contains(phoneNumber)){
				updateAccountMatchingMessage(pContext, phoneNumber, isMatching);
			}else{
				initialize(pContext, true);
				mDatabase.insert("matchingC58Info", null, cv);
				Logger.d("SQLiteUtils", "insertMatchingC58Info insert");
			}
		} catch (Exception e) {
			Logger.printException(e);
			return false;
		} finally {
			close();
		}

		return true;
	}
	
	
	/**
	 * Adds a contact number unless the number is already stored under any name; an existing row
	 * keeps its name and upload time. Returns true in both cases.
	 */
	public synchronized boolean insertUnMatchedFriendsTelC58Info(
			Context pContext, String friendName, String phoneNumber, String uploadTime) {
		Logger.d("SQLiteUtils", "insertUnMatchedFriendsTelC58Info");
		try {
			initialize(pContext, true);
			ContentValues cv = new ContentValues();
			cv.put(UNMATCHED_FRIENDS_TEL_C58_TABLES[1], friendName);
			cv.put(UNMATCHED_FRIENDS_TEL_C58_TABLES[2], phoneNumber);
			cv.put(UNMATCHED_FRIENDS_TEL_C58_TABLES[3], uploadTime);
			// queryAllFriendsTelC58 returns an empty list on error, so a failed read is treated as
			// not stored and the row is inserted.
			ArrayList<String> mPhoneNumberC58 = queryAllFriendsTelC58(pContext);
			if(!mPhoneNumberC58.contains(phoneNumber)){
				initialize(pContext, true);
				mDatabase.insert("unMatchedFriendsTelC58Info", null, cv);
			}
			Logger.d("SQLiteUtils", "insertUnMatchedFriendsTelC58Info insert");
		} catch (Exception e) {
			Logger.printException(e);
			return false;
		} finally {
			close();
		}

		return true;
	}
	
	/**
	 * Inserts or updates the position row of one phone number, keyed by that number, so a number
	 * keeps at most one row when stored through this method.
	 */
	public synchronized boolean insertMatchedFriendsTelPosC58Info(
			Context pContext, String phoneNumber, int beginId, int endId, int isOver) {
		Logger.d("SQLiteUtils", "insertMatchedFriendsTelPosC58Info");
		try {
			initialize(pContext, true);
			ContentValues cv = new ContentValues();
			cv.put(MATCHED_FRIENDS_TEL_POS_C58_TABLES[1], phoneNumber);
			cv.put(MATCHED_FRIENDS_TEL_POS_C58_TABLES[2], beginId);
			cv.put(MATCHED_FRIENDS_TEL_POS_C58_TABLES[3], endId);
			cv.put(MATCHED_FRIENDS_TEL_POS_C58_TABLES[4], isOver);
			ArrayList<String> mAllTelsC58 = queryAllFriendsTelPosUserPhoneC58(pContext);
			if(mAllTelsC58.contains(phoneNumber)){   //判断该记录行是否已存在，若是已存在记录则更新该行，若不存在该记录则在该表中插入该记录
				updateMatchedFriendsTelPosUsersMessage(pContext, phoneNumber, beginId, endId, isOver);
			}else{
				initialize(pContext, true);
				mDatabase.insert("matchedFriendsTelPosC58Info", null, cv);
			}
			Logger.d("SQLiteUtils", "insertUnMatchedFriendsTelC58Info insert");
		} catch (Exception e) {
			Logger.printException(e);
			return false;
		} finally {
			close();
		}

		return true;
	}
	
	
	/**
	 * Returns the phone numbers (position 2) of contact rows whose _id lies in the inclusive
	 * range; for example 11 to 20 selects at most ten rows. The bounds are bound as text. An error
	 * returns the numbers collected so far, possibly none.
	 */
	public synchronized ArrayList<String> queryFriendsTelC58ById(
			Context pContext, int startId, int endId) {
		Logger.d("SQLiteUtils", "queryFriendsTelC58ById");
		ArrayList<String> mFriendsTelResult = new ArrayList<String>();
		Cursor cursor = null;
		try {
			initialize(pContext, false);
			String whereClause = new StringBuilder().append(UNMATCHED_FRIENDS_TEL_C58_TABLES[0]).append(" between ? and ? ").toString();
			String[] whereArgs = { String.valueOf(startId), String.valueOf(endId) };
			cursor = mDatabase.query("unMatchedFriendsTelC58Info", null, 
					whereClause, whereArgs, null, null, null, null);
			cursor.moveToFirst();
			int count = cursor.getCount();
			for(int i=0; i<count; i++){
				mFriendsTelResult.add(cursor.getString(2));
				cursor.moveToNext();
			}
			return mFriendsTelResult;
		} catch (Exception e) {
			Logger.printException(e);
			return mFriendsTelResult;
		} finally {
			if (cursor != null)
				cursor.close();
			close();
		}
	}
	
	
	/**
	 * Returns every stored contact phone number; an error yields the numbers collected so far
	 * rather than null.
	 */
	public synchronized ArrayList<String> queryAllFriendsTelC58(
			Context pContext) {
		Logger.d("SQLiteUtils", "queryAllFriendsTelC58ById");
		ArrayList<String> mFriendsTelResult = new ArrayList<String>();
		Cursor cursor = null;
		try {
			initialize(pContext, false);
			cursor = mDatabase.query("unMatchedFriendsTelC58Info", null, 
					null, null, null, null, null, null);
			cursor.moveToFirst();
			int count = cursor.getCount();
			for(int i=0; i<count; i++){
				mFriendsTelResult.add(cursor.getString(2));
				cursor.moveToNext();
			}
			return mFriendsTelResult;
		} catch (Exception e) {
			Logger.printException(e);
			return mFriendsTelResult;
		} finally {
			if (cursor != null)
				cursor.close();
			close();
		}
	}
	
	/**
	 * Returns the phone number column of every position row; an error yields the numbers collected
	 * so far.
	 */
	public synchronized ArrayList<String> queryAllFriendsTelPosUserPhoneC58(
			Context pContext ) {
		Logger.d("SQLiteUtils", "queryAllFriendsTelPosUserPhoneC58");
		ArrayList<String> mPhoneNumberResult = new ArrayList<String>();
		Cursor cursor = null;
		try {
			initialize(pContext, false);
			cursor = mDatabase.query("matchedFriendsTelPosC58Info", null, 
					null, null, null, null, null, null);
			cursor.moveToFirst();
			int count = cursor.getCount();
			for(int i=0; i<count; i++){
				mPhoneNumberResult.add(cursor.getString(1));
				cursor.moveToNext();
			}
			return mPhoneNumberResult;
		} catch (Exception e) {
			Logger.printException(e);
			return mPhoneNumberResult;
		} finally {
			if (cursor != null)
				cursor.close();
			close();
		}
	}
	
	
	/**
	 * Returns the position row of one phone number as a MatchedFriendsPos, or null when the number
	 * has no row or the query fails. Only the first row is read.
	 */
	public synchronized MatchedFriendsPos queryAllFriendsTelPosByUserPhoneC58(
			Context pContext, String userPhone ) {
		Logger.d("SQLiteUtils", "queryAllFriendsTelPosByUserPhoneC58  test");
	    Cursor cursor = null;
		MatchedFriendsPos mFriendsTelPosResult = new MatchedFriendsPos();
		
		try {
			initialize(pContext, false);
			String whereClause = new StringBuilder().append(MATCHED_FRIENDS_TEL_POS_C58_TABLES[1]).append("=?").toString();
			String[] whereArgs = { userPhone };
			cursor = mDatabase.query("matchedFriendsTelPosC58Info", null, 
					whereClause, whereArgs, null, null, null, null);
			cursor.moveToFirst();
			int count = cursor.getCount();
			if(count==0){                      //用户在已上传表中没有上传通讯录记录
				Logger.d("SQLiteUtils", "queryAllFriendsTelPosByUserPhoneC58 return null");
				return null;
			}
			mFriendsTelPosResult.setCurrendUserPhone(cursor.getString(1));
			mFriendsTelPosResult.setBeginId(cursor.getInt(2));
			mFriendsTelPosResult.setEndId(cursor.getInt(3));
			mFriendsTelPosResult.setOver(cursor.getInt(4));
			Logger.d("SQLiteUtils", cursor.getString(1));
			Logger.d("SQLiteUtils", cursor.getString(2));
			Logger.d("SQLiteUtils", cursor.getString(3));
			Logger.d("SQLiteUtils", cursor.getString(4));

			Logger.d("SQLiteUtils", "queryAllFriendsTelPosByUserPhoneC58----currentPhone:"+cursor.getString(1));
			
			return mFriendsTelPosResult;
		} catch (Exception e) {
			Logger.printException(e);
			return null;
		} finally {
			if (cursor != null)
				cursor.close();
			close();
		}
	}
	
	/**
	 * Returns the last_login_profileid column (position 5) of the first account with this name;
	 * null when none or on error.
	 */
	public synchronized String queryProfileIdByUserName(Context pContext,
			String userName) {
		Logger.d("SQLiteUtils", "queryProfileIdByUserName  test");
		String profileId = null;

		Cursor cursor = null;

		try {
			initialize(pContext, false);
			String whereCol = new StringBuilder().append(USER_TABLES[1]).append(
					"=?").toString();
			String[] whereArgs = { userName };
			cursor = mDatabase.query("userInfo", null, whereCol, whereArgs,
					null, null, null, null);
			cursor.moveToFirst();
			int count = cursor.getCount();
			if(count==0){
				Logger.d("SQLiteUtils", "queryProfileIdByUserName return null");
				return null;
			}
			profileId = cursor.getString(5);
			Logger.d("SQLiteUtils", cursor.getString(0));
			Logger.d("SQLiteUtils", cursor.getString(1));
			Logger.d("SQLiteUtils", cursor.getString(3));
			Logger.d("SQLiteUtils", cursor.getString(4));
			Logger.d("SQLiteUtils", cursor.getString(5));

			Logger.d("SQLiteUtils", "queryProfileIdByUserName----profileId:"+profileId);
			Logger.d("SQLiteUtils", "queryProfileIdByUserName---->id:"+profileId);
		} catch (Exception e) {
			Logger.printException(e);
			return null;
		} finally {
			if (cursor != null)
				cursor.close();
			close();
		}
		return profileId;
	}
	
	/**
	 * 更新用户信息
	 */
	public synchronized boolean updateAccountProfileId(Context pContext,
			String name, String last_login_profileid) {
		// Writes the last profile id of the named account; true only when a row changed. With a
		// null id the values are empty, and SQLiteDatabase.update rejects empty values with an
		// exception that the catch turns into false.
		try {
			Logger.d("SQLiteUtils" , "updateAccountProfileId last_login_profileid="
					+ last_login_profileid);

			initialize(pContext, true);
			ContentValues cv = new ContentValues();

			if (last_login_profileid != null) {
				cv.put(USER_TABLES[5], last_login_profileid);
			}

			String whereCol = new StringBuilder().append(USER_TABLES[1])
					.append("=?").toString();
			String[] whereArgs = { name };

			int num = mDatabase.update("userInfo", cv, whereCol, whereArgs);
			if (num <= 0) {
				return false;
			}
			Logger.d("SQLiteUtils", "updateAccountProfil true");
		} catch (Exception e) {
			Logger.printException(e);
			return false;
		} finally {
			close();
		}
		return true;
	}
	
	/**
	 * 查询用户的所有个人收藏的播放列表
	 */
	public synchronized ArrayList<PlayList> queryPlayList(Context pContext,String profileID) {
		// Returns the playlists of one profile newest first, because rows are ordered by _id
		// descending; each playlist id is the row _id as text. Null on error.
		ArrayList<PlayList> playListFileList = new ArrayList<PlayList>();
		Cursor cursor = null;
		try {
			initialize(pContext, false);
			
			String wherClause = new StringBuilder().append(PLAYLIST_TABLES[2]).append(
			"=?").toString();
			String[] wherValue = { profileID };
			String orderBy = new StringBuilder().append(PLAYLIST_TABLES[0]).append(" desc").toString();
	
			cursor = mDatabase.query( "PlayListInfo", null, wherClause, wherValue,
					null, null, orderBy);
			//获取查询结果集中收藏的节目条数
			int count = cursor.getCount();
			cursor.moveToFirst();
			PlayList playListFile;
			for (int i = 0; i < count; i++) {
				playListFile = new PlayList();

				// getInt plus "" turns the numeric _id into its text form, for example 12 into
				// "12".
				playListFile.setmStrPlaylistId(cursor.getInt(0)+"");
				playListFile.setmStrPlaylistName(cursor.getString(1));
				
				playListFileList.add(playListFile);

				cursor.moveToNext();
			}

		} catch (Exception e) {
			Logger.printException(e);
			return null;
		} finally {
			if (cursor != null)
				cursor.close();

			close();
		}
		Logger.d("SQLiteUtils", "queryPlayList is sucess!");
		return playListFileList;
	}
	
	
	/**
	 * 新增用户播放列表表记录
	 */

	public synchronized boolean insertPlayList(Context pContext,String profileID,
			String playListName) {
		// A null name is refused; profileID is stored as given.
		if (playListName == null) {
			
			Logger.d("SQLiteUtils", "insertPlayList is fail!playListName is null");
			return false;
		}
		try {
			initialize(pContext, true);
			ContentValues cv = new ContentValues();
			cv.put(PLAYLIST_TABLES[1], playListName);
			cv.put(PLAYLIST_TABLES[2], profileID);
			// insert returns -1 when the row is rejected, which becomes false here.
			if(mDatabase.insert( "PlayListInfo", null, cv) < 1) {
				return false;
			}
			Logger.d("SQLiteUtils", "insertFavouriteFile is sucess!");
		} catch (SQLException e) {
			
			Logger.printException(e);
			return false;

		} finally {
			close();
		}

		return true;
	}
	
	
	
	/**
	 * 新增一条用户搜索历史，返回该记录的id
	 */
	public synchronized String insertSearchHistoryList(Context pContext,String profileID,
			String userName,String searchHistoryStr) {
		// Adds one search string for a profile and user and returns the new row's _id as text, or
		// null when the string is null or an SQLException occurs.
		Cursor cursor = null;
		String strId = null;
		if (searchHistoryStr == null) {
			
			Logger.d("SQLiteUtils", "insertPlayList is fail!searchHistoryStr is null");
			return null;
		}
		try {
			initialize(pContext, true);
			ContentValues cv = new ContentValues();
			cv.put(SEARCH_HISTORY[1], profileID);
			cv.put(SEARCH_HISTORY[2], userName);
			cv.put(SEARCH_HISTORY[3], searchHistoryStr);
			long insertId = mDatabase.insert( "searchHistoryList", null, cv);
			Logger.d("SQLiteUtils", "insertSearchHistoryList:"+insertId);
			Logger.d("SQLiteUtils", "insertSearchHistoryList try....end");
			 // The id is read back by selecting rows whose three values match and taking the
			 // first; with the same string already stored for this profile and user, the id
			 // returned need not be the new row's.
			 cursor = mDatabase.query( "searchHistoryList", new String[]{SEARCH_HISTORY[0]}, SEARCH_HISTORY[1]+"=?"+" and "
					 +SEARCH_HISTORY[2]+"=?"+" and "
					 +SEARCH_HISTORY[3]+"=?", new String[]{profileID,userName,searchHistoryStr}, null, null,null);
			cursor.moveToFirst();
			 strId = cursor.getString(0);
	
			Logger.d("SQLiteUtils", "insertSearchHistoryList is sucess!");
			return strId;
		} catch (SQLException e) {
			
			Logger.printException(e);
			return null;

		} finally {
			 if (cursor != null)
					cursor.close();
			close();
		}
	}
	
	/**
	 * 查询用户的所有搜索历史
	 */
	public synchronized ArrayList<String> querySearchHistory(Context pContext,String profileID,
			String userName) {
		// Returns one profile and user's search strings oldest first, in _id order; an
		// SQLException returns what was collected so far.
		ArrayList<String> searchHistoryList = new ArrayList<String>();
		Cursor cursor = null;
		
		try {
			String[] wherValue = { profileID,userName };
			initialize(pContext, false);
			
			String wherClause = new StringBuilder().append(SEARCH_HISTORY[1]).append(
			"=? and ").append(SEARCH_HISTORY[2]).append("=?").toString();
			String[] columns = { SEARCH_HISTORY[3]};
	
			cursor = mDatabase.query( "searchHistoryList", columns, wherClause, wherValue,
					null, null, "_id asc");
			//获取查询结果集中搜索历史的条数
			int count = cursor.getCount();
			Logger.d("SQLiteUtils", "mDatabase num"+count);
			cursor.moveToFirst();
			String strSearchHistory;
			for (int i = 0; i < count; i++) {
				 

				// Appending "" turns a NULL column into the text "null".
				strSearchHistory = cursor.getString(0)+"";
				searchHistoryList.add(strSearchHistory);

				cursor.moveToNext();
			}
			return searchHistoryList;
		} catch (SQLException e) {
			Logger.printException(e);
			return searchHistoryList;

		} finally {
			if (cursor != null)
				cursor.close();

			close();
		}
		
	}
	
	/**
	 * 删除用户的所有搜索历史
	 */
	public synchronized boolean deleteSearchHistory (Context pContext,String profileID,String userName) {
		// Deletes all search strings of one profile and user; true even when none matched.
		try {
			initialize(pContext, true);
			String wherCol = new StringBuilder().append(SEARCH_HISTORY[1]).append("=? and ").append(SEARCH_HISTORY[2]).append("=?").toString();

			String[] whereArgs = { profileID,userName };
			 
			mDatabase.delete( "searchHistoryList", wherCol, whereArgs);

		} catch (Exception e) {
			Logger.printException(e);
			return false;
		} finally {
			close();
		}
		Logger.d("SQLiteUtils", "deleteSearchHistory is sucess!");
		return true;
	}
	
	
	/**
	 * 删除用户的一条搜索历史
	 */
	public synchronized boolean deleteSearchOneHistory (Context pContext,String profileID,String userName,String strHistory) {
		// Deletes the rows equal to strHistory for this profile and user, so every duplicate of
		// the string goes.
		try {
			initialize(pContext, true);
			String wherCol = new StringBuilder().append(SEARCH_HISTORY[1]).append("=? and ").append(SEARCH_HISTORY[2]).append("=? and ")
			.append(SEARCH_HISTORY[3]).append("=?").toString();
			
			String[] whereArgs = { profileID,userName,strHistory};
			 
			mDatabase.delete( "searchHistoryList", wherCol, whereArgs);

		} catch (Exception e) {
			Logger.printException(e);
			return false;
		} finally {
			close();
		}
		Logger.d("SQLiteUtils", "deleteSearchHistory is sucess!");
		return true;
	}
	
	/**
	 * 获取每个播放列表下第一部影片的封面资源，无影片时为null
	 */
	public synchronized ArrayList<String> queryPlayListCoverResource(Context pContext,String playlistIDs) {
		// Splits the comma-separated ids and returns, per playlist and in the same order, the
		// VodID of the first content row found, or null when the playlist is empty. Example: "4,8"
		// with playlist 8 empty gives one VodID followed by null. An exception returns the entries
		// gathered so far.
		ArrayList<String> coverResPathList = new ArrayList<String>();
		String[] playlistid = playlistIDs.split(",");
		Cursor cursor = null;
		
		try {
			String[] wherValue = new String[1];
			initialize(pContext, false);
			
			String wherClause = new StringBuilder().append(PLAYLISTCONTENT_TABLES[1]).append(
			"=?").toString();
			String[] columns = { PLAYLISTCONTENT_TABLES[2]};
			for(int i=0;i<playlistid.length;i++) {
			wherValue[0] =  playlistid[i];
			cursor = mDatabase.query( "playListContent", columns, wherClause, wherValue,
					null, null, null);
			if(cursor == null) {
				return null;
			}  
			cursor.moveToFirst();
			// A null entry keeps the result aligned with the input ids, so index i always belongs
			// to playlist i.
			if(cursor.getCount() ==0) {
				coverResPathList.add(null);
			} else {
			coverResPathList.add(cursor.getString(0));
			}
			if (cursor != null)
				cursor.close();
			}
			
		} catch (Exception e) {
			Logger.printException(e);
			return coverResPathList;

		} finally {
			if (cursor != null)
				cursor.close();

			close();
		}
		return coverResPathList;
	}
	
	
	/**
	 * 删除用户的播放列表表与播放列表下所有影片表内容
	 */
	public synchronized boolean deletePlayList (Context pContext,String playListIDs) {
		
		// Deletes several playlists and their contents in one transaction. Each comma-separated id
		// is first removed from playListContent, then a query checks that none of its content rows
		// remain, and only then is the PlayListInfo row with that _id deleted. Example: "5,9"
		// removes the contents and the playlist rows of 5 and 9.
		Cursor cursor = null;
		try {
			initialize(pContext, true);
			String[] playlistid = playListIDs.split(",");
			mDatabase.beginTransaction();
			String[] whereArgs = new String[1];
			for(int i=0;i<playlistid.length;i++) {
				
		
			String wherCol =  new StringBuilder().append(PLAYLISTCONTENT_TABLES[1]).append("=?").toString();
			
			
			whereArgs[0] = playlistid[i];
			
			mDatabase.delete( "playListContent", wherCol, whereArgs);
			
			cursor =  mDatabase.query( "playListContent", null, wherCol, whereArgs,
					null, null, null);
			if (cursor != null && cursor.getCount() != 0) {    // 播放列表下的影片未能全部删除时失败，否则再删除该播放列表
				return false;
			} else {
				// The same id string now matches the playlist's own _id in PlayListInfo.
				wherCol =  new StringBuilder().append(PLAYLIST_TABLES[0]).append("=?").toString();
			 
			mDatabase.delete( "PlayListInfo", wherCol, whereArgs);
			}
			}
			// The success mark covers every id in the loop, so all the deletions are committed
			// together.
			mDatabase.setTransactionSuccessful();  
			mDatabase.endTransaction();
		} catch (Exception e) {
			Logger.printException(e);
			return false;
		} finally {
			if (cursor != null)
				cursor.close();
			close();
		}
		Logger.d("SQLiteUtils", "deletePlayList is sucess!");
		return true;
	}
	
	/**
	 * 查询某个播放列表下的所有影片
	 */
	public synchronized ArrayList<Content> queryPlayListContent(Context pContext, String playListID) {
		// Returns the VOD id and name of every item in one playlist in table order; null on error.
		ArrayList<Content> vodList = new ArrayList<Content>();
	    Cursor cursor = null;
		
		try {
			initialize(pContext, false);
			String wherClause = new StringBuilder().append(PLAYLISTCONTENT_TABLES[1]).append("=?").toString();
	        String[] wherValue = { playListID };
	        String[] columns = { PLAYLISTCONTENT_TABLES[2], PLAYLISTCONTENT_TABLES[3]};
			cursor = mDatabase.query("playListContent", columns, wherClause, wherValue, null, null, null);
			//获取查询结果集中收藏的节目条数
			int count = cursor.getCount();
			cursor.moveToFirst();
			Content content;
			for (int i = 0; i < count; i++) {
				content = new Content();

			content.setmStrId(cursor.getString(0));
			content.setmStrName(cursor.getString(1));
				
				vodList.add(content);
				cursor.moveToNext();
			}
		} catch (Exception e) {
			Logger.printException(e);
			vodList = null;
		} finally {
			if (cursor != null)
				cursor.close();
			close();
		}
		Logger.d("SQLiteUtils", "queryPlayListContent is sucess!");
		return vodList;
	}
    
    
    /**
     * Adds a VOD to a playlist unless that pair is already stored; an existing pair returns true
     * without writing. The id and name must be non-null.
     */
    public synchronized boolean insertPlayListVod(Context context,
    		Content vodInfo, String playListID)
    {
        if (vodInfo.getmStrId() == null || vodInfo.getmStrName() == null)
        {
            Logger.e("SQLiteUtils", "insert PlayListVod failed!");
            return false;
        }
        Cursor cursor = null;
        try
        {
            initialize(context, true);
            // check if exist in playlist Vod already
            String where = PLAYLISTCONTENT_TABLES[1] + "=? and "
            + PLAYLISTCONTENT_TABLES[2] + "=?";
            String selectionArgs[] =
            { playListID, vodInfo.getmStrId() };
            cursor = mDatabase.query("playListContent", null, where,
                    selectionArgs, null, null, null);
            // The existing-pair check keeps one row per playlist and VOD id.
            if (cursor != null && cursor.getCount() > 0)
            {
                return true;
            }
            ContentValues cv = new ContentValues();
            cv.put(PLAYLISTCONTENT_TABLES[1], playListID);
            cv.put(PLAYLISTCONTENT_TABLES[2], vodInfo.getmStrId());
            cv.put(PLAYLISTCONTENT_TABLES[3], vodInfo.getmStrName());
            
            long row = mDatabase.insert("playListContent", null, cv);
            Logger.d("SQLiteUtils", "insertPlayListVod:" + row);
        }
        catch (SQLException e)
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
        Logger.d("SQLiteUtils", "insertPlayListVod is sucess!");
        return true;
    }
    
    
    
    /**
     * delete PlayList Vod
     * 
     * @param id string
     * @return ture:delete success
     */
    public synchronized boolean deletePlayListVod(Context context,
    		String playListID, String id)
    {
        // Deletes comma-separated VOD ids from one playlist as a unit: if any id removes no row,
        // the transaction ends without the success mark and every deletion of this call is rolled
        // back. Example: "a,b" where b is not in the list deletes nothing and returns false.
        boolean sucess = false;
        try
        {
            initialize(context, true);
            String where = PLAYLISTCONTENT_TABLES[1] + "=? and "
            + PLAYLISTCONTENT_TABLES[2] + "=?";
            String[] idList = id.split(",");
            String[] selectionArgs = new String[2];
            selectionArgs[0] = playListID;
            mDatabase.beginTransaction();
            for (int i = 0; i < idList.length; i++)
            {
                selectionArgs[1] = idList[i];
                int row = mDatabase.delete("playListContent", where,
                		selectionArgs);
                if (row == 0)
                {
                    Logger.d("SQLiteUtils", "deletePlayListVod failed!");
                    mDatabase.endTransaction();
                    return sucess;
                }
            }
            mDatabase.setTransactionSuccessful();
            mDatabase.endTransaction();
            // Reached only after every id removed at least one row and the transaction was
            // committed.
            sucess = true;
            
        }
        catch (Exception e)
        {
            Logger.printException(e);
        }
        finally
        {
            close();
        }
        return sucess;
    }
    
    
    /**
     * query user info
     * 
     * @return UserInfo's List
     */
    public synchronized ArrayList<UserInfo> queryUser(Context context)
    {
        // Returns every saved account with its decrypted password and flag booleans; null on
        // error.
        ArrayList<UserInfo> userList = new ArrayList<UserInfo>();
        Cursor cursor = null;
        try
        {
            initialize(context, false);
            cursor = mDatabase.query("userInfo", null, null, null, null, null,
                    null);
            int num = cursor.getCount();
            cursor.moveToFirst();
            
            for (int i = 0; i < num; i++)
            {
                UserInfo userInfo = new UserInfo();
                userInfo.setUserId(cursor.getInt(0));
                userInfo.setUserName(cursor.getString(1));
                // Decrypts with the same key string as queryUserInfoByUserName; a different key
                // would not give back the saved password.
                String passwords = Add3DES.getDecrypt(cursor.getString(2),
                        "YOUR_3DES_KEY_HERE");
                userInfo.setUserPsw(passwords);
                
                // The flags start at the UserInfo defaults and are switched on only for the text
                // "1".
                if ("1".equals(cursor.getString(3)))
                {
                    userInfo.setAutoLogin(true);
                    Logger.d("SQLiteUtils", userInfo.isAutoLogin() + "");
                }
                if ("1".equals(cursor.getString(4)))
                {
                    userInfo.setMbIsRemenberPassword(true);
                    Logger.d("SQLiteUtils", userInfo.isAutoLogin() + "");
                }
                userInfo.setTime(cursor.getString(7));
                userList.add(userInfo);
                cursor.moveToNext();
            }
            return userList;
            
        }
        catch (Exception e)
        {
            Logger.printException(e);
        }
        finally
        {
            try
            {
                if (cursor != null)
                {
                    cursor.close();
                }
                close();
            }
            catch (Exception e)
            {
                Logger.printException(e);
            }
        }
        return null;
        
    }
    
    /**
     * query userNames
     * 
     * 
     * @return userNames
     */
    public synchronized ArrayList<String> queryUserNames(Context context)
    {
        // Returns the user_name column of every account in table order; null on error.
        ArrayList<String> userList = new ArrayList<String>();
        Cursor cursor = null;
        try
        {
            initialize(context, false);
            cursor = mDatabase.query("userInfo", null, null, null, null, null,
                    null);
            int num = cursor.getCount();
            cursor.moveToFirst();
            for (int i = 0; i < num; i++)
            {
                userList.add(cursor.getString(1));
                cursor.moveToNext();
            }
            return userList;
            
        }
        catch (Exception e)
        {
            Logger.printException(e);
        }
        finally
        {
            try
            {
                if (cursor != null)
                {
                    cursor.close();
                }
                close();
            }
            catch (Exception e)
            {
                Logger.printException(e);
            }
        }
        return null;
        
    }
    
    /**
     * qeury userC58 info
     * 
     * @return the userC58 info
     */
    public synchronized ArrayList<Friend> queryUserC58(Context context)
    {
        // Returns every stored phone number as a Friend, with the row _id as its id; null on
        // error.
        ArrayList<Friend> userList = new ArrayList<Friend>();
        Cursor cursor = null;
        try
        {
            initialize(context, false);
            cursor = mDatabase.query("userC58Info", null, null, null, null,
                    null, null);
            int num = cursor.getCount();
            cursor.moveToFirst();
            
            for (int i = 0; i < num; i++)
            {
                Friend userC58 = new Friend();
                userC58.setId(cursor.getString(0));
                userC58.setMobileNumber((cursor.getString(1)));
                userList.add(userC58);
                cursor.moveToNext();
            }
            return userList;
            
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
        return null;
    }
    
    /**
     * qeury userC58 info : phone num
     * 
     * @return the userC58 info : phone num
     */
    public synchronized ArrayList<String> queryPhoneC58(Context context)
    {
        // Returns every stored phone number as plain text; null on error.
        ArrayList<String> userList = new ArrayList<String>();
        Cursor cursor = null;
        try
        {
            initialize(context, false);
            cursor = mDatabase.query("userC58Info", null, null, null, null,
                    null, null);
            int num = cursor.getCount();
            cursor.moveToFirst();
            
            for (int i = 0; i < num; i++)
            {
                userList.add((cursor.getString(1)));
                cursor.moveToNext();
            }
            return userList;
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
        return null;
    }
    
    /**
     * query isMatching C58 Phone
     * 
     * @param phoneNumber
     * @return true if the phone number is stored and marked as matching
     */
    public synchronized boolean queryIsMatchingC58ByPhoneNumber(Context context,
    		String phoneNumber)
    {
    	// True when a row for the number exists and its flag is anything other than "0". No row,
    	// "0" or an error read as false.
    	Logger.d("SQLiteUtils", "queryIsMatchingC58ByPhoneNumber");
        Cursor cursor = null;
        try
        {
            initialize(context, false);
            String where = MATCHING_C58_TABLES[1] + "=?";
            String selectionArgs[] =
            { phoneNumber };
            cursor = mDatabase.query("matchingC58Info", null, where,
                    selectionArgs, null, null, null, null);
            cursor.moveToFirst();
            if (cursor.getCount() == 0)
            {
            	Logger.d("SQLiteUtils", "queryIsMatchingC58ByPhoneNumber false!!");
                return false;
            }
            String ismatching = cursor.getString(2);
            Logger.i("Matching " + ismatching);
            // Example: a NULL flag gives "0".equals(null) false, so the method returns true.
            if ("0".equals(ismatching))
            {
            	Logger.d("SQLiteUtils", "queryIsMatchingC58ByPhoneNumber false!!");
            	return false;
            }
            Logger.d("SQLiteUtils", "queryIsMatchingC58ByPhoneNumber true!!");
            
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
        return true;
    }
    
    /**
     * qeury Phone NO &MATCHING_C58
     * 
     * @return Phone NO &MATCHING_C58
     */
    public synchronized ArrayList<String> queryMatchingPhoneNOC58(Context context)
    {
    	// Returns every phone number of the matching table; null on error, which
    	// insertMatchingC58Info reports as false.
    	Logger.d("SQLiteUtils", "queryMatchingPhoneNOC58");
        ArrayList<String> userList = new ArrayList<String>();
        Cursor cursor = null;
        try
        {
            initialize(context, false);
            cursor = mDatabase.query("matchingC58Info", null, null, null, null,
                    null, null);
            int num = cursor.getCount();
            cursor.moveToFirst();
            
            for (int i = 0; i < num; i++)
            {
                userList.add((cursor.getString(1)));
                cursor.moveToNext();
            }
            return userList;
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
        return null;
    }
    
    
    /**
     * Insert or update the account record of a login
     */
    public synchronized boolean insertUserInfo(Context context, String userName,
            String userPSW, boolean isAutoLogin, boolean isremenberPassword)
    {
        // Saves the account of a login with encrypted password, flags and login time, keeping at
        // most five accounts. A known name is updated in place; with five stored and a new name,
        // the account with the smallest time is overwritten; with fewer, a row is inserted. With
        // more than five stored rows nothing is written, and the result is still true.
        Logger.d("SQLiteUtils", "--->>insertUserInfo");
        // The login time comes from NtpTimeService rather than the device clock and is formatted
        // by DateUtil.
        long queryNtpTime = NtpTimeService.queryNtpTime();
        // 当前时间
        String curtime = DateUtil.formatContextReqDate(queryNtpTime);
        try
        {
            initialize(context, true);
            ContentValues cv = new ContentValues();
            
            cv.put(USER_TABLES[1], userName);
            // The stored password is the Add3DES.encrypt output, and updateAccountMessage and
            // updateOldAccountMessage receive this same encrypted text, so through this method
            // name_psw never holds the plain password.
            String psw = Add3DES.encrypt(userPSW, "YOUR_3DES_KEY_HERE");
            cv.put(USER_TABLES[2], psw);
            String autoLogin = "0";
            if (isAutoLogin)
            {
                autoLogin = "1";
            }
            cv.put(USER_TABLES[3], autoLogin);
            
            String remeberPassword = "0";
            if (isremenberPassword)
            {
                remeberPassword = "1";
            }
            cv.put(USER_TABLES[4], remeberPassword);
            cv.put(USER_TABLES[6], curtime);
            // 如果登录的时候用户名存在，则更新账号信息，用户名不存在更新最年的信息
            ArrayList<UserInfo> users = queryUser(context);
            
            // queryUser closes the shared handle; queryUserByUserName opens it again and closes
            // only its cursor, so the insert branch below runs on the handle that check left open.
            // If queryUser failed, it returned null and the size checks throw, which the catch
            // turns into false.
            if (queryUserByUserName(context, userName))
            {
                updateAccountMessage(context, userName, psw, isAutoLogin,
                        isremenberPassword, curtime);
            }
            else if (users.size() == 5)
            {
                // Example: five accounts are stored and a sixth name logs in; the list is sorted
                // ascending by time, index 0 holds the smallest time string, and that row is
                // renamed and given the new password, flags and time.
                ComparatorUser UserComparator = new ComparatorUser();
                Collections.sort(users, UserComparator);
                updateOldAccountMessage(context, users.get(0).getUserName(),
                        userName, psw, isAutoLogin, isremenberPassword, curtime);
            }
            else if (users.size() < 5)
            {
                // With fewer than five accounts, the values built above are inserted as a new row.
                long row = mDatabase.insert("userInfo", null, cv);
                Logger.d("SQLiteUtils", "insert Success row is--->> " + row);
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
        return true;
    }
    
    /**
     * Orders UserInfo objects ascending by their time strings with String.compareTo, so times
     * written as equal-width digit text sort chronologically. Every element must be a UserInfo
     * with a non-null time.
     */
    public class ComparatorUser implements Comparator
    {
        @Override
        public int compare(Object arg0, Object arg1)
        {
            UserInfo user0 = (UserInfo) arg0;
            UserInfo user1 = (UserInfo) arg1;
            
            int flag = user0.getTime().compareTo(user1.getTime());

            return flag;
        }
    }
    
    /**
     * query profile information
     * 
     * @param userName
     * @return the profiles of the user
     */
    public synchronized ArrayList<ProfileInfo> queryProfileInforByUserName(Context context,
            String userName)
    {
        // Returns every profile of one account, or null when the account has none or on error; an
        // empty list is never returned.
        Logger.d("SQLiteUtils", "queryProfileInforByUserName  test-------userName "
                + userName);
        Cursor cursor = null;
        ArrayList<ProfileInfo> profileInfo = new ArrayList<ProfileInfo>();
        try
        {
            initialize(context, false);
            String where = PROFILE_TABLES[9] + "=?";
            String selectionArgs[] =
            { userName };
            cursor = mDatabase.query("profile_info", null, where, selectionArgs,
                    null, null, null, null);
            int num = cursor.getCount();
            cursor.moveToFirst();
            if (cursor.getCount() == 0)
            {
                Logger.d("SQLiteUtils","queryProfileIdByUserName return null");
                return null;
            }
            for (int i = 0; i < num; i++)
            {
                ProfileInfo mProfileInfo = new ProfileInfo();
                mProfileInfo.setmStrId(cursor.getString(1));
                mProfileInfo.setmStrProfiletype(cursor.getString(2));
                mProfileInfo.setmStrName(cursor.getString(3));
                mProfileInfo.setmStrPassword(cursor.getString(4));
                mProfileInfo.setmStrLogourl(cursor.getString(5));
                mProfileInfo.setmStrLang(cursor.getString(6));
                mProfileInfo.setmStrLevels(cursor.getString(7));
                mProfileInfo.setmStrQuota(cursor.getString(8));
                // Positions 10 and 11 hold the multi-screen value and the reminder lead time;
                // position 9, the owning user name, is not copied back.
                mProfileInfo.setmMultiscreenEable(cursor.getString(10));
                mProfileInfo.setmStrLeadTimeForSendReminder(
                		cursor.getString(11));
                profileInfo.add(mProfileInfo);
                cursor.moveToNext();
                
            }
            Logger.d("SQLiteUtils", "queryProfileIdByUserName----profileInfo.size():"
                    + profileInfo.size());
            return profileInfo;
            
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
        return null;
    }
    
    /**
     * query profile information
     * 
     * @param profileId
     *            ProfileInfo
     */
    public synchronized ProfileInfo queryProfileInforById(Context context,
            String profileId)
    {
        // Returns the first profile with this profileId, or null when none exists or on error.
        Cursor cursor = null;
        try
        {
            initialize(context, false);
            String where = PROFILE_TABLES[1] + "=?";
            String selectionArgs[] =
            { profileId };
            cursor = mDatabase.query("profile_info", null, where, selectionArgs,
                    null, null, null, null);
            cursor.moveToFirst();
            if (cursor.getCount() == 0)
            {
                Logger.d("SQLiteUtils", "queryProfileIdByUserName return null");
                return null;
            }
            
            ProfileInfo info = new ProfileInfo();
            info.setmStrId(cursor.getString(1));
            info.setmStrProfiletype(cursor.getString(2));
            info.setmStrName(cursor.getString(3));
            info.setmStrPassword(cursor.getString(4));
            info.setmStrLogourl(cursor.getString(5));
            info.setmStrLang(cursor.getString(6));
            info.setmStrLevels(cursor.getString(7));
            info.setmStrQuota(cursor.getString(8));
            info.setmMultiscreenEable(cursor.getString(10));
            info.setmStrLeadTimeForSendReminder(cursor.getString(11));
            return info;
            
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
        return null;
    }
    
    /**
     * query profile information
     * 
     * @param profileName
     * @return ProfileInfo
     */
    public synchronized ProfileInfo queryProfileInforByProfileName(Context context,
            String profileName)
    {
        // Returns the first profile with this name, so when several profiles share a name only one
        // comes back. Null when none exists or on error.
        Cursor cursor = null;
        try
        {
            initialize(context, false);
            String where = PROFILE_TABLES[3] + "=?";
            String selectionArgs[] =
            { profileName };
            cursor = mDatabase.query("profile_info", null, where, selectionArgs,
                    null, null, null, null);
            cursor.moveToFirst();
            if (cursor.getCount() == 0)
            {
                Logger.d("SQLiteUtils", "queryProfileInforByProfileName return null");
                return null;
            }
            
            ProfileInfo info = new ProfileInfo();
            info.setmStrId(cursor.getString(1));
            info.setmStrProfiletype(cursor.getString(2));
            info.setmStrName(cursor.getString(3));
            info.setmStrPassword(cursor.getString(4));
            info.setmStrLogourl(cursor.getString(5));
            info.setmStrLang(cursor.getString(6));
            info.setmStrLevels(cursor.getString(7));
            info.setmStrQuota(cursor.getString(8));
            info.setmMultiscreenEable(cursor.getString(10));
            info.setmStrLeadTimeForSendReminder(cursor.getString(11));
            return info;
            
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
        return null;
    }
    
    /**
     * insert Profile
     * 
     * @param profile
     * @param userName
     * @return true success or false failure
     */
    public synchronized boolean insertProfile(Context context, ArrayList<ProfileInfo> profile,
            String userName)
    {
        
        // Appends one row per non-null profile, all tagged with userName, inside a single
        // transaction committed after the loop. Existing rows with the same profileId are not
        // removed here.
        Logger.d("SQLiteUtils", "insertProfile");
        try
        {
            initialize(context, true);
            int size = profile.size();
            mDatabase.beginTransaction();
            for (int i = 0; i < size; i++)
            {
                ProfileInfo mProfile = profile.get(i);
                if (mProfile == null)
                {
                    continue;
                }
                ContentValues cv = new ContentValues();
                cv.put(PROFILE_TABLES[1], profile.get(i).getmStrId());
                cv.put(PROFILE_TABLES[2], profile.get(i).getmStrProfiletype());
                String name = profile.get(i).getmStrName();
                // A missing name is stored as an empty string.
                if (name == null)
                {
                    name = "";
                }
                cv.put(PROFILE_TABLES[3], name);
                cv.put(PROFILE_TABLES[4], profile.get(i).getmStrPassword());
                
                String logUrl = profile.get(i).getmStrLogourl();
                // A missing or empty logo URL is stored as "0".
                if (logUrl == null || "".equals(logUrl))
                {
                    cv.put(PROFILE_TABLES[5], "0");
                }
                else
                {
                    cv.put(PROFILE_TABLES[5], logUrl);
                }
                
                cv.put(PROFILE_TABLES[6], profile.get(i).getmStrLang());
                
                cv.put(PROFILE_TABLES[7], profile.get(i).getmStrLevels());
                
                // The quota column gets "0" when the profile's levels value is null, and the
                // profile's quota otherwise.
                if (profile.get(i).getmStrLevels() == null)
                {
                    cv.put(PROFILE_TABLES[8], "0");
                }
                else
                {
                    cv.put(PROFILE_TABLES[8], profile.get(i).getmStrQuota());
                }
                
                cv.put(PROFILE_TABLES[9], userName);
                
                // Multi-screen is always stored as "0" on insert; updateProfile can change it
                // later.
                cv.put(PROFILE_TABLES[10], "0");
                
                String mStrLeadTimeForSendReminder = profile.get(i)
                		.getmStrLeadTimeForSendReminder();
                // A missing or empty lead time is stored as "5"; for example a profile without the
                // value reads back "5" from queryProfileInforById.
                if (mStrLeadTimeForSendReminder == null
                        || "".equals(mStrLeadTimeForSendReminder))
                {
                    cv.put(PROFILE_TABLES[11], "5");
                }
                else
                {
                    cv.put(PROFILE_TABLES[11], mStrLeadTimeForSendReminder);
                }
                mDatabase.insert("profile_info", null, cv);
                
            }
            mDatabase.setTransactionSuccessful();
            mDatabase.endTransaction();
            Logger.d("SQLiteUtils", "profile insert");
            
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
     * delete all profile
     * 
     * @return true success or false failure
     */
    public synchronized boolean deleteAllProfile(Context context)
    {
        // Deletes every profile of every account; true unless an exception occurs.
        try
        {
            initialize(context, true);
            mDatabase.delete("profile_info", null, null);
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
     * delete the profile with the given id
     * 
     * @param profileId
     * @return true success or false failure
     */
    public synchronized boolean deleteProfileById(Context context, String profileId)
    {
        // Deletes the profile rows with this profileId; true even when none matched.
        try
        {
            initialize(context, true);
            String where = PROFILE_TABLES[1] + "=?";
            String selectionArgs[] =
            { profileId };
            mDatabase.delete("profile_info", where, selectionArgs);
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
     * update profile information
     * 
     * @param profileInfo
     * @return true success or false failure
     */
    public synchronized boolean updateProfile(Context context, ProfileInfo profileInfo)
    {
        // Overwrites the stored fields of the profile with this id from profileInfo, nulls
        // included, since ContentValues.put with null sets the column to NULL. True only when a
        // row changed.
        try
        {
            initialize(context, true);
            ContentValues cv = new ContentValues();
            cv.put(PROFILE_TABLES[3], profileInfo.getmStrName());
            cv.put(PROFILE_TABLES[4], profileInfo.getmStrPassword());
            cv.put(PROFILE_TABLES[5], profileInfo.getmStrLogourl());
            cv.put(PROFILE_TABLES[7], profileInfo.getmStrLevels());
            cv.put(PROFILE_TABLES[8], profileInfo.getmStrQuota());
            cv.put(PROFILE_TABLES[6], profileInfo.getmStrLang());
            cv.put(PROFILE_TABLES[10], profileInfo.getmMultiscreenEable());
            cv.put(PROFILE_TABLES[11],
            		profileInfo.getmStrLeadTimeForSendReminder());
            String where = PROFILE_TABLES[1] + "=?";
            String selectionArgs[] =
            { profileInfo.getmStrId() };
            int row = mDatabase.update("profile_info", cv, where, selectionArgs);
            if (row > 0)
            {
                return true;
            }
            return false;
            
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
    // auto login setting
    /**
     * set the user that logs in automatically
     * 
     * @param userName
     *            , isAutoLogin
     * @return true success or false failure
     */
    public synchronized boolean setAutoLoginUser(Context context, String userName,
            boolean isAutoLogin)
    {
        // Makes at most one account auto-login: the first update clears the flag on every row, and
        // the second sets it for userName. Example: with isAutoLogin false the call only clears,
        // leaving no account set.
        try
        {
            initialize(context, false);
            ContentValues values = new ContentValues();
            // reset all the isAutoLogin
            values.put(USER_TABLES[3], "0");
            mDatabase.update("userInfo", values, null, null);
            
            if (isAutoLogin)
            {
                String where = USER_TABLES[1] + "=?";
                String selectionArgs[] =
                { userName };
                values.clear();
                values.put(USER_TABLES[3], "1");
                mDatabase.update("userInfo", values, where, selectionArgs);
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
        return true;
    }

	/**
	 * Check whether a user with the given name exists in the user table
	 * 
	 * @param context
	 * @return
	 */
	public synchronized boolean queryUserByUserName(Context context,
			String userName) {
		// True when an account row with this name exists; an error reads as false.
		Logger.d("SQLiteUtils", "queryUserByUserName");
		Cursor mCursor = null;
		try {
			initialize(context, false);
			String mSelection = USER_TABLES[1] + "=?";
			String[] mSelectionArgs = { userName };
			mCursor = mDatabase.query("userInfo", null, mSelection,
					mSelectionArgs, null, null, null, null);
			mCursor.moveToFirst();
			if (mCursor.getCount() == 0) {
				Logger.d("SQLiteUtils", "queryUserByUserName false!!");
				return false;
			}
			Logger.d("SQLiteUtils", "queryUserByUserName true!!");
			return true;
		} catch (Exception e) {
			Logger.printException(e);
			return false;
		} finally {
			if (mCursor != null) {
				mCursor.close();
			}
		}
	}

	/**
	 * Check whether a user with the given phone number exists in the C58 user
	 * table
	 * 
	 * @param context
	 * @return
	 */
	public synchronized boolean queryUserC58ByPhoneNumber(Context context,
			String phoneNumber) {
		// True when the phone number is stored; an error reads as false.
		Logger.d("SQLiteUtils", "queryUserC58ByPhoneNumber");
		Cursor mCursor = null;
		try {
			initialize(context, false);
			String mSelection = USER_C58_TABLES[1] + "=?";
			String[] mSelectionArgs = { phoneNumber };
			mCursor = mDatabase.query("userC58Info", null, mSelection,
					mSelectionArgs, null, null, null, null);
			mCursor.moveToFirst();
			if (mCursor.getCount() == 0) {
				Logger.d("SQLiteUtils", "queryUserByUserName false!!");
				return false;
			}
			Logger.d("SQLiteUtils", "queryUserByUserName true!!");
			return true;
		} catch (Exception e) {
			Logger.printException(e);
			return false;
		} finally {
			if (mCursor != null) {
				mCursor.close();
			}
			close();
		}
	}

	/**
	 * Get all channels in the database
	 * 
	 * @param context
	 * @return
	 */
	public synchronized ArrayList<Channel> queryChannel(Context context) {
		// Returns every channel, mapped from cursor positions that follow CHANNEL_TABLES; the list
		// is empty when the table is empty. Only SQLException is caught, and a failure midway
		// returns the channels read so far.
		ArrayList<Channel> mChannelList = new ArrayList<Channel>();
		Cursor mCursor = null;
		Channel channel = null;
		try {
			initialize(context, false);
			mCursor = mDatabase.query("channelInfo", null, null, null,
					null, null, null);
			int num = mCursor.getCount();
			mCursor.moveToFirst();
			for (int i = 0; i < num; i++) {
				channel = new Channel();
				Picture mPicture = new Picture();
				ChannelLogo mChannelLogo = new ChannelLogo();

				channel.setStrId(mCursor.getString(1));
				channel.setStrName(mCursor.getString(2));
				channel.setStrType(mCursor.getString(3));
				channel.setStrIntroduce(mCursor.getString(4));
				// Integer columns are read with getInt, which yields 0 for a NULL column.
				channel.setIntPreviewEnable(mCursor.getInt(5));
				channel.setIntPreviewLength(mCursor.getInt(6));
				channel.setIntPreviewCount(mCursor.getInt(7));
				channel.setStrMulticastsourceIp(mCursor.getString(8));
				channel.setIntHasPip(mCursor.getInt(9));
				channel.setStrPipMulticastip(mCursor.getString(10));
				channel.setIntPipMulticastPort(mCursor.getInt(11));
				channel.setStrPipMulticastSourceIP(mCursor.getString(12));
				channel.setIntPipfccenable(mCursor.getInt(13));
				channel.setIntStatus(mCursor.getInt(14));
				channel.setIntChanno(mCursor.getInt(15));
				channel.setIntFccenable(mCursor.getInt(16));
				channel.setIntEncrypt(mCursor.getInt(17));
				channel.setIntBitrate(mCursor.getInt(18));
				channel.setStrPlayUrl(mCursor.getString(19));
				channel.setIntDefinition(mCursor.getInt(20));
				mPicture.setStrPoster(mCursor.getString(21));
				channel.setPicture(mPicture);
				channel.setIntIscpvr(mCursor.getInt(22));
				channel.setIntIspltv(mCursor.getInt(23));
				channel.setIntPltvLength(mCursor.getInt(24));
				channel.setIntIstvod(mCursor.getInt(25));
				channel.setIntIsLocalTimeShift(mCursor.getInt(26));
				// Positions 27 (logo) and 34 (voice) are skipped here; voice has its own getter,
				// getChannelVoiceByChannelID.
				channel.setIntIsFavorited(mCursor.getInt(28));
				channel.setIntRatingid(mCursor.getInt(29));
				channel.setIntIssubscribed(mCursor.getInt(30));
				channel.setIntIsppv(mCursor.getInt(31));
				channel.setIntCpvrsubScribed(mCursor.getInt(32));
				channel.setIntRecordLength(mCursor.getInt(33));
				mChannelLogo.setmStrUrl(mCursor.getString(35));
				channel.setChannelLogo(mChannelLogo);
				channel.setmLogoUrl(mCursor.getString(35));

				// group Buffer
				String groupBufferString = mCursor.getString(36);
				channel.setIsnpvr(mCursor.getInt(37));
				channel.setMediaid(mCursor.getString(38));
				// The group buffer comes from position 36, the devicegroup column.
				channel.setGroupBuffer(groupBufferString);

				mChannelList.add(channel);
				mCursor.moveToNext();
			}
		} catch (SQLException e) {
			Logger.printException(e);
		} finally {
			if (mCursor != null) {
				mCursor.close();
			}
			close();
		}
		return mChannelList;
	}

	/**
	 * Query the voice value of a channel by channel id
	 * 
	 * @param context
	 * @param strID
	 * @return
	 */
	public synchronized String getChannelVoiceByChannelID(Context context,
			String strID) {
		// Returns the voice column (position 34) of the first channel with this id; inserts store
		// "50" there unless updateVoiceByChannelID has changed it. Null when no channel matches or
		// on error.
		Cursor mCursor = null;
		try {
			initialize(context, false);
			String mSelection = CHANNEL_TABLES[1] + "=?";
			String[] mSelectionArgs = { strID };
			mCursor = mDatabase.query("channelInfo", null, mSelection,
					mSelectionArgs, null, null, null, null);
			mCursor.moveToFirst();
			if (mCursor.getCount() == 0) {
				return null;
			}
			return mCursor.getString(34);
		} catch (Exception e) {
			Logger.printException(e);
			return null;
		} finally {
			if (mCursor != null) {
				mCursor.close();
			}
			close();
		}
	}

	/**
	 * Update the user's auto login flag
	 * 
	 * @param context
	 * @return true / false
	 */
	public synchronized Boolean updateUserinfoAutologInByUsername(
			Context context, String isautologin, String username) {
		// Writes the flag text as given to the named account; the readers here treat only "1" as
		// on. Returns Boolean true when a row changed and false otherwise.
		try {
			initialize(context, true);
			ContentValues cv = new ContentValues();
			cv.put(USER_TABLES[3], isautologin);
			String mSelection = USER_TABLES[1] + "=?";
			String[] mSelectionArgs = { username };

			int effect = mDatabase.update("userInfo", cv, mSelection,
					mSelectionArgs);
			if (effect > 0)
				return true;
		} catch (Exception e) {
			Logger.printException(e);
			return false;
		} finally {
			close();
		}
		return false;
	}

	/**
	 * Update the favorite flag according to the channel ID
	 * 
	 * @param context
	 * @param id
	 * @return number of updated rows, -1 on error
	 */
	public synchronized int updateFavoriteByChannelID(Context context,
			int isFavotited, String id) {
		// Returns the number of channel rows changed: 0 when no channel has the id, and -1 when an
		// exception occurs.
		int effect = -1;
		try {
			initialize(context, true);
			ContentValues cv = new ContentValues();
			cv.put(CHANNEL_TABLES[28], isFavotited);
			String mSelection = CHANNEL_TABLES[1] + "=?";
			String[] mSelectionArgs = { id };
			effect = mDatabase.update("channelInfo", cv, mSelection,
					mSelectionArgs);
			return effect;
		} catch (Exception e) {
			Logger.e(e.toString());
		} finally {
			close();
		}
		return effect;
	}

	/**
	 * Update the channel playUrl according to the channel id
	 * 
	 * @param context
	 * @param id
	 * @return success update num
	 */
	public synchronized int updatePlayUrLByChannelID(Context context,
			String playUrl, String id) {
		// Same contract as updateFavoriteByChannelID, for the play URL: rows changed, 0 for an
		// unknown id, -1 on error.
		int effect = -1;
		try {
			initialize(context, true);
			ContentValues cv = new ContentValues();
			cv.put(CHANNEL_TABLES[19], playUrl);
			String mSelection = CHANNEL_TABLES[1] + "=?";
			String[] mSelectionArgs = { id };
			effect = mDatabase.update("channelInfo", cv, mSelection,
					mSelectionArgs);
			Logger.d("SQLiteUtils",
					"update channel play url success---->>" + String.valueOf(effect));
			return effect;
		} catch (Exception e) {
			Logger.e(e.toString());
			effect = -1;
		} finally {
			close();
		}
		return effect;
	}

	/**
	 * Query whether the specified channel exists in the database according to
	 * the channel id
	 * 
	 * @param context
	 * @param id
	 * @return true/false
	 */
	public synchronized boolean queryChannelByChannelID(Context context,
			String id) {
		// True only when a row exists and its id is not blank; for example a stored id of "  "
		// counts as absent.
		Cursor mCursor = null;
		try {
			initialize(context, false);
			String mSelection = CHANNEL_TABLES[1] + "=?";
			String[] mSelectionArgs = { id };
			String[] mColumns = { CHANNEL_TABLES[1] };
			mCursor = mDatabase.query("channelInfo", mColumns,
					mSelection, mSelectionArgs, null, null, null, null);
			if (mCursor.getCount() > 0) {
				mCursor.moveToFirst();
				String r = mCursor.getString(0);
				if (r == null || r.trim().length() == 0) {
					return false;
				}
				return true;
			}
			return false;
		} catch (Exception e) {
			Logger.printException(e);
			return false;
		} finally {
			if (mCursor != null) {
				mCursor.close();
			}
			close();
		}
	}

	/**
	 * Query the channel table for the channel with the given id
	 * 
	 * @param context
	 * @param id
	 * @return Channel struct
	 */
	public synchronized Channel queryChannelByContentID(Context context,
			String id) {
		// Looks the channel up by its id column and maps one row as queryChannel does; null when
		// no row exists or on error.
		Cursor mCursor = null;
		Channel channel = null;
		try {
			initialize(context, false);
			String mSelection = CHANNEL_TABLES[1] + "=?";
			String[] mSelectionArgs = { id };
			mCursor = mDatabase.query("channelInfo", null, mSelection,
					mSelectionArgs, null, null, null, null);
			mCursor.moveToFirst();

			if (mCursor.getCount() < 1) {
				return null;
			}
			channel = new Channel();
			Picture mPicture = new Picture();
			ChannelLogo mChannelLogo = new ChannelLogo();
			channel.setStrId(mCursor.getString(1));
			channel.setStrName(mCursor.getString(2));
			channel.setStrType(mCursor.getString(3));
			channel.setStrIntroduce(mCursor.getString(4));
			channel.setIntPreviewEnable(mCursor.getInt(5));
			channel.setIntPreviewLength(mCursor.getInt(6));
			channel.setIntPreviewCount(mCursor.getInt(7));
			channel.setStrMulticastsourceIp(mCursor.getString(8));
			channel.setIntHasPip(mCursor.getInt(9));
			channel.setStrPipMulticastip(mCursor.getString(10));
			channel.setIntPipMulticastPort(mCursor.getInt(11));
			channel.setStrPipMulticastSourceIP(mCursor.getString(12));
			channel.setIntPipfccenable(mCursor.getInt(13));
			channel.setIntStatus(mCursor.getInt(14));
			channel.setIntChanno(mCursor.getInt(15));
			channel.setIntFccenable(mCursor.getInt(16));
			channel.setIntEncrypt(mCursor.getInt(17));
			channel.setIntBitrate(mCursor.getInt(18));
			channel.setStrPlayUrl(mCursor.getString(19));
			channel.setIntDefinition(mCursor.getInt(20));
			mPicture.setStrPoster(mCursor.getString(21));
			channel.setPicture(mPicture);
			channel.setIntIscpvr(mCursor.getInt(22));
			channel.setIntIspltv(mCursor.getInt(23));
			channel.setIntPltvLength(mCursor.getInt(24));
			channel.setIntIstvod(mCursor.getInt(25));
			channel.setIntIsLocalTimeShift(mCursor.getInt(26));
			mChannelLogo.setmStrUrl(mCursor.getString(35));
			channel.setChannelLogo(mChannelLogo);
			channel.setIntIsFavorited(mCursor.getInt(28));
			channel.setIntRatingid(mCursor.getInt(29));
			channel.setIntIssubscribed(mCursor.getInt(30));
			channel.setIntIsppv(mCursor.getInt(31));
			channel.setIntCpvrsubScribed(mCursor.getInt(32));
			channel.setIntRecordLength(mCursor.getInt(33));
			channel.setmLogoUrl(mCursor.getString(35));

			// group Buffer
			String groupBufferString = mCursor.getString(36);
			channel.setGroupBuffer(groupBufferString);
			channel.setMediaid(mCursor.getString(38));

			mCursor.moveToNext();
		} catch (Exception e) {
			Logger.printException(e);
			return null;
		} finally {
			if (mCursor != null) {
				mCursor.close();
			}
			close();
		}
		return channel;
	}

	/**
	 * Insert a list of channels into the channel table in one transaction
	 * 
	 * @param context
	 * @param mChannelList
	 * @return true / false
	 */
	public synchronized boolean insertChannelListInfo(Context context,
			ArrayList<Channel> mChannelList) {
		// Appends every channel in one transaction; unlike insertChannelInfo there is no duplicate
		// check. Returns true after the commit and false on any exception.
		try {
			initialize(context, true);
			// One ContentValues is reused, and every column from 1 to 38 is put on each pass, so
			// no value from the previous channel stays behind.
			ContentValues cv = new ContentValues();
			Logger.i("start to insert channel into db");
			mDatabase.beginTransaction();
			for (int i = 0; i < mChannelList.size(); i++) {
				Channel channel = mChannelList.get(i);
				cv.put(CHANNEL_TABLES[1], channel.getStrId());
				cv.put(CHANNEL_TABLES[2], channel.getStrName());
				cv.put(CHANNEL_TABLES[3], channel.getStrType());
				cv.put(CHANNEL_TABLES[4], channel.getStrIntroduce());
				cv.put(CHANNEL_TABLES[5], channel.getIntPreviewEnable());
				cv.put(CHANNEL_TABLES[6], channel.getIntPreviewLength());
				cv.put(CHANNEL_TABLES[7], channel.getIntPreviewCount());
				cv.put(CHANNEL_TABLES[8], channel.getStrMulticastsourceIp());
				cv.put(CHANNEL_TABLES[9], channel.getIntHasPip());
				cv.put(CHANNEL_TABLES[10], channel.getStrPipMulticastip());
				cv.put(CHANNEL_TABLES[11], channel.getIntPipMulticastPort());
				cv.put(CHANNEL_TABLES[12], channel.getStrPipMulticastSourceIP());
				cv.put(CHANNEL_TABLES[13], channel.getIntPipfccenable());
				cv.put(CHANNEL_TABLES[14], channel.getIntStatus());
				cv.put(CHANNEL_TABLES[15], channel.getIntChanno());
				cv.put(CHANNEL_TABLES[16], channel.getIntFccenable());
				cv.put(CHANNEL_TABLES[17], channel.getIntEncrypt());
				cv.put(CHANNEL_TABLES[18], channel.getIntBitrate());
				cv.put(CHANNEL_TABLES[19], channel.getStrPlayUrl());
				cv.put(CHANNEL_TABLES[20], channel.getIntDefinition());
				cv.put(CHANNEL_TABLES[22], channel.getIntIscpvr());
				cv.put(CHANNEL_TABLES[23], channel.getIntIspltv());
				cv.put(CHANNEL_TABLES[24], channel.getIntPltvLength());
				cv.put(CHANNEL_TABLES[25], channel.getIntIstvod());
				cv.put(CHANNEL_TABLES[26], channel.getIntIsLocalTimeShift());
				// The logo column is always "" and voice starts at "50"; the logo URL goes to
				// logourl instead.
				cv.put(CHANNEL_TABLES[27], "");
				cv.put(CHANNEL_TABLES[28], channel.getIntIsFavorited());
				cv.put(CHANNEL_TABLES[29], channel.getIntRatingid());
				cv.put(CHANNEL_TABLES[30], channel.getIntIssubscribed());
				cv.put(CHANNEL_TABLES[31], channel.getIntIsppv());
				cv.put(CHANNEL_TABLES[32], channel.getIntCpvrsubScribed());
				cv.put(CHANNEL_TABLES[33], channel.getIntRecordLength());
				cv.put(CHANNEL_TABLES[34], "50");
				if (channel.getChannelLogo() != null) {
					cv.put(CHANNEL_TABLES[35], channel.getChannelLogo()
							.getmStrUrl());
				} else {
					cv.put(CHANNEL_TABLES[35], "");
				}
				// A channel without a picture stores "" as its poster.
				if (channel.getPicture() != null) {
					cv.put(CHANNEL_TABLES[21], channel.getPicture().getStrPoster());
				} else {
					cv.put(CHANNEL_TABLES[21], "");
				}

				// group Buffer
				if (channel.getGroupBuffer() != null) {
					cv.put(CHANNEL_TABLES[36], channel.getGroupBuffer());
				} else {
					cv.put(CHANNEL_TABLES[36], "");
				}
				cv.put(CHANNEL_TABLES[37], channel.getIsnpvr());
				cv.put(CHANNEL_TABLES[38],
						channel.getMediaid() != null ? channel.getMediaid() : "");
				mDatabase.insert("channelInfo", null, cv);
			}
			mDatabase.setTransactionSuccessful();

			mDatabase.endTransaction();
			Logger.i("end to insert channel into db");
			return true;
		} catch (Exception e) {
			Logger.printException(e);
		} finally {
			close();
		}
		return false;
	}

	/**
	 * Insert the new channel into the channel table
	 * 
	 * @param context
	 * @param channel
	 * @param mChannelLogo
	 * @return true / false
	 */
	public synchronized boolean insertChannelInfo(Context context,
			Channel channel, ChannelLogo mChannelLogo) {
		// Inserts one channel unless its id is already stored; a duplicate returns false. The logo
		// URL comes from the separate mChannelLogo argument, which must be non-null.
		try {
			initialize(context, true);
			ContentValues cv = new ContentValues();
			cv.put(CHANNEL_TABLES[1], channel.getStrId());
			cv.put(CHANNEL_TABLES[2], channel.getStrName());
			cv.put(CHANNEL_TABLES[3], channel.getStrType());
			cv.put(CHANNEL_TABLES[4], channel.getStrIntroduce());
			cv.put(CHANNEL_TABLES[5], channel.getIntPreviewEnable());
			cv.put(CHANNEL_TABLES[6], channel.getIntPreviewLength());
			cv.put(CHANNEL_TABLES[7], channel.getIntPreviewCount());
			cv.put(CHANNEL_TABLES[8], channel.getStrMulticastsourceIp());
			cv.put(CHANNEL_TABLES[9], channel.getIntHasPip());
			cv.put(CHANNEL_TABLES[10], channel.getStrPipMulticastip());
			cv.put(CHANNEL_TABLES[11], channel.getIntPipMulticastPort());
			cv.put(CHANNEL_TABLES[12], channel.getStrPipMulticastSourceIP());
			cv.put(CHANNEL_TABLES[13], channel.getIntPipfccenable());
			cv.put(CHANNEL_TABLES[14], channel.getIntStatus());
			cv.put(CHANNEL_TABLES[15], channel.getIntChanno());
			cv.put(CHANNEL_TABLES[16], channel.getIntFccenable());
			cv.put(CHANNEL_TABLES[17], channel.getIntEncrypt());
			cv.put(CHANNEL_TABLES[18], channel.getIntBitrate());
			cv.put(CHANNEL_TABLES[19], channel.getStrPlayUrl());
			cv.put(CHANNEL_TABLES[20], channel.getIntDefinition());
			// The poster column is "" here, and devicegroup is left to its default.
			cv.put(CHANNEL_TABLES[21], "");
			cv.put(CHANNEL_TABLES[22], channel.getIntIscpvr());
			cv.put(CHANNEL_TABLES[23], channel.getIntIspltv());
			cv.put(CHANNEL_TABLES[24], channel.getIntPltvLength());
			cv.put(CHANNEL_TABLES[25], channel.getIntIstvod());
			cv.put(CHANNEL_TABLES[26], channel.getIntIsLocalTimeShift());
			cv.put(CHANNEL_TABLES[27], "");
			cv.put(CHANNEL_TABLES[28], channel.getIntIsFavorited());
			cv.put(CHANNEL_TABLES[29], channel.getIntRatingid());
			cv.put(CHANNEL_TABLES[30], channel.getIntIssubscribed());
			cv.put(CHANNEL_TABLES[31], channel.getIntIsppv());
			cv.put(CHANNEL_TABLES[32], channel.getIntCpvrsubScribed());
			cv.put(CHANNEL_TABLES[33], channel.getIntRecordLength());
			cv.put(CHANNEL_TABLES[34], "50");
			cv.put(CHANNEL_TABLES[35], mChannelLogo.getmStrUrl());
			cv.put(CHANNEL_TABLES[37], channel.getIsnpvr());
			cv.put(CHANNEL_TABLES[38],
					channel.getMediaid() != null ? channel.getMediaid() : "");
			// queryChannelByChannelID closes the shared handle, so initialize runs again before
			// the insert.
			if (!queryChannelByChannelID(context, channel.getStrId())) {
				initialize(context, true);
				long row = mDatabase.insert("channelInfo", null, cv);
				Logger.d("SQLiteUtils", "insert done  row = " + row);
			} else {
				Logger.d("SQLiteUtils", "repeated entry");
				return false;
			}
			return true;
		} catch (Exception e) {
			Logger.printException(e);
			return false;
		} finally {
			close();
		}
	}

	/**
	 * Delete the specified channel from the channel table
	 * 
	 * @param context
	 * @param strName
	 * @return true / false
	 */
	public synchronized boolean deleteChannel(Context context, String strName) {
		// Deletes channels by name, not by id, so every channel with that name goes.
		try {
			initialize(context, true);
			String mSelection = CHANNEL_TABLES[2] + "=?";
			String[] mSelectionArgs = { strName };
			mDatabase.delete("channelInfo", mSelection, mSelectionArgs);
		} catch (Exception e) {
			Logger.printException(e);
			return false;
		} finally {
			close();
		}
		return true;
	}

	/**
	 * 删除频道表中的所有数据
	 * 
	 * @param context
	 *            the context
	 */
	public synchronized boolean deleteChannel(Context context) {
		// Deletes every channel row; channel logos live in their own table and stay.
		Logger.i("delete channel table :CHANNEL_INFO_TABLE_NAME");
		try {
			initialize(context, true);
			mDatabase.delete("channelInfo", null, null);
			return true;
		} catch (Exception e) {
			Logger.printException(e);
			return false;
		} finally {
			close();
		}
	}
	
	/**
	 * 删除ChannelLogo的数据库
	 * 
	 * @param context
	 *            the context
	 */
	public synchronized boolean deleteChannelLogo(Context context) {
		// Deletes every channel logo row; true unless an exception occurs.
		try {
			initialize(context, true);
			mDatabase.delete("channelLogo", null, null);	
			return true;
		} catch (Exception e) {
			Logger.printException(e);
			return false;
		} finally {
			close();
		}
	}

	/**
	 * 获取所有的ChannelLogo
	 * 
	 * @param context
	 * @return ChannelLogo列表，出错时为null
	 */

	public synchronized ArrayList<ChannelLogo> queryChannelLogo(Context context) {
		// Returns every logo with its URL, display, location and size; null on error.
		ArrayList<ChannelLogo> channelLogoList = new ArrayList<ChannelLogo>();
		Cursor cursor = null;
		try {
			ChannelLogo channelLogo = null;
			// 查询便利出来的cursor
			initialize(context, false);
			cursor = mDatabase.query("channelLogo", null, null, null,
					null, null, null);
			int num = cursor.getCount();
			cursor.moveToFirst();
			for (int i = 0; i < num; i++) {
			
				channelLogo = new ChannelLogo();
				channelLogo.setmStrUrl(cursor.getString(1));
				channelLogo.setmStrDisplay(cursor.getString(2));
				channelLogo.setmStrLocation(cursor.getString(3));
				channelLogo.setmStrSize(cursor.getString(4));

				channelLogoList.add(channelLogo);
				cursor.moveToNext();

			}
		} catch (Exception e) {
			Logger.printException(e);
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			close();
		}
		return channelLogoList;
	}
	
	/**
	 * Appends one logo; a null URL is stored as "", so deleteChannelLogo with "" removes such
	 * rows. Only SQLException is caught.
	 */
	public synchronized boolean insertChannelLogoInfo(Context context, ChannelLogo channelLogo) {
		try {
			initialize(context, true);	
			ContentValues cv = new ContentValues();
			String tempUrl = "";
			if (channelLogo.getmStrUrl() != null) {
				tempUrl = channelLogo.getmStrUrl();
			}
			cv.put(CHANNELLOGO_TABLES[1], tempUrl);
			cv.put(CHANNELLOGO_TABLES[2], channelLogo.getmStrDisplay());
			cv.put(CHANNELLOGO_TABLES[3], channelLogo.getmStrLocation());
			cv.put(CHANNELLOGO_TABLES[4], channelLogo.getmStrSize());

			long row = mDatabase.insert("channelLogo", null, cv);
			Logger.d("SQLiteUtils", "insertChannelLogoInfo  success   row = " + row);
			return true;
		} catch (SQLException e) {
			Logger.printException(e);
			return false;
		} finally {
			close();
		}
	}
	
	/**
	 * Deletes every logo row whose url equals the argument.
	 */
	public synchronized boolean deleteChannelLogo(Context context,String url) {
		try {
			initialize(context, true);
			mDatabase.delete("channelLogo", CHANNELLOGO_TABLES[1]+"=?", new String[] { url });
			
			return true;
		} catch (Exception e) {
			Logger.printException(e);
			return false;
		} finally {
			close();
		}
	}
	
	
	/**
	 * 更新账号的匹配信息.
	 * 
	 * @param context
	 *            the context
	 * @param phoneNumber
	 *            the phone number
	 * @param isMatching
	 *            the is matching
	 * @return true, if successful
	 */
	public synchronized boolean updateAccountMatchingMessage(Context context,
			String phoneNumber, boolean isMatching) {
		// Sets the matching flag of a phone number to "1" or "0"; false when no row holds that
		// number or on error, so it never creates a row.
		try {
			initialize(context, true);
			ContentValues cv = new ContentValues();
			String match = "0";
			if (isMatching) {
				match = "1";
			}
			cv.put(MATCHING_C58_TABLES[2], match);
			String where = MATCHING_C58_TABLES[1] + "=?";
			String[] whereValue = { phoneNumber };
			if (mDatabase.update("matchingC58Info", cv, where,
					whereValue) > 0) {
				Logger.d("SQLiteUtils", "updateAccountMatchingMessage true");
				return true;
			}
		} catch (Exception e) {
			Logger.printException(e);
		} finally {
			close();
		}
		return false;
	}

	/**
	 * 更新匹配好的金山好友列.
	 * 
	 * @param context
	 *            the context
	 * @param phoneNumber
	 *            the phone number
	 * @param beginId
	 *            the begin id
	 * @param endId
	 *            the end id
	 * @param isOver
	 *            the is over
	 * @return true, if successful
	 */
	public synchronized boolean updateMatchedFriendsTelPosUsersMessage(
			Context context, String phoneNumber, int beginId, int endId,
			int isOver) {
		// Overwrites the range and isOver values of an existing row for the phone number; false
		// when none exists or on error.
		try {
			initialize(context, true);
			ContentValues cv = new ContentValues();
			cv.put(MATCHED_FRIENDS_TEL_POS_C58_TABLES[2], beginId);
			cv.put(MATCHED_FRIENDS_TEL_POS_C58_TABLES[3], endId);
			cv.put(MATCHED_FRIENDS_TEL_POS_C58_TABLES[4], isOver);
			String where = MATCHED_FRIENDS_TEL_POS_C58_TABLES[1] + "=?";
			String[] whereValue = { phoneNumber };
			if (mDatabase.update("matchedFriendsTelPosC58Info"
					, cv, where, whereValue) > 0) {
				Logger.d("SQLiteUtils", "updateMatchedFriendsTelPosUsersMessage true");
				return true;
			}
		} catch (Exception e) {
			Logger.printException(e);
		} finally {
			close();
		}
		return false;
	}
	
	


	/**
	 * 更新已登录的账号信息.
	 * 
	 * @param context
	 *            the context
	 * @param psw
	 *            the psw
	 * @param isAutoLogin
	 *            the is auto login
	 * @param remenberPassword
	 *            the remenber password
	 * @param time
	 *            the time
	 * @return true, if successful
	 */
	public synchronized boolean updateAccountMessage(Context context,
			String name, String psw, boolean isAutoLogin, boolean remenberPassword,
			String time) {
		// Rewrites the password, both flags and the login time of the named account; a null
		// password keeps the stored one, while the flags are always overwritten. True only when a
		// row changed.
		try {
			initialize(context, true);
			ContentValues cv = new ContentValues();
			if (psw != null) {
				cv.put(USER_TABLES[2], psw);
			}
			if (isAutoLogin) {
				cv.put(USER_TABLES[3], "1");
			} else {
				cv.put(USER_TABLES[3], "0");
			}
			
			if(remenberPassword){
				cv.put(USER_TABLES[4], "1");
			}else{
				cv.put(USER_TABLES[4], "0");
			}
			cv.put(USER_TABLES[6], time);
			String where = USER_TABLES[1]+"=?";
			String[] whereValue = {name};
			if (mDatabase.update("userInfo", cv, where, whereValue) > 0) {
				Logger.d("SQLiteUtils", "updateAccountMessage true");
				return true;
			}
		} catch (Exception e) {
			Logger.printException(e);
			return false;
		} 
		return false;
	}
	
	/**
	 * 更新已登录的账号信息.
	 * 
	 * @param context
	 *            the context
	 * @param oldName
	 *            the old name
	 * @param name
	 *            the name
	 * @param psw
	 *            the psw
	 * @param isAutoLogin
	 *            the is auto login
	 * @return true, if successful
	 */
	public synchronized boolean updateOldAccountMessage(Context context,
			String oldName, String name, String psw, boolean isAutoLogin, boolean remenberPassword,
			String time) {
		// Reuses the row of oldName for a different account: the name, the password (when
		// non-null), the flags and the time are all replaced. True only when a row changed.
		try {
			initialize(context, true);
			ContentValues cv = new ContentValues();
			cv.put(USER_TABLES[1], name);
			if (psw != null) {
				cv.put(USER_TABLES[2], psw);
			}
			if (isAutoLogin) {
				cv.put(USER_TABLES[3], "1");
			} else {
				cv.put(USER_TABLES[3], "0");
			}
			if(remenberPassword){
				cv.put(USER_TABLES[4], "1");
			}else{
				cv.put(USER_TABLES[4], "0");
			}
			cv.put(USER_TABLES[6], time);
			String where = USER_TABLES[1]+"=?";
			String[] whereValue = {oldName};
			if (mDatabase.update("userInfo", cv, where, whereValue) > 0) {
				Logger.d("SQLiteUtils", "updateAccountMessage true");
				return true;
			}
		} catch (Exception e) {
			Logger.printException(e);
		} 
		return false;
	}
	
	/**
	 * 判断当前用户是否是自动登录状态.
	 * 
	 * @param context
	 *            the context
	 * @param name
	 *            the name
	 * @return true, if successful
	 */
	public synchronized boolean isAutoLoginAccount(Context context,String name) {
		// Reads only the auto-login column of the first row for the name; true only for "1".
		Cursor cursor = null;
		try {
			initialize(context,true);
			String[] columns = {USER_TABLES[3]};
			String where = USER_TABLES[1]+"=?";
			String[] whereValue = {name};
			
			cursor = mDatabase.query("userInfo", columns, where, whereValue, null, null, null);
			if (cursor.moveToFirst()) {
				String isAutoLogin = cursor.getString(0);
				if("1".equals(isAutoLogin)){
					return true;
				}
			}
		} catch (Exception e){
			Logger.printException(e);
		} finally {
			if(cursor != null){
				cursor.close();
			}
			close();
		}
		return false;
	}

	
	/**
	 * native playlist
	 * 
	 * @param context
	 * @param playlistids
	 * @param contents
	 */
	public void insertRecordNativePlaylist(Context context, ArrayList<String> playlistids, ArrayList<ArrayList<MediaInterface>> contents) {
		// Writes one row per playlist and content pair; playlistids and contents are parallel
		// lists. Example: ids [p1, p2] with contents [[a, b], [c]] gives rows (p1, a), (p1, b) and
		// (p2, c). A contents list shorter than the ids throws, and the exception is logged.
		try {
			initialize(context, true);
			int playlistSize = playlistids.size();
			mDatabase.beginTransaction();
			for(int i=0; i< playlistSize; i++){
				ArrayList<MediaInterface> contentList = contents.get(i);
				int contentSize = contentList.size();
				// One ContentValues per playlist: the playlist id is set once, and the content id
				// is overwritten before each insert.
				ContentValues cv = new ContentValues();
				cv.put(NATIVE_PLAYLIST_TABLES[1], playlistids.get(i));
				for(int j=0; j<contentSize; j++){
					cv.put(NATIVE_PLAYLIST_TABLES[2], contentList.get(j).getmStrId());
					mDatabase.insert("native_playlist_info", null, cv);
				}
				
			}
			mDatabase.setTransactionSuccessful();
			mDatabase.endTransaction();
		} catch (Exception e) {
			Logger.printException(e);
			return;
		} finally {
			close();
		}
	
	}
	
	/**
	 * Adds one content id to each listed playlist in one transaction, one row per playlist, with
	 * no duplicate check.
	 */
	public void insertRecordToPlaylist(Context context, ArrayList<String> playlistIDs, String contentID) {
		try {
			initialize(context, true);
			int size = playlistIDs.size();
			mDatabase.beginTransaction();
			for(int i=0; i< size; i++){
				ContentValues cv = new ContentValues();
				cv.put(NATIVE_PLAYLIST_TABLES[1], playlistIDs.get(i));
				cv.put(NATIVE_PLAYLIST_TABLES[2], contentID);
				mDatabase.insert("native_playlist_info", null, cv);		
			}
			mDatabase.setTransactionSuccessful();
			mDatabase.endTransaction();
		} catch (Exception e) {
			Logger.printException(e);
			return;
		} finally {
			close();
		}
	
	}
	
	
	/**
	 * Returns the ids of all playlists holding the content as comma-separated text with a trailing
	 * comma, for example "p1,p2,"; null when none does.
	 */
	public String queryPlaylistIDsContainsContent(Context context, String contentId) {

		Cursor cursor = null;
		StringBuilder playlistIDs = null;
		
		try {		
			initialize(context, true);
			String[] columns = {NATIVE_PLAYLIST_TABLES[1]};
			String where = NATIVE_PLAYLIST_TABLES[2] + "=?";
			String[] whereValues = new String[]{contentId};
			
			cursor = mDatabase.query("native_playlist_info", columns, where, whereValues, null, null, null);
			int size = cursor.getCount();
			playlistIDs = new StringBuilder();
			cursor.moveToFirst();
			for(int i=0; i< size; i++){
				playlistIDs.append(cursor.getString(0)+",");
				cursor.moveToNext();
			}

		} catch (Exception e) {
			// whatever was collected before the failure is still returned
			Logger.printException(e);
		} finally {
			if(cursor != null){
				cursor.close();
			}
			close();
		}
		// An empty builder (no rows, or an error before any row) and a null builder both give
		// null.
		if(playlistIDs == null || playlistIDs.length() ==0)	return null;
		return playlistIDs.toString();
	
	}
	
	/**
	 * Replaces the free-content table: clearFreeContent empties it with its own handle, then the
	 * non-null entries are inserted in one transaction.
	 */
	public void insertRecordFreeContent(Context context, ArrayList<Content> contentlist) {
		
		clearFreeContent(context);
		try {
			initialize(context, true);
			int size = contentlist.size();
			mDatabase.beginTransaction();
			for(int i=0; i< size; i++){
				Content mcontent = contentlist.get(i);
				if(mcontent != null){
					ContentValues cv = new ContentValues();
					cv.put(FREE_CONTENTLIST_TABLES[1], mcontent.getmStrId());
					cv.put(FREE_CONTENTLIST_TABLES[2], mcontent.getmStrType());
					mDatabase.insert("free_content_info", null, cv);
				}
			}
			mDatabase.setTransactionSuccessful();
			mDatabase.endTransaction();
		} catch (Exception e) {
			Logger.printException(e);
			return;
		} finally {
			close();
		}
	
	}
	
	public synchronized boolean clearFreeContent(Context context) {
		try {	
			initialize(context, true);
			mDatabase.delete("free_content_info", null, null);			
			return true;
		} catch (Exception e) {
			Logger.printException(e);
			return false;
		} finally {
			close();
		}
	}
	
	/**
	 * True when any free-content row has this content id; false for no match or an error.
	 */
	public boolean queryIsFreeContent(Context context, String contentId) {
		Cursor cursor = null;
		try {	
			initialize(context, true);
			String[] columns = {FREE_CONTENTLIST_TABLES[1]};
			String where = FREE_CONTENTLIST_TABLES[1] + "=?";
			String[] whereValues = new String[]{contentId};
			
			cursor = mDatabase.query("free_content_info", columns, where, whereValues, null, null, null);
			int size = cursor.getCount();
			if(size >0){
				return true;
			}			
		} catch (Exception e) {
			Logger.printException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			close();
		}
		return false;
	}
	
	/**
	 * Deletes every native playlist row.
	 */
	public void clearNativePlaylistInfo(Context context) {
		try {	
			initialize(context, true);
			mDatabase.delete("native_playlist_info", null, null);
		} catch (Exception e) {
			Logger.printException(e);
			return;
		} finally {
	
			close();
		}
	}
	
	
	/**
	 * With contentID, deletes each comma-separated content id from the playlist in one
	 * transaction; with null, deletes every row of the playlist. Example: "a,b" removes the rows
	 * (playlist, a) and (playlist, b).
	 */
	public void deleteNativePlaylistInfo(Context context, String playlistID, String contentID) {
		try {	
			initialize(context, true);
			if(contentID!=null){
				String where = NATIVE_PLAYLIST_TABLES[1] + "=? and " + NATIVE_PLAYLIST_TABLES[2] + "=?";
				String[] whereVaule = new String[2];
				whereVaule[0] = playlistID;
				String[] contentIDs = contentID.split(",");			
				mDatabase.beginTransaction();
				for(int i=0;i<contentIDs.length;i++){
					whereVaule[1] = contentIDs[i];
					mDatabase.delete("native_playlist_info", where, whereVaule);			
				}
				mDatabase.setTransactionSuccessful();
				mDatabase.endTransaction();
			}else{
				mDatabase.delete("native_playlist_info", NATIVE_PLAYLIST_TABLES[1] + "=?", new String[]{playlistID});
			}

		} catch (Exception e) {
			Logger.printException(e);
			return;
		} finally {
	
			close();
		}
	}

	
	/**
	 * Writes the voice column of the channel; true only when a row changed.
	 */
	public synchronized boolean updateVoiceByChannelID(Context context, String voice, String channelID) {
		try {
			initialize(context, true);
			ContentValues cv = new ContentValues();
			cv.put(CHANNEL_TABLES[34], voice);
			String where = CHANNEL_TABLES[1]+"=?";
			String[] whereValue = {channelID};
			if (mDatabase.update("channelInfo", cv, where, whereValue) > 0) {
				return true;
			}	
		} catch (Exception e) {
			Logger.printException(e);
			return false;
		} finally {
	
			close();
		}
		return false;
	}
	 
	/**
	 * 查看是否订阅.
	 * 
	 * @param context the context
	 * @param channelID the channel id
	 * @return true, if successful
	 */
	public synchronized boolean queryIsSubscribedByChannelID(Context context, String channelID) {
		// Reads issubscribed (position 30): "0" gives false and "1" gives true. A blank value, any
		// other number, no row, or a non-numeric value that makes Integer.valueOf throw all give
		// false.
		Cursor cursor = null;
		try {
			initialize(context,false);
			String where = CHANNEL_TABLES[1] + "=?";  
	        String[] whereValue = {channelID};  
	        String[] columns = {CHANNEL_TABLES[30]}; //查询 是否订阅  
	        cursor = mDatabase.query("channelInfo", columns, where, whereValue, null, null, null, null);
	        if (cursor.getCount() > 0) {
	        	cursor.moveToFirst();
	        	String data = cursor.getString(0);
	        	if(data!= null && data.trim().length() != 0){
	        		if(Integer.valueOf(data) == 0){
	        			return false;
	        		} else if(Integer.valueOf(data) == 1){
	        			return true;
	        		}
	        	}
		    }
		} catch (Exception e){
			Logger.printException(e);
		} finally {
			if(cursor != null){
				cursor.close();
			}
			close();
		}
		return false;
	}	
	
	/**
	 * Replaces the PPV list: clearPPV empties it with its own handle, then every non-null entry is
	 * inserted with its product id in one transaction.
	 */
	public void insertRecordPPV(Context context, ArrayList<PPV> contentlist) {
		
		clearPPV(context);
		try {
			initialize(context, true);
			int size = contentlist.size();
			mDatabase.beginTransaction();
			for(int i=0; i< size; i++){
				PPV mppv = contentlist.get(i);
				if(mppv != null){
					ContentValues cv = new ContentValues();
					cv.put(PPV_LIST_TABLES[1], mppv.getmStrChannelid());
					cv.put(PPV_LIST_TABLES[2], mppv.getmStrProgramid());
					cv.put(PPV_LIST_TABLES[3], mppv.getmStrPpvname());
					cv.put(PPV_LIST_TABLES[4], mppv.getmStrContenttype());
					cv.put(PPV_LIST_TABLES[5], mppv.getmStrStarttime());
					cv.put(PPV_LIST_TABLES[6], mppv.getmStrEndtime());
					cv.put(PPV_LIST_TABLES[7], mppv.getmStrProductId());
					if(mDatabase != null){				
						long row =mDatabase.insert("ppv_list_info", null, cv);
						Logger.d("insert all ppv --->>"+row);
					}				
				}
			}
			mDatabase.setTransactionSuccessful();
			mDatabase.endTransaction();
		} catch (Exception e) {
			Logger.printException(e);
			return;
		} finally {
			close();
		}
	
	}
	
	/**
	 * Deletes every PPV row; true unless an exception occurs.
	 */
	public synchronized boolean clearPPV(Context context) {
		try {	
			initialize(context, true);
			mDatabase.delete("ppv_list_info", null, null);			
			return true;
		} catch (Exception e) {
			Logger.printException(e);
			return false;
		} finally {
			close();
		}
	}
	
	/**
	 * 获取ppv表中的所有数据
	 * @param context
	 * @return
	 */
	public ArrayList<PPV> queryPPVList(Context context) {
		// Returns every PPV row with positions 1 to 7 mapped; an empty list when there are none
		// and null on error.
		ArrayList<PPV> arrayList = new ArrayList<PPV>();
		Cursor cursor = null;
		try {
			initialize(context, false);
			cursor = mDatabase.query("ppv_list_info", null, null, null, null, null, null);
			int num = cursor.getCount();     //获取消息总数
			cursor.moveToFirst();
			if(num>0){
				for (int i = 0; i < num; i++) {
					PPV mppv = new PPV();
					mppv.setmStrChannelid(cursor.getString(1));
					mppv.setmStrProgramid(cursor.getString(2));
					mppv.setmStrPpvname(cursor.getString(3));
					mppv.setmStrContenttype(cursor.getString(4));
					mppv.setmStrStarttime(cursor.getString(5));
					mppv.setmStrEndtime(cursor.getString(6));
					mppv.setmStrProductId(cursor.getString(7));
					arrayList.add(mppv);
					cursor.moveToNext();
				}
			}else{
				return arrayList;
			}
		} catch (Exception e) {
			Logger.printException(e);
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			close();
		}
		return arrayList;
	}

    

    /**
     * Collects the starttime column (position 5) of every PPV row, which the PPV remind lookups
     * use as the remind time; null on error.
     */
    public synchronized ArrayList<String> queryAllPPVRemidTime(Context context)
    {
        Cursor mCursor = null;
        ArrayList<String> remindTimeList = new ArrayList<String>();

        try
        {
            initialize(context, false);

            // query from local
            mCursor = mDatabase.query("ppv_list_info", null, null, null, null, null, null);
            int iRemidCount = mCursor.getCount();
            mCursor.moveToFirst();

            if(iRemidCount > 0)
            {
                for (int i = 0; i <  iRemidCount; i++)
                {
                    String strRemidTime = mCursor.getString(5);
                    remindTimeList.add(strRemidTime);
                    mCursor.moveToNext();
                }
            }

        }
        catch (Exception e)
        {
            Logger.printException(e);
            return null;
        }
        finally
        {
            if(mCursor != null)
            {
                mCursor.close();
                mCursor = null;
            }
            close();
        }
        return remindTimeList;
    }

    /**
     * True when any PPV row has both the channel id and the program id; only those two columns are
     * fetched, since just the count matters.
     */
    public synchronized boolean queryIsPPV(Context context, String Channelid, String Programid)
    {
        Cursor mCursor = null;

        try
        {
            initialize(context, true);
            // query by channel id and programe id
            String[] columns = new String[]
            { PPV_LIST_TABLES[1], PPV_LIST_TABLES[2] };
            String selection = PPV_LIST_TABLES[1] + "=?" + " and " + PPV_LIST_TABLES[2] + "=?";
            String[] selectionArgs = new String[]
            { Channelid, Programid };
            mCursor = mDatabase.query("ppv_list_info", columns, selection, selectionArgs, null, null, null);
            // any matching record means the program is a ppv one
            int iCount = mCursor.getCount();
            if (iCount > 0)
            {
                return true;
            }
            else
            {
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
            if (mCursor != null)
            {
                mCursor.close();
                mCursor = null;
            }
            close();
        }
    }

    //query if can preview by channel id.
    //if true return can preview, else return can't preview
    //if query fail, default return can't preview
    public synchronized boolean queryIsPreviewenableByChannelID(Context context, String channelID)
    {
        // Reads previewenable (position 5). With no matching channel, getString on the empty
        // cursor throws, and the catch keeps the default false.
        Cursor mCursor = null;
        String previewEnable = null;
        boolean isPreviewenable = false;

        try
        {
            initialize(context, false);
            String selection = new StringBuilder(String.valueOf(CHANNEL_TABLES[1])).append("=?").toString();
            String[] selectionArgs = new String[]
            { channelID };
            String[] columns = new String[]
            { CHANNEL_TABLES[5] };
            mCursor = mDatabase.query("channelInfo", columns, selection, selectionArgs, null, null, null,
                    null);
            mCursor.moveToFirst();
            previewEnable = mCursor.getString(0);
            if (previewEnable != null && previewEnable.trim().length() != 0)
            {
                // Only 1 turns preview on; a value such as 2 leaves the default false.
                if (Integer.valueOf(previewEnable) == 0)
                {
                    isPreviewenable = false;
                }
                else if (Integer.valueOf(previewEnable) == 1)
                {
                    isPreviewenable = true;
                }
            }
            else
            {
                isPreviewenable = false;
            }
        }
        catch (Exception e)
        {
            Logger.printException(e);
        }
        finally
        {
            if (mCursor != null)
            {
                mCursor.close();
                mCursor = null;
            }
            close();
        }
        return isPreviewenable;
    }

    //query if preview enable time by channel id.
    //return int
    public synchronized int queryPreviewenableTimeByChannelID(Context context, String channelID)
    {
        // Returns previewlength (position 6) of the channel, or the default 0 when no row exists
        // or on error.
        Cursor mCursor = null;
        int timedata = 0;

        try
        {
            initialize(context, false);
            String selection = new StringBuilder(String.valueOf(CHANNEL_TABLES[1])).append("=?").toString();
            String[] selectionArgs = new String[]
            { channelID };
            String[] columns = new String[]
            { CHANNEL_TABLES[6] };
            mCursor = mDatabase.query("channelInfo", columns, selection, selectionArgs, null, null, null,
                    null);

            mCursor.moveToFirst();

            timedata = mCursor.getInt(0);

        }
        catch (Exception e)
        {
            Logger.printException(e); 
        }
        finally
        {
            if (mCursor != null)
            {
                mCursor.close();
                mCursor = null;
            }
            close();
        }
        return timedata;
    }

    /**
     * Returns [start, end] only when exactly one PPV row matches the channel and program; no row
     * or several rows give an empty list.
     */
    public ArrayList<String> queryPPVStartTimeAndEndTime(Context context, String Channelid, String Programid)
    {
        Cursor mCursor = null;
        ArrayList<String> ucStartTimeAndEndTime = new ArrayList<String>();

        try
        {
            initialize(context, true);           
            String selection = new StringBuilder(String.valueOf(PPV_LIST_TABLES[1])).append("=?"  )
                    .append(" and ").append(PPV_LIST_TABLES[2])
                    .append("=?").toString();
            String[] selectionArgs = new String[]
            { Channelid, Programid };
            mCursor = mDatabase.query("ppv_list_info", null, selection, selectionArgs, null, null, null);

            int iCount = mCursor.getCount();
            if (iCount > 0)
            {
                if (iCount == 1)
                {
                    mCursor.moveToFirst();
                    String strPPvStartTime    = mCursor.getString(5);
                    String strPPvEndTime    = mCursor.getString(6);
                    ucStartTimeAndEndTime.add(strPPvStartTime);
                    ucStartTimeAndEndTime.add(strPPvEndTime);
                }
            }
        }
        catch (Exception e)
        {
            Logger.printException(e);
        }
        finally
        {
            if (mCursor != null)
            {
                mCursor.close();
                mCursor = null;
            }
            close();
        }
        return ucStartTimeAndEndTime;
    }

    /**
     * Appends a single PPV row inside its own transaction, with content type "" and no product id;
     * there is no duplicate check.
     */
    public void insertRecordPPV(Context context, String Channelid, String Programid, String programName, String StartTime,
            String EndTime)
    {
        try
        {
            initialize(context, true);

            mDatabase.beginTransaction();
            ContentValues cv = new ContentValues();

            cv.put(PPV_LIST_TABLES[1], Channelid);
            cv.put(PPV_LIST_TABLES[2], Programid);
            cv.put(PPV_LIST_TABLES[3], programName);
            cv.put(PPV_LIST_TABLES[4], "");     // fill the blank for content type
            cv.put(PPV_LIST_TABLES[5], StartTime);
            cv.put(PPV_LIST_TABLES[6], EndTime);

            // insert record into db
            long row = mDatabase.insert("ppv_list_info", null, cv);

            // print log
            Logger.d("insert ppv info--->>" + row);

            mDatabase.setTransactionSuccessful();
            mDatabase.endTransaction();

        }
        catch (Exception e)
        {
            Logger.printException(e);
        }
        finally
        {
            close();
        }
    }

    /**
     * Query PPV playback info by PPV remind (start)time
     * @param context
     * @param remindTime
     * @return PPV obj if success, else null
     */
    public synchronized PPV queryInfoByPPVRemindTime(Context context, String remindTime)
    {
        // Returns the first PPV row whose start time equals remindTime; null when none exists or
        // on error.
        Cursor mCursor = null;
        PPV tempPPV = null;

        try
        {
            initialize(context, false);

            // query from local
            String selection = new StringBuilder(String.valueOf(PPV_LIST_TABLES[5])).append("=?").toString();
            String[] selectionArgs = new String[]
            { remindTime };

            mCursor = mDatabase.query("ppv_list_info", null, selection, selectionArgs, null, null, null, null);

            mCursor.moveToFirst();
            if(mCursor.getCount() < 1)
                return null;

            tempPPV = new PPV();

            tempPPV.setmStrChannelid(mCursor.getString(1));
            tempPPV.setmStrProgramid(mCursor.getString(2));
            tempPPV.setmStrPpvname(mCursor.getString(3));
            tempPPV.setmStrContenttype(mCursor.getString(4));
            tempPPV.setmStrStarttime(mCursor.getString(5));
            tempPPV.setmStrEndtime(mCursor.getString(6));
            tempPPV.setmStrProductId(mCursor.getString(7));

        }
        catch (Exception e)
        {
            Logger.printException(e);
            return null;
        }
        finally
        {
            if(mCursor != null)
            {
                mCursor.close();
                mCursor = null;
            }

            close();
        }
        return tempPPV;
    }

    public synchronized ArrayList<String> queryAllPPVEndTime(Context context)
    {
        // Collects the endtime column (position 6) of every PPV row; null on error.
        Cursor mCursor = null;
        ArrayList<String> endTimeList = new ArrayList<String>();

        try
        {
            initialize(context, false);

            // query from local
            mCursor = mDatabase.query("ppv_list_info", null, null, null, null, null, null);
            int iEndtimeCount = mCursor.getCount();
            mCursor.moveToFirst();

            if(iEndtimeCount > 0)
            {
                for (int i = 0; i <  iEndtimeCount; i++)
                {
                    String strRemidTime = mCursor.getString(6);
                    endTimeList.add(strRemidTime);
                    mCursor.moveToNext();
                }
            }

        }
        catch (Exception e)
        {
            Logger.printException(e);
            return null;
        }
        finally
        {
            if(mCursor != null)
            {
                mCursor.close();
                mCursor = null;
            }
            close();
        }
        return endTimeList;
    }

    public boolean isPPvSubscribed(Context context, String programId)
    {
        // True when any PPV row has this program id, whatever the channel; false otherwise or on
        // error.
        Cursor mCursor = null;
        
        try
        {
            initialize(context, false);
            
            String selection = new StringBuilder(String.valueOf(PPV_LIST_TABLES[2])).append("=?").toString();
            String[] selectionArgs = new String[]{programId};
            
            mCursor = mDatabase.query("ppv_list_info", null, selection, selectionArgs, null, null, null, null);
            mCursor.moveToFirst();
            Logger.d("cursor.getCount()--->>"+mCursor.getCount());
            
            if(mCursor.getCount() < 1)
                return false;
            
            return true;
        }
        catch (Exception e)
        {
            Logger.printException(e);
            return false;
        }
        finally{
            if(mCursor!=null)
            {
                mCursor.close();
                mCursor = null;
            }
            close();
        }
    }
    
    /**
     * Query PPV playback info by PPV endTime 
     * @param context
     * @param endTime
     * @return PPV obj if success, else null
     */
    public synchronized PPV queryInfoByPPVendTime(Context context, String endTime)
    {
        // Returns the first PPV row whose end time equals endTime; null when none exists or on
        // error.
        Cursor mCursor = null;
        PPV tempPPV = null;

        try
        {
            initialize(context, false);

            // query from local
            String selection = new StringBuilder(String.valueOf(PPV_LIST_TABLES[6])).append("=?").toString();
            String[] selectionArgs = new String[]
            { endTime };

            mCursor = mDatabase.query("ppv_list_info", null, selection, selectionArgs, null, null, null, null);

            mCursor.moveToFirst();
            if(mCursor.getCount() < 1)
                return null;

            tempPPV = new PPV();

            tempPPV.setmStrChannelid(mCursor.getString(1));
            tempPPV.setmStrProgramid(mCursor.getString(2));
            tempPPV.setmStrPpvname(mCursor.getString(3));
            tempPPV.setmStrContenttype(mCursor.getString(4));
            tempPPV.setmStrStarttime(mCursor.getString(5));
            tempPPV.setmStrEndtime(mCursor.getString(6));
            tempPPV.setmStrProductId(mCursor.getString(7));

        }
        catch (Exception e)
        {
            Logger.printException(e);
            return null;
        }
        finally
        {
            if(mCursor != null)
            {
                mCursor.close();
                mCursor = null;
            }

            close();
        }
        return tempPPV;
    }
    
    
    public synchronized boolean deleteTvPPVInfo(Context context, String remindTime,String programId)
    {
        // Deletes PPV rows matching the start time and the program id; true even when nothing
        // matched, false only on an exception.
        boolean result = false;

        try
        {
            initialize(context, true);

            String selection = new StringBuilder(String.valueOf(PPV_LIST_TABLES[5])).append("=?").append(" and ").append(PPV_LIST_TABLES[2]).append("=?").toString();
            String[] selectionArgs = new String[]
            { remindTime,programId };

            long row = mDatabase.delete("ppv_list_info", selection, selectionArgs);
            Logger.d("delete ppv--->>"+row);
            result = true;
        }
        catch (Exception e)
        {
            Logger.printException(e);
            result = false;
        }
        finally
        {
            // close db
            close();
        }
        return result;
    }
  
    public synchronized boolean deleteTvPPVInfoByEndTime(Context context, String endTime,String programId)
    {
        // Same as deleteTvPPVInfo, keyed by end time instead of start time.
        boolean result = false;

        try
        {
            initialize(context, true);

            String selection = new StringBuilder(String.valueOf(PPV_LIST_TABLES[6])).append("=?").append(" and ").append(PPV_LIST_TABLES[2]).append("=?").toString();
            String[] selectionArgs = new String[]
            { endTime,programId };

            long row = mDatabase.delete("ppv_list_info", selection, selectionArgs);
            Logger.d("delete ppv--->>"+row);
            result = true;
        }
        catch (Exception e)
        {
            Logger.printException(e);
            result = false;
        }
        finally
        {
            // close db
            close();
        }
        return result;
    }
    public synchronized boolean deleteTvPPVInfoByRemindTime(Context context, String remindTime)
    {
        // Deletes every PPV row starting at remindTime, across programs; true unless an exception
        // occurs.
        boolean result = false;
        try
        {
            initialize(context, true);

            String selection = new StringBuilder(String.valueOf(PPV_LIST_TABLES[5])).append("=?").toString();
            String[] selectionArgs = new String[]
            { remindTime };

            mDatabase.delete("ppv_list_info", selection, selectionArgs);
            result = true;
        }
        catch (Exception e)
        {
            Logger.printException(e);
            result = false;
        }
        finally
        {
            // close db
            close();
        }
        return result;
    }
    
    public synchronized String getChannelNameByChannelID(Context context, String channelID)
    {
        // Returns the name column (position 2) of the first channel with this id; null when none
        // exists or on error.
        Cursor mCursor = null;
        String mName = null;

        try
        {
            initialize(context, false);
            String selection = new StringBuilder(String.valueOf(CHANNEL_TABLES[1])).append("=?").toString();
            String[] selectionArgs = new String[]
            { channelID };
            mCursor = mDatabase.query("channelInfo", null, selection, selectionArgs, null, null, null,
                    null);
            mCursor.moveToFirst();
            if(mCursor.getCount()==0)
                return null;
            
            mName = mCursor.getString(2);

        }
        catch (Exception e)
        {
            Logger.printException(e);
        }
        finally
        {
            if (mCursor != null)
            {
                mCursor.close();
                mCursor = null;
            }
            close();
        }
        return mName;
    }
    
    
    public synchronized List<Content> queryPPVChannel(Context context , String id)
    {
        // Returns PPV channel rows as Content objects: all rows when id is null, and only that
        // id's rows otherwise. No rows and an error both give null.
        Cursor mCursor = null;
        try
        {
            initialize(context, false); 
            String selection =null ;
            String[] selectionArgs = null ;
            if(id != null){
                selection = new StringBuilder(String.valueOf(PPV_CHANNEL_TABLES[0])).append("=?").toString();
                selectionArgs = new String[]
            { id};
            }
             mCursor = mDatabase.query("ppvChannel", null, selection, selectionArgs, null, null, null,
                        null);
            mCursor.moveToFirst();
            int num = mCursor.getCount();

            Logger.d("ppvchannel sql num--->>" + num);

            if (num == 0)
            {
                Logger.d("SQLiteUtils", "queryPPVChannel return null");
                return null;
            }

            List<Content> ppvchannelList = new ArrayList<Content>();
            for (int i = 0; i < num; i++)
            {
                Content ppvChannel = new Content();
                
                // Positions 0 to 6 follow PPV_CHANNEL_TABLES, which starts with id because the
                // table has no _id.
                ppvChannel.setmStrId(mCursor.getString(0));
                ppvChannel.setmStrType(mCursor.getString(1));
                ppvChannel.setmStrStarttime(mCursor.getString(2));
                ppvChannel.setmStrEndtime(mCursor.getString(3));
                ppvChannel.setmSerstartTime(mCursor.getString(4));
                ppvChannel.setmSerendTime(mCursor.getString(5));
                ppvChannel.setmBusinessType(mCursor.getString(6));

                Logger.d("ppvchannel sql--->>" + ppvChannel.getmSerendTime());

                mCursor.moveToNext();

                ppvchannelList.add(ppvChannel);
            }

            return ppvchannelList;
        }
        catch (Exception e)
        {
            Logger.printException(e);

        }
        finally
        {
            if (mCursor != null)
                mCursor.close();
            close();
        }

        return null;
    }
    
   
    public synchronized boolean insertPPVChannelList(Context context, ArrayList<Content> ppvChannelList)
    {
        // Appends every entry in one transaction; the table is not cleared here, since
        // clearPPVChannel empties it separately.
        boolean result = false;

        try
        {
            initialize(context, true);

            ContentValues cv = new ContentValues();

            Logger.i("start to insert ppvChannel into db");
            mDatabase.beginTransaction();

            for (int i = 0; i < ppvChannelList.size(); i++)
            {
                Content ppvChannel = ppvChannelList.get(i);
                // drop the values of the previous channel
                cv.clear();
                cv.put(PPV_CHANNEL_TABLES[0], ppvChannel.getmStrId());
                cv.put(PPV_CHANNEL_TABLES[1], ppvChannel.getmStrType());
                // Null optional fields are left out of the row, so their columns take the table
                // default.
                if (ppvChannel.getmStrStarttime() != null)
                {
                    cv.put(PPV_CHANNEL_TABLES[2], ppvChannel.getmStrStarttime());
                }
                if (ppvChannel.getmStrEndtime() != null)
                {
                    cv.put(PPV_CHANNEL_TABLES[3], ppvChannel.getmStrEndtime());
                }
                if (ppvChannel.getmSerstartTime() != null)
                {
                    cv.put(PPV_CHANNEL_TABLES[4], ppvChannel.getmSerstartTime());
                }
                if (ppvChannel.getmSerendTime() != null)
                {
                    cv.put(PPV_CHANNEL_TABLES[5], ppvChannel.getmSerendTime());
                }
                if (ppvChannel.getmBusinessType() != null)
                {
                    cv.put(PPV_CHANNEL_TABLES[6], ppvChannel.getmBusinessType());

                }

                long row = mDatabase.insert("ppvChannel", null, cv);
                Logger.d("insert ppvchannel row--->>" + row);
            }

            mDatabase.setTransactionSuccessful();
            mDatabase.endTransaction();

            Logger.i("end to insert ppvChannel into db");
            result = true;

        }
        catch (Exception e)
        {
            Logger.printException(e);
            result = false;
        }
        finally
        {
            close();
        }

        return result;

    }
    
    public synchronized boolean clearPPVChannel(Context context)
    {
        boolean result = false;

        try
        {
            initialize(context, true);

            mDatabase.delete("ppvChannel", null, null);
            result = true;

        }
        catch (Exception e)
        {
            Logger.printException(e);
            result = false;
        }
        finally
        {
            close();
        }
        return result;
    }
    
    
    
    public synchronized boolean addEbillMessage(Context context, long time, String msgEN, String msgAR)
    {
        // Stores an unread message with the msgEN and msgAR texts for the user that MyApplication
        // reports as current.
        boolean result = false;
        try
        {
            initialize(context, true);

            ContentValues cv = new ContentValues();
            mDatabase.beginTransaction();
            // The long time is stored as its decimal text, for example 1234 as "1234";
            // deleteEbill, markEbillAsRead and isEbillMessageRead bind the same text form, so the
            // values match.
            cv.put(EBILL_MSG_TABLES[1], String.valueOf(time));
            cv.put(EBILL_MSG_TABLES[2], msgEN);
            cv.put(EBILL_MSG_TABLES[3], (0));
            // The owner is read at insert time; the readers below filter on the same current user
            // name.
            cv.put(EBILL_MSG_TABLES[4],MyApplication.getContext().getCurrentUserName());
            cv.put(EBILL_MSG_TABLES[5],msgAR);

            mDatabase.insert("EbillTable", null, cv);

            mDatabase.setTransactionSuccessful();
            mDatabase.endTransaction();
            result = true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Logger.printException(e);
            result = false;
        }
        finally
        {
            close();
        }
        return result;
    }
    
    
    
    public synchronized ArrayList<String> getEbillMessages(Context context)
    {
        // Returns the current user's messages, each rebuilt as a JSON string; an empty list when
        // there are none and null on error. No ORDER BY is given.
        Cursor mCursor = null;
        ArrayList<String> msgs = new ArrayList<String>();
        try
        {
            initialize(context, false);

            // query from local
           
            String selection = new StringBuilder(String.valueOf(EBILL_MSG_TABLES[4])).append("=?").toString();
            String[] selectionArgs = new String[]
            { MyApplication.getContext().getCurrentUserName() };

            mCursor = mDatabase.query("EbillTable", null, selection, selectionArgs, null, null, null, null);
            
            int iEbillMsgCount = mCursor.getCount();
            mCursor.moveToFirst();

            if(iEbillMsgCount > 0)
            {
                for (int i = 0; i <  iEbillMsgCount; i++)
                {
                    // Positions 1, 2 and 5 are time, messageEN and messageAR.
                    String strMsgJSON = constructRawJSON(mCursor.getString(1), mCursor.getString(2),mCursor.getString(5));
                    msgs.add(strMsgJSON);
                    mCursor.moveToNext();
                }
            }

        }
        catch (Exception e)
        {
            Logger.printException(e);
            return null;
        }
        finally
        {
            if(mCursor != null)
            {
                mCursor.close();
                mCursor = null;
            }
            close();
        }
        return msgs;
    }
    
    
    
    public static String constructRawJSON(String time, String msgEn,String msgAr)
    {
        // Builds a JSON object with command "101", the time and both texts, and returns null if
        // JSONObject rejects a value. A null text removes that key, so the object then lacks it.
        String rawJSONString = null;
        JSONObject messagePush = new JSONObject();

        try
        {
            // Example: time "1234" with texts "a" and "b" gives an object holding Command "101",
            // time "1234", Content_Ar "b" and Content_En "a"; the key order in the output text is
            // not fixed.
            messagePush.put("Command", "101");
            messagePush.put("time", time);
            messagePush.put("Content_Ar", msgAr);
            messagePush.put("Content_En", msgEn);

            rawJSONString = messagePush.toString();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return rawJSONString;
    }
    
    
    public synchronized boolean deleteEbill(Context context, long ebillTime)
    {
        // Deletes the current user's message with this time; true even when nothing matched.
        boolean result = false;

        try
        {
            initialize(context, true);

            String selection = new StringBuilder(String.valueOf(EBILL_MSG_TABLES[1])).append("=? and ").append(EBILL_MSG_TABLES[4]).append("=?").toString();
            String[] selectionArgs = new String[]{String.valueOf(ebillTime), MyApplication.getContext().getCurrentUserName()};

            mDatabase.beginTransaction();

            mDatabase.delete("EbillTable", selection, selectionArgs);
            mDatabase.setTransactionSuccessful();
            mDatabase.endTransaction();

            result = true;
        }
        catch (Exception e)
        {
            Logger.printException(e);
            result = false;
        }
        finally
        {
            // close db
            close();
        }
        return result;
    }
    
    
    
    public synchronized boolean markEbillAsRead(Context context, long time,boolean isRead){
        // Sets isRead to 1 or 0 on the current user's message with this time; true even when no
        // row matched.
        boolean result = false;
        try
        {
            initialize(context, true);
            int read=isRead?1:0;
            ContentValues cv = new ContentValues();
            cv.put(EBILL_MSG_TABLES[3], read);
            String selection = new StringBuilder(String.valueOf(EBILL_MSG_TABLES[1])).append("=? and ").append(EBILL_MSG_TABLES[4]).append("=?").toString();
            String[] selectionArgs = new String[]{String.valueOf(time), MyApplication.getContext().getCurrentUserName()};
            mDatabase.beginTransaction();
            mDatabase.update("EbillTable", cv, selection , selectionArgs);
            mDatabase.setTransactionSuccessful();
            mDatabase.endTransaction();
            result = true;
        }
        catch (Exception e)
        {
            Logger.printException(e);
            result = false;
        }
        finally{
            close();
        }
        return result;
    }
    
    //return true if the message is marked as read
    public synchronized boolean isEbillMessageRead(Context context, long time){
        // True only when the current user's message exists with isRead 1; no row, a 0 or an error
        // give false.
        Cursor mCursor = null;
        try
        {
            initialize(context, false);
            String selection  = new StringBuilder(String.valueOf(EBILL_MSG_TABLES[1])).append("=? and ").append(EBILL_MSG_TABLES[4]).append("=?").toString();
            String[] selectionArgs = new String[]{String.valueOf(time), MyApplication.getContext().getCurrentUserName()};
            mCursor = mDatabase.query("EbillTable", null, selection, selectionArgs, null, null, null, null);
            mCursor.moveToFirst();
            if(mCursor.getCount()==0)
                return false;
            else{
                int isRead=   mCursor.getInt(3);
                if(isRead==1)
                    return true;
            }
       
        }
        catch (Exception e)
        {
            Logger.printException(e);
        }finally{
            if (mCursor != null)
            {
                mCursor.close();
                mCursor = null;
            }
             close();
        }
        return false;
    }
}
