/*
 * Hosts the video-package section: a radio group whose buttons each show a child fragment through
 * a VodFragmentManager, which is also the group's check listener. onViewCreated builds the views,
 * registers the tab fragments with their argument bundles, wires the listener and checks the first
 * tab, in that order. A broadcast receiver and onResume share the isFromPackVodDetail flag, so the
 * menu slide-in animation is skipped once after a PACK_VOD_FINISH broadcast. The handler is given
 * to the VOD service provider and also receives the delayed START_ANIMATION message that reveals
 * the menu.
 */
package com.huawei.pad.elife.vod.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.entity.config.Metadata;
import com.huawei.ott.elife.facade.entity.content.Category;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.VodServiceProviderR5;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.tm.imgcache.util.ImageFetcher;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.common.util.DialogUtil;
import com.huawei.pad.elife.vod.packageFragment.PackageCommonFragment;
import com.huawei.pad.elife.vod.packageFragment.PackageFavouriteFragment;
import com.huawei.pad.elife.vod.packageFragment.PackageSortFragment;
import com.huawei.pad.elife.vod.packageFragment.PackageVideoPacksFragment;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;
import com.huawei.uicommon.elife.view.CustomFontRadioButton;
import com.huawei.uicommon.elife.view.WaitView;

import java.util.ArrayList;
import java.util.HashMap;

public class VodPackageMainFragment extends VodBaseFragment
{
    /**
     * Bundle keys for the tab arguments built in setFragments; VodPackagesFragment reads
     * CATEGORY_ID from its arguments.
     */
    public static final String CATEGORY_ID = "CategoryId";

    public static final String CATEGORY_TYPE = "CategoryType";

    public static final String CATEGORY_ACTION = "CategoryAction";

    private View convertView;

    private VodFragmentManager vodFragmentManager;

    /**
     * Appended to on each non-empty message 59 and never cleared in this class.
     */
    private ArrayList<Category> categoryListFromServer = new ArrayList<Category>();

    private VodServiceProviderR5 mVodProvider;

    private WaitView waitView;

    /**
     * Message code for the delayed menu reveal; -1 stays apart from the codes 59 and -114 handled
     * in the same switch.
     */
    private final int START_ANIMATION = -1;

    private RadioGroup mSwitchGroup;
    
    private Animation menu_in;
    
    /**
     * Set by the receiver, then read and cleared by onResume, so each broadcast suppresses one
     * menu animation.
     */
    private boolean isFromPackVodDetail = false;
    
    private MyBroadcastReceiver receiver = new MyBroadcastReceiver();

    private CustomFontRadioButton btn_Favorite,btn_MyActive;
    
    private class MyBroadcastReceiver extends BroadcastReceiver {
 
        @Override
        public void onReceive(Context context, Intent intent) {
        	// A receiver registered without a handler runs on the main thread, so this write is
        	// seen by the next onResume without synchronisation.
        	isFromPackVodDetail = true;
        }
    }

