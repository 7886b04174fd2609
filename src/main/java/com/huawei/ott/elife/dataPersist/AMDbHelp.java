/*
 * Defines the local SQLite schema for the Ott.db file and rebuilds it when the schema version
 * rises. The class hooks into SQLiteOpenHelper. The constructor only records the file name and
 * version, and the framework calls onCreate the first time the file is created, or onUpgrade when
 * the version stored in the file is lower than DATABASE_VERSION. onCreate builds twenty-one CREATE
 * TABLE statements with StringBuilders and runs them. onUpgrade drops eighteen of those tables and
 * then calls onCreate again, so onCreate must work on a database that already holds some tables.
 * The IF NOT EXISTS clauses make that possible. No rows are read or written here.
 */
package com.huawei.ott.elife.dataPersist;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.huawei.ott.elife.utils.Logger;

/**
 * The helper holds no open database after construction. SQLiteOpenHelper opens the file, and runs
 * onCreate or onUpgrade if needed, on the first call to getWritableDatabase or
 * getReadableDatabase.
 */
public class AMDbHelp extends SQLiteOpenHelper
{

    private static final String TAG                    = "AMDbHelp";

    /**
     * The file lives in the app's private databases directory. Renaming it gives the app a new,
     * empty database and leaves the old file and its data in place.
     */
    private static final String DATABASE_NAME          = "Ott.db";

    /**
     * Raising this number makes the next open on an existing install call onUpgrade, which here
     * deletes the data in every dropped table. For example, going from 9 to 10 calls onUpgrade(db,
     * 9, 10). Lowering it makes SQLiteOpenHelper's default onDowngrade throw, because this class
     * does not override onDowngrade.
     */
    private static final int DATABASE_VERSION          = 9;

