/*
 * Fills an information panel inside a caller-supplied view from one of three sources: a VOD item,
 * a channel with its playbill, or a recording task. Each setData overload stores its source in a
 * field, calls initView to look up the child widgets by id, then runs a filler for that source.
 * The VOD filler shows the VOD block and hides the TV block; the channel and recording fillers do
 * the opposite. For VOD, getGenre turns the item's genre ids into one of five layout types, and
 * initVod hides all five detail sub-layouts before filling the chosen one. Because the fillers
 * read widget fields that initView assigns, initView must run first.
 */
package com.huawei.pad.elife.player.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ott.elife.entity.r5.pvrmanage.PVRTask;
import com.huawei.ott.elife.facade.entity.content.Cast;
import com.huawei.ott.elife.facade.entity.content.CastInfo;
import com.huawei.ott.elife.facade.entity.content.Channel;
import com.huawei.ott.elife.facade.entity.content.NamedParameter;
import com.huawei.ott.elife.facade.entity.content.PlayBill;
import com.huawei.ott.elife.facade.entity.content.Vod;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.DateUtil;
import com.huawei.ott.elife.utils.LanguageUtil;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.SharedPreferenceUtil;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.tv.activity.TvCommonUi;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * One instance can be reused for different sources; each setData call re-reads the widgets and
 * overwrites only what its filler touches.
 */
public class PlayerTabInfo {

	private static final String TAG = "PlayerTabInfo";
	private TextView nameInfo;
	private TextView vod_timeInfo;
	private TextView summaryInfo;
	/**
	 * Public so the owner can reach this layout directly; it stays null until initView has run.
	 */
	public RelativeLayout infoRelative;
	private TextView vod_director;
	private TextView vod_cast;
	private TextView vod_rate;
	private TextView vod_price;
	private TextView vod_release_date;
	private LinearLayout vod_musical;
	private LinearLayout vod_normal;
	private TextView vod_musical_director;
	private TextView vod_musical_writer;
	private TextView vod_musical_producer;
	private TextView vod_musical_singer;
	private LinearLayout vod_documentary;
	private TextView vod_documentary_director;
	private TextView vod_documentary_producer;
	private LinearLayout vod_sport;
	private TextView vod_sport_teamVSteam;
	private LinearLayout vod_islamic;
	private TextView vod_islamic_director;
	private TextView vod_islamic_speaker;
	private TextView vod_islamic_producer;
	private LinearLayout vod_price_layout;
	private TextView vod_genre;
	private TextView vod_language;
	private TextView vod_available_till;
	/**
	 * Public like infoRelative; the channel and recording fillers write the time range here.
	 */
	public TextView tv_time_info;
	/**
	 * Root view from the constructor; initView searches only inside it, so it must contain every
	 * id used there.
	 */
	private View view = null;
	/**
	 * Genre ids compared with the VOD's genre id list in getGenre; NORMAL is never matched and
	 * only selects the fallback layout.
	 */
	private final String NORMAL = "0000";
	private final String SPORT = "1305";
	private final String DOCUMENTARY = "1908";
	private final String MUSICAL = "1922";
	private final String ISLAMIC = "2015";
	private Context mContext;
	private Vod mVod;
	private Channel mChannel;
	private PlayBill mPlayBill;
	private LinearLayout vod_fourtype;
	private LinearLayout tv_info_layout;
	private RelativeLayout vod_info_layout;

	/**
	 * Only stores the context and root view; no widget lookup happens until a setData call.
	 */
	public PlayerTabInfo(Context context, View view) {
		mContext = context;
		this.view = view;
	}

	/**
	 * Every overload runs initView before its filler, because the fillers write to the widget
	 * fields initView assigns.
	 */
	public void setData(Vod vod) {
		mVod = vod;

		initView();
		initVodData();
	}

	public void setData(Channel channel, PlayBill playBill) {
		mChannel = channel;
		mPlayBill = playBill;
		initView();
		initChannelData();
	}
	
	/**
	 * Set only by setData(PVRTask) and read only by initPvrData.
	 */
	private PVRTask pvrTask = null;
	
	public void setData(PVRTask task){
		pvrTask = task;
		initView();
		initPvrData();
		
	}

