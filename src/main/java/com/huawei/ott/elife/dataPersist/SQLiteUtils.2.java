package com.huawei.ott.elife.dataPersist;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import com.huawei.ott.elife.facade.entity.account.BookmarkInfo;
import com.huawei.ott.elife.facade.entity.account.GuestInfo;
import com.huawei.ott.elife.facade.entity.account.UserInfo;
import com.huawei.ott.elife.facade.entity.content.Picture;
import com.huawei.ott.elife.utils.Add3DES;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The common SQLite class.
 */
public class SQLiteUtils {
    private static SQLiteDatabase mDatabase; // Database

    // Records the collection/history information
    private static String[] VODHISTORY_TABLES = {
            "_id",
            "vod_id",
            "vod_name",
            "vod_introduce",
            "vod_strtime",
            "vod_type",
            "vod_ratingid",
            "vod_pictureurl",
            "vod_fathervodid",
            "vod_sitcomnum",
            "vod_updatetime",
            "vod_bookmarktype",
            "vod_pid",
            "vod_totaltime",
            "npvr_id" };

    // The user information table
    private static String[] USER_TABLES = {
            "_id",
            "user_name",
            "name_psw",
            "is_auto_login",
            "is_remember_password",
            "last_login_profileid",
            "login_time" };
    // The guest information table
    private static String[] GUEST_TABLES = { "_id",
            "guest_name",
            "guest_psw" };

    private static String[] USER_C58_TABLES = { "_id",
        "phone_number" };
    
    private static String[] USER_C58_Certificate_TABLES = { "_id",
        "phone_number", "certificate" };
    /**
     * Update the VOD history entry that has the same id and father VOD id.
     */
    public synchronized boolean updateVodHistoryByFathervodid(Context ctx,
            BookmarkInfo bookmarkInfo) {
        try {

            // open database
            initialize(ctx, true);

            ContentValues cv = new ContentValues();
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

            if (isCurrentBook(ctx, bookmarkInfo.getmStrId(),
                    bookmarkInfo.getmStrFathervodid())) {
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
        if (null == bookmarkInfo) {
            Logger.d("SQLiteUtils",
                    "insertPlayList is fail!bookmark is null");
            return false;
        }
        try {
            initialize(ctx, true);

            ContentValues cv = new ContentValues();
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
            if (bookmarkInfo.getmPicture() != null
                    && bookmarkInfo.getmPicture().getStrPoster() != null)
                cv.put(VODHISTORY_TABLES[7], bookmarkInfo.getmPicture()
                        .getStrPoster());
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
            if (mDatabase.insert("vodhistory", null, cv) >= 1)
                return true;
            else {
                Logger.d("SQLiteUtils",
                        "insertVodHistory is fail!");
                return false;
            }
        } catch (SQLException e) {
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
        ArrayList<BookmarkInfo> bookmarkList = new ArrayList<BookmarkInfo>();
        Cursor cursor = null;
        try {
            initialize(ctx, false);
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
                strTmp = cursor.getString(12);
                if (strTmp != null)
                    bookmarkInfo.setmTotalTime(cursor
                            .getString(12));
                strTmp = cursor.getString(14);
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
        ArrayList<BookmarkInfo> bookmarkList = new ArrayList<BookmarkInfo>();
        Cursor cursor = null;
        try {
            initialize(ctx, false);
            String where = VODHISTORY_TABLES[8] + "=?";
            String whereValue[] = { fatherId };
            if (ConfigDataUtil.getInstance().getVersion() == 0) {
            	cursor = mDatabase.query("vodhistory", null, where, whereValue, null, null, VODHISTORY_TABLES[10], null);
            } else {
            	cursor = mDatabase.query("c58vodhistory", null, null, null, null, null, null, null);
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
                strTmp = cursor.getString(12);
                if (strTmp != null)
                    bookmarkInfo.setmTotalTime(cursor.getString(12));
                strTmp = cursor.getString(14);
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
                String psw = Add3DES.getDecrypt(cursor.getString(2), "<3DES_KEY_PLACEHOLDER>");
                userInfo.setUserPsw(psw);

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
        Logger.d("SQLiteUtils", "insertUserC58Info");
        try {
            initialize(ctx, true);
            ContentValues cv = new ContentValues();
            cv.put(USER_C58_TABLES[1], phoneNumber);
            if(!queryUserC58ByPhoneNumber(ctx, phoneNumber)) {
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
    
    public synchronized boolean insertUserC58CertificateInfo(Context ctx, String phoneNumber, String certificate) {
        Logger.d("SQLiteUtils", "insertUserC58Info");
        try {
            initialize(ctx, true);
            ContentValues cv = new ContentValues();
            cv.put(USER_C58_Certificate_TABLES[1], phoneNumber);
            cv.put(USER_C58_Certificate_TABLES[2], certificate);
            if(!queryUserC58CertificateByPhoneNumber(ctx, phoneNumber)) {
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

}
