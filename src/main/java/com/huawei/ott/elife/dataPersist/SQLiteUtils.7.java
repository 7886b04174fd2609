package com.huawei.ott.elife.dataPersist;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.facade.entity.account.UserInfo;
import com.huawei.ott.elife.facade.entity.content.Content;
import com.huawei.ott.elife.facade.entity.content.PPV;
import com.huawei.ott.elife.utils.Logger;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every method pairs initialize(...) with close() in a finally block, so each call works with the
 * static mDatabase only between those two calls.
 */
public class SQLiteUtils {
    private static SQLiteDatabase mDatabase;

    /**
     * Cursor reads use these positions directly: 5 is the start (remind) time and 6 is the end
     * time. The ppv_list_info columns must keep this order or every getString(n) reads the wrong
     * field.
     */
    private static String[] PPV_LIST_TABLES =
    {   "_id", "channelid", "programid", "ppvname",
        "contenttype", "starttime", "endtime", "productId"
    };

    /**
     * Order matches the getString(0..6) reads in queryPPVChannel; reordering one side without the
     * other shifts every field.
     */
    private static String[] PPV_CHANNEL_TABLES =
    {   "id", "contenttype", "starttime", "endtime" , "serstarttime", "serendtime" , "businesstype"
    };

    /**
     * time (1) is stored as String.valueOf(long), isRead (3) as 0 or 1, and user (4) scopes each
     * row to the user name current at insert time.
     */
    private static String[] EBILL_MSG_TABLES =
    {   "_id", "time", "messageEN" , "isRead", "user" , "messageAR" };

    