	private void initVodData() {

		// Toggles to the VOD block; initChannelData and initPvrData switch back to the TV block.
		tv_info_layout.setVisibility(View.GONE);
		vod_info_layout.setVisibility(View.VISIBLE);

		if (mVod != null) {
			if (mVod.getmStrName() == null || "".equals(mVod.getmStrName())) {

				nameInfo.setText(mContext.getResources().getString(
						R.string.unknown_string));
			} else {

				nameInfo.setText(mVod.getmStrName());
			}
			String totalTime = null;
			// Duration comes from the first media file only; with no media files or no elapsed
			// time, the duration row is hidden.
			if (mVod.getmArrMediafiles() != null
					&& mVod.getmArrMediafiles().size() > 0
					&& mVod.getmArrMediafiles().get(0).getmStrElapsetime() != null) {
				totalTime = mVod.getmArrMediafiles().get(0).getmStrElapsetime();
				vod_timeInfo.setVisibility(View.VISIBLE);
				if (totalTime != null) {
					// When the converted value is at most 1, the text is forced to "60" and
					// converted again, and the singular minute label is used; larger values get
					// the plural label.
					if(DateUtil.converSecondToMunitue(totalTime)<=1){
						totalTime="60";
						vod_timeInfo
						.setText(DateUtil.converSecondToMunitue(totalTime)
								+ " "
								+ mContext
										.getString(R.string.time_minute));
					}else{
						vod_timeInfo
						.setText(DateUtil.converSecondToMunitue(totalTime)
								+ " "
								+ mContext
										.getString(R.string.time_minutes));
					}
				} else {

					vod_timeInfo.setText(mContext
							.getString(R.string.unknown_string));
				}
			} else {

				vod_timeInfo.setVisibility(View.GONE);
			}
			// The summary label is always shown, and a non-empty introduction is appended directly
			// after it with no separator.
			if (mVod.getmStrIntroduce() == null
					|| "".equals(mVod.getmStrIntroduce())) {

				summaryInfo.setText(mContext.getResources().getString(
						R.string.summary));
			} else {

				summaryInfo.setText(mContext.getResources().getString(
						R.string.summary)
						+ mVod.getmStrIntroduce());
			}
			// Rating text is looked up from shared preferences by the VOD's rating id.
			vod_rate.setText(SharedPreferenceUtil
					.getLevelByIdSharedPre(mVod.getmStrRatingid()));
			// A negative price hides the price row; otherwise the row shows the AED string
			// resource, a space and the price to two decimals. The price string must parse as a
			// float, or parseFloat throws.
			float price = Float.parseFloat(mVod.getmStrPrice());
			if (price < 0) {
				vod_price_layout.setVisibility(View.GONE);
			} else {
				vod_price_layout.setVisibility(View.VISIBLE);

				vod_price.setText(mContext.getResources().getString(
						R.string.AED)
						+ ' ' + formatFloat(mVod.getmStrPrice()));
			}
			vod_release_date.setText(mVod.getmStrProducedate());
			// The genre id list decides which detail sub-layout initVod fills.
			ArrayList<String> genres = mVod.getGenreIds();
			getGenre(genres);
		} else {

			// Without a VOD, only name, duration and summary get placeholder text; the detail
			// layouts keep what they showed before.
			nameInfo.setText(mContext.getResources().getString(
					R.string.unknown_string));
			vod_timeInfo.setText(mContext.getResources().getString(
					R.string.unknown_string));
			summaryInfo.setText(mContext.getResources().getString(
					R.string.unknown_string));
		}
	}

	/**
	 * Scans the list in order, and the first id matching any of the four special genres wins, so
	 * ["1922", "1305"] selects MUSICAL. A null list or no match falls back to NORMAL. Reads mVod,
	 * so it relies on setData(Vod) having stored it.
	 */
	public void getGenre(ArrayList<String> genres) {
		if (genres != null) {
			for (int i = 0; i < genres.size(); i++) {
				if (genres.get(i).equals(SPORT)) {
					initVod(SPORT, mVod);
					return;
				} else if (genres.get(i).equals(DOCUMENTARY)) {

					initVod(DOCUMENTARY, mVod);
					return;
				} else if (genres.get(i).equals(MUSICAL)) {
					initVod(MUSICAL, mVod);
					return;
				} else if (genres.get(i).equals(ISLAMIC)) {

					initVod(ISLAMIC, mVod);
					return;
				}
			}
			initVod(NORMAL, mVod);
			return;
		} else {

			initVod(NORMAL, mVod);
			return;
		}
	}

