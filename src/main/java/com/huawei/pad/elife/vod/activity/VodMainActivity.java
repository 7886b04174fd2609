/*
 * Builds the on-demand video screen: a radio group of tabs, each tab id bound by
 * VodFragmentManager to a fragment class and a Bundle of arguments, with the manager also acting
 * as the group's check listener. onCreate requests the ISO 639-1 language table, wires views,
 * registers the fixed tabs, then checks the "All" tab and asks the server for genres under the
 * "more" category. Results come back as Handler messages: genres become extra radio buttons with
 * their own fragments, and language codes fill the two static maps. The tab bar stays hidden until
 * startMenuAnimation's polling sees the wait view closed.
 */
package com.huawei.pad.elife.vod.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.entity.config.Metadata;
import com.huawei.ott.elife.facade.entity.content.Category;
import com.huawei.ott.elife.facade.entity.content.CodeItem;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.MoreServiceProviderR5;
import com.huawei.ott.elife.facade.provider.r5.VodServiceProviderR5;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.common.util.DialogUtil;
import com.huawei.pad.elife.main.BaseActivity;
import com.huawei.pad.elife.vod.packageFragment.PackageVideoPacksFragment;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;
import com.huawei.uicommon.elife.view.CustomFontRadioButton;
import com.huawei.uicommon.elife.view.WaitView;

import java.util.ArrayList;
import java.util.HashMap;

public class VodMainActivity extends BaseActivity
{
    public static final String CATEGORY_ACTION = "CategoryAction";
    public static final String CATEGORY_ID = "CategoryId";
    public static final String CATEGORY_NUM = "CategoryNum";
    public static final String CATEGORY_TYPE = "CategoryType";
    /**
     * Set at the end of onCreate; nothing in this class reads it.
     */
    private static VodMainActivity instance;
    
    /**
     * Filled by mHandler with code-to-name pairs from the first ISO table reply; static, so
     * entries outlive the activity and a repeated code overwrites the earlier name.
     */
    public static HashMap<String, String> iso_639_1_en_map= new HashMap<String, String>();
    /**
     * Filled by mHandler from replies that arrive after the first one (iso_flag 2); static like
     * the English map.
     */
    public static HashMap<String, String> iso_639_1_ar_map= new HashMap<String, String>();
    
