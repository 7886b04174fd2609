package com.huawei.ott.elife.dataPersist;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import com.huawei.ott.elife.facade.entity.account.ProfileInfo;
import com.huawei.ott.elife.facade.entity.account.UserInfo;
import com.huawei.ott.elife.facade.entity.content.Content;
import com.huawei.ott.elife.facade.vo.personal.Friend;
import com.huawei.ott.elife.service.NtpTimeService;
import com.huawei.ott.elife.utils.Add3DES;
import com.huawei.ott.elife.utils.DateUtil;
import com.huawei.ott.elife.utils.Logger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Keeps local SQLite data for the app: playlist entries, the user account table,
 * the C58 matching and phone tables, and the profile table.
 */
public class SQLiteUtils
{
    /**
     * Table name: playListContent "_id", "playListID", "VodID","vodName"
     */
    private static String[] PLAYLISTCONTENT_TABLES =
    { "_id", "playListID", "VodID", "vodName" };
    
    /**
     * Table name: userInfo
     */
    private static String[] USER_TABLES =
    { "_id", "user_name", "name_psw", "is_auto_login", "is_remember_password",
        "last_login_profileid", "login_time" };
    
    /**
     * Table name: matchingC58Info
     */
    private static String[] MATCHING_C58_TABLES =
    { "_id", "phone_number", "phone_is_matching" };
    
    private static SQLiteDatabase mDatabase;
    
    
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
                    return sucess;
                }
            }
            mDatabase.setTransactionSuccessful();
            mDatabase.endTransaction();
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
                String passwords = Add3DES.getDecrypt(cursor.getString(2),
                        "YOUR_3DES_KEY_HERE");
                userInfo.setUserPsw(passwords);
                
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
        Logger.d("SQLiteUtils", "--->>insertUserInfo");
        long queryNtpTime = NtpTimeService.queryNtpTime();
        // 当前时间
        String curtime = DateUtil.formatContextReqDate(queryNtpTime);
        try
        {
            initialize(context, true);
            ContentValues cv = new ContentValues();
            
            cv.put(USER_TABLES[1], userName);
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
            
            if (queryUserByUserName(context, userName))
            {
                updateAccountMessage(context, userName, psw, isAutoLogin,
                        isremenberPassword, curtime);
            }
            else if (users.size() == 5)
            {
                ComparatorUser UserComparator = new ComparatorUser();
                Collections.sort(users, UserComparator);
                updateOldAccountMessage(context, users.get(0).getUserName(),
                        userName, psw, isAutoLogin, isremenberPassword, curtime);
            }
            else if (users.size() < 5)
            {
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
     * profile table TABLE attribute
     */
    private static String[] PROFILE_TABLES =
    { "_id", "profileId", "profileType", "profileName", "profilePassword",
        "profileLogourl", "profileLang", "profileLevel", "profileQuota",
        "userName", "multiScreenEnable", "leadTimeForSendReminder" };
    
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
                if (name == null)
                {
                    name = "";
                }
                cv.put(PROFILE_TABLES[3], name);
                cv.put(PROFILE_TABLES[4], profile.get(i).getmStrPassword());
                
                String logUrl = profile.get(i).getmStrLogourl();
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
                
                if (profile.get(i).getmStrLevels() == null)
                {
                    cv.put(PROFILE_TABLES[8], "0");
                }
                else
                {
                    cv.put(PROFILE_TABLES[8], profile.get(i).getmStrQuota());
                }
                
                cv.put(PROFILE_TABLES[9], userName);
                
                cv.put(PROFILE_TABLES[10], "0");
                
                String mStrLeadTimeForSendReminder = profile.get(i)
                		.getmStrLeadTimeForSendReminder();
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
    
}