	/**
	 * Fills the shared genre, language and available-till rows plus the fields of the sub-layout
	 * for the given type; every value passes through setTextView, so null or empty values clear
	 * the row.
	 */
	private void initVod(String type, Vod mVodDetail) {

		String genre = mVodDetail.getmStrGenres();// 类型
		String operator = "";
		// Keeps at most the first two comma-separated genre names: "Drama,Action,Comedy" becomes
		// "Drama,Action", and "Drama" stays "Drama". A null or empty string leaves it empty.
		if (genre != null && !genre.isEmpty()) {
			Logger.i(TAG, mVodDetail.getmStrGenres());
			String[] genreString = genre.split(",");
			if (genreString.length > 0) {
				operator = genreString[0];
				if (genreString.length > 1) {
					operator = operator + "," + genreString[1];
				}
			}
		}

		String language = mVodDetail.getmStrLanguage();// 语言
		if(!TextUtils.isEmpty(language)){
			
		// Language is converted through LanguageUtil only when non-empty.
		language = LanguageUtil.changeSLan(language);
		}
		String endtime = mVodDetail.getmStrEndtime();// 可播放截至时间

		// The availability end time is reformatted for display by the shared TV helper.
		endtime = TvCommonUi.formatPlaybillDate(mContext, endtime);

		Cast cast = mVodDetail.getmCast();
		// A missing cast is replaced by a new Cast, so the musical and Islamic branches can call
		// its getters.
		if (cast == null) {
			cast = new Cast();
		}

		ArrayList<CastInfo> castItems;
		castItems = mVodDetail.getCasts();

		// All five sub-layouts are hidden first, so only the chosen one is visible when the panel
		// is reused for another item.
		vod_sport.setVisibility(View.GONE);
		vod_documentary.setVisibility(View.GONE);
		vod_musical.setVisibility(View.GONE);
		vod_islamic.setVisibility(View.GONE);
		vod_normal.setVisibility(View.GONE);
		if (type.equals(SPORT)) {

			Log.i(TAG, "[initVod] SPORT");

			// The four special types share the genre, language and available-till rows in
			// vod_fourtype; only NORMAL hides that block.
			vod_fourtype.setVisibility(View.VISIBLE);
			vod_sport.setVisibility(View.VISIBLE);
			setTextView(vod_genre, operator);
			setTextView(vod_language, language);
			setTextView(vod_available_till, endtime);

			String key = null;
			String value = null;
			ArrayList<NamedParameter> temp = mVodDetail.getExtensionInfo();
			int length;
			if (temp != null) {
				length = temp.size();
				for (int i = 0; i < length; i++) {
					NamedParameter item = temp.get(i);
					// Extension keys are compared with "team vs team" ignoring case; if several
					// entries match, the last value written stays, and if none match the row is
					// not touched.
					key = "Team VS Team".toLowerCase();
					if (key.equals((item.getKey()).toLowerCase())) {
						value = item.getValue();
						setTextView(vod_sport_teamVSteam, value);
					}
				}
			} else {
				setTextView(vod_sport_teamVSteam, null);
			}

		} else if (type.equals(DOCUMENTARY)) {

			Log.i(TAG, "[initVod] DOCUMENTARY");

			vod_fourtype.setVisibility(View.VISIBLE);
			vod_documentary.setVisibility(View.VISIBLE);
			setTextView(vod_genre, operator);
			setTextView(vod_language, language);
			setTextView(vod_available_till, endtime);
			setTextView(vod_documentary_producer, mVodDetail.getCompany());

			if (castItems != null) {
				int length = castItems.size();
				for (int i = 0; i < length; i++) {
					CastInfo item = castItems.get(i);
					// Cast entries with role type "1" fill the director row; the last such entry
					// wins.
					if ("1".equals(item.getRoleType())) {
						setTextView(vod_documentary_director,
								item.getCastName());
					}
				}
			} else {
				setTextView(vod_documentary_director, null);
			}

		} else if (type.equals(MUSICAL)) {

			Log.i(TAG, "[initVod] MUSICAL");

			vod_fourtype.setVisibility(View.VISIBLE);
			vod_musical.setVisibility(View.VISIBLE);
			setTextView(vod_genre, operator);
			setTextView(vod_language, language);
			setTextView(vod_available_till, endtime);
			// Singer and director come from the Cast object; only the writer is taken from the
			// cast list.
			String singer = cast.getmStrActor();
			setTextView(vod_musical_singer, singer);
			setTextView(vod_musical_producer, mVodDetail.getCompany());
			setTextView(vod_musical_director, cast.getmStrDirector());
			if (castItems != null) {
				int length = castItems.size();
				for (int i = 0; i < length; i++) {
					CastInfo item = castItems.get(i);
					// Cast entries with role type "2" fill the writer row; the last such entry
					// wins.
					if ("2".equals(item.getRoleType())) {
						setTextView(vod_musical_writer, item.getCastName());
					}
				}
			} else {
				setTextView(vod_musical_writer, null);
			}

		} else if (type.equals(ISLAMIC)) {

			Log.i(TAG, "[initVod] ISLAMIC");

			vod_fourtype.setVisibility(View.VISIBLE);
			vod_islamic.setVisibility(View.VISIBLE);
			setTextView(vod_genre, operator);
			setTextView(vod_language, language);
			setTextView(vod_available_till, endtime);
			setTextView(vod_islamic_director, cast.getmStrDirector());
			if (castItems != null) {
				int length = castItems.size();
				for (int i = 0; i < length; i++) {
					CastInfo item = castItems.get(i);
					// Cast entries with role type "6" fill the speaker row; the last such entry
					// wins.
					if ("6".equals(item.getRoleType())) {
						setTextView(vod_islamic_speaker, item.getCastName());
					}
				}
			} else {
				setTextView(vod_islamic_speaker, null);
			}
			setTextView(vod_islamic_producer, mVodDetail.getCompany());
		} else {

			Log.i(TAG, "[initVod] NORMAL");

			vod_fourtype.setVisibility(View.GONE);
			vod_normal.setVisibility(View.VISIBLE);

			// Null names become empty strings, and some parts gain a trailing comma depending on
			// which others are set. Parts join as actor, producer, adaptor, director: actor A,
			// adaptor B, director D and producer P give "A,P,B,D", while only actor A and director
			// D give "A,D".
			if (null != mVodDetail.getmCast()) {

				// 演员
				String actor = mVodDetail.getmCast().getmStrActor();

				String adaptor = mVodDetail.getmCast().getmStrAdaptor();

				String director = mVodDetail.getmCast().getmStrDirector();

				String producer = mVodDetail.getmCast().getmStrProducer();

				// 清洗数据

				if (null == actor) {
					actor = "";
				} else if (null != actor
						&& (null != adaptor || null != producer || null != director)) {
					actor = actor + ",";
				}
				if (null == adaptor) {
					adaptor = "";
				} else if (null != adaptor && null != director) {
					adaptor = adaptor + ",";
				}
				if (null == director) {
					director = "";
				}

				if (null == producer) {
					producer = "";
				} else if (null != adaptor
						&& (null != adaptor || null != director)) {
					producer = producer + ",";
				}
				String roleStr = actor + producer + adaptor + director; // 拼装演员列表
				vod_cast.setText(roleStr);
				// The director row shows the director name alone, without the comma handling
				// applied to the joined list.
				vod_director.setText(director);
			} else {

				setTextView(vod_cast, null);
				setTextView(vod_director, null);
			}
		}

	}

