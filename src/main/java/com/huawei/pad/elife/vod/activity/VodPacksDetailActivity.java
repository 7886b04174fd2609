/*
 * Shows the detail screen for one video-on-demand item and drives playing, renting, favoriting,
 * rating, sharing and browsing similar items. loadContent asks the VOD service provider for the
 * detail, and every service reply comes back as a message on mHandler. The handler stores the
 * result in mVodDetail and calls initData, which fills the header, one genre-specific info panel,
 * the rating bars, the play button label, the trailer button and the favorite icon. For a series,
 * a SeriesDetailView fragment is placed in the episode area, and its episode taps reach play
 * through the click listener. User actions call service providers or helper utilities and read
 * shared state such as mVodDetail, isSeries, isbuy, firstVod and mCategory, and play passes this
 * state to VodBuyListUtil for authorization.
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
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.entity.config.Config;
import com.huawei.ott.elife.facade.entity.content.Cast;
import com.huawei.ott.elife.facade.entity.content.CastInfo;
import com.huawei.ott.elife.facade.entity.content.Category;
import com.huawei.ott.elife.facade.entity.content.NamedParameter;
import com.huawei.ott.elife.facade.entity.content.Product;
import com.huawei.ott.elife.facade.entity.content.Vod;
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
import com.huawei.uicommon.elife.service.EpisodeSitListener;
import com.huawei.uicommon.elife.service.PriceCallBack;
import com.huawei.uicommon.elife.util.BitmapUtil;
import com.huawei.uicommon.elife.util.DealSecondClickUtil;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;
import com.huawei.uicommon.elife.util.ImageCacheUtil;
import com.huawei.uicommon.elife.util.UISharedPreferenceUtil;
import com.huawei.uicommon.elife.view.CustomDialog;
import com.huawei.uicommon.elife.view.WaitView;

import java.util.ArrayList;
import java.util.List;

public class VodPacksDetailActivity extends BaseActivity implements View.OnClickListener, EpisodeSitListener,PriceCallBack{

    private static final String TAG = VodPacksDetailActivity.class.getName();
    /**
     * Minimum gap in milliseconds between two play attempts, used by play() and by the
     * double-click guard on the watch button. Taps at 0 ms and 1200 ms count as one attempt.
     */
    private static final long CLICK_TIME = 1500;

    private ImageView HDImg;
    private ImageView newImg;
    private ImageButton closeButton;
    private ImageButton favriteButton;
    private TextView vodDetailTitleTextview;
    private TextView vodLevelTextView;
    private TextView vodTimeTextView;
    private TextView definition;
    private RatingBar mRatingRatingBar;
    private RatingBar profileRatingRatingBar;
    private LinearLayout vod_normal;
    private TextView vod_normal_genre;
    private TextView vod_normal_language;
    private TextView vod_normal_director;
    private TextView vod_normal_available_till;
    private TextView vod_normal_cast;
    private LinearLayout vod_documentary;
    private TextView vod_documentary_available_till;
    private TextView vod_documentary_director;
    private TextView vod_documentary_genre;
    private TextView vod_documentary_language;
    private TextView vod_documentary_producer;
    private LinearLayout vod_islamic;
    private TextView vod_islamic_available_till;
    private TextView vod_islamic_director;
    private TextView vod_islamic_genre;
    private TextView vod_islamic_language;
    private TextView vod_islamic_producer;
    private TextView vod_islamic_speaker;
    private LinearLayout vod_musical;
    private TextView vod_musical_available_till;
    private TextView vod_musical_director;
    private TextView vod_musical_genre;
    private TextView vod_musical_language;
    private TextView vod_musical_producer;
    private TextView vod_musical_singer;
    private TextView vod_musical_writer;
    private LinearLayout vod_sport;
    private TextView vod_sport_available_till;
    private TextView vod_sport_genre;
    private TextView vod_sport_language;
    private TextView vod_sport_teamVSteam;
    private ImageView mVodPosterImg;
    private ImageView line;  
    private ImageView detailLine;
    private LinearLayout episodeBtnLayout;
    private RelativeLayout episodeContentLayout;
    private Button previewButton;
    private ColorStateList previewTextColors;
    private Button shareButton;
    private Button similarButton;
    private Button playButton;
    private TextView vodIntroduceTextView;
    private TextView mEpisodeTextView;
    private TextView introduceTitleTxt;
    private RelativeLayout mEpisodeLayout;
    private WaitView mWaitView;
    /**
     * When true, the next detail reply (message 1256) only updates the average-score bar and
     * returns. The rest of the screen is left as it is.
     */
    private boolean isRefreshRatingBar;
    
    /**
     * Taken from the "VOD_ID" intent extra and replaced when a similar item is picked. Every
     * detail load and similar-items query uses this id.
     */
    private String mCurrentVodID = "";
    /**
     * Set to true when the detail reply arrives.
     */
    private boolean isHaveVod;
    /**
     * Set when the category reply arrives, or at load time when the screen was opened from search.
     */
    private boolean isHaveCate;
    /**
     * The detail currently shown. It stays null until the first 1256 reply, which is why most
     * click handlers check it before use.
     */
    private Vod mVodDetail;
    private Category mCategory;
    /**
     * Result of the trailer clip query (message 64). It is cleared on every full detail load, used
     * as the trailer source by the trailer button and handed to VodBuyListUtil.
     */
    private Vod firstVod;
    private MoreServiceProviderR5 moreServiceProvider;
    /**
     * Passed to playAuthorization. initData sets it to true only for unsubscribed content when the
     * config's Issubcontent is missing or not "0".
     */
    private boolean isbuy;
    /**
     * True when the detail's vod type is "1". It switches the screen between the episode layout
     * and the single-item layout and is passed to VodBuyListUtil.
     */
    private boolean isSeries;
    /**
     * While this is null, the series branch of the handler replaces the fragment through
     * getSupportFragmentManager.
     */
    private FragmentManager mFragmentManger;
    private VodServiceProviderR5 mVodServiceProvider;
    private Config mConfig;
    private ImageFetcher mImageFetcher;
    private SearchServiceProviderR5 searchServiceProvider;
    /**
     * Category list from message 1257. Its first element becomes mCategory.
     */
    private ArrayList<Category> mCategoryArrayList;
    /**
     * Genre ids compared with the entries of getGenreIds to choose which info panel to show.
     * NORMAL is the fallback when none of the others matches.
     */
    private final String NORMAL = "0000";
    private final String SPORT = "1305";
    private final String DOCUMENTARY = "1908";
    private final String MUSICAL = "1922";
    private final String ISLAMIC = "2015";
    
    /**
     * This is the same list instance given to SimilarDialog in initView, so refilling it in place
     * on message 1000 changes what the dialog shows without handing it a new list.
     */
    private List<Vod> similarBitList = null;
    private SimilarDialog mSimilarDialog = null;
    /**
     * Recreated at the end of every initData. It is shown while similar items load and dismissed
     * by the similar, favorite-error and HTTP-error replies.
     */
    private WaitView similarWaitView = null;
    /**
     * Read from the "come_from_search" extra. loadContent uses it to mark the category as present,
     * and play forwards it to VodBuyListUtil.
     */
    private boolean isFromSearch;

    /**
     * Time of the last play attempt in milliseconds. A value of -1 makes the difference in play()
     * huge, so the first attempt after onResume always gets through.
     */
    long preTimeStamp = -1;
    /**
     * Twelve localized month names in January-to-December order, handed to
     * DateUtil.formatMonthDate for the "available till" fields.
     */
    private String[] monthStr = null;
    /**
     * Item count requested by queryDynamicRecmFilm for the similar dialog.
     */
    private int SIMILARCOUNT = 12;
    
    /**
     * One handler receives the replies of the VOD and more-service providers and dispatches them
     * on msg.what. Because it is created as an activity field, it runs its cases on the thread
     * that built the activity.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // rating changed on the server, reload the detail to refresh the average score
            case 0:
                mVodServiceProvider.getVodDetail(mCurrentVodID);
                // The flag is set so that the reply triggered by this reload refreshes only the
                // average-score bar.
                isRefreshRatingBar = true;

                break;
            // Only closes the main waiting popup.
            case 1255: {
                if (mWaitView != null) {
                    mWaitView.dismiss();
                }
                break;
            }
            
            // vod detail loaded
            case 1256: {
                // On a rating-only refresh, the reply is used just for setRating and mVodDetail
                // keeps its current object.
                if (isRefreshRatingBar) {
                    isRefreshRatingBar = false;
                    ArrayList<Vod> vodList = (ArrayList<Vod>) msg.obj;
                    if (vodList != null && vodList.size() > 0) {
                        Vod vodDetail = vodList.get(0);
                        setRating(vodDetail);
                    }
                    break;
                }
                ArrayList<Vod> tempArrayList = (ArrayList<Vod>) msg.obj;
                if (tempArrayList != null && tempArrayList.size() > 0) {
                    mVodDetail = tempArrayList.get(0);
                    // Any trailer clip fetched for a previous item belongs to other content, so
                    // firstVod is cleared before the new detail is shown.
                    firstVod = null;
                    if (mVodDetail != null) {
                        // A null vod type is treated as not a series.
                        isSeries = mVodDetail.getmStrVodtype() != null? mVodDetail.getmStrVodtype().equals("1"):false;
                        if (isSeries) {
                            // The fragment gets the vod id, the shared waiting popup, the episode
                            // click listener and this handler. Episode taps therefore end in
                            // play(false, vod) and its replies can be posted here.
                            SeriesDetailView fragment = new SeriesDetailView();
                            fragment.setVodId(mCurrentVodID);

                            fragment.setmWaitView(mWaitView);
                            fragment.setClick(click);
                            fragment.setBaseHandle(mHandler);

                            // The new fragment replaces any earlier one in alldetail_layout.
                            // The attach branch is taken only when mFragmentManger has been
                            // assigned.
                            if (null != fragment && !fragment.isDetached()) {
                                FragmentTransaction ft;
                                if (mFragmentManger == null) {
                                    ft = getSupportFragmentManager().beginTransaction();
                                    ft.replace(R.id.alldetail_layout, fragment);
                                } else {
                                    ft = mFragmentManger.beginTransaction();
                                    ft.attach(fragment);
                                }
                                ft.commit();
                            }
                        }
                        
                        // The popup is dismissed before initData because initData may show it
                        // again when it asks for products.
                        mWaitView.dismiss();
                        isHaveVod = true;
                        initData(mVodDetail);
                    }
                }
                break;
            }
            case 1257:
                // The first category becomes mCategory, which play() later sets as the parent
                // category of the detail before authorization.
                mCategoryArrayList = (ArrayList<Category>) msg.obj;
                if(mCategoryArrayList != null && mCategoryArrayList.size() != 0){
                    mCategory = mCategoryArrayList.get(0);
                }
                isHaveCate = true;
                initData(mVodDetail);
                break;
                
            // similar vods loaded
            case 1000: {
                if (similarWaitView != null) {
                    similarWaitView.dismiss();
                }
                
                // The old items are replaced only when the reply holds at least one item. A null
                // or empty reply leaves the previous list in the dialog.
                ArrayList<Vod> mediaList = (ArrayList<Vod>) msg.obj;
                if (mediaList != null && mediaList.size() > 0) {
                    if (similarBitList != null) {
                        similarBitList.clear();
                    }
                    similarBitList.addAll(mediaList);
                }
                // The dialog rebuilds its data from similarBitList first and then refreshes its
                // views, so the refresh sees the new items.
                mSimilarDialog.initMapData();

                mSimilarDialog.onDataChangeReFresh();
                break;
            }
            
            // products of the content loaded
            case 3033: {
            	// checkProduct turns the product types into a Rent or Subscribe label. play()
            	// reads that label to choose the subscribe type.
            	ArrayList<Product> productList = (ArrayList<Product>) msg.obj;
                checkProduct(productList);
                break;
            }
            
            case 3034: {
            	// Forces the Rent label, which makes play() use "onceVod".
            	playButton.setText(getResources().getString(R.string.rent));
                break;
            }
            
            // favorite added
			case 1:
		        // Toggling gives true here because onClick only asks to add a favorite while
		        // isFavorite is false. The local favorites store and the icon are updated to
		        // match.
		        isFavorite = !isFavorite;
		        mVodDetail.setmStrIsfavorited("1");
		        Logger.i(TAG, "mHandler-->ADD_FAVOROATE_SUCCESS");
		        SharedPreferenceUtil.addFavite(mVodDetail);
		        favriteButton.setImageDrawable(getResources().getDrawable(R.drawable.pop_ic_fav));
		        break;
		        
		    // favorite deleted
			case 2:
                // Mirrors the add case. A delete is only requested while isFavorite is true, so
                // the toggle yields false.
                isFavorite = !isFavorite;
                SharedPreferenceUtil.deleteFavite(mVodDetail);
                mVodDetail.setmStrIsfavorited("0");
                Logger.i(TAG, "mHandler-->DELETE_FAVOROATE_SUCCESS");
                favriteButton.setImageDrawable(getResources().getDrawable(R.drawable.pop_ic_fav_no));
                break;
                
            // trailer clip query finished
			case 64:
				// The trailer button is disabled and greyed when arg1 is 0 or the returned item
				// has no clip files. Otherwise the button keeps the state initData gave it.
				firstVod = (Vod) msg.obj;
				if ((msg.arg1 == 0) || (firstVod.getmArrClipfiles() == null)
						|| firstVod.getmArrClipfiles().isEmpty()) {
					previewButton.setEnabled(false);
					previewButton.setTextColor(getResources().getColor(
							R.color.no_trailer));
				}
				break;
				
			case -101:
				// Time-out reply: closes the waiting popup and shows a short notice.
				mWaitView.dismiss();
				
				showMessageToast(R.string.time_out);
				break;
				
			case -1:
			    // The one error code compared here shows the add_max_limite dialog. Any other code
			    // goes through showErrorCode.
			    Logger.i(TAG, "mHandler-->msg.obj = " + msg.obj);
			    if (msg.obj.equals("85983254")) {
                    DialogUtil.showDialog(VodPacksDetailActivity.this, getResources().getString(R.string.add_max_limite));
                } else {
                    showErrorCode((String) msg.obj);
                }
			    break;
			case -2:
			    // Error codes from this reply are only resolved through showErrorCode.
			    showErrorCode((String) msg.obj);
			    break;
			// favorite operation failed
			case 99999: {
                // The message text is looked up by memCode, the code stored by showErrorCode,
                // while arg1 is shown as the code number. A favorited flag of "0" means an add was
                // attempted, so the fallback text is the add-failure string, otherwise the
                // delete-failure string.
                int errorCode = msg.arg1;
                String codestring = ErrorCodeStringUtil.getErrCodeMessageString("FavoriteManagement", String.valueOf(memCode));

                if (mVodDetail.getmStrIsfavorited().equals("0")) {
                    if (codestring != null) {
                        DialogUtil.showErrorDialog(VodPacksDetailActivity.this, codestring, String.valueOf(errorCode));
                    } else {
                        DialogUtil.showErrorDialog(VodPacksDetailActivity.this, getResources().getString(R.string.vod_plot_addfail), String.valueOf(errorCode));
                    }
                } else {
                    if (codestring != null) {
                        DialogUtil.showErrorDialog(VodPacksDetailActivity.this, codestring, String.valueOf(errorCode));
                    } else {
                        DialogUtil.showErrorDialog(VodPacksDetailActivity.this, getResources().getString(R.string.delete_faile), String.valueOf(errorCode));
                    }
                }
                
                if (similarWaitView != null) {
                    similarWaitView.dismiss();
                }
                
                break;
            }

            // http error
            case -114: {
                // The HTTP error text is looked up by arg1. A dialog appears only when a text is
                // found, and both waiting popups are closed either way.
                mWaitView.dismiss();
                int errorCode = msg.arg1;
                String errorString = ErrorCodeStringUtil.getErrCodeString("HTTP", String.valueOf(msg.arg1));

                if (errorString != null) {
                    DialogUtil.showErrorDialog(VodPacksDetailActivity.this, errorString, String.valueOf(errorCode));
                }
                if (similarWaitView != null) {
                    similarWaitView.dismiss();
                }
                return;
            }
            default:
                break;
			}
		}
    
    };
    
    /**
     * Handles a tap in the similar dialog: closes the dialog, switches mCurrentVodID and reloads
     * the screen in this same activity.
     */
    public class myOnClickListener implements SimilarImagesAdapter.VodClickListener {

        @Override
        public void onItemClick(Vod vod) {
            mSimilarDialog.dismiss();
            mCurrentVodID =  vod.getmStrId();
            loadContent();
        }
    
    }
    
    /**
     * Mirrors the favorited flag of mVodDetail. initData sets it and the favorite replies 1 and 2
     * toggle it.
     */
    private boolean isFavorite = false;
    /**
     * When true, initData asks the server for products and lets checkProduct choose the label,
     * instead of showing the subscribe label.
     */
    private boolean isFromSimilar = false;

	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        // The intent is read before loadContent because loadContent uses mCurrentVodID. The month
        // names are built before any detail arrives because initVod formats the end date with
        // them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.svod_detail);
        Logger.i(TAG, "onCreate");
        getIntentFromActivity();
        monthStr = new String[] {
                getResources().getString(R.string.jan),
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
                getResources().getString(R.string.dec)
        };
        // The views must be found before setOnListener attaches listeners to them and before any
        // reply fills them.
        initView();
        setOnListener();
        loadContent();
        getFragmentManager().beginTransaction();

    }
    
    /**
     * Looks up every view of the layout, including the five genre panels and their fields, and
     * prepares the image fetcher and the similar-items dialog.
     */
    private void initView() {
        isRefreshRatingBar = false;
        closeButton = (ImageButton) findViewById(R.id.close_btn);
        vodDetailTitleTextview = (TextView)findViewById(R.id.vod_name);
        mRatingRatingBar = (RatingBar) findViewById(R.id.vod_detail_RatingBar);
        favriteButton = (ImageButton) findViewById(R.id.favorite_btn);
        vodLevelTextView = (TextView) findViewById(R.id.vod_level);
        vodTimeTextView = (TextView) findViewById(R.id.vod_time);
        definition = (TextView) findViewById(R.id.vod_definition);
        profileRatingRatingBar = (RatingBar)findViewById(R.id.rating_profile);
        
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
        newImg = (ImageView)findViewById(R.id.vod_new_img);
        HDImg = (ImageView)findViewById(R.id.movie_img_hd);
        vodIntroduceTextView = (TextView) findViewById(R.id.introduce_txt);
        introduceTitleTxt = (TextView) findViewById(R.id.introduce);
        mEpisodeTextView = (TextView) findViewById(R.id.episode_txt);
        mEpisodeLayout = (RelativeLayout)findViewById(R.id.alldetail_layout);
        episodeBtnLayout=(LinearLayout)findViewById(R.id.introduce_title_layout);
        
        detailLine = (ImageView)findViewById(R.id.detail_long_line);
        episodeContentLayout = (RelativeLayout)findViewById(R.id.detail_relativelayout);

        introduceTitleTxt.setVisibility(View.VISIBLE);
        line = (ImageView) findViewById(R.id.detail_line);
        previewButton = (Button) findViewById(R.id.watch_trailer);
        // The original text colors are kept so that initData can restore them when the trailer
        // button is enabled again after being greyed.
        previewTextColors = previewButton.getTextColors();
        shareButton = (Button) findViewById(R.id.share_btn);
        similarButton = (Button) findViewById(R.id.similar_btn);
        playButton=(Button)findViewById(R.id.watch);
        mConfig = ConfigDataUtil.getInstance().getConfig();
        mImageFetcher = getmImageFetcher();
        ImageCacheUtil.setCustImage(mImageFetcher, 1);
        similarBitList = new ArrayList<Vod>();
        // The dialog receives the list that message 1000 later refills, plus the listener that
        // reloads this screen for a tapped item.
        mSimilarDialog = new SimilarDialog(this, R.style.similarDialog, similarBitList, new myOnClickListener());
    }

    /**
     * Every button and both tab titles share onClick, which dispatches on the view id. The profile
     * bar gets its own change listener.
     */
    private void setOnListener() {
    	favriteButton.setOnClickListener(this);
    	previewButton.setOnClickListener(this);
    	shareButton.setOnClickListener(this);
    	similarButton.setOnClickListener(this);
    	playButton.setOnClickListener(this);
    	closeButton.setOnClickListener(this);
    	profileRatingRatingBar.setOnRatingBarChangeListener(mRatingBarListener);
        introduceTitleTxt.setOnClickListener(this);
        mEpisodeTextView.setOnClickListener(this);
    }


    private void getIntentFromActivity() {
        Intent intent = getIntent();
        mCurrentVodID = intent.getStringExtra("VOD_ID");
        // This may be null when the caller passes no category. In that case play() leaves the
        // parent category unset.
        mCategory = (Category)intent.getSerializableExtra("category");
        isFromSearch = intent.getBooleanExtra("come_from_search", false);

    }

    /**
     * The server average score is halved for the five-star bar, so "8" shows 4.0 stars. A
     * non-numeric score makes Float.valueOf throw NumberFormatException.
     */
    private void setRating(Vod vod) {
        if (null != vod.getmStrAveragescore()) {
            mRatingRatingBar.setRating(Float.valueOf(vod.getmStrAveragescore()) / 2);
        }
    }
    
    /**
     * Fills the whole screen from one detail object. The HD icon, new icon and introduction are
     * cleared first so that values from a previously shown item, such as one picked from the
     * similar dialog, do not remain.
     */
    private void initData(Vod mVodDetail) {
        
        HDImg.setVisibility(View.GONE);
        newImg.setVisibility(View.GONE);
        vodIntroduceTextView.setText("");
        
        // set vod name
        String mVodName = mVodDetail.getmStrName();
        if (mVodName != null) {
            vodDetailTitleTextview.setText(mVodName);
        }
        
        // set poster pic
        if (mVodDetail != null && (mVodDetail.getmPicture() != null)) {
            // The loading placeholder image depends on whether the app language is Arabic.
            if (MyApplication.getContext().isArLanguage()) {
                mImageFetcher.setLoadingImage(R.drawable.home_pop_poster_ar);
            } else {
                mImageFetcher.setLoadingImage(R.drawable.home_pop_poster);
            }
            String mUrl = mVodDetail.getmPicture().getStrPoster();
            UrlImageViewHelper.setUrlDrawable(mVodPosterImg, mUrl, VodCommonUI.getDefaultImage());
        } else {
            mVodPosterImg.setImageResource(VodCommonUI.getDefaultImage());
        }
        
        
        // new icon
        if (mVodDetail.getmStrStarttime() != null) {
            // set new mark
            if (VodCommonUI.isNewMovie(mVodDetail.getmStrStarttime())) {
                newImg.setVisibility(View.VISIBLE);
            } else {
                newImg.setVisibility(View.GONE);
            }
        }
        
        
        // set info layout by genre
        ArrayList<String> genres = mVodDetail.getGenreIds();
        // getGenre shows exactly one of the five info panels and hides the rest.
        getGenre(genres);

        // score
        if (mVodDetail.getmStrAveragescore() != null) {
            // Same halving as setRating: a score of "7" gives 3.5 stars.
            mRatingRatingBar.setRating(Float.valueOf(mVodDetail.getmStrAveragescore())/2);
            Log.e("score",Float.valueOf(mVodDetail.getmStrAveragescore()) / 2+"");
        
        }
        
        
        // time total and definition
        if (mVodDetail.getmArrMediafiles()!= null && mVodDetail.getmArrMediafiles().size() > 0 && mVodDetail.getmArrMediafiles().get(0)!= null && mVodDetail.getmArrMediafiles().get(0).
                getmStrElapsetime()!=null) {
            // The first media file's elapse time is in seconds. getTotalTime turns it into an
            // "HH:MM" text.
            String elapsetime = mVodDetail.getmArrMediafiles().get(0).getmStrElapsetime();
            if (elapsetime != null && !elapsetime.equals("")) {
                String totalTime = getTotalTime(elapsetime);
                vodTimeTextView.setText(totalTime);
            } else {
                vodTimeTextView.setVisibility(View.INVISIBLE);
            }
            
            // Definition "1" shows the HD text and HD icon. "3" shows the SD text with the icon
            // hidden. Any other value or null hides both.
            String type = mVodDetail.getmArrMediafiles().get(0).getmStrDefinition();

            if(type != null){
            	if(type.equals("1")){
	                definition.setVisibility(View.VISIBLE);
	                HDImg.setVisibility(View.VISIBLE);
	                definition.setText(getResources().getString(R.string.hd));
            	}else if(type.equals("3")){
            		definition.setVisibility(View.VISIBLE);
            		HDImg.setVisibility(View.INVISIBLE);
            		definition.setText(getResources().getString(R.string.sd));
            	}else{
            		HDImg.setVisibility(View.INVISIBLE);
            		definition.setVisibility(View.INVISIBLE);
            	}
            	
            } else {
                HDImg.setVisibility(View.INVISIBLE);
                definition.setVisibility(View.INVISIBLE);
            }
        } else {
            HDImg.setVisibility(View.INVISIBLE);
            vodTimeTextView.setVisibility(View.INVISIBLE);
            definition.setVisibility(View.INVISIBLE);
        }
        
        // A stored vote of -1 means this profile has not rated the item yet, so the bar is enabled
        // and reset to 0. Any other value locks the bar showing the earlier vote.
        float currentProfileVotePoint =  SharedPreferenceUtil.getVote(mVodDetail.getmStrId()) ;
        if(currentProfileVotePoint != -1.0f){
        	profileRatingRatingBar.setEnabled(false);
        	profileRatingRatingBar.setRating(currentProfileVotePoint);
        }else{
        	profileRatingRatingBar.setEnabled(true);
        	profileRatingRatingBar.setRating(0);
        }
        
        
        // level
        String mRatingId=mVodDetail.getmStrRatingid();
        // The rating id is mapped to a level text through shared preferences. A null or empty id
        // hides the level.
        if (mRatingId != null && !mRatingId.equals("")) { // level
            vodLevelTextView.setText(SharedPreferenceUtil.getLevelByIdSharedPre(mRatingId));
        } else {
            vodLevelTextView.setVisibility(View.INVISIBLE);
        }
      
        // Example: subscribed "0" with config Issubcontent "0" gives Watch and isbuy false.
        // Subscribed "0" with any other or missing Issubcontent gives isbuy true and Subscribe,
        // unless isFromSimilar, in which case the product reply sets the label. Any subscribed
        // value other than "0" gives Watch and isbuy false.
        playButton.setVisibility(View.VISIBLE);

		if (mVodDetail.getmStrIssubscribed().equals("0")) {
			if(ConfigDataUtil.getInstance().getConfig()!=null&&ConfigDataUtil.getInstance().getConfig().getIssubcontent()!=null){
				   if(ConfigDataUtil.getInstance().getConfig().getIssubcontent().equals("0")){
					    isbuy=false;	
						playButton.setText(getResources().getString(R.string.vod_watch));
                   }else{
                	   isbuy=true;
						if (isFromSimilar) {
							if (moreServiceProvider == null) {
								moreServiceProvider = R5C03ServiceFactory
										.createMoreServiceProvider(mHandler);
							}
							// The product reply arrives as message 3033 and checkProduct sets Rent
							// or Subscribe. The waiting popup covers the screen until then.
							moreServiceProvider.getProductsByContent(
									mVodDetail.getmStrId(), "VOD", -1);
							
							if (mWaitView == null) {
								mWaitView = new WaitView(this, true,
										R.layout.wait_pop,
										R.style.login_style,
										R.string.net_not_connected);
							}
							mWaitView.showWaitPop();
						}else{
							playButton.setText(getResources().getString(R.string.tv_live_subscribe));					
						}
                   }		 
			}else {
								isbuy = true;
				if (isFromSimilar) {
					if (moreServiceProvider == null) {
						moreServiceProvider = R5C03ServiceFactory
								.createMoreServiceProvider(mHandler);
					}
					moreServiceProvider.getProductsByContent(
							mVodDetail.getmStrId(), "VOD", -1);

					if (mWaitView == null) {
						mWaitView = new WaitView(this, true,
								R.layout.wait_pop,
								R.style.login_style,
								R.string.net_not_connected);
					}
					mWaitView.showWaitPop();
				}else{
					playButton.setText(getResources().getString(R.string.tv_live_subscribe));					
				}
			}
		} else {
			isbuy = false;
			playButton.setText(getResources().getString(R.string.vod_watch));

		}
      
        // show introduce
        String introduce = mVodDetail.getmStrIntroduce();
        if (introduce != null) {
            vodIntroduceTextView.setText(introduce);
        }

        // preview
        if(!isSeries){
        	if((mVodDetail.getmArrClipfiles() == null) || mVodDetail.getmArrClipfiles().isEmpty()){
        		previewButton.setEnabled(false);
        		previewButton.setTextColor(getResources().getColor(R.color.no_trailer));
        	} else {
        		previewButton.setEnabled(true);
        		previewButton.setTextColor(previewTextColors);
        	}
        }


        // episodes
        if (isSeries) {
            introduceTitleTxt.setEnabled(true);
            mEpisodeTextView.setVisibility(View.VISIBLE);
            mEpisodeLayout.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            vodIntroduceTextView.setVisibility(View.INVISIBLE);
        } else {
            mEpisodeTextView.setVisibility(View.GONE);
            mEpisodeLayout.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            mEpisodeLayout.setVisibility(View.GONE);
            vodIntroduceTextView.setVisibility(View.VISIBLE);
            introduceTitleTxt.setEnabled(false);


        }

        
        // is favorite
        if (mVodDetail.getmStrIsfavorited().equals("1")) {
            isFavorite = true;
            favriteButton.setImageDrawable(getResources().getDrawable(R.drawable.pop_ic_fav));
        } else {
            isFavorite = false;
            favriteButton.setImageDrawable(getResources().getDrawable(R.drawable.pop_ic_fav_no));
        }
        
        
        // A new popup is created for each shown item, so the similar, favorite-error and
        // HTTP-error replies dismiss the one belonging to the current screen.
        similarWaitView = new WaitView(this, true, R.layout.wait_pop, R.style.login_style, R.string.net_not_connected);

    }
    
    
    /**
     * A null or empty value clears the field instead of leaving its previous text.
     */
    private void setTextView(TextView btn, String str){
    	Log.i(TAG, "[setTextView] btn= "+btn.getText()+",str="+str);
    	if(TextUtils.isEmpty(str)){
    		btn.setText("");
    	} else{
    		btn.setText(str);
    	}
    }

    /**
     * Each genre id is checked in list order against the four special types, and the first match
     * wins. For example, ["1908","1305"] gives DOCUMENTARY. A null list or a list with no match
     * gives the NORMAL panel.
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
                } else if (genres.get(i).equals(ISLAMIC)) {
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
     * Shows the panel for the given type and fills it from the detail. The genre text keeps the
     * first two comma-separated names, so "Drama,Action,Family" becomes "Drama,Action". A missing
     * cast object is replaced by an empty Cast so its getters can be called.
     */
    private void initVod(String type, Vod mVodDetail) {
        

        String genre = "";
        String genres = mVodDetail.getmStrGenres();
        if(genres != null && !genres.isEmpty()){
       	 Logger.i(TAG, mVodDetail.getmStrGenres());
	        String[] genreStrings = genres.split(",");
	        if (genreStrings.length > 0) {
	            genre = genreStrings[0];
	            if (genreStrings.length > 1) {
	                genre += "," +genreStrings[1];
	            }
	        }
        }

        String mLanguage = mVodDetail.getmStrLanguage();
        if(!TextUtils.isEmpty(mLanguage)){
        	mLanguage = LanguageUtil.changeSLan(mLanguage);
        }
        String endTime = DateUtil.formatMonthDate(mVodDetail.getmStrEndtime(), monthStr);

        Cast cast = mVodDetail.getmCast();
        if(cast == null){
        	cast = new Cast();
        }
        
        Log.i(TAG, "[initVod] genre ="+genre+",mLanguage ="+mLanguage+",endTime ="+endTime);
        ArrayList<CastInfo> castList = mVodDetail.getCasts();
        // All five panels are hidden first, so exactly one is visible after this method returns.
        vod_sport.setVisibility(View.GONE);
        vod_documentary.setVisibility(View.GONE);
        vod_musical.setVisibility(View.GONE);
        vod_islamic.setVisibility(View.GONE);
        vod_normal.setVisibility(View.GONE);
        // The episode title and content areas are made visible again here because the MUSICAL
        // branch may have hidden them for an earlier item.
        episodeBtnLayout.setVisibility(View.VISIBLE);
        episodeContentLayout.setVisibility(View.VISIBLE);
        if (type.equals(SPORT)) {
        	Log.i(TAG, "[initVod] SPORT");
            vod_sport.setVisibility(View.VISIBLE);
            setTextView(vod_sport_genre, genre);
            setTextView(vod_sport_language, mLanguage);
            setTextView(vod_sport_available_till, endTime);
            ArrayList<NamedParameter> extensionInfo = mVodDetail.getExtensionInfo();
            // The extension key is compared with "Team VS Team" ignoring case. When several
            // entries match, the last one's value stays in the field.
            if (extensionInfo!=null) {
				int count = extensionInfo.size();
				for (int i = 0; i < count; i++) {
					NamedParameter parameter = extensionInfo.get(i);
					if ("Team VS Team".toLowerCase().equals(parameter.getKey().toLowerCase())) {		
						setTextView(vod_sport_teamVSteam, parameter.getValue());
					}
				}
			}else{
				setTextView( vod_sport_teamVSteam, null);
			}

        } else if (type.equals(DOCUMENTARY)) {
        	Log.i(TAG, "[initVod] DOCUMENTARY");
            vod_documentary.setVisibility(View.VISIBLE);
            setTextView(vod_documentary_genre, genre);
            setTextView(vod_documentary_language, mLanguage);
            setTextView(vod_documentary_available_till, endTime);
            setTextView(vod_documentary_producer, mVodDetail.getCompany());
            
            // Cast entries whose role type equals "1" fill the director field, and the last match
            // wins.
            if(castList != null){
            	int count=castList.size();
            	for (int i = 0; i < count; i++) {
        			CastInfo castInfo = castList.get(i);
        			if ("1".equals(castInfo.getRoleType())) {
        				setTextView(vod_documentary_director, castInfo.getCastName());		
        			}
        		}
            }else{
                setTextView(vod_documentary_director, null);
            }
  
        } else if (type.equals(MUSICAL)) {
        	Log.i(TAG, "[initVod] MUSICAL");
            vod_musical.setVisibility(View.VISIBLE);
            setTextView( vod_musical_genre, genre);
            setTextView(vod_musical_language, mLanguage);
            setTextView( vod_musical_available_till, endTime);
            setTextView(vod_musical_singer, cast.getmStrActor());
            setTextView(vod_musical_producer, mVodDetail.getCompany());
            setTextView(vod_musical_director, cast.getmStrDirector());
            
            if(castList != null){
            	int count=castList.size();
            	for (int i = 0; i < count; i++) {
        			CastInfo castInfo = castList.get(i);
        			// Cast entries whose role type equals "5" fill the writer field.
        			if ("5".equals(castInfo.getRoleType())) {
        				setTextView(vod_musical_writer, castInfo.getCastName());	
        			}
        		}
            }else{
            	setTextView(vod_musical_writer, null);

            }


            String introduce = mVodDetail.getmStrIntroduce();

            // A musical item with no introduction hides the introduction tab and the content area
            // below it.
            if (introduce == null) {
                introduceTitleTxt.setEnabled(false);
                episodeBtnLayout.setVisibility(View.INVISIBLE);
                detailLine.setVisibility(View.INVISIBLE);
                episodeContentLayout.setVisibility(View.INVISIBLE);
            }


        } else if (type.equals(ISLAMIC)) {
        	Log.i(TAG, "[initVod] ISLAMIC");
            vod_islamic.setVisibility(View.VISIBLE);
            setTextView(vod_islamic_genre, genre);
            setTextView(vod_islamic_language, mLanguage);
            setTextView(vod_islamic_available_till, endTime);
            setTextView(vod_islamic_director, cast.getmStrDirector());
            if(castList != null){
            	int count=castList.size();
            	for (int i = 0; i < count; i++) {
        			CastInfo castInfo = castList.get(i);
        			// Cast entries whose role type equals "6" fill the speaker field.
        			if ("6".equals(castInfo.getRoleType())) {
        				setTextView(vod_islamic_speaker, castInfo.getCastName());
        			}
        		}
            }else{
            	setTextView(vod_islamic_speaker, null);

            }

			setTextView(vod_islamic_producer, mVodDetail.getCompany());


        } else {
        	Log.i(TAG, "[initVod] NORMAL");
            vod_normal.setVisibility(View.VISIBLE);
            setTextView(vod_normal_genre, genre);
            setTextView(vod_normal_language, mLanguage);
            setTextView(vod_normal_available_till, endTime);
            // Builds one cast line from actor, producer, adaptor and director, adding a comma
            // after a part when later parts exist. Example: actor "A", producer and adaptor null,
            // director "D" gives "A," + "" + "" + "D" = "A,D".
            if (mVodDetail.getmCast() != null) {
                String nameString = mVodDetail.getmCast().getmStrActor();
                String adaptor = mVodDetail.getmCast().getmStrAdaptor();
                String director = mVodDetail.getmCast().getmStrDirector();
                String producer = mVodDetail.getmCast().getmStrProducer();
                    
                if (nameString == null) {
                    nameString = "";
                } else if (nameString != null
                        && (adaptor != null || producer != null || director != null)) {
                    nameString = nameString + ",";
                }
                
                if (adaptor == null) {
                    adaptor = "";
                } else if (adaptor != null && director != null) {
                    adaptor = adaptor + ",";
                }
                
                if (director == null) {
                    director = "";
                }

                if (producer == null) {
                    producer = "";
                } else if (adaptor != null
                        && (adaptor != null || director != null)) {
                    producer = producer + ",";
                }
                
                String str = nameString
                        + producer + adaptor
                        + director;
                
                SpannableStringBuilder  style = new SpannableStringBuilder(str);
                // Only text after the fifth character is colored white, so in "Alice,Bob" the
                // ",Bob" part is white and "Alice" keeps the default color. Strings of five
                // characters or fewer stay entirely uncolored.
                if (str.length() > 5) {
                    style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 5,str.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }

				vod_normal_cast.setText(style);
				// The director field shows the director alone, without the cast line.
				vod_normal_director.setText(director);
			} else {
				setTextView(vod_normal_cast, null);
				setTextView(vod_normal_director, null);
			}
        }
    }

    /**
     * Converts seconds to a zero-padded "HH:MM" text, and hours are not capped at 24. "5400" gives
     * 1 hour and 30 minutes, "01:30"; "37230" gives "10:20". A non-numeric value makes parseInt
     * throw NumberFormatException.
     */
    private String getTotalTime(String elapsetime) {
        int hours = Integer.parseInt(elapsetime) / 3600;
        int min = (int) ((Integer.parseInt(elapsetime) % 3600) / 60.0);
        String totalTime;
        if (hours < 10 && min < 10) {
            totalTime = "0" + hours + ":" + "0" + min;
        } else if (hours >= 10 && min < 10) {
            totalTime = hours + ":" + "0" + min;
        } else if (hours < 10 && min >= 10) {
            totalTime = "0" + hours + ":" + min;
        } else {
            totalTime = hours + ":" + min;
        }
        return totalTime;
    }
  
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Guests get the switch-account dialog instead. Otherwise the current isFavorite chooses
        // delete or add, and the reply comes back as message 1, 2 or an error message.
        case R.id.favorite_btn:     
        	if (mVodDetail != null) {
        		
        		
        		  if (MyApplication.getContext().isGuestLogin()) {
        			  new GuestSwitch2AccountUtil(mHandler).showDialog(this);
        		  } else {
        			  if (isFavorite) {
                          mVodServiceProvider.deleteFavorite(mVodDetail.getmStrId(), mVodDetail.getmStrType());
                          Logger.i(TAG, "favourite_btn-->deleteFavorite");
                      } else {
                          mVodServiceProvider.addFavoriteVod(mVodDetail.getmStrId(),mVodDetail.getmStrType());
                          Logger.i(TAG, "favourite_btn-->addFavoriteVod");
                      }
        			  
        		  }
           
        	}
        	break;
        // The trailer plays the item found by the clip query. firstVod is null until message 64
        // has arrived.
        case R.id.watch_trailer:
            if (mVodDetail!=null) {
          	
          	if (MyApplication.getContext().isGuestLogin()) {
          		new GuestSwitch2AccountUtil(mHandler).showDialog(this);
          	} else {
      			play(true, firstVod);
      		}
      }
            break;
        case R.id.share_btn:
        	if (mVodDetail != null) {
        		
        		
        		  if (MyApplication.getContext().isGuestLogin()) {
        			  new GuestSwitch2AccountUtil(mHandler).showDialog(this);
        		  } else {
		            View view = getLayoutInflater().inflate(R.layout.sharepop_layout, null, false);
		            SocialPopUP popupWindow = new SocialPopUP(this, view, 200, 100, "I like " +mVodDetail.getmStrName());
		            SocialString.setTwitterstr(mVodDetail.getmStrName());
		            SocialString.setFacebooktitle(mVodDetail.getmStrName());
		            SocialString.setFacebookDescription(getVodDesforshare());
		            if(mVodDetail.getmPicture() != null){
		                SocialString.setFacebookPicUrl(mVodDetail.getmPicture().getStrPoster());
		            }else{
		                SocialString.setFacebookPicUrl(null);
		            }
		            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
	                    @Override
	                    public void onDismiss() {
	                    }
	                });
		            // The negative y offset, the button height plus the popup height, places the
		            // popup above the share button instead of below it.
		            popupWindow.showAsDropDown(shareButton, -20, -shareButton.getHeight() - popupWindow.getHeight());
		
		            if (mVodDetail.getmPicture() != null && mVodDetail.getmPicture().getStrPoster() != null && !mVodDetail.getmPicture().getStrPoster().equals("")) {
		               
		                // The poster is saved as a png named after the vod id, and the same path
		                // under external storage is registered as the image to share.
		                BitmapUtil.saveMyBitmapFromNetWork(this, getmImageFetcher(), mVodDetail.getmPicture().getStrPoster().toString(), mVodDetail.getmStrId());
		                SocialString.setImagePath(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ElifeOn/" + mVodDetail.getmStrId() + ".png");
		            }
        		  }
            }
            break;
        case R.id.similar_btn:
            // The dialog is shown first so that the waiting popup or the guest notice appears over
            // it. Guests get a notice instead of a query.
            if (null != mSimilarDialog) {
                mSimilarDialog.show();
            }

            if (MyApplication.getContext().isGuestLogin()) {
                mSimilarDialog.showGuestToast();
            } else {
                getSimilarVod();
            }
            
            break;
        case R.id.watch:
        		if (mVodDetail!=null) {
        			
		        	if (MyApplication.getContext().isGuestLogin()) {
		        		new GuestSwitch2AccountUtil(mHandler).showDialog(this);
		        	} else {
			        	// This guard drops quick repeat taps before play() applies its own time
			        	// check.
			        	if (!DealSecondClickUtil.isFastDoubleClick(CLICK_TIME)) {
							play(false, null);
						}
        		}
        	}
            break;
            
        case R.id.episode_txt:
            // Switches to the episode tab: highlights its title, hides the introduction and shows
            // the episode area. The introduction case below does the reverse.
            mEpisodeTextView.setTextColor(getResources().getColor(R.color.series_episode_select));
            introduceTitleTxt.setTextColor(getResources().getColor(R.color.series_episode_unselect));
            vodIntroduceTextView.setVisibility(View.INVISIBLE);
            mEpisodeLayout.setVisibility(View.VISIBLE);
            break;
            
        case R.id.introduce:
            Logger.d(TAG, "introduce click");
            introduceTitleTxt.setTextColor(getResources().getColor(R.color.series_episode_select));
            mEpisodeTextView.setTextColor(getResources().getColor(R.color.series_episode_unselect));
            vodIntroduceTextView.setVisibility(View.VISIBLE);
            mEpisodeLayout.setVisibility(View.INVISIBLE);
            break;

        case R.id.close_btn:
            // The finish broadcast is sent even when no detail has loaded. In that case the result
            // code and bundle are not set.
            Intent intent = new Intent();
            intent.setAction("PACK_VOD_FINISH");
            sendBroadcast(intent);

            if (mVodDetail != null) {
                Bundle bundle = new Bundle();
                bundle.putString("VOD_ID", mVodDetail.getmStrId());// 点播id

                // The caller gets back the id and current favorited flag and can update its own
                // favorite state from them.
                bundle.putString("isfavorite", mVodDetail.getmStrIsfavorited());

                intent.putExtra("result_bundle", bundle);
                setResult(1, intent);

            }
            finish();
            break;

        default:
            break;
        }
    }
	
	 /**
	  * Online, shows the waiting popup and asks for up to SIMILARCOUNT items similar to
	  * mCurrentVodID, and the reply arrives as message 1000. Offline, only the dialog's data is
	  * rebuilt from the list it already holds.
	  */
	 private void getSimilarVod() {
	        
	        if (NetUtil.checkNetWorkStatus(this)) {
	            
	            if (null != similarWaitView) {
	                similarWaitView.showWaitPop();
	            }
	            
	            if (null == mVodServiceProvider) {
	                mVodServiceProvider = R5C03ServiceFactory.createVodServiceProvider(mHandler);
	            }
	
	            mVodServiceProvider.queryDynamicRecmFilm(mCurrentVodID, SIMILARCOUNT, 0, 1, "MOVIE_INFO_SIMILAR");
	        } else {
	            mSimilarDialog.initMapData();
	        }
	        
	        
	 }
	
	 /**
	  * Builds the share description from the parts that are present, each followed by " | ", in
	  * this order: level, minutes, definition, language, genres, director, cast, introduction.
	  */
	 private String getVodDesforshare() {
	        StringBuffer sb = new StringBuffer("");
	        if (null != mVodDetail.getmStrRatingid()) {
	            sb.append(SharedPreferenceUtil.getLevelByIdSharedPre(mVodDetail.getmStrRatingid()));
	            sb.append(" | ");
	
	        }
	
	        if (mVodDetail.getmArrMediafiles() != null && !mVodDetail.getmArrMediafiles().isEmpty() && null != mVodDetail.getmArrMediafiles().get(0) && null != mVodDetail.getmArrMediafiles().get(0).getmStrElapsetime()) {
	            // The duration is in seconds, so "5400" is written as "90 minutes | ".
	            sb.append(Integer.valueOf(mVodDetail.getmArrMediafiles().get(0).getmStrElapsetime()) / 60);
	            sb.append(" minutes | ");
	        }
	
	        if (mVodDetail.getmArrMediafiles() != null && !mVodDetail.getmArrMediafiles().isEmpty() && null != mVodDetail.getmArrMediafiles().get(0) && null != mVodDetail.getmArrMediafiles().get(0).getmStrDefinition()) {
	            String type = mVodDetail.getmArrMediafiles().get(0).getmStrDefinition();
	            if (type.equals("1")) {
	                sb.append(getResources().getString(R.string.hd));
	                sb.append(" | ");
	            } else if (type.equals("3")) {
	                sb.append(getResources().getString(R.string.sd));
	                sb.append(" | ");
	            }
	        }
	
	        if (null != mVodDetail.getmStrLanguage()) {
	            String mLanguage = mVodDetail.getmStrLanguage();
	            Logger.d(TAG, "mLanguage:" + mLanguage);
	            if (mLanguage != null && !mLanguage.equals("")) {
                	sb.append(LanguageUtil.changeSLan(mLanguage));
                	sb.append(" | ");
	            } 
	        } 
	
	        if (null != mVodDetail.getmStrGenres()) {//genre
	            sb.append(mVodDetail.getmStrGenres());
	            sb.append(" | ");
	        } 
	
	        if (null != mVodDetail.getmCast()) {
	
	            String director = mVodDetail.getmCast().getmStrDirector();//director
	            if (director != null && !"".equals(director)) {
	                // Semicolon-separated names are written comma-separated, so "A;B" becomes "A,
	                // B". Cast names below are treated the same way.
	                director = director.replace(";", ", ");
	                sb.append("Director :" + director);
	                sb.append(" | ");
	            }
	
	            String nameString = mVodDetail.getmCast().getmStrActor(); // cast
	            if (nameString != null && !"".equals(nameString)) {
	                nameString = nameString.replace(";", ", ");
	                sb.append("cast :" + nameString);
	                sb.append(" | ");
	            }
	        } 
	
	        if (null != mVodDetail.getmStrIntroduce()) {
	            sb.append(mVodDetail.getmStrIntroduce());// introdution
	        } 
	        
	        return sb.toString();
	 }

    /**
     * Each load makes a new waiting popup, makes sure the VOD provider exists, shows the popup and
     * requests the detail, which comes back as message 1256. A load from the similar dialog reuses
     * this same path.
     */
    private void loadContent() {
        mWaitView = new WaitView(this, true, R.layout.wait_pop, R.style.login_style, R.string.net_not_connected);
        initService();
        mWaitView.showWaitPop();
        mVodServiceProvider.getVodDetail(mCurrentVodID); 
        if (isFromSearch) {
            isHaveCate = true;
        }
    }


	/**
	 * Product type "0" counts as a monthly product and any other type as a timed one. Any monthly
	 * product gives the Subscribe label, only timed products give Rent, and a null or empty list
	 * leaves the label unchanged.
	 */
	protected void checkProduct(ArrayList<Product> productList ) {
		boolean timeProduct=false;
		boolean monthProduct=false;
		if(productList!=null && !productList.isEmpty()){
		for (int i = 0; i < productList.size(); i++) {
			if (productList.get(i).getStrType().equals("0")) {
				monthProduct = true;
			} else {
				timeProduct = true;
			}
		}
		
	
			if(timeProduct && !monthProduct){
				playButton.setText(getResources().getString(R.string.rent));
			}else if(monthProduct){
				playButton.setText(getResources().getString(R.string.tv_live_subscribe));
			}

	}
	
	}
	
    
    /**
     * The last error code that had no local text. The 99999 reply looks up its message with it.
     */
    private String memCode;

    /**
     * A text found locally for the code is shown at once. Otherwise the code is stored in memCode
     * and the server is asked for it, and parseInt throws NumberFormatException on a non-numeric
     * code.
     */
    private void showErrorCode(String errorCode) {
        String errString = ErrorCodeStringUtil.getErrCodeString("FavoriteManagement", errorCode);

        if (errString != null) {
            DialogUtil.showErrorDialog(this, errString, null);
        } else {
            memCode = errorCode;

           
            if (moreServiceProvider == null) {
            	moreServiceProvider = R5C03ServiceFactory.createMoreServiceProvider(mHandler);
            }
            
            moreServiceProvider.queryErrorCode("FavoriteManagement", Integer.parseInt(errorCode));
        }
    }

    @Override
	protected void onPause() {
        super.onPause();

        // The main waiting popup is closed whenever the screen leaves the foreground.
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

    // ==========================
    // release resource procedure
    // ==========================
    private void releaseResoule() {
        // Releases the providers' pending work and clears their references.
        if (mVodServiceProvider != null) {
            mVodServiceProvider.releasRunableResoure();
            mVodServiceProvider = null;
        }
        if (searchServiceProvider != null) {
            searchServiceProvider.releasRunableResoure();
            searchServiceProvider = null;
        }
    }

    // ==========================
    // service util
    // ==========================
    private void initService() {
        // The provider is created lazily and bound to mHandler, so its replies reach the handler
        // cases above.
        if (mVodServiceProvider == null) {
            mVodServiceProvider = R5C03ServiceFactory.createVodServiceProvider(mHandler);
        }
    }

    @Override
    protected void onResume() {
        // Clearing the stamp lets the first play attempt after returning go through at once.
        preTimeStamp = -1;
        super.onResume();
        Logger.d(TAG, "onResume");
    }

    @Override
    protected void onStop() {
       	
    	super.onStop();
    	
    	mWaitView.dismiss();
    }

    @Override
    public void onBackPressed() {
        // Sends the same finish broadcast as the close button but sets no result.
        Intent intent = new Intent();
        intent.setAction("PACK_VOD_FINISH");
        sendBroadcast(intent);

        super.onBackPressed();
    }
    
    private void play(boolean isPreivew, Vod vod) {
        // A tap within CLICK_TIME of the previous attempt only moves the stamp forward, so rapid
        // taps keep extending the block. Taps at 0, 1000 and 2000 ms: the 1000 tap is blocked and
        // stamped, and the 2000 tap is blocked because 2000 - 1000 < 1500.
        if (System.currentTimeMillis() - preTimeStamp < CLICK_TIME) {
            preTimeStamp = System.currentTimeMillis();
        } else {
        	
        	if (mCategory!=null) {
        		mVodDetail.setParenCategory(mCategory);
			}
        	
            
            preTimeStamp = System.currentTimeMillis();
            mWaitView.dismiss();
            String subscribeType;

			Logger.i(TAG, "mVodDetail.getmStrRatingid() =" + mVodDetail.getmStrRatingid());
			
			
            // The subscribe type is taken from the current label text: Rent gives "onceVod" and
            // any other label gives "monthVod". Anything that sets the label therefore decides
            // what is bought.
            if (playButton.getText().toString().equals(getResources().getString(R.string.rent))) {
            	subscribeType="onceVod";          
            } else {
            	subscribeType="monthVod";
            }
            // The helper gets the detail, trailer flag, series flag, trailer item, search flag
            // and, for an episode, the child id. It then authorizes with isbuy.
            VodBuyListUtil mVodBuyListUtil = new VodBuyListUtil(this, mVodDetail, subscribeType);
            mVodBuyListUtil.setPriview(isPreivew);
            mVodBuyListUtil.setSeries(isSeries);
            mVodBuyListUtil.setFirstVod(firstVod);
            mVodBuyListUtil.setFromSearch(isFromSearch);
            if(vod!=null){
                mVodBuyListUtil.setChildId(vod.getmStrId());
            }
            mVodBuyListUtil.playAuthorization(isbuy);

        }
    }
    
    /**
     * After a successful authorization the label switches to Watch and the local detail is marked
     * subscribed "1", so a later initData keeps Watch.
     */
    @Override
    public void authorationSuccess() {
        super.authorationSuccess();
        playButton.setText(getResources().getString(R.string.vod_watch));
        mVodDetail.setmStrIssubscribed("1");
    }

    @Override
    public boolean isInitImageCache() {
        return true;
    }

    private RatingBar.OnRatingBarChangeListener mRatingBarListener = new RatingBar.OnRatingBarChangeListener() {
        @Override
        public void onRatingChanged(RatingBar ratingBar, final float rating, boolean fromUser) {
        	 Log.e(TAG, "ratings-->"+rating);
            if (MyApplication.getContext().isGuestLogin()) {
	        	
	        	profileRatingRatingBar.setRating(0);
	        	new GuestSwitch2AccountUtil(null).showDialog(VodPacksDetailActivity.this);
	        	
	        }else{
	        	
                if (fromUser) {
                    
                    CustomDialog dialog = new CustomDialog.Builder(VodPacksDetailActivity.this)
                    .setMessage(getResources().getString(R.string.rate_dialog_msg))
                    .setPositiveButton(
                        R.string.submit,
                        new android.content.DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which) {
                            	// The star value is doubled back to the server scale and truncated
                            	// to an int, so 3.5 stars are sent as 7. The vote is then stored
                            	// locally and the bar locked, which initData also does later
                            	// through getVote.
                            	mVodServiceProvider.scoreVod(mVodDetail.getmStrId(), (int) (rating*2));
                        		UISharedPreferenceUtil.saveBooleanSharedPreferences(UISharedPreferenceUtil.rate_sharepreference, mVodDetail.getmStrId(),true);
                        		SharedPreferenceUtil.saveVote(mVodDetail.getmStrId(), rating);
                                profileRatingRatingBar.setEnabled(false);
                            }
                        })
                    .setNegativeButton(
                        R.string.cancel,
                        new android.content.DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which) {
                                profileRatingRatingBar.setRating(0);
                                dialog.dismiss();
                            }
                        }).create();
                    
                    dialog.show();
                }
            }
        }
    };
    /**
     * Episode taps from the series fragment: guests get the switch-account dialog, and others play
     * the tapped episode, whose id becomes the child id in play().
     */
    private SeriesEpisodeAdapter.SeriesOnItemClick click = new SeriesEpisodeAdapter.SeriesOnItemClick() {

        @Override
        public void onItemClick(Vod vod) {
            if (MyApplication.getContext().isGuestLogin()) {
                new GuestSwitch2AccountUtil(mHandler).showDialog(VodPacksDetailActivity.this);
            } else {
                play(false, vod);
            }
        }
    };

}