    public AMDbHelp(Context context)
    {
        // A null factory makes SQLite queries return the framework's default cursor.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * SQLiteOpenHelper runs this inside a transaction and stamps DATABASE_VERSION into the file
     * only if it returns normally. If any execSQL below throws, the tables already created are
     * rolled back, and the next open tries the whole method again.
     */
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        //建创节目提醒表
    	StringBuilder sqlTvRemindTemp = new StringBuilder();
    	// IF NOT EXISTS lets onUpgrade reuse this method: a table that onUpgrade did not drop is
    	// skipped, not rebuilt. It also means that a changed column list has no effect on a table
    	// that already exists in the file.
    	sqlTvRemindTemp.append("CREATE TABLE If NOT EXISTS ").append("tvremind");
    	sqlTvRemindTemp.append(" (");
    	// An integer primary key in SQLite is an alias for the rowid, so an insert that leaves _id
    	// out gets the next free number automatically. Every table here except ppvChannel uses
    	// this key.
    	sqlTvRemindTemp.append("_id integer not null primary key,");
    	// SQLite does not enforce the 1024 length. A varchar column just gets text affinity, so
    	// longer strings are stored in full.
    	sqlTvRemindTemp.append("remindtime_id varchar(1024) not null,");
    	sqlTvRemindTemp.append("tv_logo varchar(1024),");
    	sqlTvRemindTemp.append("tv_name varchar(1024),");
    	sqlTvRemindTemp.append("program_name varchar(1024),");
    	// The start and end times are stored as text, so ORDER BY and comparisons on them are
    	// string comparisons. For example, '9' sorts after '10'. A correct order needs fixed-width
    	// values.
    	sqlTvRemindTemp.append("program_starttime varchar(1024),");
    	sqlTvRemindTemp.append("program_id varchar(1024),");
    	sqlTvRemindTemp.append("program_endtime varchar(1024)");
    	sqlTvRemindTemp.append(");");
        String sqlTvRemind = sqlTvRemindTemp.toString();

        //建创点播历史表
        StringBuilder sqlVodHistoryTemp = new StringBuilder();
        sqlVodHistoryTemp.append("CREATE TABLE If NOT EXISTS ").append("vodhistory");
        sqlVodHistoryTemp.append(" (");
        sqlVodHistoryTemp.append("_id integer not null primary key,");
        // vod_id is not null but not unique; only _id is a key. The same vod_id can therefore
        // appear in several rows, and any de-duplication must happen in the code that inserts.
        sqlVodHistoryTemp.append("vod_id varchar(1024) not null,");
        sqlVodHistoryTemp.append("vod_name varchar(1024),");
        sqlVodHistoryTemp.append("vod_introduce varchar(1024),");
        sqlVodHistoryTemp.append("vod_strtime varchar(1024),");
        sqlVodHistoryTemp.append("vod_type varchar(1024),");
        sqlVodHistoryTemp.append("vod_ratingid varchar(1024),");
        sqlVodHistoryTemp.append("vod_pictureurl varchar(1024),");
        sqlVodHistoryTemp.append("vod_fathervodid varchar(1024),");
        sqlVodHistoryTemp.append("vod_sitcomnum varchar(1024),");
        sqlVodHistoryTemp.append("vod_updatetime varchar(1024),");
        sqlVodHistoryTemp.append("vod_bookmarktype varchar(1024),");
        sqlVodHistoryTemp.append("vod_pid varchar(1024),");
        sqlVodHistoryTemp.append("vod_totaltime varchar(1024),");
        // npvr_id is the one column that vodhistory has and c58vodhistory lacks.
        sqlVodHistoryTemp.append("npvr_id varchar(1024)");
        sqlVodHistoryTemp.append(");");
        String sqlVodHistory = sqlVodHistoryTemp.toString();

        //建创用户信息表
        StringBuilder sqlUserTemp = new StringBuilder();
        sqlUserTemp.append("CREATE TABLE If NOT EXISTS ").append("userInfo");
        sqlUserTemp.append(" (");
        sqlUserTemp.append("_id integer not null primary key,");
        sqlUserTemp.append("user_name varchar(1024) not null,");
        sqlUserTemp.append("name_psw varchar(1024) not null,");
        // The flags here are stored as text. An insert that omits is_auto_login gets the string
        // '0', so readers should compare against '0' and '1' as strings, not as integers.
        sqlUserTemp.append("is_auto_login varchar(2) not null default '0',");
        sqlUserTemp.append("is_remember_password varchar(2) not null default '0',");
        sqlUserTemp.append("last_login_profileid varchar(1024),");
        // is_login follows the same rule: not null, with a text default of '0'. Because of the
        // default, an insert that leaves it out still passes the not null check.
        sqlUserTemp.append("is_login varchar(2) not null default '0',");
        sqlUserTemp.append("login_time varchar(1024)");
        sqlUserTemp.append(" );");
        String sqlUser = sqlUserTemp.toString();

        //建创访客信息表
        StringBuilder sqlGuestTemp = new StringBuilder();
        sqlGuestTemp.append("CREATE TABLE If NOT EXISTS ").append("guestInfo");
        sqlGuestTemp.append(" (");
        sqlGuestTemp.append("_id integer not null primary key,");
        sqlGuestTemp.append("guest_name varchar(1024) not null,");
        sqlGuestTemp.append("guest_psw varchar(1024) not null");
        sqlGuestTemp.append(");");
        String sqlGuest = sqlGuestTemp.toString();
        
        Logger.d(TAG, "sqlGuest= " + sqlGuest);

        //建创基本信息参数表
        StringBuilder sqlProfileTemp = new StringBuilder();
        sqlProfileTemp.append("CREATE TABLE If NOT EXISTS ").append("profile_info");
        sqlProfileTemp.append(" (");
        sqlProfileTemp.append("_id integer not null primary key,");
        sqlProfileTemp.append("profileId varchar(1024) not null,");
        sqlProfileTemp.append("profileType varchar(1024) not null,");
        sqlProfileTemp.append("profileName varchar(1024) not null,");
        sqlProfileTemp.append("profilePassword varchar(1024),");
        sqlProfileTemp.append("profileLogourl varchar(1024),");
        sqlProfileTemp.append("profileLang varchar(1024),");
        sqlProfileTemp.append("profileLevel varchar(1024),");
        sqlProfileTemp.append("profileQuota varchar(1024),");
        sqlProfileTemp.append("userName varchar(1024),");
        sqlProfileTemp.append("multiScreenEnable varchar(1024),");
        sqlProfileTemp.append("leadTimeForSendReminder varchar(1024)");
        sqlProfileTemp.append(");");
        String sqlProfile = sqlProfileTemp.toString();
        
        //建创号台信息表
        StringBuilder sqlChannelTemp = new StringBuilder();
        // SQL keywords are case-insensitive and extra spaces are ignored, so this statement
        // behaves the same as the others.
        sqlChannelTemp.append("CREATE TABLE  If not exists ").append("channelInfo");
        sqlChannelTemp.append(" (");
        sqlChannelTemp.append("_id integer not null primary key,");
        // id is the channel's identifier, but like vod_id it has no unique constraint. Lookups by
        // id can return more than one row if the inserting code writes duplicates.
        sqlChannelTemp.append("id   varchar(1024) not null,");
        sqlChannelTemp.append("name varchar(1024) ,");
        sqlChannelTemp.append("type varchar(4),");
        sqlChannelTemp.append("introduce varchar(1024),");
        // The preview, pip and fcc integer columns hold numbers or flags. They have no default, so
        // an omitted value reads back as NULL.
        sqlChannelTemp.append("previewenable integer,");
        sqlChannelTemp.append("previewlength integer,");
        sqlChannelTemp.append("previewcount integer,");
        sqlChannelTemp.append("multicastsourceip varchar(20),");
        sqlChannelTemp.append("haspip integer,");
        sqlChannelTemp.append("pipmulticastip varchar(1024),");
        sqlChannelTemp.append("pipmulticastport integer,");
        sqlChannelTemp.append("pipmulticastsourceip varchar(1024),");
        sqlChannelTemp.append("pipfccenable integer,");
        // From status through istvod, plus islocaltimeshift and isnpvr, the integer columns are
        // not null with no default. An insert must supply every one of them. Otherwise
        // SQLiteDatabase.insert returns -1, and insertOrThrow throws a constraint exception.
        sqlChannelTemp.append("status integer not null,");
        sqlChannelTemp.append("channo integer not null,");
        sqlChannelTemp.append("fccenable integer not null,");
        sqlChannelTemp.append("encrypt integer not null,");
        sqlChannelTemp.append("bitrate integer not null,");
        sqlChannelTemp.append("playurl varchar(1024),");
        sqlChannelTemp.append("definition integer not null,");
        sqlChannelTemp.append("picture integer,");
        sqlChannelTemp.append("iscpvr integer not null,");
        sqlChannelTemp.append("ispltv integer not null,");
        sqlChannelTemp.append("pltvlength integer not null,");
        sqlChannelTemp.append("istvod integer not null,");
        sqlChannelTemp.append("islocaltimeshift integer not null,");
        sqlChannelTemp.append("logo integer,");
        sqlChannelTemp.append("isfavorited integer,");
        sqlChannelTemp.append("ratingid integer,");
        sqlChannelTemp.append("issubscribed integer,");
        sqlChannelTemp.append("isppv integer,");
        sqlChannelTemp.append("cpvrsubscribed integer,");
        sqlChannelTemp.append("recordlength integer,");
        // voice and multicastsourceip use varchar(20), but as with every varchar here, the length
        // is not enforced.
        sqlChannelTemp.append("voice varchar(20),");
        sqlChannelTemp.append("logourl varchar(1024),");
        sqlChannelTemp.append("devicegroup varchar(1024),");
        sqlChannelTemp.append("isnpvr integer not null,");
        sqlChannelTemp.append("mediaid varchar(1024)");
        sqlChannelTemp.append(");");
        String sqlChannel = sqlChannelTemp.toString();
        
        //建创号台列表图标表
        StringBuilder sqlChannelLogoTemp = new StringBuilder();
        sqlChannelLogoTemp.append("CREATE TABLE If not exists ").append("channelLogo");
        sqlChannelLogoTemp.append(" (");
        sqlChannelLogoTemp.append("_id integer not null primary key,");
        // url is the only required column. display, location and size may each be NULL.
        sqlChannelLogoTemp.append("url  varchar(1024) not null,");
        sqlChannelLogoTemp.append("display varchar(1024),");
        sqlChannelLogoTemp.append("location varchar(1024),");
        sqlChannelLogoTemp.append("size varchar(1024)");
        sqlChannelLogoTemp.append(");");
        String sqlChannelLogo = sqlChannelLogoTemp.toString();
        
        //建创"我是PLAYLIST"表
        StringBuilder sqlMyPlayListTemp = new StringBuilder();
        sqlMyPlayListTemp.append("CREATE TABLE If not exists ").append("PlayListInfo");
        sqlMyPlayListTemp.append(" (");
        sqlMyPlayListTemp.append("_id integer not null primary key,");
        // Each playlist row pairs a required name with an optional profileID. The table has no
        // unique constraint, so two playlists may share the same name.
        sqlMyPlayListTemp.append("name  varchar(1024) not null,");
        sqlMyPlayListTemp.append("profileID varchar(1024)");
        sqlMyPlayListTemp.append(");");
        String sqlMyPlayList = sqlMyPlayListTemp.toString();
        
        //建创"单PLAYLIST即内容"表
        StringBuilder sqlPlayListContentTemp = new StringBuilder();
        sqlPlayListContentTemp.append("CREATE TABLE If not exists ").append("playListContent");
        sqlPlayListContentTemp.append(" (");
        sqlPlayListContentTemp.append("_id integer not null primary key,");
        // playlistID is an integer here, but a varchar in native_playlist_info. No foreign key is
        // declared, so SQLite never checks either value against PlayListInfo.
        sqlPlayListContentTemp.append("playlistID integer not null,");
        sqlPlayListContentTemp.append("VodID varchar(1024),");
        sqlPlayListContentTemp.append("vodName varchar(1024)");
        sqlPlayListContentTemp.append(");");
        String sqlPlayListContent = sqlPlayListContentTemp.toString();
        
        //建创“Search List”表
        StringBuilder sqlSearchHistoryListTemp = new StringBuilder();
        sqlSearchHistoryListTemp.append("CREATE TABLE If not exists ").append("searchHistoryList");
        sqlSearchHistoryListTemp.append(" (");
        sqlSearchHistoryListTemp.append("_id integer not null primary key,");
        // All three data columns are not null, so a history entry cannot be stored without both
        // the profile and the user name.
        sqlSearchHistoryListTemp.append("profileID varchar(1024) not null,");
        sqlSearchHistoryListTemp.append("userName varchar(1024) not null,");
        sqlSearchHistoryListTemp.append("searchHistoryStr varchar(1024) not null");
        sqlSearchHistoryListTemp.append(");");
        String sqlSearchHistoryList = sqlSearchHistoryListTemp.toString();
        
        //本地播放列表内容id表
        StringBuilder sqlNativePlaylistTemp = new StringBuilder();
        sqlNativePlaylistTemp.append("CREATE TABLE If not exists ").append("native_playlist_info");
        sqlNativePlaylistTemp.append(" (");
        sqlNativePlaylistTemp.append("_id integer not null primary key,");
        sqlNativePlaylistTemp.append("playlistID varchar(1024) not null,");
        sqlNativePlaylistTemp.append("contentID varchar(1024) not null");
        sqlNativePlaylistTemp.append(");");
        String sqlNativePlaylist = sqlNativePlaylistTemp.toString();
        
        //建创 free 内容表
        StringBuilder sqlFreeContentlistTemp = new StringBuilder();
        sqlFreeContentlistTemp.append("CREATE TABLE If not exists ").append("free_content_info");
        sqlFreeContentlistTemp.append(" (");
        sqlFreeContentlistTemp.append("_id integer not null primary key,");
        sqlFreeContentlistTemp.append("contentID varchar(1024) not null,");
        // type is optional, so a free content row may hold only its contentID.
        sqlFreeContentlistTemp.append("type varchar(1024)");
        sqlFreeContentlistTemp.append(");");
        String sqlFreeContentlist = sqlFreeContentlistTemp.toString();
        
        //建创 PPV 内容表
        StringBuilder sqlPPVlistTemp = new StringBuilder();
        sqlPPVlistTemp.append("CREATE TABLE If not exists ").append("ppv_list_info");
        sqlPPVlistTemp.append(" (");
        sqlPPVlistTemp.append("_id integer not null primary key,");
        // Apart from programid and productId, every column is not null. An insert needs the
        // channel, name, content type and both times.
        sqlPPVlistTemp.append("channelid varchar(1024) not null,");
        sqlPPVlistTemp.append("programid varchar(1024),");
        sqlPPVlistTemp.append("ppvname varchar(1024) not null,");
        sqlPPVlistTemp.append("contenttype varchar(1024) not null,");
        sqlPPVlistTemp.append("starttime varchar(1024) not null,");
        sqlPPVlistTemp.append("endtime varchar(1024) not null,");
        sqlPPVlistTemp.append("productId varchar(1024)");
        sqlPPVlistTemp.append(");");
        String sqlPPVlist = sqlPPVlistTemp.toString();
        
      //建创C58好友信息表
        StringBuilder sqlUserC58Temp = new StringBuilder();
        sqlUserC58Temp.append("CREATE TABLE If NOT EXISTS ").append("userC58Info");
        sqlUserC58Temp.append(" (");
        sqlUserC58Temp.append("_id integer not null primary key,");
        sqlUserC58Temp.append("phone_number varchar(1024) not null");
        sqlUserC58Temp.append(");");
        String sqlUserC58 = sqlUserC58Temp.toString();
        
        Logger.d(TAG, "sqlGuest= " + sqlUserC58);
        
      //建创C58手机号码验证表
        StringBuilder sqlUserC58CertificateTemp = new StringBuilder();
        sqlUserC58CertificateTemp.append("CREATE TABLE If NOT EXISTS ").append("userC58Certificate");
        sqlUserC58CertificateTemp.append(" (");
        sqlUserC58CertificateTemp.append("_id integer not null primary key,");
        sqlUserC58CertificateTemp.append("phone_number varchar(1024) not null,");
        sqlUserC58CertificateTemp.append("certificate varchar(1024) not null");
        sqlUserC58CertificateTemp.append(");");
        String UserC58Certificate = sqlUserC58CertificateTemp.toString();
        
        Logger.d(TAG, "sqlGuest= " + UserC58Certificate);
        
        //建创用户手机是否匹配表
        StringBuilder sqlIsCheckingC58Temp = new StringBuilder();
        sqlIsCheckingC58Temp.append("CREATE TABLE If NOT EXISTS ").append("matchingC58Info");
        sqlIsCheckingC58Temp.append(" (");
        sqlIsCheckingC58Temp.append("_id integer not null primary key,");
        sqlIsCheckingC58Temp.append("phone_number varchar(1024) not null,");
        // The match flag is text with a default of '0'. An insert that gives only phone_number
        // records it as not matched.
        sqlIsCheckingC58Temp.append("phone_is_matching varchar(2) not null default '0'");
        sqlIsCheckingC58Temp.append(");");
        String sqlCheckingC58 = sqlIsCheckingC58Temp.toString();
        
        //创建C58  支持缓存表
        StringBuilder sqlvodhistoryC58Temp = new StringBuilder();
        // The column list copies vodhistory without npvr_id. A change to one table's columns is
        // not applied to the other.
        sqlvodhistoryC58Temp.append("CREATE TABLE If NOT EXISTS ").append("c58vodhistory");
        sqlvodhistoryC58Temp.append(" (");
        sqlvodhistoryC58Temp.append("_id integer not null primary key,");
        sqlvodhistoryC58Temp.append("vod_id varchar(1024) not null,");
        sqlvodhistoryC58Temp.append("vod_name varchar(1024),");
        sqlvodhistoryC58Temp.append("vod_introduce varchar(1024),");
        sqlvodhistoryC58Temp.append("vod_strtime varchar(1024),");
        sqlvodhistoryC58Temp.append("vod_type varchar(1024),");
        sqlvodhistoryC58Temp.append("vod_ratingid varchar(1024),");
        sqlvodhistoryC58Temp.append("vod_pictureurl varchar(1024),");
        sqlvodhistoryC58Temp.append("vod_fathervodid varchar(1024),");
        sqlvodhistoryC58Temp.append("vod_sitcomnum varchar(1024),");
        sqlvodhistoryC58Temp.append("vod_updatetime varchar(1024),");
        sqlvodhistoryC58Temp.append("vod_bookmarktype varchar(1024),");
        sqlvodhistoryC58Temp.append("vod_pid varchar(1024),");
        sqlvodhistoryC58Temp.append("vod_totaltime varchar(1024)");
        sqlvodhistoryC58Temp.append(");");
        String sqlC58VodHistory = sqlvodhistoryC58Temp.toString();
        
        //建创未匹配的好友信息表
        StringBuilder sqlUnMatchedFriendsTelC58Temp = new StringBuilder();
        sqlUnMatchedFriendsTelC58Temp.append("CREATE TABLE If NOT EXISTS ").append("unMatchedFriendsTelC58Info");
        sqlUnMatchedFriendsTelC58Temp.append(" (");
        sqlUnMatchedFriendsTelC58Temp.append("_id integer not null primary key,");
        sqlUnMatchedFriendsTelC58Temp.append("friend_name varchar(1024),");
        sqlUnMatchedFriendsTelC58Temp.append("phone_number varchar(1024) not null,");
        // upload_time is stored as text and is required, so comparing or ordering by it follows
        // the string rule described for the tvremind times.
        sqlUnMatchedFriendsTelC58Temp.append("upload_time varchar(1024) not null");
        sqlUnMatchedFriendsTelC58Temp.append(");");
        String sqlUnMatchedFriendsTelC58 = sqlUnMatchedFriendsTelC58Temp.toString();
        
      //建创匹配成功的朋友在c58的位置信息表
        StringBuilder sqlMatchedFriendsTelPosC58Temp = new StringBuilder();
        sqlMatchedFriendsTelPosC58Temp.append("CREATE TABLE If NOT EXISTS ").append("matchedFriendsTelPosC58Info");
        sqlMatchedFriendsTelPosC58Temp.append(" (");
        sqlMatchedFriendsTelPosC58Temp.append("_id integer not null primary key,");
        sqlMatchedFriendsTelPosC58Temp.append("phone_number varchar(1024) not null,");
        sqlMatchedFriendsTelPosC58Temp.append("begin_id varchar(1024) not null,");
        sqlMatchedFriendsTelPosC58Temp.append("end_id varchar(1024) not null,");
        // isOver defaults to the text '1', so a new position row counts as finished unless the
        // insert says otherwise.
        sqlMatchedFriendsTelPosC58Temp.append("isOver varchar(1024) not null default '1'");
        sqlMatchedFriendsTelPosC58Temp.append(");");
        String sqlMatchedFriendsTelPosC58 = sqlMatchedFriendsTelPosC58Temp.toString();

        //建创 PPV 频道表
        StringBuilder sqlMyContentTemp = new StringBuilder();
        sqlMyContentTemp.append("CREATE TABLE If NOT EXISTS ").append("ppvChannel");
        sqlMyContentTemp.append(" (");
        // Unlike the other tables, the key here is the text id, not an integer _id. That column is
        // not a rowid alias, so inserting an existing id fails. A cursor on this table also has no
        // _id column, which CursorAdapter needs unless the query aliases one.
        sqlMyContentTemp.append("id varchar(1024) not null primary key,");
        sqlMyContentTemp.append("contenttype varchar(1024) not null,");
        // The time columns are capped at 40 by declaration only. They are text, and the four time
        // fields may be NULL.
        sqlMyContentTemp.append("starttime varchar(40),");
        sqlMyContentTemp.append("endtime varchar(40),");
        sqlMyContentTemp.append("serstarttime varchar(40),");
        sqlMyContentTemp.append("serendtime varchar(40),");
        sqlMyContentTemp.append("businesstype varchar(12)");
        sqlMyContentTemp.append(");");
        
        StringBuilder ebillMessages = new StringBuilder();
		ebillMessages.append("CREATE TABLE If NOT EXISTS ")
				.append("EbillTable");
		ebillMessages.append(" (");
		ebillMessages.append("_id integer not null primary key,");
		ebillMessages.append("time varchar(1024) not null,");
		ebillMessages.append("messageEN varchar(1024),");
		// isRead is an integer column with no default, so a message inserted without it reads back
		// as NULL, not 0.
		ebillMessages.append("isRead integer,");
		ebillMessages.append("user varchar(1024),");
		ebillMessages.append("messageAR varchar(1024)");
		ebillMessages.append(");");

		StringBuilder ebillLanguageSetting = new StringBuilder();
		ebillLanguageSetting.append("CREATE TABLE If NOT EXISTS ")
				.append("EbillLangTable");
		ebillLanguageSetting.append(" (");
		ebillLanguageSetting.append("_id integer not null primary key,");
		ebillLanguageSetting.append("user varchar(1024),");
		ebillLanguageSetting.append("language int");
		ebillLanguageSetting.append(");");
        
        
        // No table declares a foreign key, so the order of these statements carries no dependency
        // between them. If any statement throws, the ones after it are not run, and the
        // transaction rolls back those already run.
        db.execSQL(sqlUser);
        db.execSQL(sqlGuest);
        db.execSQL(sqlProfile);
        db.execSQL(sqlMyPlayList);
        db.execSQL(sqlPlayListContent);
        db.execSQL(sqlChannelLogo);
        db.execSQL(sqlChannel);
        db.execSQL(sqlSearchHistoryList);
        db.execSQL(sqlVodHistory);
        db.execSQL(sqlTvRemind);
        db.execSQL(sqlNativePlaylist);
        db.execSQL(sqlFreeContentlist);
        db.execSQL(sqlPPVlist);
        db.execSQL(sqlUserC58);
        db.execSQL(sqlC58VodHistory);
        db.execSQL(UserC58Certificate);
        db.execSQL(sqlCheckingC58);
        db.execSQL(sqlUnMatchedFriendsTelC58);
        db.execSQL(sqlMatchedFriendsTelPosC58);
		// EbillTable is created here, but onUpgrade does not drop it. Its rows therefore survive a
		// version change, and because of IF NOT EXISTS its columns stay as they were when it was
		// first created.
		db.execSQL(ebillMessages.toString());
		db.execSQL(sqlMyContentTemp.toString());
        Logger.d(TAG, "created db");

    }