	/*
	 * use textView print information
	 */
	private void setTextView(TextView btn, String str) {
		// Logs the text being replaced; btn must not be null, or getText throws here.
		Log.i(TAG, "[setTextView] btn= " + btn.getText() + ",str=" + str);
		// Null and empty both clear the view, so a missing value never leaves earlier text behind.
		if (TextUtils.isEmpty(str)) {
			btn.setText("");
		} else {
			btn.setText(str);
		}
	}

	private void initChannelData() {
		tv_info_layout.setVisibility(View.VISIBLE);
		vod_info_layout.setVisibility(View.GONE);
		// Behaviour depends on the configured version: 0 shows start and end time, 1 uses the
		// playbill run time as the second value, and any other value only switches layouts.
		int version = ConfigDataUtil.getInstance().getVersion();
		if (0 == version) {

			Logger.d(TAG, "initChannelData -> mPlayBill = " + mPlayBill);
			String noPlayBillInfo = mContext.getResources().getString(
					R.string.playbill_no_info);
			if (mPlayBill != null) {
				tv_info_layout.setVisibility(View.VISIBLE);
				// name
				if (mPlayBill.getmStrName() == null
						|| "".equals(mPlayBill.getmStrName())) {
					nameInfo.setText(mContext.getResources().getString(
							R.string.unknown_string));
				} else {
					nameInfo.setText(mPlayBill.getmStrName());
				}
				// time
				String beginTime = mPlayBill.getmStrStartTime();
				String endTime = mPlayBill.getmStrEndTime();
				tv_time_info.setText(formatStrDateToShow(beginTime, endTime));
				// summary
				if (mPlayBill.getmStrIntroduce() == null
						|| "".equals(mPlayBill.getmStrIntroduce())) {
					summaryInfo.setText(mContext.getResources().getString(
							R.string.summary)
							+ mContext.getResources().getString(
									R.string.unknown_string));
				} else {

					summaryInfo.setText(mContext.getResources().getString(
							R.string.summary)
							+ mPlayBill.getmStrIntroduce());
				}
			} else {
				// In version 0, a missing playbill hides the TV block again after writing
				// placeholder texts into the shared rows.
				tv_info_layout.setVisibility(View.GONE);
				nameInfo.setText(mContext.getResources().getString(
						R.string.playbill_no_info));
				tv_time_info.setText(mContext.getResources().getString(
						R.string.unknown_string));
				summaryInfo.setText(mContext.getResources().getString(
						R.string.summary)
						+ mContext.getResources().getString(
								R.string.unknown_string));
			}
		} else if (1 == version) {
			if (mPlayBill != null) {
				nameInfo.setText(mPlayBill.getmStrName());
				// time
				String beginT = mPlayBill.getmStrStartTime();
				// The run time goes through the same substring formatting as an end time, so it
				// needs at least 12 characters as well.
				String endT = mPlayBill.getRunTime();
				tv_time_info.setText(formatStrDateToShow(beginT, endT));

				if (mPlayBill.getmStrIntroduce() == null
						|| "".equals(mPlayBill.getmStrIntroduce())) {
					summaryInfo.setText(mContext.getResources().getString(
							R.string.summary)
							+ mContext.getResources().getString(
									R.string.unknown_string));
				} else {

					summaryInfo.setText(mContext.getResources().getString(
							R.string.summary)
							+ mPlayBill.getmStrIntroduce());
				}
			} else if (mChannel != null) {

				// no playbill: show the channel itself as live TV
				if (mChannel.getmStrName() == null
						|| "".equals(mChannel.getmStrName())) {
					nameInfo.setText(mContext.getResources().getString(
							R.string.unknown_string));
				} else {
					nameInfo.setText(mChannel.getStrName());
				}
				
				// Without a playbill, the time row shows the Live TV string and the summary keeps
				// its previous text.
				tv_time_info.setText(R.string.Live_TV);
			}
		}
	}
	