    /**
     * Accumulates every genre list received on message 59 for the life of the activity.
     */
    private ArrayList<Category> categoryListFromServer = new ArrayList<Category>();
    private CustomFontRadioButton btn_MyOnDemand;
    private CustomFontRadioButton btn_Favorite;
    private CustomFontRadioButton btn_package;
    private RadioGroup mSwitchGroup;
    private VodFragmentManager vodFragmentManager;
    private WaitView waitView;
    private PopupWindow popupWindow_package;
    private VodServiceProviderR5 mVodProvider;
    private Animation menu_in;
    /**
     * Negative so it cannot collide with the positive message codes; it is also the first branch
     * reached in the switch below.
     */
    private final int START_ANIMATION = -1;
    /**
     * Receives replies from the VOD service provider created in initData, plus the self-posted
     * START_ANIMATION message.
     */
    private Handler handler = new Handler()
    {
        
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                // Each batch is appended to categoryListFromServer, and the whole accumulated
                // list, not just this batch, is passed to addCategory.
                case 59: // VOD categories received
                    ArrayList<Category> vodCategories = (ArrayList<Category>) msg.obj;
                    if(vodCategories != null && vodCategories.size() != 0){
                        for(int i = 0; i < vodCategories.size(); i++){
                            categoryListFromServer.add(vodCategories.get(i));
                        }
                    }
                    addCategory(categoryListFromServer);
                    break;
                case START_ANIMATION:
                    // Polls once a second while the wait view is up, so the tab bar only appears
                    // after loading finishes.
                    if(waitView != null && waitView.isShowing()){
                        handler.sendEmptyMessageDelayed(START_ANIMATION, 1000);
                    }else{
                        mSwitchGroup.setVisibility(View.VISIBLE);
                        // menu_in is loaded last in onCreate, so a message handled before that
                        // point shows the group without animating.
                        if(menu_in != null){
                            mSwitchGroup.startAnimation(menu_in);
                        }
                    }
                    break;
                case -114 :// Http
                    dismissWaitView();
                    // The error text is looked up under the "HTTP" group using msg.arg1 as the
                    // code; no dialog appears when the lookup returns null.
                    String errHttpString = ErrorCodeStringUtil.getErrCodeString("HTTP", String.valueOf(msg.arg1));
                    if (errHttpString != null)
                    {
                        DialogUtil.showErrorDialog(VodMainActivity.this, errHttpString, String.valueOf(msg.arg1));
                    }
                    break;
                // Every other message code, including unknown ones, is treated as a network
                // failure.
                default:
                    dismissWaitView();
                    showMessageToast(R.string.login_checkyournet);
                    break;
            }
        }
        
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vodmain);
        // Order matters: setFragments must create vodFragmentManager before setListener registers
        // it, and initData's check() must come after setListener so the manager is told about the
        // initial "All" tab.
        getLanguageStandard();
        initView();
        setFragments();
        setListener();
        initData();
        instance = this;
        menu_in = AnimationUtils.loadAnimation(this, R.anim.menu_in);
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }
    
    @Override
    protected void onResume()
    {
        // Guests lose My On Demand and Favorites; the package tab follows the SVOD flag, "0" hides
        // it, "1" shows it, and any other value leaves its visibility as it was.
        if (MyApplication.getContext().isGuestLogin())
        {
            btn_MyOnDemand.setVisibility(View.GONE);
            btn_Favorite.setVisibility(View.GONE);
            if(ConfigDataUtil.getInstance().getConfig().getIsSvodEnable().equals("0")){
                btn_package.setVisibility(View.GONE);
            }else if(ConfigDataUtil.getInstance().getConfig().getIsSvodEnable().equals("1")){
                btn_package.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            btn_MyOnDemand.setVisibility(View.VISIBLE);
            btn_Favorite.setVisibility(View.VISIBLE);
            btn_package.setVisibility(View.VISIBLE);
        }
        // Runs on every resume before super.onResume, so the shared image fetcher always uses the
        // VOD default image as its placeholder.
        getmImageFetcher().setLoadingImage(VodCommonUI.getDefaultImage());
        super.onResume();
    }
    
    /**
     * Hides the tab bar and starts the START_ANIMATION cycle after 500 ms; the handler then keeps
     * re-posting until the wait view is gone.
     */
    public void startMenuAnimation(){
        mSwitchGroup.setVisibility(View.INVISIBLE);
        handler.sendEmptyMessageDelayed(START_ANIMATION, 500);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 is handled, and it expects a "result_bundle" extra carrying VOD_ID
        // and isfavorite.
        if (resultCode == 1)
        {
            Bundle bundle = data.getBundleExtra("result_bundle");
            String id = bundle.getString("VOD_ID");
            String isfavorite = bundle.getString("isfavorite");
            if (id != null && isfavorite != null)
            {
                // An isfavorite of "0" means the item was unfavorited elsewhere; it is removed
                // from the list only if the current fragment's class is exactly
                // VodFavoriteFragment.
                if (isfavorite.equals("0"))
                {
                    if (vodFragmentManager.mLastFragment.getFragment().getClass().equals(VodFavoriteFragment.class))
                    {
                        ((VodFavoriteFragment)(vodFragmentManager.mLastFragment.getFragment())).deleteFavoriteLocal(id);
                    }
                }
            }
        }
    }
    
    @Override
    public boolean isInitImageCache()
    {
        return true;
    }
    
    protected void initView()
    {
        mSwitchGroup = (RadioGroup)findViewById(R.id.vod_switchgroup);
        // The WaitView is built here but not shown; showWaitView and dismissWaitView guard on
        // isShowing so repeated calls do nothing.
        waitView = new WaitView(this, true, R.layout.wait_pop, R.style.login_style, R.string.net_not_connected);
        btn_MyOnDemand = (CustomFontRadioButton)mSwitchGroup.findViewById(R.id.vod_my_on_demand);
        btn_Favorite = (CustomFontRadioButton)mSwitchGroup.findViewById(R.id.vod_favorites);
        btn_package = (CustomFontRadioButton)mSwitchGroup.findViewById(R.id.vod_packages);
        btn_package.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                // The package tab still checks normally through the group listener; this click
                // handler adds the coming-soon popup and a notifyVodChange only when SVOD is
                // disabled ("0").
                if (vodFragmentManager != null && ConfigDataUtil.getInstance().getConfig().getIsSvodEnable().equals("0"))
                {
                    showPackageComingSoon();
                    vodFragmentManager.notifyVodChange();
                }
            }
        });
        // Stays invisible until startMenuAnimation's handler cycle reveals it.
        mSwitchGroup.setVisibility(View.INVISIBLE);
    }
    
    private void showPackageComingSoon(){
        // The popup and its view are created on first use and reused afterwards.
        if (popupWindow_package == null)
        {
            View view = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.vod_package_coming_soon, null);
            TextView tv = (TextView)view.findViewById(R.id.popup_coming_soon);
            popupWindow_package = new PopupWindow(view, getResources().getDimensionPixelSize(R.dimen.vod_package_width), ViewGroup.LayoutParams.WRAP_CONTENT);
            tv.setPadding(20, 10, 10, 20);
        }
        // A PopupWindow needs a background drawable for outside touches to dismiss it, together
        // with the focusable and outside-touchable flags.
        popupWindow_package.setBackgroundDrawable(new BitmapDrawable());
        popupWindow_package.setFocusable(true);
        popupWindow_package.setOutsideTouchable(true);
        // The x offset centers the popup under the button: a 200 px button and a 300 px popup give
        // 100 - 150 = -50, shifting it 50 px left.
        popupWindow_package.showAsDropDown(btn_package, btn_package.getWidth()/2-popupWindow_package.getWidth()/2, 0);
    }
    
    protected void setListener()
    {
        mSwitchGroup.setOnCheckedChangeListener(vodFragmentManager);
    }
    
    private void setFragments()
    {
        // "All" and "Special_offer" are dereferenced directly and must be present in the category
        // metadata; "Video_Package" and "Credit_Vod" are optional.
        HashMap<String, Metadata> categoryInfo = VodCommonUI.getCategoryInfo();
        Bundle args_all = new Bundle();
        Bundle args_must_see = new Bundle();
        Bundle args_recently_add = new Bundle();
        Bundle args_video_packs = new Bundle();
        Bundle args_special_offer = new Bundle();
        Bundle args_my_avtive = new Bundle();
        Bundle args_last_chance = new Bundle();
        Bundle args_recommend = new Bundle();
        Bundle args_most_viewed = new Bundle();
        Bundle args_top_movie = new Bundle();

        Bundle argCategoryIdCredit = new Bundle(); // earn by points
        String category_id_all = categoryInfo.get("All").getCategoryid();
        String category_id_special_offer = categoryInfo.get("Special_offer").getCategoryid();
        String category_id_video_packs = null;
        if (categoryInfo.containsKey("Video_Package") && categoryInfo.get("Video_Package") != null)
        {
            category_id_video_packs = categoryInfo.get("Video_Package").getCategoryid();
        }
        String categoryIdCredit = null; // earn by points
        if (categoryInfo.containsKey("Credit_Vod") && categoryInfo.get("Credit_Vod") != null)
        {
            categoryIdCredit = categoryInfo.get("Credit_Vod").getCategoryid();
        }
        // Any category id still missing is replaced with "-1" before being put into the fragment
        // arguments.
        if (category_id_all == null)
        {
            category_id_all = "-1";
        }
        if (category_id_special_offer == null)
        {
            category_id_special_offer = "-1";
        }
        if (category_id_video_packs == null)
        {
            category_id_video_packs = "-1";
        }
        if (categoryIdCredit == null) // earn by points
        {
            categoryIdCredit = "-1"; // earn by points
        }
        // The fixed tabs receive either a CATEGORY_NUM code or a CATEGORY_ID, with CATEGORY_TYPE
        // and CATEGORY_ACTION added for the pager fragments that list recommendations.
        args_all.putInt(CATEGORY_NUM, 100);
        args_must_see.putString(CATEGORY_ID, category_id_all);
        args_must_see.putSerializable(CATEGORY_TYPE, VodCommonUI.ListType.RECMMEND_LIST);
        args_must_see.putString(CATEGORY_ACTION, "6");
        args_recently_add.putInt(CATEGORY_NUM, 101);
        args_video_packs.putString(CATEGORY_ID, category_id_video_packs);
        args_video_packs.putInt("ACTIVE", 0);
        args_special_offer.putString(CATEGORY_ID, category_id_special_offer);
        args_my_avtive.putInt(CATEGORY_NUM, 102);
        args_last_chance.putInt(CATEGORY_NUM, 103);
        args_recommend.putInt(CATEGORY_NUM, 104); 
        args_most_viewed.putInt(CATEGORY_NUM, 105);
        args_top_movie.putString(CATEGORY_ID, category_id_all);
        args_top_movie.putSerializable(CATEGORY_TYPE, VodCommonUI.ListType.RECMMEND_LIST);
        args_top_movie.putString(CATEGORY_ACTION, "5");
        
        argCategoryIdCredit.putString(CATEGORY_ID, categoryIdCredit); // earn by points
        argCategoryIdCredit.putSerializable(CATEGORY_TYPE, VodCommonUI.ListType.VOD_LIST); // earn by points
        argCategoryIdCredit.putBoolean("havePoint", true); // earn by points
        
        // Each addFragment call binds a radio button id to a fragment class and its arguments;
        // Favorites gets null arguments.
        vodFragmentManager = new VodFragmentManager(this, R.id.frame_holder, true);
        vodFragmentManager.addFragment(R.id.vod_all, VodTransFragment.class, args_all);
        vodFragmentManager.addFragment(R.id.vod_must_see, VodCommonPagerFragment.class, args_must_see);
        vodFragmentManager.addFragment(R.id.vod_recently_add, VodTransFragment.class, args_recently_add);
        vodFragmentManager.addFragment(R.id.vod_packages, PackageVideoPacksFragment.class, args_video_packs);
        vodFragmentManager.addFragment(R.id.vod_special_offer, VodCommonPagerFragment.class, args_special_offer);
        vodFragmentManager.addFragment(R.id.vod_favorites, VodFavoriteFragment.class, null);
        vodFragmentManager.addFragment(R.id.vod_my_on_demand, VodTransFragment.class, args_my_avtive);
        vodFragmentManager.addFragment(R.id.vod_last_chance, VodTransFragment.class, args_last_chance);
        vodFragmentManager.addFragment(R.id.vod_recommend, VodTransFragment.class, args_recommend);
        vodFragmentManager.addFragment(R.id.vod_most_viewed, VodTransFragment.class, args_most_viewed);
        vodFragmentManager.addFragment(R.id.vod_top_movie, VodCommonPagerFragment.class, args_top_movie);
        vodFragmentManager.addFragment(R.id.vod_credit, VodCommonPagerFragment.class, argCategoryIdCredit); // earn by points
    }
    
    private void addCategory(ArrayList<Category> categoryInfos)
    {
        for(int i = 0; i < categoryInfos.size(); i++){
            // The child count is read before inflating, so the newly attached button is the child
            // at that old count.
            int childCount = mSwitchGroup.getChildCount();
            // Inflating with mSwitchGroup as root attaches the button to the group immediately.
            getLayoutInflater().inflate(R.layout.item_vod_radio_button, mSwitchGroup);
            CustomFontRadioButton newButton = (CustomFontRadioButton)mSwitchGroup.getChildAt(childCount);
            Category data = categoryInfos.get(i);
            newButton.setText(data.getStrName());
            Bundle args = new Bundle();
            args.putString(CATEGORY_ID, data.getStrId());
            // The fragment is keyed by the inflated button's id, so choosing that button opens a
            // pager for the genre's id.
            vodFragmentManager.addFragment(newButton.getId(), VodCommonPagerFragment.class, args);
        }
    }
    
    protected void initData()
    {
        // Fires the group's listener, so the "All" fragment is shown first.
        mSwitchGroup.check(R.id.vod_all);
        // The provider is created once and replies to handler; message 59 from it leads to
        // addCategory.
        if(mVodProvider == null){
            mVodProvider = R5C03ServiceFactory.createVodServiceProvider(handler); 
        }
        Metadata more = VodCommonUI.getCategoryInfo().get("more");
        // No genre request is sent when the metadata has no "more" entry, so no extra tabs are
        // added.
        if(more != null){
            String moreCategoryId = more.getCategoryid();
            mVodProvider.getVodGenre(moreCategoryId);
        }
    }
    
    protected void dismissWaitView()
    {
        if (waitView != null && waitView.isShowing())
        {
            waitView.dismiss();
        }
    }
    
    protected void showWaitView()
    {
        if (waitView != null && !waitView.isShowing())
        {
            waitView.showWaitPop();
        }
    }
    
    public VodFragmentManager getVodFragmentManager()
    {
        return vodFragmentManager;
    }
    
    /*******************************************
     * Get standard ISO codes
     *******************************************/
    private MoreServiceProviderR5 languageProvider = null;
    private final String STANDARD_ISO_639_1  = "ISO 639-1";
    
    /**
     * Receives ISO code table replies from languageProvider; only message code 0 is handled.
     */
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 0: // ISO code table received
                    Logger.d("UserProfileActivity", "GET_ISOCODETABLE_RUNBACK : " + msg.obj);
                    ArrayList<CodeItem> list = (ArrayList<CodeItem>)msg.obj;
                    
                    // iso_flag sends the first reply to the English map and switches to 2; any
                    // reply after that goes to the Arabic map.
                    if(iso_flag == 1){
                        if(list != null){
                            for(CodeItem item : list){
                                iso_639_1_en_map.put(item.getCode(), item.getName());
                                Logger.d("UserProfileActivity", "codeitem1: " + item.getCode() + ", " + item.getName());
                            }
                        }
                        iso_flag = 2;
                    }else if(iso_flag == 2){
                        if(list != null){
                            for(CodeItem item : list){
                                iso_639_1_ar_map.put(item.getCode(), item.getName());
                                Logger.d("UserProfileActivity", "codeitem2: " + item.getCode() + ", " + item.getName());
                            }
                        }
                    }
                    break;
            }
        }
    };
    
    /**
     * Reset to 1 by getLanguageStandard before each request.
     */
    int iso_flag = 1;
    
    /**
     * Called first in onCreate; the provider is created once and the reply arrives on mHandler.
     */
    private void getLanguageStandard(){
        iso_flag = 1;
        if(languageProvider == null)
            languageProvider = R5C03ServiceFactory.createMoreServiceProvider(mHandler);
        languageProvider.getISOCodeTable(STANDARD_ISO_639_1, "English");
    }
}
