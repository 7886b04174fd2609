package com.huawei.ott.elife.dataPersist;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import com.huawei.ott.elife.entity.r5.base.MediaInterface;
import com.huawei.ott.elife.facade.entity.content.ChannelLogo;
import com.huawei.ott.elife.facade.entity.content.Content;
import com.huawei.ott.elife.facade.entity.content.PPV;
import com.huawei.ott.elife.utils.Logger;
import java.util.ArrayList;

/**
 * SQLite 操作工具类
 * 
 */
public class SQLiteUtils {

	private static SQLiteDatabase mDatabase;
	
	private static String[] USER_TABLES = new String[]{"_id", "user_name", "name_psw", "is_auto_login", "is_remember_password", "last_login_profileid","login_time"};

	/** The MATCHING_C58 infor table. */
	private static String[] MATCHING_C58_TABLES = new String[] { "_id",
			"phone_number", "phone_is_matching" };
	/** The MATCHED_FRIENDS_TEL_POS_C58INFO infor table. */
	private static String[] MATCHED_FRIENDS_TEL_POS_C58_TABLES = new String[] {
			"_id", "phone_number", "begin_id", "end_id", "isOver" };
	private static String[] CHANNELLOGO_TABLES = new String[] { "_id","url", "display", "location","size" };
	
	

	private static String[] NATIVE_PLAYLIST_TABLES = new String[]{"_id", "playlistID", "contentID"};
	private static String[] FREE_CONTENTLIST_TABLES = new String[]{"_id", "contentID", "type"};
	private static String[] PPV_LIST_TABLES = new String[]{"_id", "channelid", "programid", "ppvname", "contenttype", "starttime", "endtime", "productId"};

	/**
	 * 删除频道表中的所有数据
	 * 
	 * @param context
	 *            the context
	 */
	public synchronized boolean deleteChannel(Context context) {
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
		try {
			initialize(context, true);
			int playlistSize = playlistids.size();
			mDatabase.beginTransaction();
			for(int i=0; i< playlistSize; i++){
				ArrayList<MediaInterface> contentList = contents.get(i);
				int contentSize = contentList.size();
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
		if(playlistIDs == null || playlistIDs.length() ==0)	return null;
		return playlistIDs.toString();
	
	}
	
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
}
