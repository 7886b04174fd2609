/*
 * Shows the detail page of one VOD item, found by the id in the starting intent, and lets the user
 * favorite, rate, share, preview, play it or browse similar items. Server requests go through
 * service providers created with mHandler, and each reply comes back as a Message whose what code
 * picks a branch in handleMessage. loadContent asks for the detail. The reply fills mVodDetail,
 * may place a series episode fragment, and then initData renders the views and picks one of five
 * genre layouts through getGenre and initVod. Flags such as isbuy, isCredit, havePoint, isSeries,
 * isFromSimilar and firstVod are set by these replies and by clicks, then read by play, which
 * hands them to VodBuyListUtil. Picking a similar item replaces mCurrentVodID and runs the same
 * load again in this activity.
 */
package com.huawei.pad.elife.vod.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.android.multiscreen.dlna.sdk.util.DebugLog;
import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.entity.config.Config;
import com.huawei.ott.elife.facade.entity.content.Cast;
import com.huawei.ott.elife.facade.entity.content.CastInfo;
import com.huawei.ott.elife.facade.entity.content.NamedParameter;
import com.huawei.ott.elife.facade.entity.content.Product;
import com.huawei.ott.elife.facade.entity.content.Vod;
import com.huawei.ott.elife.facade.entity.content.VodMediaFile;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.MoreServiceProviderR5;
import com.huawei.ott.elife.facade.provider.r5.SearchServiceProviderR5;
import com.huawei.ott.elife.facade.provider.r5.VodServiceProviderR5;
import com.huawei.ott.elife.image.UrlImageViewHelper;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.DateUtil;
import com.huawei.ott.elife.utils.LanguageUtil;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.NetUtil;
import com.huawei.ott.elife.utils.SharedPreferenceUtil;
import com.huawei.ott.tm.imgcache.util.ImageFetcher;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.common.util.DialogUtil;
import com.huawei.pad.elife.common.util.GuestSwitch2AccountUtil;
import com.huawei.pad.elife.common.util.VodBuyListUtil;
import com.huawei.pad.elife.main.BaseActivity;
import com.huawei.pad.elife.social.ui.SocialPopUP;
import com.huawei.pad.elife.social.ui.SocialString;
import com.huawei.pad.elife.vod.adapter.SeriesEpisodeAdapter;
import com.huawei.pad.elife.vod.adapter.SimilarImagesAdapter;
import com.huawei.uicommon.elife.connect.ConnectManager;
import com.huawei.uicommon.elife.service.EpisodeSitListener;
import com.huawei.uicommon.elife.service.PriceCallBack;
import com.huawei.uicommon.elife.util.BitmapUtil;
import com.huawei.uicommon.elife.util.CommonDateUtil;
import com.huawei.uicommon.elife.util.DealSecondClickUtil;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;
import com.huawei.uicommon.elife.util.ImageCacheUtil;
import com.huawei.uicommon.elife.util.UISharedPreferenceUtil;
import com.huawei.uicommon.elife.view.CustomDialog;
import com.huawei.uicommon.elife.view.WaitView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the click listener for every button registered in setOnListener; replies from the
 * service layer reach it through mHandler rather than through direct callbacks.
 */