	/**
	 * Shows the TV block for a recording task; the summary is cleared in every case.
	 */
	private void initPvrData(){
		tv_info_layout.setVisibility(View.VISIBLE);
		vod_info_layout.setVisibility(View.GONE);
		// The name falls back from the task name to its keyword, then to the periodic task name,
		// then to empty text.
		if(null != pvrTask){
			//播单名字
			if (!TextUtils.isEmpty(pvrTask.getmStrPvrName())) {
				nameInfo.setText(pvrTask.getmStrPvrName());
			} else {
				if (!TextUtils.isEmpty(pvrTask.getKeyword())) {
					nameInfo.setText(pvrTask.getKeyword());
				}else{
					
					if(!TextUtils.isEmpty(pvrTask.getPeriodPVRTaskName())){
						nameInfo.setText(pvrTask.getPeriodPVRTaskName());
					}else{
						nameInfo.setText("");
					}
				}
			}
			//时间
			if(TextUtils.isEmpty(pvrTask.getmStrBeginTime())||TextUtils.isEmpty(pvrTask.getmStrEndTime())){
				// The time row is filled only when both begin and end times are non-empty.
				tv_time_info.setText("");
			}else{
				String beginT = pvrTask.getmStrBeginTime();
				String endT = pvrTask.getmStrEndTime();
				tv_time_info.setText(formatStrDateToShow(beginT, endT));
			}
			
		}else{
			nameInfo.setText("");
			tv_time_info.setText("");
		}
		
		summaryInfo.setText("");
	}

