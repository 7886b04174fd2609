package com.huawei.ott.elife.dataPersist;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import com.huawei.ott.elife.facade.entity.content.Channel;
import com.huawei.ott.elife.facade.entity.content.ChannelLogo;
import com.huawei.ott.elife.facade.entity.content.Picture;
import com.huawei.ott.elife.utils.Logger;
import java.util.ArrayList;

/**
 * Static helper over the app's SQLite tables "userInfo", "userC58Info" and "channelInfo". Each
 * method opens the database with initialize() and nearly all release it with close() in their
 * finally block, so no cursor or connection outlives a call.
 */
public class SQLiteUtils {
	/**
	 * Shared by every instance, while the synchronized methods lock only their own instance, so
	 * calls through two different instances are not mutually excluded.
	 */
	private static SQLiteDatabase mDatabase = null;

	/**
	 * Column names of "userInfo" in table order. Index 1 (user_name) is the lookup key and index 3
	 * (is_auto_login) is the updated flag, so reordering this array changes which column those
	 * methods touch.
	 */
	private static String USER_TABLES[] = { "_id", "user_name", "name_psw",
			"is_auto_login", "is_remember_password", "last_login_profileid",
			"login_time" };

	/**
	 * Column names of "userC58Info"; index 1 (phone_number) is the lookup key.
	 */
	private static String USER_C58_TABLES[] = { "_id", "phone_number" };

