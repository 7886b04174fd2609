package com.huawei.ott.elife.dataPersist;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import com.huawei.ott.elife.facade.entity.account.PlayList;
import com.huawei.ott.elife.facade.entity.content.Content;
import com.huawei.ott.elife.facade.vo.personal.Friend;
import com.huawei.ott.elife.facade.vo.personal.MatchedFriendsPos;
import com.huawei.ott.elife.utils.Logger;
import java.util.ArrayList;

/**
 * Every method opens the shared static mDatabase through initialize and releases it with close in
 * finally; the second argument to initialize is true in every method that writes and false in
 * every method that only reads.
 */
public class SQLiteUtils {
	private static SQLiteDatabase mDatabase;

	/**
	 * Array order must match the table's column order, because queries with a null projection read
	 * columns by position; for example getString(5) in queryProfileIdByUserName is taken as
	 * last_login_profileid.
	 */
	private static String[] USER_TABLES = { "_id", "user_name",
			"name_psw", "is_auto_login", "is_remember_password",
			"last_login_profileid", "login_time" };	
	
	private static String[] MATCHING_C58_TABLES = { "_id", "phone_number",
		"phone_is_matching"};
	
	private static String[] UNMATCHED_FRIENDS_TEL_C58_TABLES = { "_id", "friend_name",
		"phone_number", "upload_time"};
	
	private static String[] MATCHED_FRIENDS_TEL_POS_C58_TABLES = { "_id", "phone_number",
		"begin_id", "end_id", "isOver"};
	
	private static String[] PLAYLIST_TABLES = { "_id", "name",
			"profileID"};
	
	private static String[] PLAYLISTCONTENT_TABLES = { "_id", "playListID",
			"VodID", "vodName"};
	
	private static String[] SEARCH_HISTORY = { "_id", "profileID",
		"userName", "searchHistoryStr"};
	