	/*
	 * PlayBill data
	 */
	protected String formatStrDateToShow(String beginTime, String endTime) {

		// Null input yields "00:00-00:00" instead of throwing.
		if (beginTime == null || endTime == null) {
			return "00:00-00:00";
		}

		// Both strings need at least 12 characters: characters 8 and 9 become the hour and 10 and
		// 11 the minute, so a tail from index 8 that starts "0930" shows as 09:30. Shorter strings
		// throw StringIndexOutOfBoundsException.
		String tmpBegin = beginTime.substring(8);
		String tmpEnd = endTime.substring(8);
		return tmpBegin.substring(0, 2) + ":" + tmpBegin.substring(2, 4) + "-"
				+ tmpEnd.substring(0, 2) + ":" + tmpEnd.substring(2, 4);
	}

	private String formatFloat(String str) {
		// Float.valueOf throws on null or non-numeric text.
		float value = Float.valueOf(str);
		// Pattern gives at least one integer digit, exactly two decimals and no grouping: "5"
		// becomes "5.00" and "1234.5" becomes "1234.50".
		DecimalFormat df = new DecimalFormat("##0.00");// 保留2位小数
		return df.format(value);
	}

	/**
	 * Re-reads every widget from the root view on each call; an id absent from that view leaves
	 * its field null, and later setText calls on it throw.
	 */
	public void initView() {
		nameInfo = (TextView) view.findViewById(R.id.movie_name);
		vod_timeInfo = (TextView) view.findViewById(R.id.vod_time_info);
		summaryInfo = (TextView) view.findViewById(R.id.summary_info);

		infoRelative = (RelativeLayout) view.findViewById(R.id.relative);
		vod_rate = (TextView) view.findViewById(R.id.vod_rate);
		vod_price = (TextView) view.findViewById(R.id.vod_price);
		vod_release_date = (TextView) view.findViewById(R.id.vod_release_date);
		vod_director = (TextView) view.findViewById(R.id.vod_director);
		vod_cast = (TextView) view.findViewById(R.id.vod_cast);
		vod_price_layout = (LinearLayout) view
				.findViewById(R.id.info_price_layout);

		vod_normal = (LinearLayout) view
				.findViewById(R.id.player_normal_info_layout);
		vod_musical_singer = (TextView) view.findViewById(R.id.musical_singer);
		vod_musical_director = (TextView) view
				.findViewById(R.id.musical_director);
		vod_musical_writer = (TextView) view.findViewById(R.id.musical_writer);
		vod_musical_producer = (TextView) view
				.findViewById(R.id.musical_producer);
		vod_musical = (LinearLayout) view
				.findViewById(R.id.player_musical_info_layout);

		vod_documentary_director = (TextView) view
				.findViewById(R.id.documentary_director);
		vod_documentary_producer = (TextView) view
				.findViewById(R.id.documentary_producer);
		vod_documentary = (LinearLayout) view
				.findViewById(R.id.player_documentary_info_layout);

		vod_sport_teamVSteam = (TextView) view
				.findViewById(R.id.sport_teamVSteam);
		vod_sport = (LinearLayout) view
				.findViewById(R.id.player_sport_info_layout);

		vod_islamic_director = (TextView) view
				.findViewById(R.id.islamic_director);
		vod_islamic_speaker = (TextView) view.findViewById(R.id.islamic_speaker);
		vod_islamic_producer = (TextView) view
				.findViewById(R.id.islamic_producer);
		vod_islamic = (LinearLayout) view
				.findViewById(R.id.player_islamic_info_layout);

		vod_fourtype = (LinearLayout) view
				.findViewById(R.id.player_fourtype_info_layout);
		vod_genre = (TextView) view.findViewById(R.id.player_genre_txt);
		vod_language = (TextView) view.findViewById(R.id.player_language_txt);
		vod_available_till = (TextView) view
				.findViewById(R.id.player_available_till_txt);

		tv_info_layout = (LinearLayout) view
				.findViewById(R.id.tv_info_layout);
		vod_info_layout = (RelativeLayout) view
				.findViewById(R.id.vod_info_layout);

		tv_time_info = (TextView) view.findViewById(R.id.tv_time_info);

	}
}