    /**
     * 主框架，全局Handler
     */
    private Handler handler = new Handler()
    {
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg)
        {
            ArrayList<Category> categoryList;
            switch (msg.what)
            {
                // HTTP error: the code in arg1 is mapped to text, and a dialog appears only when a
                // mapping exists; the wait view is dismissed either way.
                case -114:
                    dismissWaitView();
                    String errHttpString = ErrorCodeStringUtil.getErrCodeString(
                            "HTTP",
                            String.valueOf(msg.arg1));
                    if (null != errHttpString) {
                    	DialogUtil.showErrorDialog(getActivity(), errHttpString,
    							String.valueOf(msg.arg1));
    				}
                    break;
                // Category reply: a null or empty list leaves the accumulated list unchanged.
                case 59:
                    categoryList = (ArrayList<Category>)msg.obj;
                    if (categoryList != null && categoryList.size() != 0)
                    {
                        for (int i = 0; i < categoryList.size(); i++)
                        {
                            categoryListFromServer.add(categoryList.get(i));
                        }
                    }
                    break;
                // Re-posts itself every second while the wait view is up, then shows the radio
                // group; if menu_in is null the group appears without animation.
                case START_ANIMATION:
                	if(waitView != null && waitView.isShowing()) {
                		handler.sendEmptyMessageDelayed(START_ANIMATION, 1000);
                	} else {
                		mSwitchGroup.setVisibility(View.VISIBLE);
                		if(menu_in != null) {
                			mSwitchGroup.startAnimation(menu_in);
                		} 
                	}
                	break;
                	
                // Any other code is treated as a connectivity failure, with the wait view closed
                // and a short toast shown.
                default:
                    dismissWaitView();
                    Toast.makeText(getActivity(),
                            getResources().getString(R.string.login_checkyournet),
                            Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
    	IntentFilter filter = new IntentFilter();
    	filter.addAction("PACK_VOD_FINISH");
    	// Registered on the activity and unregistered in onDestroy, so each fragment instance
    	// registers and unregisters exactly once.
    	getActivity().registerReceiver(receiver, filter); 
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        convertView = inflater.inflate(R.layout.vod_package_main_fragment,
                container, false);
        btn_Favorite = (CustomFontRadioButton)convertView.findViewById(R.id.package_favorites);
        btn_MyActive = (CustomFontRadioButton)convertView.findViewById(R.id.package_myactive);
        return convertView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        // Order matters: setListener needs mSwitchGroup from initView and the manager from
        // setFragments, and the check() in initData only reaches the manager once the listener is
        // set.
        initView();
        setFragments();
        setListener();
        initData();
        // Loaded here, before onResume posts the delayed reveal that starts it.
        menu_in = AnimationUtils.loadAnimation(getActivity(), R.anim.menu_in);
    }
    
    protected void initView()
    {
        mSwitchGroup = (RadioGroup) convertView
                .findViewById(R.id.package_switchgroup);
        waitView = new WaitView(getActivity(), true, R.layout.wait_pop,
                R.style.login_style, R.string.net_not_connected);
    }

    private void setFragments()
    {
        // Every key looked up below must be present in this map, because getCategoryid is called
        // directly on each lookup result.
        HashMap<String, Metadata> categoryInfo = VodCommonUI.getCategoryInfo();
        Bundle args_all = new Bundle();
        Bundle args = new Bundle();
        Bundle args_recently_add = new Bundle();
        Bundle args_video_packs = new Bundle();
        Bundle args_my_active = new Bundle();
        Bundle args_last_chance = new Bundle();
        Bundle args_recommend = new Bundle();
        Bundle args_most_viewed = new Bundle();
        Bundle args_3D_HD = new Bundle();

        String categoryId_all = categoryInfo.get("All").getCategoryid();
        String categoryId_last_trance = categoryInfo.get("Special_offer")
                .getCategoryid();
        String categoryId_recommend = categoryInfo.get("Recommend")
                .getCategoryid();
        String categoryId_mostviewed = categoryInfo.get("Most_viewed")
                .getCategoryid();
        String category_id_video_packs = categoryInfo.get("Video_Package")
                .getCategoryid();
        String caetgory_id_3DHD = categoryInfo.get("3D-HD").getCategoryid();
        String caetgory_id_svod_recommend = categoryInfo.get("Svod-Recommend")
                .getCategoryid();

        // The list tabs all use the video package category and differ only by list type and action
        // code; the recommend and 3D-HD tabs use their own category ids.
        args_recently_add.putString(CATEGORY_ID, category_id_video_packs);
        args_recently_add.putSerializable(CATEGORY_TYPE, VodCommonUI.ListType.RECMMEND_LIST);
        args_recently_add.putString(CATEGORY_ACTION, "2");
        
        args_my_active.putString(CATEGORY_ID, category_id_video_packs);
        // ACTIVE separates the two PackageVideoPacksFragment tabs: 1 for my active packages, 0 for
        // all packages.
        args_my_active.putInt("ACTIVE", 1);
        
        args_video_packs.putString(CATEGORY_ID, category_id_video_packs);
        args_video_packs.putInt("ACTIVE", 0);
        
        args_all.putString(CATEGORY_ID, category_id_video_packs);
        args_all.putSerializable(CATEGORY_TYPE, VodCommonUI.ListType.VOD_LIST);

        args_most_viewed.putString(CATEGORY_ID, category_id_video_packs);
        args_most_viewed.putSerializable(CATEGORY_TYPE, VodCommonUI.ListType.RECMMEND_LIST);
        args_most_viewed.putString(CATEGORY_ACTION, "4");

        args_last_chance.putString(CATEGORY_ID, category_id_video_packs);
        args_last_chance.putSerializable(CATEGORY_TYPE, VodCommonUI.ListType.RECMMEND_LIST);
        args_last_chance.putString(CATEGORY_ACTION, "3");

        args_recommend.putString(CATEGORY_ID, caetgory_id_svod_recommend);

        args_3D_HD.putString(CATEGORY_ID, caetgory_id_3DHD);
        // Fragments are keyed by the radio button ids of mSwitchGroup, whose check changes go to
        // this manager through setListener.
        vodFragmentManager = new VodFragmentManager(getActivity(),
                R.id.package_container, true);
        // The child fragment manager ties the tab fragments to this fragment's lifecycle.
        vodFragmentManager.setFragmentManager(getChildFragmentManager());
        vodFragmentManager.addFragment(R.id.package_recently_added,
                PackageCommonFragment.class, args_recently_add);
        vodFragmentManager.addFragment(R.id.package_myactive,
                PackageVideoPacksFragment.class, args_my_active);
        vodFragmentManager.addFragment(R.id.package_vod_packages,
                PackageVideoPacksFragment.class, args_video_packs);
        vodFragmentManager.addFragment(R.id.package_sort,
                PackageSortFragment.class, args_all);
        // Favourites gets no arguments bundle.
        vodFragmentManager.addFragment(R.id.package_favorites,
                PackageFavouriteFragment.class, null);
        vodFragmentManager.addFragment(R.id.package_most_viewed,
                PackageCommonFragment.class, args_most_viewed);
        vodFragmentManager.addFragment(R.id.package_last_chance,
                PackageCommonFragment.class, args_last_chance);
        vodFragmentManager.addFragment(R.id.package_recommend,
                PackageCommonFragment.class, args_recommend);
        vodFragmentManager.addFragment(R.id.package_all_3DHD_titles,
                PackageCommonFragment.class, args_3D_HD);

    }

    protected void setListener()
    {
        mSwitchGroup.setOnCheckedChangeListener(vodFragmentManager);

    }
    
	@Override
	public void onResume() {
		// Skipped once after a PACK_VOD_FINISH broadcast; clearing the flag makes later resumes
		// animate again.
		if(!isFromPackVodDetail) {
			startMenuAnimation();
		} 
		isFromPackVodDetail = false;
		
		// Guests see neither the favourites nor the my-active tab; this is recomputed on every
		// resume, so a change of login takes effect on return.
		if(MyApplication.getContext().isGuestLogin()) {
			btn_Favorite.setVisibility(View.GONE);
			btn_MyActive.setVisibility(View.GONE);
		} else {
			btn_Favorite.setVisibility(View.VISIBLE);
			btn_MyActive.setVisibility(View.VISIBLE);
		}
		
		super.onResume();
	}

    protected void initData()
    {
        // Selects the first tab; with the listener already set, this check reaches the manager.
        mSwitchGroup.check(R.id.package_recently_added);
        // The provider is created once per fragment instance and given handler.
        if (mVodProvider == null)
        {
            mVodProvider = R5C03ServiceFactory.createVodServiceProvider(handler);
        }
    }

    @Override
    public void onDestroy()
    {
		Logger.d("test","unregisterReceiver");
    	getActivity().unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onStop()
    {

        super.onStop();
    }

    @Override
    public HashMap getMap()
    {
        return null;
    }

    @Override
    public void loadMore(int page)
    {

    }
    
    @Override
    public ImageFetcher getImageFetcher()
    {
        return null;
    }
    
    protected void dismissWaitView()
    {
        // The isShowing checks make show and dismiss idempotent, so repeated calls from several
        // handler branches do nothing extra.
        if(waitView != null && waitView.isShowing()) {
        	waitView.dismiss();
        }
    }
    
    protected void showWaitView()
    {
        if(waitView != null && !waitView.isShowing()) {
        	waitView.showWaitPop();
        }
    }

    /**
     * 返回fragmentmanager实例
     */
    public VodFragmentManager getVodFragmentManager()
    {
        return vodFragmentManager;
    }
    
    private void startMenuAnimation() {
    	// INVISIBLE keeps the group's layout space while hidden; START_ANIMATION reveals it 500 ms
    	// later, or later still while the wait view shows.
    	mSwitchGroup.setVisibility(View.INVISIBLE);
        if(handler != null) {
        	handler.sendEmptyMessageDelayed(START_ANIMATION, 500);
        }
    }
    
    @Override
    public void notifiyCategoryIdChanged() {
    	dismissWaitView();
    	convertView.setVisibility(View.GONE);
    }
}