	public synchronized ArrayList<Friend> queryUserC58Certificate(
			Context pContext) {
		// Columns 0, 1 and 2 are read by position as id, mobile number and certificate. An empty
		// table gives an empty list, while an error gives null.
		ArrayList<Friend> friends = new ArrayList<Friend>();
		Cursor cursor = null;

		try {
			initialize(pContext, false);
			cursor = mDatabase.query("userC58Certificate",
					null, null, null, null, null, null);
			// The count is taken before moving, so an empty cursor runs the loop zero times.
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
	
	
	public synchronized boolean insertMatchingC58Info(Context pContext,
			String phoneNumber, boolean isMatching) {
		Logger.d("SQLiteUtils", "insertMatchingC58Info");
		try {
			initialize(pContext, true);
			ContentValues cv = new ContentValues();
			cv.put(MATCHING_C58_TABLES[1], phoneNumber);
			String phone_is_matching;
			// The matching flag is stored as the text "1" or "0".
			if(isMatching){
				phone_is_matching = "1";
			}else{
				phone_is_matching = "0";
			}
			cv.put(MATCHING_C58_TABLES[2], phone_is_matching);
			// This makes the call an upsert keyed by phone number: a known number is updated, and
			// a new one gets a row.
			ArrayList<String> mPhoneNumberC58 = queryMatchingPhoneNOC58(pContext);
			if(mPhoneNumberC58.contains(phoneNumber)){
				updateAccountMatchingMessage(pContext, phoneNumber, isMatching);
			}else{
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
	
	
	public synchronized boolean insertUnMatchedFriendsTelC58Info(
			Context pContext, String friendName, String phoneNumber, String uploadTime) {
		Logger.d("SQLiteUtils", "insertUnMatchedFriendsTelC58Info");
		try {
			initialize(pContext, true);
			ContentValues cv = new ContentValues();
			cv.put(UNMATCHED_FRIENDS_TEL_C58_TABLES[1], friendName);
			cv.put(UNMATCHED_FRIENDS_TEL_C58_TABLES[2], phoneNumber);
			cv.put(UNMATCHED_FRIENDS_TEL_C58_TABLES[3], uploadTime);
			// A number already in the table is skipped without an error, and the method still
			// returns true.
			ArrayList<String> mPhoneNumberC58 = queryAllFriendsTelC58(pContext);
			if(!mPhoneNumberC58.contains(phoneNumber)){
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
			// This is an upsert keyed by phone number, so at most one position row per number is
			// written here.
			ArrayList<String> mAllTelsC58 = queryAllFriendsTelPosUserPhoneC58(pContext);
			if(mAllTelsC58.contains(phoneNumber)){   //判断该记录行是否已存在，若是已存在记录则更新该行，若不存在该记录则在该表中插入该记录
				updateMatchedFriendsTelPosUsersMessage(pContext, phoneNumber, beginId, endId, isOver);
			}else{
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
	
	
	public synchronized ArrayList<String> queryFriendsTelC58ById(
			Context pContext, int startId, int endId) {
		Logger.d("SQLiteUtils", "queryFriendsTelC58ById");
		ArrayList<String> mFriendsTelResult = new ArrayList<String>();
		Cursor cursor = null;
		try {
			initialize(pContext, false);
			// BETWEEN includes both ends on _id; startId 1 and endId 20 returns up to 20 numbers.
			// Column 2 is phone_number.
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
			// On failure the rows collected so far are returned, not null, so callers cannot tell
			// an error from a short result.
			return mFriendsTelResult;
		} finally {
			if (cursor != null)
				cursor.close();
			close();
		}
	}
	
	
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
			// Null means both "no row for this phone" and "query failed". Only the first row is
			// read if several match.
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
	
	public synchronized String queryProfileIdByUserName(Context pContext,
			String userName) {
		Logger.d("SQLiteUtils", "queryProfileIdByUserName  test");
		String userId = null;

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
			// Null is returned for an unknown user name as well as on error.
			if(count==0){
				Logger.d("SQLiteUtils", "queryProfileIdByUserName return null");
				return null;
			}
			userId = cursor.getString(5);
			Logger.d("SQLiteUtils", cursor.getString(0));
			Logger.d("SQLiteUtils", cursor.getString(1));
			Logger.d("SQLiteUtils", cursor.getString(3));
			Logger.d("SQLiteUtils", cursor.getString(4));
			Logger.d("SQLiteUtils", cursor.getString(5));

			Logger.d("SQLiteUtils", "queryProfileIdByUserName----profileId:"+userId);
			Logger.d("SQLiteUtils", "queryProfileIdByUserName---->id:"+userId);
		} catch (Exception e) {
			Logger.printException(e);
			return null;
		} finally {
			if (cursor != null)
				cursor.close();
			close();
		}
		return userId;
	}
	
	/**
	 * 更新用户信息
	 */
	public synchronized boolean updateAccountProfileId(Context pContext,
			String name, String last_login_profileid) {
		try {
			Logger.d("SQLiteUtils" , "updateAccountProfileId last_login_profileid="
					+ last_login_profileid);

			initialize(pContext, true);
			ContentValues cv = new ContentValues();

			// A null id puts nothing into the values, so no column is set by this update.
			if (last_login_profileid != null) {
				cv.put(USER_TABLES[5], last_login_profileid);
			}

			String whereCol = new StringBuilder().append(USER_TABLES[1])
					.append("=?").toString();
			String[] whereArgs = { name };

			int num = mDatabase.update("userInfo", cv, whereCol, whereArgs);
			// False when no row has this user name.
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
		ArrayList<PlayList> playListFileList = new ArrayList<PlayList>();
		Cursor cursor = null;
		try {
			initialize(pContext, false);
			
			String wherClause = new StringBuilder().append(PLAYLIST_TABLES[2]).append(
			"=?").toString();
			String[] wherValue = { profileID };
			// Highest _id comes first.
			String orderBy = new StringBuilder().append(PLAYLIST_TABLES[0]).append(" desc").toString();
	
			cursor = mDatabase.query( "PlayListInfo", null, wherClause, wherValue,
					null, null, orderBy);
			//获取查询结果集中收藏的节目条数
			int count = cursor.getCount();
			cursor.moveToFirst();
			PlayList playListFile;
			for (int i = 0; i < count; i++) {
				playListFile = new PlayList();

				// The integer _id is handed on as a string.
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
		// A null name is rejected before the database is opened.
		if (playListName == null) {
			
			Logger.d("SQLiteUtils", "insertPlayList is fail!playListName is null");
			return false;
		}
		try {
			initialize(pContext, true);
			ContentValues cv = new ContentValues();
			cv.put(PLAYLIST_TABLES[1], playListName);
			cv.put(PLAYLIST_TABLES[2], profileID);
			// insert returns -1 on failure, and this check treats -1 and 0 as failure. Only
			// SQLException is caught here; other exceptions reach the caller after close runs.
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
		Cursor cursor = null;
		String strId = null;
		// A null text is rejected before the database is opened.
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
			// insertId is only logged; the returned id comes from the lookup below.
			long insertId = mDatabase.insert( "searchHistoryList", null, cv);
			Logger.d("SQLiteUtils", "insertSearchHistoryList:"+insertId);
			Logger.d("SQLiteUtils", "insertSearchHistoryList try....end");
			 // The id is read back by matching profileID, userName and text together. If the same
			 // text was already stored for that pair, the cursor's first row supplies the id.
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
		ArrayList<String> searchHistoryList = new ArrayList<String>();
		Cursor cursor = null;
		
		try {
			String[] wherValue = { profileID,userName };
			initialize(pContext, false);
			
			String wherClause = new StringBuilder().append(SEARCH_HISTORY[1]).append(
			"=? and ").append(SEARCH_HISTORY[2]).append("=?").toString();
			String[] columns = { SEARCH_HISTORY[3]};
	
			// Oldest entries come first, by _id.
			cursor = mDatabase.query( "searchHistoryList", columns, wherClause, wherValue,
					null, null, "_id asc");
			//获取查询结果集中搜索历史的条数
			int count = cursor.getCount();
			Logger.d("SQLiteUtils", "mDatabase num"+count);
			cursor.moveToFirst();
			String strSearchHistory;
			for (int i = 0; i < count; i++) {
				 

				// Appending "" turns a NULL stored value into the text "null".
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
		try {
			initialize(pContext, true);
			String wherCol = new StringBuilder().append(SEARCH_HISTORY[1]).append("=? and ").append(SEARCH_HISTORY[2]).append("=?").toString();

			String[] whereArgs = { profileID,userName };
			 
			// Every row for this profile and user pair is removed, and the method returns true
			// even when none existed.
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
		try {
			initialize(pContext, true);
			String wherCol = new StringBuilder().append(SEARCH_HISTORY[1]).append("=? and ").append(SEARCH_HISTORY[2]).append("=? and ")
			.append(SEARCH_HISTORY[3]).append("=?").toString();
			
			String[] whereArgs = { profileID,userName,strHistory};
			 
			// All rows with this exact text for the pair are removed, including duplicates.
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
		ArrayList<String> coverResPathList = new ArrayList<String>();
		// A null playlistIDs throws NullPointerException to the caller because the split runs
		// outside the try. The result has one entry per comma-separated id, in the same order; for
		// "3,7" where list 7 has no films the result is [VodID of a row in 3, null].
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
			if(cursor.getCount() ==0) {
				coverResPathList.add(null);
			} else {
			// Only the first row's VodID is kept, and no ORDER BY is given, so which film supplies
			// the cover is not fixed.
			coverResPathList.add(cursor.getString(0));
			}
			// Each cursor is closed inside the loop, so the finally block only has the last one
			// left to close.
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
		
		Cursor cursor = null;
		try {
			initialize(pContext, true);
			String[] playlistid = playListIDs.split(",");
			// All ids are deleted in one transaction, which is marked successful only after every
			// id has been processed.
			mDatabase.beginTransaction();
			String[] whereArgs = new String[1];
			for(int i=0;i<playlistid.length;i++) {
				
		
			String wherCol =  new StringBuilder().append(PLAYLISTCONTENT_TABLES[1]).append("=?").toString();
			
			
			whereArgs[0] = playlistid[i];
			
			mDatabase.delete( "playListContent", wherCol, whereArgs);
			
			cursor =  mDatabase.query( "playListContent", null, wherCol, whereArgs,
					null, null, null);
			// If any film rows for this id remain after the delete, the method returns false
			// before the transaction is marked successful, so nothing is committed.
			if (cursor != null && cursor.getCount() != 0) {    // 播放列表下的影片未能全部删除时失败，否则再删除该播放列表
				return false;
			} else {
				// The same whereArgs value is reused, so the playlist id is matched against
				// PlayListInfo._id.
				wherCol =  new StringBuilder().append(PLAYLIST_TABLES[0]).append("=?").toString();
			 
			mDatabase.delete( "PlayListInfo", wherCol, whereArgs);
			}
			}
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
			// Null signals failure and an empty list signals a playlist with no films; the success
			// message below is logged in both cases.
			vodList = null;
		} finally {
			if (cursor != null)
				cursor.close();
			close();
		}
		Logger.d("SQLiteUtils", "queryPlayListContent is sucess!");
		return vodList;
	}
}