public class VodDetailActivity extends BaseActivity implements
		android.view.View.OnClickListener, EpisodeSitListener, PriceCallBack {
	private static final String TAG = VodDetailActivity.class.getName();
	/**
	 * Id of the VOD on screen: it comes from the VOD_ID extra, is replaced when a similar item is
	 * picked, and is used for the detail, similar and series queries.
	 */
	private String mCurrentVodID = "";
	/**
	 * Window in milliseconds given to DealSecondClickUtil, so a second tap on the play button
	 * within 1.5 s is ignored.
	 */
	private static final long CLICK_TIME = 1500;


	// genre ids selecting the detail layout
	private static final String NORMAL = "0000";
	private static final String SPORT = "1305";
	private static final String DOCUMENTARY = "1908";
	private static final String MUSICAL = "1922";
	private static final String ISLAMIC = "2015";

	/**
	 * While this is null, the series fragment replaces the content of alldetail_layout instead of
	 * being attached.
	 */
	private FragmentManager mFragmentManger;

	private TextView vodLevelTextView;
	private TextView vodTimeTextView;
	private TextView definition;
	private TextView introduceTitleTxt;
	private TextView vodPrice;
	private TextView vodDetailTitleTextview;
	private RatingBar mRatingRatingBar;
	private RatingBar profileRatingRatingBar;

	private TextView mEpisodeTextView;
	private RelativeLayout mEpisodeLayout;

	private ImageView newImg;

	private Button playButton;
	private Button previewButton;
	/**
	 * Original colors of the trailer button, saved before any disabling so initData can restore
	 * them when a trailer exists.
	 */
	private ColorStateList previewTextColors;
	private Button similarButton;
	private Button shareButton;

	private TextView vodIntroduceTextView;


	private ImageView HDImg;
	private ImageButton closeButton;

	/**
	 * True when the detail's vod type is "1"; it switches initData to the episode and introduce
	 * tabs and is passed on to VodBuyListUtil.
	 */
	private boolean isSeries;

	private VodServiceProviderR5 mVodServiceProvider;

	private WaitView mWaitView;
	/**
	 * Chosen in initData from the subscription state and passed to playAuthorization; false goes
	 * with the button reading watch.
	 */
	private boolean isbuy;

	private ImageButton favriteButton;
	private ImageFetcher mImageFetcher;

	private ImageView mVodPosterImg;

	// error code kept while its message is queried from the server
	private String memCode;

	/**
	 * Created lazily for product and error-code queries; its replies also arrive on mHandler.
	 */
	private MoreServiceProviderR5 moreServiceProvider;

	private TextView vod_normal_genre, vod_normal_language,
			vod_normal_director, vod_normal_available_till, vod_normal_cast;
	private LinearLayout vod_normal;

	private TextView vod_musical_genre, vod_musical_language, vod_musical_director,
			vod_musical_singer, vod_musical_writer, vod_musical_producer,
			vod_musical_available_till;
	private LinearLayout vod_musical;

	private TextView vod_documentary_genre, vod_documentary_language,
			vod_documentary_director, vod_documentary_producer,
			vod_documentary_available_till;
	private LinearLayout vod_documentary;

	private TextView vod_sport_genre, vod_sport_language,
			vod_sport_teamVSteam, vod_sport_available_till;
	private LinearLayout vod_sport;

	private TextView vod_islamic_genre, vod_islamic_language, vod_islamic_director,
			vod_islamic_speaker, vod_islamic_producer, vod_islamic_available_till;
	private LinearLayout vod_islamic;

	private SearchServiceProviderR5 searchServiceProvider;
	private RelativeLayout episodeContentLayout;
	private ImageView detailLine;
	private LinearLayout episodeBtnLayout;
	private ImageView line;
	/**
	 * Shared with SimilarDialog: handler case 1000 refills this same list in place, so the dialog
	 * sees the new items without being given a new list.
	 */
	private List<Vod> similarBitList = null;
	private SimilarDialog mSimilarDialog = null;
	private WaitView similarWaitView = null;

	/**
	 * Detail on screen. It is replaced on each full detail reply and is null until the first
	 * reply, which is why the click branches check it.
	 */
	private Vod mVodDetail;
	/**
	 * Set by handler case 64 and cleared on each new detail; used as the trailer source and handed
	 * to VodBuyListUtil.
	 */
	private Vod firstVod;
	private Config mConfig;
	/**
	 * Currency text from the config, put before every price shown.
	 */
	private String money = null;
	/**
	 * Starts from the havePoint extra, then is recomputed on each detail reply from whether the
	 * type is CREDIT_VOD; when true the price line shows earned points.
	 */
	private boolean havePoint;
	/**
	 * Set just before play: true only when the watch button is tapped on a CREDIT_VOD item.
	 */
	private boolean isCredit;

	// set when the detail was opened from the similar list; the products then decide the play button text
	private boolean isFromSimilar;

	long preTimeStamp = -1;

	/**
	 * Month names read from resources in onCreate, in calendar order from January.
	 */
	private String[] monthStr = null;

	public VodDetailActivity() {
		super();
	}

	/**
	 * Reads the intent first so mCurrentVodID is set, binds the views, registers listeners, and
	 * only then starts the detail request, because its reply writes into those views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.svod_detail);
		Logger.i(TAG, "onCreate");
		getIntentFromActivity();
		monthStr = new String[] { getResources().getString(R.string.jan),
				getResources().getString(R.string.feb),
				getResources().getString(R.string.mar),
				getResources().getString(R.string.apr),
				getResources().getString(R.string.may),
				getResources().getString(R.string.june),
				getResources().getString(R.string.july),
				getResources().getString(R.string.aug),
				getResources().getString(R.string.sept),
				getResources().getString(R.string.oct),
				getResources().getString(R.string.nov),
				getResources().getString(R.string.dec) };
		initView();
		setOnListener();
		loadContent();
	}

	/**
	 * Looks up every view once. initData and initVod later write into these fields, so any view
	 * not found here stays null there.
	 */
	private void initView() {
		isRefreshRatingBar = false;
		closeButton = (ImageButton) findViewById(R.id.close_btn);
		vodDetailTitleTextview = (TextView) findViewById(R.id.vod_name);
		mRatingRatingBar = (RatingBar) findViewById(R.id.vod_detail_RatingBar);
		favriteButton = (ImageButton) findViewById(R.id.favorite_btn);
		vodLevelTextView = (TextView) findViewById(R.id.vod_level);
		vodTimeTextView = (TextView) findViewById(R.id.vod_time);// vod_time
		definition = (TextView) findViewById(R.id.vod_definition);
		vodPrice = (TextView) findViewById(R.id.vod_price);
		profileRatingRatingBar = (RatingBar) findViewById(R.id.rating_profile);

		vod_normal = (LinearLayout) findViewById(R.id.vod_normal);
		vod_musical = (LinearLayout) findViewById(R.id.vod_musical);
		vod_documentary = (LinearLayout) findViewById(R.id.vod_documentary);
		vod_sport = (LinearLayout) findViewById(R.id.vod_sport);
		vod_islamic = (LinearLayout) findViewById(R.id.vod_islamic);

		vod_normal_genre = (TextView) findViewById(R.id.vod_genre_txt);
		vod_normal_language = (TextView) findViewById(R.id.vod_language_txt);
		vod_normal_director = (TextView) findViewById(R.id.vod_director_txt);
		vod_normal_available_till = (TextView) findViewById(R.id.vod_available_till_txt);
		vod_normal_cast = (TextView) findViewById(R.id.vod_cast_txt);

		vod_musical_genre = (TextView) findViewById(R.id.vod_musical_genre_txt);
		vod_musical_language = (TextView) findViewById(R.id.vod_musical_language_txt);
		vod_musical_singer = (TextView) findViewById(R.id.vod_musical_singer_txt);
		vod_musical_director = (TextView) findViewById(R.id.vod_musical_director_txt);
		vod_musical_writer = (TextView) findViewById(R.id.vod_musical_writer_txt);
		vod_musical_producer = (TextView) findViewById(R.id.vod_musical_producer_txt);
		vod_musical_available_till = (TextView) findViewById(R.id.vod_musical_available_till_txt);

		vod_documentary_genre = (TextView) findViewById(R.id.vod_documentary_genre_txt);
		vod_documentary_language = (TextView) findViewById(R.id.vod_documentary_language_txt);
		vod_documentary_director = (TextView) findViewById(R.id.vod_documentary_director_txt);
		vod_documentary_producer = (TextView) findViewById(R.id.vod_documentary_producer_txt);
		vod_documentary_available_till = (TextView) findViewById(R.id.vod_documentary_available_till_txt);

		vod_sport_genre = (TextView) findViewById(R.id.vod_sport_genre_txt);
		vod_sport_language = (TextView) findViewById(R.id.vod_sport_language_txt);
		vod_sport_teamVSteam = (TextView) findViewById(R.id.vod_sport_teamVSteam_txt);
		vod_sport_available_till = (TextView) findViewById(R.id.vod_sport_available_till_txt);

		vod_islamic_genre = (TextView) findViewById(R.id.vod_islamic_genre_txt);
		vod_islamic_language = (TextView) findViewById(R.id.vod_islamic_language_txt);
		vod_islamic_director = (TextView) findViewById(R.id.vod_islamic_director_txt);
		vod_islamic_speaker = (TextView) findViewById(R.id.vod_islamic_speaker_txt);
		vod_islamic_producer = (TextView) findViewById(R.id.vod_islamic_producer_txt);
		vod_islamic_available_till = (TextView) findViewById(R.id.vod_islamic_availableTill_txt);

		mVodPosterImg = (ImageView) findViewById(R.id.vod_poster);
		newImg = (ImageView) findViewById(R.id.vod_new_img);
		HDImg = (ImageView) findViewById(R.id.movie_img_hd);
		vodIntroduceTextView = (TextView) findViewById(R.id.introduce_txt);
		introduceTitleTxt = (TextView) findViewById(R.id.introduce);
		mEpisodeTextView = (TextView) findViewById(R.id.episode_txt);
		mEpisodeLayout = (RelativeLayout) findViewById(R.id.alldetail_layout);
		line = (ImageView) findViewById(R.id.detail_line);
		episodeBtnLayout = (LinearLayout) findViewById(R.id.introduce_title_layout);
		detailLine = (ImageView) findViewById(R.id.detail_long_line);
		episodeContentLayout = (RelativeLayout) findViewById(R.id.detail_relativelayout);
		previewButton = (Button) findViewById(R.id.watch_trailer);
		previewTextColors = previewButton.getTextColors();
		shareButton = (Button) findViewById(R.id.share_btn);
		similarButton = (Button) findViewById(R.id.similar_btn);
		playButton = (Button) findViewById(R.id.watch);

		// The currency text is read once here and reused for every later price line.
		mConfig = ConfigDataUtil.getInstance().getConfig();
		money = mConfig.getMoney();

		mImageFetcher = getmImageFetcher();
		ImageCacheUtil.setCustImage(mImageFetcher, 1);
		// The dialog keeps this list and a myOnClickListener, so picking an item reloads this same
		// activity rather than opening a new one.
		similarBitList = new ArrayList<Vod>();
		mSimilarDialog = new SimilarDialog(
				VodDetailActivity.this, R.style.similarDialog, similarBitList, new myOnClickListener());
	}

	/**
	 * The profile rating bar starts disabled; initData enables it only when the profile has no
	 * saved vote for this item.
	 */
	private void setOnListener() {
		favriteButton.setOnClickListener(this);
		previewButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		similarButton.setOnClickListener(this);
		playButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		introduceTitleTxt.setOnClickListener(this);
		mEpisodeTextView.setOnClickListener(this);
		profileRatingRatingBar.setEnabled(false);
		profileRatingRatingBar.setOnRatingBarChangeListener(mRatingBarListener);
	}

	/**
	 * Missing extras leave a null id and havePoint false.
	 */
	private void getIntentFromActivity() {
		mCurrentVodID = getIntent().getStringExtra("VOD_ID");
		havePoint = getIntent().getBooleanExtra("havePoint", false);
	}

	/**
	 * When true, the next detail reply (case 1256) only refreshes the average stars instead of
	 * rendering the whole page again.
	 */
	private boolean isRefreshRatingBar = false;

	/**
	 * The score is halved for the bar: "7" becomes 3.5 stars. A non-numeric score makes
	 * Float.valueOf throw.
	 */
	private void setRating(Vod mVodDetail) {
		if (mVodDetail.getmStrAveragescore() != null) {
			mRatingRatingBar.setRating(Float.valueOf(mVodDetail
					.getmStrAveragescore()) / 2);
		}
	}

	/**
	 * Renders mVodDetail into the views. It runs after each full detail reply, including reloads
	 * for similar items, so most branches set visibility both ways rather than assuming a fresh
	 * layout.
	 */
	private void initData(Vod mVodDetail) {
		isCredit = false;
		// Both badges start hidden; the definition and start-time checks below turn them back on.
		HDImg.setVisibility(View.GONE);
		newImg.setVisibility(View.GONE);
		String subscribe = null;
		// A series opens on the episode tab with the introduce text hidden; a single film shows
		// only the introduce text, and its tab title is disabled.
		if (isSeries == true) {
			mEpisodeTextView.setVisibility(View.VISIBLE);
			introduceTitleTxt.setVisibility(View.VISIBLE);
			introduceTitleTxt.setEnabled(true);
			line.setVisibility(View.VISIBLE);
			mEpisodeLayout.setVisibility(View.VISIBLE);
			vodIntroduceTextView.setVisibility(View.INVISIBLE);
			// Both branches use the rent text for the play button of an unsubscribed item.
			subscribe = getResources().getString(R.string.rent);
		} else {
			mEpisodeTextView.setVisibility(View.GONE);
			mEpisodeLayout.setVisibility(View.GONE);
			line.setVisibility(View.GONE);
			mEpisodeLayout.setVisibility(View.GONE);
			introduceTitleTxt.setVisibility(View.VISIBLE);
			introduceTitleTxt.setEnabled(false);
			vodIntroduceTextView.setVisibility(View.VISIBLE);
			subscribe = getResources().getString(R.string.rent);
		}
		vodIntroduceTextView.setText("");
		String mVodName = mVodDetail.getmStrName();
		if (mVodName != null) {
			vodDetailTitleTextview.setText(mVodName);
		}

		// poster
		if (mVodDetail != null && mVodDetail.getmPicture() != null) {

			if (MyApplication.getContext().isArLanguage()) {
				mImageFetcher.setLoadingImage(R.drawable.home_pop_poster_ar);
			} else {
				mImageFetcher.setLoadingImage(R.drawable.home_pop_poster);
			}

			String mUrl = mVodDetail.getmPicture().getStrPoster();

			UrlImageViewHelper.setUrlDrawable(mVodPosterImg, mUrl,
					VodCommonUI.getDefaultImage());

		} else {

			mVodPosterImg.setImageResource(VodCommonUI.getDefaultImage());
		}

		// "new" mark
		if (mVodDetail.getmStrStarttime() != null) {
			// isNewMovie decides from the start time; with no start time newImg stays hidden from
			// the reset above.
			if (VodCommonUI.isNewMovie(mVodDetail.getmStrStarttime())) {
				newImg.setVisibility(View.VISIBLE);
			} else {
				newImg.setVisibility(View.GONE);
			}
		}

		// getGenre
		ArrayList<String> genres = mVodDetail.getGenreIds();

		// Chooses one of the five genre layouts and fills it.
		getGenre(genres);
		// average score
		if (mVodDetail.getmStrAveragescore() != null) {
			mRatingRatingBar.setRating(Float.valueOf(mVodDetail
					.getmStrAveragescore()) / 2);
			Log.e("score",
					(Float.valueOf(mVodDetail.getmStrAveragescore()) / 2) + "");
		}

		// duration and definition
		if (mVodDetail.getmArrMediafiles() != null
				&& mVodDetail.getmArrMediafiles().size() > 0
				&& mVodDetail.getmArrMediafiles().get(0) != null
				&& mVodDetail.getmArrMediafiles().get(0).getmStrElapsetime() != null) {
			// Only the first media file supplies the duration and the definition.
			String elapsetime = mVodDetail.getmArrMediafiles().get(0)
					.getmStrElapsetime();

			if (elapsetime != null && !elapsetime.equals("")) {
				// The elapse time is read as seconds: "5400" is shown as "01:30".
				String totalTime = getTotalTime(elapsetime);
				vodTimeTextView.setText(totalTime);
			} else {
				vodTimeTextView.setVisibility(View.INVISIBLE);
			}

			String type = mVodDetail.getmArrMediafiles().get(0)
					.getmStrDefinition();
			if (type != null) {
				// Definition "1" shows the HD text and badge, "3" shows the SD text without a
				// badge, and any other value hides both.
				if (type.equals("1")) {
					definition.setVisibility(View.VISIBLE);
					definition.setText(getResources().getString(R.string.hd));
					HDImg.setVisibility(View.VISIBLE);

				} else if (type.equals("3")) {
					definition.setVisibility(View.VISIBLE);
					HDImg.setVisibility(View.INVISIBLE);
					definition.setText(getResources().getString(R.string.sd));
				} else {
					HDImg.setVisibility(View.INVISIBLE);

					definition.setVisibility(View.INVISIBLE);
				}

			} else {
				HDImg.setVisibility(View.INVISIBLE);

				definition.setVisibility(View.INVISIBLE);
			}

		} else {
			vodTimeTextView.setVisibility(View.INVISIBLE);
			definition.setVisibility(View.INVISIBLE);
			HDImg.setVisibility(View.INVISIBLE);
		}

		// the profile's own vote, -1 when not voted yet
		float currentProfileVotePoint = SharedPreferenceUtil.getVote(mVodDetail
				.getmStrId());
		if (currentProfileVotePoint != -1) {
			profileRatingRatingBar.setEnabled(false);
			profileRatingRatingBar.setRating(currentProfileVotePoint);
		} else {
			profileRatingRatingBar.setEnabled(true);
			profileRatingRatingBar.setRating(0);
		}

		String mRatingId = mVodDetail.getmStrRatingid();
		if ((mRatingId == null) || mRatingId.equals("")) {
			vodLevelTextView.setVisibility(View.INVISIBLE);
		} else {
			// The rating id is mapped to its level text through the stored preferences.
			vodLevelTextView.setText(SharedPreferenceUtil
					.getLevelByIdSharedPre(mRatingId));
		}

		// if VOD_CREDIT then set CreditVodSendLoyalty & vodPrice visible and
		// setText
		if (havePoint) {
			// Credit items show the loyalty points earned instead of a price, in the point color.
			vodPrice.setVisibility(View.VISIBLE);
			String msg = String.format(getString(R.string.point_earn),
					mVodDetail.getCreditVodSendLoyalty());
			vodPrice.setTextColor(getResources().getColor(R.color.point_color));
			vodPrice.setText(msg);
		} else {
			String price = null;
			if (mVodDetail.getmStrPrice() != null) {
				// Formatting with Locale.ENGLISH keeps a dot as decimal separator so
				// Double.parseDouble below can read it back: "1299" becomes "1299.00", which is
				// above zero, so the price line is shown; a zero or missing price hides it.
				price = String.format(Locale.ENGLISH, "%.2f",
						Double.parseDouble(mVodDetail.getmStrPrice()));
			}
			if (price != null && Double.parseDouble(price) > 0) {
				vodPrice.setVisibility(View.VISIBLE);
				vodPrice.setTextColor(getResources().getColor(
						R.color.price_color));
				Logger.i(TAG, "price = " + mVodDetail.getmStrPrice());
				// The server's price (in cents) divided by the configured conversion rate, with two
				// decimals: "1299" at rate 100 shows "12.99". The label and the configured currency
				// text come before it.
				vodPrice.setText(getResources().getString(R.string.price)
						+ " " + money
						+ " "
						+ CommonDateUtil.getConverPrice(mVodDetail
								.getmStrPrice()));
			} else {
				vodPrice.setVisibility(View.GONE);
			}
		}

		// play button
		playButton.setVisibility(View.VISIBLE);
		// An IsSubscribed value other than "0" leaves isbuy false and the button reading watch.
		// For "0", a config issubcontent of "0" also lets the user watch; otherwise the item must
		// be bought.
		if (mVodDetail.getmStrIssubscribed().equals("0")) {
			if (ConfigDataUtil.getInstance().getConfig() != null
					&& ConfigDataUtil.getInstance().getConfig().getIssubcontent() != null) {
					if (ConfigDataUtil.getInstance().getConfig().getIssubcontent()
							.equals("0")) {
						isbuy = false;
						playButton.setText(getResources().getString(
										R.string.vod_watch));
					} else {
						isbuy = true;
						// For an item opened from the similar list, the button text waits for the
						// product reply (case 3033 or 3034), and the wait popup shows until a
						// message arrives.
						if(isFromSimilar) {
							if (moreServiceProvider == null) {
								moreServiceProvider = R5C03ServiceFactory
										.createMoreServiceProvider(mHandler);
							}
							moreServiceProvider.getProductsByContent(
									mVodDetail.getmStrId(),
									"VOD", -1);
							if (mWaitView == null) {
								mWaitView = new WaitView(this, true,
										R.layout.wait_pop,
										R.style.login_style,
										R.string.net_not_connected);
							}
							mWaitView.showWaitPop();
						} else {
							playButton.setText(subscribe);
						}
					}
			} else {
				isbuy = true;
				if(isFromSimilar) {
					if (moreServiceProvider == null) {
						moreServiceProvider = R5C03ServiceFactory
								.createMoreServiceProvider(mHandler);
					}
					moreServiceProvider.getProductsByContent(
							mVodDetail.getmStrId(), "VOD", -1);
					if (mWaitView == null) {
						mWaitView = new WaitView(this, true, R.layout.wait_pop,
								R.style.login_style, R.string.net_not_connected);
					}
					mWaitView.showWaitPop();
				} else {
					playButton.setText(subscribe);
				}
			}
		} else {
			isbuy = false;
			playButton.setText(getResources().getString(R.string.vod_watch));
		}

		// introduction
		String introduce = mVodDetail.getmStrIntroduce();
		if (introduce != null) {
			vodIntroduceTextView.setText(introduce);
		}

		// Clip files decide whether a trailer exists; handler case 64 can still disable the button
		// afterwards.
		if (mVodDetail.getmArrClipfiles() == null
				|| mVodDetail.getmArrClipfiles().isEmpty()) {
			// no trailer available
			previewButton.setEnabled(false);
			previewButton.setTextColor(getResources().getColor(
					R.color.no_trailer));
		} else {
			previewButton.setEnabled(true);
			previewButton.setTextColor(previewTextColors);
		}

		// The favorite icon and isFavorite follow the server flag, where only "1" counts as
		// favorited.
		if (mVodDetail.getmStrIsfavorited().equals("1")) {
			isFavorite = true;
			favriteButton.setImageDrawable(getResources().getDrawable(
					R.drawable.pop_ic_fav));
		} else {
			isFavorite = false;
			favriteButton.setImageDrawable(getResources().getDrawable(
					R.drawable.pop_ic_fav_no));
		}

		// A new wait popup for the similar query is made on every render.
		similarWaitView = new WaitView(this, true, R.layout.wait_pop,
				R.style.login_style, R.string.net_not_connected);

	}

	/**
	 * Scans the genre ids in list order and stops at the first id that has a special layout, so
	 * later ids are never checked: for ["1908", "1305"] the documentary layout wins. A null list,
	 * or one with no matching id, gets the normal layout. It reads the field mVodDetail, so that
	 * field must be set first.
	 */
	public void getGenre(ArrayList<String> genres) {
		if (genres != null) {
			for (int i = 0; i < genres.size(); i++) {
				if (genres.get(i).equals(SPORT)) {
					initVod(SPORT, mVodDetail);
					return;
				} else if (genres.get(i).equals(DOCUMENTARY)) {
					initVod(DOCUMENTARY, mVodDetail);
					return;
				} else if (genres.get(i).equals(MUSICAL)) {
					initVod(MUSICAL, mVodDetail);
					return;
				}else if (genres.get(i).equals(ISLAMIC)) {
					initVod(ISLAMIC, mVodDetail);
					return;
				}
			}

			initVod(NORMAL, mVodDetail);

		} else {
			initVod(NORMAL, mVodDetail);
		}

	}

	/**
	 * Hides all five layouts, shows the one for type and fills it. Genre, language and end date
	 * are common to all types, while the people fields differ per layout.
	 */
	private void initVod(String type, Vod mVodDetail) {
		String genres = mVodDetail.getmStrGenres();
		// at most the first two genres are shown
		String genre = "";
		if (genres != null && !genres.isEmpty()) {
			Logger.i(TAG, mVodDetail.getmStrGenres());
			// Only the first two genres are kept: "Drama,Comedy,Action" becomes "Drama,Comedy".
			String[] genreStrings = genres.split(",");
			if (genreStrings.length > 0) {
				genre = genreStrings[0];
				if (genreStrings.length > 1) {
					genre += "," + genreStrings[1];
				}
			}
		}

		// Language
		String mLanguage = mVodDetail.getmStrLanguage();
		if (!TextUtils.isEmpty(mLanguage))
			mLanguage = LanguageUtil.changeSLan(mLanguage);

		// available till
		String endTime = DateUtil
				.formatPlaybillDate(mVodDetail.getmStrEndtime());

		Cast cast = mVodDetail.getmCast();
		// A missing cast becomes an empty Cast so the musical and islamic branches can call its
		// getters without null checks.
		if (cast == null) {
			cast = new Cast();
		}

		Log.i(TAG, "[initVod] genre =" + genre + ",mLanguage =" + mLanguage
				+ ",endTime =" + endTime);

		ArrayList<CastInfo> castList = mVodDetail.getCasts();
		// hide all layouts, then show the one for this type
		vod_sport.setVisibility(View.GONE);
		vod_documentary.setVisibility(View.GONE);
		vod_musical.setVisibility(View.GONE);
		vod_islamic.setVisibility(View.GONE);
		vod_normal.setVisibility(View.GONE);

		// Reset to visible here because the musical branch hides them for an item without
		// introduction.
		episodeBtnLayout.setVisibility(View.VISIBLE);
		episodeContentLayout.setVisibility(View.VISIBLE);

		if (type.equals(SPORT)) {
			Log.i(TAG, "[initVod] SPORT");
			vod_sport.setVisibility(View.VISIBLE);
			setTextView(vod_sport_genre, genre);
			setTextView(vod_sport_language, mLanguage);
			setTextView(vod_sport_available_till, endTime);

			ArrayList<NamedParameter> extensionInfo = mVodDetail
					.getExtensionInfo();

			if (extensionInfo != null) {
				int count = extensionInfo.size();
				for (int j = 0; j < count; j++) {
					NamedParameter parameter = extensionInfo.get(j);
					// The key match ignores case, so "team vs team" also fills the field; if
					// several keys match, the last one wins.
					if ("Team VS Team".toLowerCase().equals(parameter
							.getKey().toLowerCase())) {
						setTextView(vod_sport_teamVSteam,
								parameter.getValue());
					}
				}
			} else {
				setTextView(vod_sport_teamVSteam, null);
			}
		} else if (type.equals(DOCUMENTARY)) {
			Log.i(TAG, "[initVod] DOCUMENTARY");
			vod_documentary.setVisibility(View.VISIBLE);
			setTextView(vod_documentary_genre, genre);
			setTextView(vod_documentary_language, mLanguage);
			setTextView(vod_documentary_available_till, endTime);
			setTextView(vod_documentary_producer, mVodDetail.getCompany());
			// Cast entries with role type "1" are joined with commas into the director field: two
			// entries "A" and "B" give "A,B"; none gives null, which clears the field.
			if (castList != null) {
				int count = castList.size();
				String castName = null;
				for (int j = 0; j < count; j++) {
					CastInfo castInfo = castList.get(j);
					if ("1".equals(castInfo.getRoleType())) {
						if (castName == null) {
							castName = castInfo.getCastName();
						} else {
							castName += ("," + castInfo.getCastName());
						}
					}
				}
				setTextView(vod_documentary_director, castName);
				DebugLog.d(TAG, "jw==>1==>castName==>"+castName);
			} else {
				setTextView(vod_documentary_director, null);
			}
		} else if (type.equals(MUSICAL)) {
			Log.i(TAG, "[initVod] MUSICAL");
			vod_musical.setVisibility(View.VISIBLE);
			setTextView(vod_musical_genre, genre);
			setTextView(vod_musical_language, mLanguage);
			setTextView(vod_musical_available_till, endTime);
			setTextView(vod_musical_singer, cast.getmStrActor());
			setTextView(vod_musical_producer, mVodDetail.getCompany());
			setTextView(vod_musical_director, cast.getmStrDirector());
			if (castList != null) {
				int count = castList.size();
				String castName = null;
				for (int j = 0; j < count; j++) {
					CastInfo castInfo = castList.get(j);
					// Cast entries with role type "5" are joined the same way into the writer
					// field.
					if ("5".equals(castInfo.getRoleType())) {
						if (castName == null) {
							castName = castInfo.getCastName();
						} else {
							castName += ("," + castInfo.getCastName());
						}
					}
				}
				setTextView(vod_musical_writer, castName);
				DebugLog.d(TAG, "jw==>5==>castName==>"+castName);
			} else {
				setTextView(vod_musical_writer, null);
			}
			String introduce = mVodDetail.getmStrIntroduce();
			// A musical without introduction hides the introduce tab, its line and its content
			// area.
			if (introduce == null) {
				introduceTitleTxt.setEnabled(false);
				episodeBtnLayout.setVisibility(View.INVISIBLE);
				detailLine.setVisibility(View.INVISIBLE);
				episodeContentLayout.setVisibility(View.INVISIBLE);
			}
		}else if(type.equals(ISLAMIC)){
			Log.i(TAG, "[initVod] ISLAMIC");
			vod_islamic.setVisibility(View.VISIBLE);
			
			setTextView(vod_islamic_genre,genre);
			setTextView(vod_islamic_language, mLanguage);
			setTextView(vod_islamic_available_till, endTime);
			setTextView(vod_islamic_director, cast.getmStrDirector());
			if (castList != null) {
				int count = castList.size();
				String castName = null;
				for (int j = 0; j < count; j++) {
					CastInfo castInfo = castList.get(j);
					// Cast entries with role type "6" are joined the same way into the speaker
					// field.
					if ("6".equals(castInfo.getRoleType())) {
						if (castName == null) {
							castName = castInfo.getCastName();
						} else {
							castName += ("," + castInfo.getCastName());
						}
					}
				}
				setTextView(vod_islamic_speaker, castName);
				DebugLog.d(TAG, "jw==>6==>castName==>"+castName);
			} else {
				setTextView(vod_islamic_speaker, null);
			}
			
			setTextView(vod_islamic_producer, mVodDetail.getCompany());
			
		}else {
			Log.i(TAG, "[initVod] NORMAL");
			vod_normal.setVisibility(View.VISIBLE);
			setTextView(vod_normal_genre, genre);
			setTextView(vod_normal_language, mLanguage);
			setTextView(vod_normal_available_till, endTime);

			// Builds the cast line in the order actor, producer, adaptor, director, adding a comma
			// after a part only when one of the parts its check names is present; actor "A" with
			// director "D" alone gives "A,D".
			if(mVodDetail.getmCast()!=null){
				String actor = mVodDetail.getmCast().getmStrActor();
				String adaptor = mVodDetail.getmCast().getmStrAdaptor();
				String director = mVodDetail.getmCast().getmStrDirector();
				String producer = mVodDetail.getmCast().getmStrProducer();
				if (actor == null) {
					actor = "";
				}else if (actor != null && (adaptor != null || producer != null || director != null)) {
					actor += ",";
				}

				if (adaptor == null) {
					adaptor = "";
				}else if(adaptor != null && director!= null){
					adaptor += ",";
				}

				if (director == null) {
					director = "";
				}

				if (producer == null) {
					producer = "";
				}else if(adaptor != null && (adaptor != null || director!= null)){
					producer += ",";
				}

				String str = actor + producer + adaptor + director;
				SpannableStringBuilder style = new SpannableStringBuilder(str);
				// Characters from index 5 on are drawn white, so the first five keep the view's
				// own color; a string of five characters or fewer gets no span.
				if(str.length()>5){
					style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 5, str.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				}
				vod_normal_cast.setText(style);
				// The director field shows only the director part of the cast.
				vod_normal_director.setText(director);
			}else{
				setTextView(vod_normal_cast, null);
				setTextView(vod_normal_director, null);
			}
		}
	}

	/**
	 * Null and empty text both leave the view empty, so no text from an earlier item stays behind.
	 */
	private void setTextView(TextView btn, String str) {
		Log.i(TAG, "[setTextView] btn= " + btn.getText() + ",str=" + str);
		if (TextUtils.isEmpty(str)) {
			btn.setText("");
		} else {
			btn.setText(str);
		}
	}

	/**
	 * Splits seconds into whole hours and remaining minutes and pads each below 10 with a zero:
	 * 3725 gives 1 h and 2 min, "01:02"; leftover seconds are dropped. A non-numeric string throws
	 * NumberFormatException.
	 */
	private String getTotalTime(String elapsetime) {
		int hours = (Integer.parseInt(elapsetime)) / 3600;
		int min = (int) ((Integer.parseInt(elapsetime) % 3600) / 60.0);
		String totalTime = "";
		if (hours < 10 && min < 10) {
			totalTime = "0" + hours + ":0" + min;
		} else if (hours >= 10 && min < 10) {
			totalTime = hours + ":" + "0" + min;
		} else if (hours < 10 && min >= 10) {
			totalTime = "0" + hours + ":" + min;
		} else {
			totalTime = hours + ":" + min;
		}
		return totalTime;
	}

	/**
	 * For favorite, trailer, share and watch, a guest login opens the account switch dialog and
	 * stops; all four do nothing until mVodDetail is loaded.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.favorite_btn: {
			if (mVodDetail != null) {
				if (MyApplication.getContext().isGuestLogin()) {
					new GuestSwitch2AccountUtil(mHandler)
							.showDialog(this);
					break;
				}
				// Only the request is sent here; isFavorite and the icon change when the reply
				// comes back as case 1 or 2.
				if (isFavorite) {
					mVodServiceProvider.deleteFavorite(
									mVodDetail.getmStrId(),
									mVodDetail.getmStrType());
					Logger.i(TAG, "favourite_btn-->deleteFavorite");
					break;
				}
				mVodServiceProvider.addFavoriteVod(mVodDetail.getmStrId(),
						mVodDetail.getmStrType());
				Logger.i(TAG, "favourite_btn-->addFavoriteVod");
			}
		}
			break;
		case R.id.watch_trailer: {
			 if (mVodDetail != null) {
				 if (MyApplication.getContext().isGuestLogin()) {
						new GuestSwitch2AccountUtil(mHandler)
								.showDialog(this);
						break;
				 }
				 Logger.d("watch_trailer---->>" + isCredit);
				 isCredit = false;
				 // The trailer plays with isCredit cleared and firstVod as the episode, which
				 // stays null until case 64 sets it.
				 play(true, firstVod);
			 }
		}
			break;
		case R.id.share_btn: {
			if (mVodDetail != null) {
				if (MyApplication.getContext().isGuestLogin()) {
					new GuestSwitch2AccountUtil(mHandler)
							.showDialog(this);
					break;
				}
				View view = (View) getLayoutInflater().inflate(
						R.layout.sharepop_layout, null, false);
				// Share text and image go into static SocialString fields rather than into the
				// popup itself.
				SocialPopUP popupWindow = new SocialPopUP(
						VodDetailActivity.this, view, 200,
						100, "I like " + mVodDetail.getmStrName());
				SocialString.setTwitterstr(mVodDetail.getmStrName());// set
																		// share
																		// string
				SocialString.setFacebooktitle(mVodDetail.getmStrName());

				SocialString.setFacebookDescription(getVodDesforshare());

				if (mVodDetail.getmPicture() != null) {
					SocialString.setFacebookPicUrl(mVodDetail.getmPicture()
							.getStrPoster());
				} else {
					SocialString.setFacebookPicUrl(null);
				}

				popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

					@Override
					public void onDismiss() {

					}
				});
				// The popup drops from the button's bottom edge and is moved up by the button
				// height plus its own height, which places it above the button, 20 pixels to the
				// left.
				popupWindow.showAsDropDown(shareButton, -20,
						-shareButton.getHeight() - popupWindow.getHeight());

				if (mVodDetail.getmPicture() != null
						&& mVodDetail.getmPicture().getStrPoster() != null
						&& !mVodDetail.getmPicture().getStrPoster()
								.equals("")) {
					// The poster is saved to external storage as a file named by the VOD id, and
					// that same path is set as the share image.
					BitmapUtil.saveMyBitmapFromNetWork(
							VodDetailActivity.this, getmImageFetcher(),
							mVodDetail.getmPicture().getStrPoster().toString(),
							mVodDetail.getmStrId());
					SocialString.setImagePath(Environment
							.getExternalStorageDirectory().getAbsolutePath()
							+ "/ElifeOn/"
							+ mVodDetail.getmStrId() + ".png");
				}
			}
		}
			break;
		// The dialog opens before the guest check, so guests see it with a toast instead of
		// results; other users start a similar query.
		case R.id.similar_btn:
			if (mSimilarDialog != null) {
				mSimilarDialog.show();
			}
			if (MyApplication.getContext().isGuestLogin() == true){
				mSimilarDialog.showGuestToast();
				break;
			}
			getSimilarVod();
			break;
		case R.id.watch:
			if (mVodDetail != null) {
				if (MyApplication.getContext().isGuestLogin()) {
					new GuestSwitch2AccountUtil(mHandler).showDialog(this);
					break;
				}
				
				// Taps within CLICK_TIME of the previous one are dropped.
				if (!DealSecondClickUtil.isFastDoubleClick(CLICK_TIME)) {
					// CREDIT_VOD items go to play with the preview flag and isCredit both true;
					// all other items play with both false.
					if (mVodDetail.getmStrType().equals("CREDIT_VOD")) {
						isCredit = true;
						play(true, null);
					} else {
						isCredit = false;
						play(false, null);
					}
				}
			}
			break;
		case R.id.episode_txt:
			// show the episode list
			mEpisodeTextView.setTextColor(getResources().getColor(
					R.color.series_episode_select));
			introduceTitleTxt.setTextColor(getResources().getColor(
					R.color.series_episode_unselect));
			vodIntroduceTextView.setVisibility(View.INVISIBLE);
			mEpisodeLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.introduce:
			// show the introduction
			Logger.d(TAG, "introduce click");
			introduceTitleTxt.setTextColor(getResources().getColor(
					R.color.series_episode_select));
			mEpisodeTextView.setTextColor(getResources().getColor(
					R.color.series_episode_unselect));
			vodIntroduceTextView.setVisibility(View.VISIBLE);
			mEpisodeLayout.setVisibility(View.INVISIBLE);
			break;
		// The broadcast is sent before the bundle is added, so only the activity result, code 1,
		// carries the VOD id and favorite flag back to the caller.
		case R.id.close_btn:
			Intent intent1 = new Intent();
			intent1.setAction("PACK_VOD_FINISH");
			sendBroadcast(intent1);
			if (mVodDetail != null) {
				Bundle bundle = new Bundle();
				bundle.putString("VOD_ID", mVodDetail.getmStrId());
				bundle.putString("isfavorite", mVodDetail.getmStrIsfavorited());
				intent1.putExtra("result_bundle", bundle);
				setResult(1, intent1);
			}
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Online, asks for SIMILARCOUNT items similar to mCurrentVodID and waits for case 1000;
	 * offline, calls initMapData on the dialog without sending a request.
	 */
	private void getSimilarVod() {
		if (NetUtil.checkNetWorkStatus(VodDetailActivity.this) == true) {
			if (similarWaitView != null) {
				similarWaitView.showWaitPop();
			}
			if (mVodServiceProvider == null) {
				mVodServiceProvider = R5C03ServiceFactory
						.createVodServiceProvider(mHandler);
			}

			mVodServiceProvider.queryDynamicRecmFilm(mCurrentVodID,
					SIMILARCOUNT, 0, 1, "MOVIE_INFO_SIMILAR");

		} else {
			mSimilarDialog.initMapData();
		}
	}

	/**
	 * Number of similar items asked for per query.
	 */
	private int SIMILARCOUNT = 12;

	/**
	 * Joins the parts of the share description with " | ": rating level, minutes, definition,
	 * language, genres, director, cast, then the introduction, leaving out parts with no data.
	 * 5400 seconds give "90 minutes | ", and semicolons in the director and actor lists become ",
	 * ".
	 */
	private String getVodDesforshare() {
		StringBuffer sb = new StringBuffer("");
		//rating
		if(mVodDetail.getmStrRatingid()!=null){
			sb.append(SharedPreferenceUtil.getLevelByIdSharedPre(mVodDetail
					.getmStrRatingid()));
			sb.append(" | ");
		}
		// watchingTime
		if (mVodDetail.getmArrMediafiles() != null
				&& mVodDetail.getmArrMediafiles().size() > 0
				&& (mVodDetail.getmArrMediafiles().get(0) != null && mVodDetail
						.getmArrMediafiles().get(0).getmStrElapsetime() != null)) {
			sb.append(Integer.valueOf(mVodDetail.getmArrMediafiles().get(0)
					.getmStrElapsetime()) / 60);
			sb.append(" minutes | ");
		}

		// definition
		if (mVodDetail.getmArrMediafiles() != null
				&& mVodDetail.getmArrMediafiles().size() > 0
				&& (mVodDetail.getmArrMediafiles().get(0) != null && mVodDetail
						.getmArrMediafiles().get(0).getmStrDefinition() != null)) {
			String type = mVodDetail.getmArrMediafiles().get(0)
					.getmStrDefinition();
			if (type.equals("1")) {
				sb.append(getResources().getString(R.string.hd));
				sb.append(" | ");

			} else if (type.equals("3")) {
				sb.append(getResources().getString(R.string.sd));
				sb.append(" | ");
			}

		}

		// language
		if (mVodDetail.getmStrLanguage() != null) {
			String mLanguage = mVodDetail.getmStrLanguage();
			Logger.d(TAG, "mLanguage:" + mLanguage);
			if ((mLanguage != null) && !mLanguage.equals("")) {
				sb.append(LanguageUtil.changeSLan(mLanguage));
				sb.append(" | ");
			}
		}

		// genres
		if (mVodDetail.getmStrGenres() != null) {
			sb.append(mVodDetail.getmStrGenres());
			sb.append(" | ");
		}

		// Director and cast
		if (mVodDetail.getmCast() != null) {
			String director = mVodDetail.getmCast().getmStrDirector();
			if ((director != null) && !"".equals(director)) {
				director = director.replace(";", ", ");
				sb.append("Director :" + director);
				sb.append(" | ");
			}
			
			String actor = mVodDetail.getmCast().getmStrActor();
			if ((actor != null) && !"".equals(actor)) {
				actor = actor.replace(";", ", ");
				sb.append("cast :" + actor);
				sb.append(" | ");
			}
		}

		// Introduce
		if (mVodDetail.getmStrIntroduce() != null) {
			sb.append(mVodDetail.getmStrIntroduce());
		}
		return sb.toString();
	}

	/**
	 * Each call makes a new wait popup, makes sure the VOD provider exists and asks for
	 * mCurrentVodID; the reply arrives as case 1256, which renders the page. It runs from onCreate
	 * and again for each similar pick.
	 */
	private void loadContent() {

		mWaitView = new WaitView(this, true, R.layout.wait_pop,
				R.style.login_style, R.string.net_not_connected);
		initService();
		mWaitView.showWaitPop();
		mVodServiceProvider.getVodDetail(mCurrentVodID);

	}

	/**
	 * Any product whose type is not "0" makes the button read rent; only when every product has
	 * type "0" does it read subscribe. A null or empty list leaves the text as it was. play later
	 * reads this text back to choose between monthVod and onceVod.
	 */
	protected void checkProduct(ArrayList<Product> productList) {
		if (productList != null && !productList.isEmpty()) {
				boolean haveonce = false;
				boolean havemonth = false;
				for(int i=0;i<productList.size();i++){
				if (productList.get(i).getStrType().equals("0")) { // monthly product
					havemonth = true;
				} else { // pay-per-view product
					haveonce = true;
				}
				}
				if (haveonce) {
					playButton.setText(getResources().getString(
							R.string.rent));
				} else if (!haveonce && havemonth) {
					playButton.setText(getResources().getString(
							R.string.tv_live_subscribe));
				}
		}

	}

	/**
	 * Looks the code up locally under FavoriteManagement; when nothing is found it keeps memCode
	 * and asks the server, whose reply comes back as case 99999. The code must be numeric here, or
	 * parseInt throws.
	 */
	private void showErrorCode(String errorCode) {
		String errString = ErrorCodeStringUtil.getErrCodeString(
				"FavoriteManagement", errorCode);
		if (errString != null) {
			DialogUtil.showErrorDialog(this, errString, null);
		} else {
			// unknown locally, ask the server for the message
			memCode = errorCode;
			if (moreServiceProvider == null) {
				moreServiceProvider = R5C03ServiceFactory
						.createMoreServiceProvider(mHandler);
			}
			moreServiceProvider.queryErrorCode("FavoriteManagement",
					Integer.parseInt(errorCode));
		}
	}

	/**
	 * The wait popup is closed whenever the page leaves the foreground.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (mWaitView != null) {
			mWaitView.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.i(TAG, "onDestroy");
		releaseResoule();
	}

	/**
	 * Lets the VOD and search providers free their pending work and drops them when the activity
	 * is destroyed.
	 */
	private void releaseResoule() {
		if (mVodServiceProvider != null) {
			mVodServiceProvider.releasRunableResoure();
			mVodServiceProvider = null;
		}
		if (searchServiceProvider != null) {
			searchServiceProvider.releasRunableResoure();
			searchServiceProvider = null;
		}
	}

	private void initService() {
		if (mVodServiceProvider == null) {
			mVodServiceProvider = R5C03ServiceFactory
					.createVodServiceProvider(mHandler);
		}
	}

	/**
	 * When the connection manager reports new content, the flag is reset and this page closes.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Logger.d(TAG, "onResume");
		if (ConnectManager.getManager(VodDetailActivity.this)
				.getHasNewContent()) {
			ConnectManager.getManager(VodDetailActivity.this)
					.resetNewContent();
			finish();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		mWaitView.dismiss();
	}

	/**
	 * Sends the same finish broadcast as the close button, but sets no result.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.setAction("PACK_VOD_FINISH");
		sendBroadcast(intent);
		super.onBackPressed();
	}
	
	/**
	 * Reloads this activity in place for the picked item. isFromSimilar stays true from then on,
	 * so each later render takes the button text from the product reply.
	 */
	public class myOnClickListener implements
			SimilarImagesAdapter.VodClickListener {
		@Override
		public void onItemClick(Vod mVod) {
			mSimilarDialog.dismiss();
			mCurrentVodID = mVod.getmStrId();
			
			// reload the detail page for the chosen similar VOD
			isFromSimilar = true;
			loadContent();
		}
	}
	
	/**
	 * After the base handling, the play button switches to the watch text.
	 */
	@Override
	public void authorationSuccess() {
		super.authorationSuccess();
		
		playButton.setText(getResources().getString(R.string.vod_watch));
	}

	/**
	 * Uses monthVod only for an item opened from the similar list whose button shows the subscribe
	 * text set by checkProduct; every other case is onceVod. All state flags go to a new
	 * VodBuyListUtil, a given vod (an episode) becomes the child id, and isbuy is passed to
	 * playAuthorization.
	 */
	private void play(boolean isPreivew, Vod vod) {

		mWaitView.dismiss();

		Logger.i(TAG, "mVodDetail.getmStrRatingid() =" + mVodDetail.getmStrRatingid());
		String classType = null;
		if (isFromSimilar == true) {
			if (playButton.getText().toString()
					.equals(getResources().getString(R.string.tv_live_subscribe))) {
				classType = "monthVod";
			} else {
				classType = "onceVod";
			}
		} else {
			classType = "onceVod";
		}
		VodBuyListUtil mVodBuyListUtil = new VodBuyListUtil(
				VodDetailActivity.this, mVodDetail, classType);
		mVodBuyListUtil.setPriview(isPreivew);

		mVodBuyListUtil.setSeries(isSeries);
		mVodBuyListUtil.setFirstVod(firstVod);

		
		mVodBuyListUtil.setHavePoint(havePoint);
		mVodBuyListUtil.setCredit(isCredit);

		if (vod != null) {
			mVodBuyListUtil.setChildId(vod.getmStrId());
		}
		mVodBuyListUtil.playAuthorization(isbuy);
	}

	@Override
	public boolean isInitImageCache() {
		return true;
	}
	
	/**
	 * Created with the looper of the thread that builds the activity, so replies run on that
	 * thread. The wait popup is dismissed for every message before msg.what picks a branch.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (mWaitView != null) {
				mWaitView.dismiss();
			}
			switch (msg.what) {
			// Shows the HTTP error text for msg.arg1 when one is known, and also closes the
			// similar wait popup.
			case -114:
				mWaitView.dismiss();
				String errHttpString = ErrorCodeStringUtil
				.getErrCodeString("HTTP",
						String.valueOf(msg.arg1));
				if (errHttpString != null) {
					DialogUtil.showErrorDialog(VodDetailActivity.this, errHttpString,
							String.valueOf(msg.arg1));
				}
				if (similarWaitView != null) {
					similarWaitView.dismiss();
				}

				break;
			// Shows a time-out toast.
			case -101:
				mWaitView.dismiss();
				showMessageToast(R.string.time_out);

				break;
			// Add reply: flips isFavorite, marks the item favorited and stores it among the local
			// favorites.
			case 1:
				isFavorite = isFavorite ? false : true;
				mVodDetail.setmStrIsfavorited("1");
				Logger.i(TAG, "mHandler-->ADD_FAVOROATE_SUCCESS");
				SharedPreferenceUtil.addFavite(mVodDetail);
				favriteButton.setImageDrawable(getResources().getDrawable(
						R.drawable.pop_ic_fav));
				break;

			// Delete reply: flips isFavorite back, removes the item from the local favorites and
			// clears its flag.
			case 2:
				isFavorite = isFavorite ? false : true;
				SharedPreferenceUtil.deleteFavite(mVodDetail);
				mVodDetail.setmStrIsfavorited("0");
				Logger.i(TAG, "mHandler-->DELETE_FAVOROATE_SUCCESS");
				favriteButton.setImageDrawable(getResources().getDrawable(
						R.drawable.pop_ic_fav_no));
				break;
			// Both -2 and -1 carry an error code string in msg.obj; in -1, one code shows the
			// favorites limit dialog instead.
			case -2:
				showErrorCode((String) msg.obj);
				break;
			case -1:
				Logger.i(TAG, "mHandler-->msg.obj = " + msg.obj);
				if (msg.obj.equals("85983254")) {
					DialogUtil.showDialog(VodDetailActivity.this,
							getResources().getString(R.string.add_max_limite));
				} else {
					showErrorCode((String) msg.obj);
				}
				break;
			// Server text for memCode. The flag only changes on a successful reply, so a flag
			// still "0" means an add failed and shows the add-failure text; otherwise the
			// delete-failure text is used.
			case 99999:
				int errorCode = msg.arg1;
				String codestring = ErrorCodeStringUtil.getErrCodeMessageString(
						"FavoriteManagement", String.valueOf(memCode));
				if (mVodDetail.getmStrIsfavorited().equals("0")) {
					if (codestring != null) {
						DialogUtil.showErrorDialog(VodDetailActivity.this,
								codestring, String.valueOf(errorCode));
					} else {
						DialogUtil
								.showErrorDialog(
										VodDetailActivity.this,
										getResources().getString(
												R.string.vod_plot_addfail),
										String.valueOf(errorCode));
					}
				}else{
					if (codestring != null) {
						DialogUtil.showErrorDialog(VodDetailActivity.this,
								codestring, String.valueOf(errorCode));
					} else {
						DialogUtil
								.showErrorDialog(
										VodDetailActivity.this,
										getResources().getString(
												R.string.delete_faile),
										String.valueOf(errorCode));
					}
				}
				if (similarWaitView != null) {
					similarWaitView.dismiss();
				}
				break;
			// products of the content decide the play button text
			case 3033:
				ArrayList<Product> productList = (ArrayList<Product>) msg.obj;
				// The product list sets the play button text.
				checkProduct(productList);
				break;
			case 3034:
				playButton.setText(getResources().getString(R.string.rent));
				break;

			// similar VODs
			case 1000:
				if (similarWaitView != null) {
					similarWaitView.dismiss();
				}
				@SuppressWarnings("unchecked")
				ArrayList<Vod> mediaList = (ArrayList<Vod>) msg.obj;
				// A null or empty reply keeps the previous items in the list; a non-empty one
				// replaces them.
				if ((mediaList != null) && mediaList.size() > 0) {
					if (similarBitList != null) {
						similarBitList.clear();
					}
					similarBitList.addAll(mediaList);
				}
				mSimilarDialog.initMapData();
				mSimilarDialog.onDataChangeReFresh();
				break;

			case 1256:
				@SuppressWarnings("unchecked")
				ArrayList<Vod> productArrayList = (ArrayList<Vod>) msg.obj;
				// The refresh flag is consumed here, so only this one reply is treated as a rating
				// update.
				if (isRefreshRatingBar == true) {
					isRefreshRatingBar = false;
					if (productArrayList != null && productArrayList.size() > 0) {
						Vod mVod = productArrayList.get(0);
						setRating(mVod);
					}
				} else if (productArrayList != null && productArrayList.size() > 0) {
					// A full reply replaces the shown item and drops the previous first episode.
					mVodDetail = productArrayList.get(0);
					firstVod = null;
					if (mVodDetail != null) {
						// Credit items always show points, whatever the intent extra said.
						if (mVodDetail.getmStrType().equals("CREDIT_VOD")) {
							havePoint = true;
						} else {
							havePoint = false;
						}
						// a series shows its episodes in a fragment
						isSeries = mVodDetail.getmStrVodtype() != null ? mVodDetail.getmStrVodtype()
								.equals("1") : false;
						if (isSeries) {
							// A series gets a new episode fragment holding the VOD id, the wait
							// popup, the episode click listener and this handler.
							SeriesDetailView fragment = new SeriesDetailView();
							fragment.setVodId(mCurrentVodID);
							fragment.setmWaitView(mWaitView);
							fragment.setClick(click);
							fragment.setBaseHandle(this);
							if (fragment != null && !fragment.isDetached()) {

								FragmentTransaction ft = null;
							
								if (mFragmentManger == null) {
									ft = getSupportFragmentManager()
											.beginTransaction();
									ft.replace(R.id.alldetail_layout, fragment);
								} else {
									ft = mFragmentManger.beginTransaction();
									ft.attach(fragment);
								}
								ft.commit();
							}
						}
						// initData runs after the fragment commit and needs mVodDetail and
						// isSeries set above.
						mWaitView.dismiss();
						initData(mVodDetail);
					}
				}
				break;
			case 0:
				// Asks for the detail again and sets isRefreshRatingBar, so that reply only
				// updates the average stars.
				mVodServiceProvider.getVodDetail(mCurrentVodID);
				isRefreshRatingBar = true;
				break;
			case 64:
				// msg.obj holds the first episode. An arg1 of 0, or a first episode without clip
				// files, disables the trailer button; this branch never enables it.
				firstVod = (Vod) msg.obj;
				if (msg.arg1 == 0
						|| (firstVod.getmArrClipfiles() == null || firstVod
								.getmArrClipfiles().isEmpty())) {
					// no trailer available
					previewButton.setEnabled(false);
					previewButton
							.setTextColor(getResources().getColor(
									R.color.no_trailer));
				}
				break;
			// Only closes the wait popup.
			case 1255:
				if (mWaitView != null) {
					mWaitView.dismiss();
				}
				break;
			}
		}
	};

	/**
	 * Mirrors the favorite flag: set in initData and flipped on each add or delete reply.
	 */
	private boolean isFavorite = false;
	/**
	 * setRating calls from code arrive with fromUser false and open no dialog, so resetting the
	 * bar to 0 here or on cancel does not start the flow again.
	 */
	private RatingBar.OnRatingBarChangeListener mRatingBarListener = new RatingBar.OnRatingBarChangeListener() {
		@Override
		public void onRatingChanged(RatingBar ratingBar, float ratings, boolean fromUser) {
			Log.e(TAG, "ratings-->" + ratings);
			if (MyApplication.getContext().isGuestLogin() == true){
				profileRatingRatingBar.setRating(0);
				new GuestSwitch2AccountUtil(null).showDialog(VodDetailActivity.this);
			} else if (fromUser) {
				CustomDialog dialog = new CustomDialog.Builder(
						VodDetailActivity.this)
						.setMessage(
								getResources().getString(
										R.string.rate_dialog_msg))
						.setPositiveButton(R.string.submit,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										// The bar value is doubled for the server, the inverse of
										// setRating: 3.5 stars are sent as 7.
										mVodServiceProvider.scoreVod(
												mVodDetail.getmStrId(),
												(int) (ratings * 2));
										UISharedPreferenceUtil
												.saveBooleanSharedPreferences(
														UISharedPreferenceUtil.rate_sharepreference,
														mVodDetail.getmStrId(),
														true);
										// The locally saved vote makes initData show it and keep
										// the bar disabled on the next visit.
										SharedPreferenceUtil.saveVote(
												mVodDetail.getmStrId(), ratings);
										profileRatingRatingBar.setEnabled(false);
									}
								})
						.setNegativeButton(R.string.cancel,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										profileRatingRatingBar.setRating(0);
										dialog.dismiss();
									}
								}).create();
				dialog.show();
			}
		}
	};

	/**
	 * Episode taps from the series fragment play that episode, passed as the child id, unless the
	 * user is a guest.
	 */
	private SeriesEpisodeAdapter.SeriesOnItemClick click = new SeriesEpisodeAdapter.SeriesOnItemClick() {
		@Override
		public void onItemClick(Vod vod) {
			if (MyApplication.getContext().isGuestLogin() == true){
				new GuestSwitch2AccountUtil(mHandler)
						.showDialog(VodDetailActivity.this);
			} else {
				play(false, vod);
			}
		}
	};
}