	/**
	 * Check whether a user with the given name exists in the user table
	 * 
	 * @param context
	 * @return
	 */
	public synchronized boolean queryUserByUserName(Context context,
			String userName) {
		Logger.d("SQLiteUtils", "queryUserByUserName");
		Cursor mCursor = null;
		try {
			initialize(context, false);
			String mSelection = USER_TABLES[1] + "=?";
			String[] mSelectionArgs = { userName };
			mCursor = mDatabase.query("userInfo", null, mSelection,
					mSelectionArgs, null, null, null, null);
			mCursor.moveToFirst();
			// Any match at all counts as existing; duplicates of the same name still give true.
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
		// Rows are read by column position, so the index passed to each getter must match the
		// position of the same field in CHANNEL_TABLES, which insertChannelListInfo writes by
		// name.
		ArrayList<Channel> mChannelList = new ArrayList<Channel>();
		Cursor mCursor = null;
		Channel channel = null;
		try {
			initialize(context, false);
			mCursor = mDatabase.query("channelInfo", null, null, null,
					null, null, null);
			// The count is taken once and the loop steps the cursor itself; an empty table gives
			// an empty list, never null.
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
				// Position 27 is skipped (inserts always store "" there) and position 34 is read
				// only by getChannelVoiceByChannelID.
				channel.setIntIsFavorited(mCursor.getInt(28));
				channel.setIntRatingid(mCursor.getInt(29));
				channel.setIntIssubscribed(mCursor.getInt(30));
				channel.setIntIsppv(mCursor.getInt(31));
				channel.setIntCpvrsubScribed(mCursor.getInt(32));
				channel.setIntRecordLength(mCursor.getInt(33));
				// Position 35 feeds both the logo object and the plain logo URL, so both always
				// carry the same value.
				mChannelLogo.setmStrUrl(mCursor.getString(35));
				channel.setChannelLogo(mChannelLogo);
				channel.setmLogoUrl(mCursor.getString(35));

				// group Buffer
				String groupBufferString = mCursor.getString(36);
				channel.setIsnpvr(mCursor.getInt(37));
				channel.setMediaid(mCursor.getString(38));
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
			// Position 34 is the voice value; every insert in this class stores "50" there, so
			// that is what a channel reads until something else changes it.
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
		try {
			initialize(context, true);
			ContentValues cv = new ContentValues();
			cv.put(USER_TABLES[3], isautologin);
			String mSelection = USER_TABLES[1] + "=?";
			String[] mSelectionArgs = { username };

			int effect = mDatabase.update("userInfo", cv, mSelection,
					mSelectionArgs);
			// True only when at least one row matched the user name; no match or any exception
			// gives false.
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
		// Stays -1 only when an exception is thrown; an id that matches nothing returns 0.
		int effect = -1;
		try {
			initialize(context, true);
			ContentValues cv = new ContentValues();
			// Position 28 is the same column that queryChannel reads back as the favorite flag.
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
		int effect = -1;
		try {
			initialize(context, true);
			ContentValues cv = new ContentValues();
			// Position 19 is the column read back as the play URL.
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
		Cursor mCursor = null;
		try {
			initialize(context, false);
			String mSelection = CHANNEL_TABLES[1] + "=?";
			String[] mSelectionArgs = { id };
			// Only the id column is fetched, since the method needs just that one value.
			String[] mColumns = { CHANNEL_TABLES[1] };
			mCursor = mDatabase.query("channelInfo", mColumns,
					mSelection, mSelectionArgs, null, null, null, null);
			if (mCursor.getCount() > 0) {
				mCursor.moveToFirst();
				String r = mCursor.getString(0);
				// A row whose stored id is null or blank is treated as if the channel did not
				// exist.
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
		Cursor mCursor = null;
		Channel channel = null;
		try {
			initialize(context, false);
			String mSelection = CHANNEL_TABLES[1] + "=?";
			String[] mSelectionArgs = { id };
			mCursor = mDatabase.query("channelInfo", null, mSelection,
					mSelectionArgs, null, null, null, null);
			mCursor.moveToFirst();

			// No matching row gives null rather than an empty Channel; only the first match is
			// used when ids repeat.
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
			// Same positional layout as queryChannel, except position 37 is not read here, so the
			// returned channel keeps Channel's default for that field.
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
		try {
			initialize(context, true);
			// One ContentValues is reused for every channel; each key is put again on every pass,
			// so no value carries over from the previous channel.
			ContentValues cv = new ContentValues();
			Logger.i("start to insert channel into db");
			// All inserts share one transaction so the list is committed together. A null list
			// throws and returns false; an empty list commits nothing and returns true.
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
				// Position 27 is always written as an empty string.
				cv.put(CHANNEL_TABLES[27], "");
				cv.put(CHANNEL_TABLES[28], channel.getIntIsFavorited());
				cv.put(CHANNEL_TABLES[29], channel.getIntRatingid());
				cv.put(CHANNEL_TABLES[30], channel.getIntIssubscribed());
				cv.put(CHANNEL_TABLES[31], channel.getIntIsppv());
				cv.put(CHANNEL_TABLES[32], channel.getIntCpvrsubScribed());
				cv.put(CHANNEL_TABLES[33], channel.getIntRecordLength());
				// Every newly inserted channel starts with the voice value "50".
				cv.put(CHANNEL_TABLES[34], "50");
				// Missing logo, poster, group buffer or media id objects are stored as "" instead
				// of null.
				if (channel.getChannelLogo() != null) {
					cv.put(CHANNEL_TABLES[35], channel.getChannelLogo()
							.getmStrUrl());
				} else {
					cv.put(CHANNEL_TABLES[35], "");
				}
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
				// No existence check is made here, so channels already in the table get another
				// row with the same id.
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
			// mChannelLogo must not be null; the resulting exception is caught and the method
			// returns false. The poster at position 21 is always stored empty here, whatever the
			// channel's picture holds.
			cv.put(CHANNEL_TABLES[35], mChannelLogo.getmStrUrl());
			cv.put(CHANNEL_TABLES[37], channel.getIsnpvr());
			cv.put(CHANNEL_TABLES[38],
					channel.getMediaid() != null ? channel.getMediaid() : "");
			// The existence check is a reentrant call on the same lock. An id already present
			// returns false and inserts nothing.
			if (!queryChannelByChannelID(context, channel.getStrId())) {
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
		try {
			initialize(context, true);
			// Deletion matches on the channel name column, not the id, so every row with that name
			// is removed.
			String mSelection = CHANNEL_TABLES[2] + "=?";
			String[] mSelectionArgs = { strName };
			mDatabase.delete("channelInfo", mSelection, mSelectionArgs);
		} catch (Exception e) {
			Logger.printException(e);
			return false;
		} finally {
			close();
		}
		// True also when no row matched; only an exception gives false.
		return true;
	}

}