    /**
     * This throws away stored data instead of migrating it. It runs in the same transaction as
     * onCreate, so a failure in either leaves the old tables and old version in place. For
     * example, an install at version 8 opening with version 9 drops the listed tables, recreates
     * all twenty-one, and ends with every dropped table empty.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion,int newVersion)
    {
        Logger.w(TAG, "Upgrading database from version " + oldVersion + " to " + newVersion
                                + ", which will destroy all old data");
        // Eighteen tables are dropped. userC58Info, userC58Certificate and EbillTable are not in
        // this list, so they keep their rows and their first schema across upgrades. IF EXISTS
        // keeps a drop from failing when a table was never created.
        db.execSQL("DROP TABLE IF EXISTS userInfo");
        db.execSQL("DROP TABLE IF EXISTS guestInfo");
        db.execSQL("DROP TABLE IF EXISTS channelInfo");
        db.execSQL("DROP TABLE IF EXISTS channelLogo");
        db.execSQL("DROP TABLE IF EXISTS PlayListInfo");
        db.execSQL("DROP TABLE IF EXISTS playListContent");
        db.execSQL("DROP TABLE IF EXISTS tvremind");
        db.execSQL("DROP TABLE IF EXISTS searchHistoryList");
        db.execSQL("DROP TABLE IF EXISTS vodhistory");
        db.execSQL("DROP TABLE IF EXISTS native_playlist_info");
        db.execSQL("DROP TABLE IF EXISTS free_content_info");
        db.execSQL("DROP TABLE IF EXISTS ppv_list_info");
        db.execSQL("DROP TABLE IF EXISTS profile_info");
        db.execSQL("DROP TABLE IF EXISTS matchingC58Info");
        db.execSQL("DROP TABLE IF EXISTS unMatchedFriendsTelC58Info");
        db.execSQL("DROP TABLE IF EXISTS c58vodhistory");
        db.execSQL("DROP TABLE IF EXISTS matchedFriendsTelPosC58Info");
       // ppvChannel is dropped along with the rest, so its text primary key and columns are
       // rebuilt from the current definition.
       db.execSQL("DROP TABLE IF EXISTS ppvChannel");
        
        // Running onCreate last recreates every dropped table empty, and leaves the three tables
        // that were not dropped as they are.
        onCreate(db);
    }
    
}