    /**
     * Returns the start time column of every ppv_list_info row in cursor order, with no sorting.
     * An empty table gives an empty list, and any exception gives null.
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
            // The loop is bounded by getCount, so moveToNext past the last row is never read.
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
     * Any row matching both ids counts as PPV. A query failure also returns false, so the caller
     * cannot tell an error from "not PPV".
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
        // An unknown channel leaves the cursor empty, so getString throws and the catch falls
        // through to false. A stored "0" gives false, "1" gives true, and any other integer keeps
        // the initial false. A non-numeric value throws NumberFormatException, which is caught, so
        // the result is false.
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
                // Integer.valueOf is compared unboxed against 0 and 1, so "00" or " 1" behave like
                // 0 and 1 only after trim would apply; only the emptiness test trims.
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
        // Zero is the fallback for an unknown channel or any query error, because the empty
        // cursor's getInt throws and is caught.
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
     * Returns [start, end] only when exactly one row matches both ids. No match, several matches
     * or an error all give an empty list, never null.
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
                // With duplicate rows for the same channel and program, the list stays empty
                // rather than picking one.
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
     * contenttype is written as an empty string and productId is not written, so it takes the
     * column default. Failures are only logged, so the caller gets no signal.
     */
    public void insertRecordPPV(Context context, String Channelid, String Programid, String programName, String StartTime,
            String EndTime)
    {
        try
        {
            initialize(context, true);

            // The single insert runs inside a transaction that is committed only if insert returns
            // without throwing.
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
        // Matches the start time as the exact stored string. When several rows share it, only the
        // first cursor row is returned.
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

            // On an empty cursor moveToFirst just returns false, so the count check below is what
            // guards the getString reads.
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

    /**
     * Same as queryAllPPVRemidTime but for the end time column (index 6): an empty list when there
     * are no rows, null on error.
     */
    public synchronized ArrayList<String> queryAllPPVEndTime(Context context)
    {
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

    /**
     * Matches on programid alone, so a row for any channel counts. Unlike most methods here this
     * one is not synchronized.
     */
    public boolean isPPvSubscribed(Context context, String programId)
    {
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
        // Mirrors queryInfoByPPVRemindTime but selects on the end time column. When end times
        // repeat, the first row wins.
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
    
    
    /**
     * Deletes rows matching both start time and program id. Returns true whenever delete does not
     * throw, including when zero rows were removed.
     */
    public synchronized boolean deleteTvPPVInfo(Context context, String remindTime,String programId)
    {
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
  
    /**
     * Same contract as deleteTvPPVInfo, keyed on end time instead of start time.
     */
    public synchronized boolean deleteTvPPVInfoByEndTime(Context context, String endTime,String programId)
    {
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
    /**
     * Removes every row with this start time, whatever its program or channel.
     */
    public synchronized boolean deleteTvPPVInfoByRemindTime(Context context, String remindTime)
    {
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
    
    /**
     * Column 2 of channelInfo is read as the name. Null is returned both for an unknown channel
     * and on error.
     */
    public synchronized String getChannelNameByChannelID(Context context, String channelID)
    {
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
    
    
    /**
     * A null id selects all rows. Zero rows or an error both return null, never an empty list, so
     * callers must null-check.
     */
    public synchronized List<Content> queryPPVChannel(Context context , String id)
    {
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
                
                ppvChannel.setmStrId(mCursor.getString(0));
                ppvChannel.setmStrType(mCursor.getString(1));
                ppvChannel.setmStrStarttime(mCursor.getString(2));
                ppvChannel.setmStrEndtime(mCursor.getString(3));
                ppvChannel.setmSerstartTime(mCursor.getString(4));
                ppvChannel.setmSerendTime(mCursor.getString(5));
                ppvChannel.setmBusinessType(mCursor.getString(6));

                Logger.d("ppvchannel sql--->>" + ppvChannel.getmSerendTime());

                // The cursor is advanced before the add, which is harmless because ppvChannel is
                // already fully populated from the current row.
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
    
   
    /**
     * Appends rows without removing existing ones, so call clearPPVChannel first to replace the
     * list. All inserts share one transaction. A null list throws inside try and yields false.
     */
    public synchronized boolean insertPPVChannelList(Context context, ArrayList<Content> ppvChannelList)
    {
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
                // Null optional fields are left out of the insert, so those columns take their
                // defaults instead of an explicit NULL.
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
    
    /**
     * Orders UserInfo objects by getTime() ascending. As a raw Comparator it casts blindly, so any
     * other element type throws ClassCastException.
     */
    public class ComparatorUser implements Comparator{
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
     * The time is stored as its decimal string. deleteEbill, markEbillAsRead and
     * isEbillMessageRead match on String.valueOf(time), so both sides must format it the same way.
     * New messages start unread (0).
     */
    public synchronized boolean addEbillMessage(Context context, long time, String msgEN, String msgAR)
    {
        boolean result = false;
        try
        {
            initialize(context, true);

            ContentValues cv = new ContentValues();
            mDatabase.beginTransaction();
            cv.put(EBILL_MSG_TABLES[1], String.valueOf(time));
            cv.put(EBILL_MSG_TABLES[2], msgEN);
            cv.put(EBILL_MSG_TABLES[3], (0));
            // Binds the message to whoever is the current user now. A message added before a user
            // switch is invisible to the new user.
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
    
    
    
    /**
     * Returns only the current user's messages, each rebuilt as a JSON string in cursor order. An
     * empty result gives an empty list, and an error gives null.
     */
    public synchronized ArrayList<String> getEbillMessages(Context context)
    {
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
                    // Indices 1, 2 and 5 are time, messageEN and messageAR per EBILL_MSG_TABLES.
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
    
    
    
    /**
     * Returns null if JSON building throws. With org.json, putting a null value removes the key,
     * so a null message is left out of the output rather than written as null.
     */
    public static String constructRawJSON(String time, String msgEn,String msgAr)
    {
        String rawJSONString = null;
        JSONObject messagePush = new JSONObject();

        try
        {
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
        boolean result = false;

        try
        {
            initialize(context, true);

            // The time is compared as text, so 1700 matches only a row stored as "1700", not
            // "01700". The user filter keeps one user from deleting another's message with the
            // same time.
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
        boolean result = false;
        try
        {
            initialize(context, true);
            // The flag is stored as 1 or 0, the same encoding that isEbillMessageRead tests.
            int read=isRead?1:0;
            ContentValues cv = new ContentValues();
            cv.put(EBILL_MSG_TABLES[3], read);
            String selection = new StringBuilder(String.valueOf(EBILL_MSG_TABLES[1])).append("=? and ").append(EBILL_MSG_TABLES[4]).append("=?").toString();
            String[] selectionArgs = new String[]{String.valueOf(time), MyApplication.getContext().getCurrentUserName()};
            mDatabase.beginTransaction();
            // Updates every row of the current user with this time. Zero matching rows still
            // returns true.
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
        // True only when the first matching row stores exactly 1. No row, any other value, or an
        // error gives false.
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
