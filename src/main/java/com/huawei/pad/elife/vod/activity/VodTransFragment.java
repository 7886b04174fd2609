/*
 * Hosts two switchable child fragments, an on-demand view and a package view, chosen by the
 * RadioGroup. The "CategoryNum" argument selects which pair of fragments and argument bundles is
 * registered with a VodFragmentManager. onViewCreated calls its steps in a fixed order:
 * setFragments creates the manager, setListener attaches it to the group, and initData checks the
 * on-demand button, which the manager receives as a check change. The paging hooks of
 * VodBaseFragment do nothing here.
 */
package com.huawei.pad.elife.vod.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.huawei.ott.elife.entity.config.Metadata;
import com.huawei.ott.elife.facade.entity.content.Category;
import com.huawei.ott.elife.facade.provider.r5.VodServiceProviderR5;
import com.huawei.ott.tm.imgcache.util.ImageFetcher;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.vod.packageFragment.PackageCommonFragment;
import com.huawei.pad.elife.vod.packageFragment.PackageSortFragment;
import com.huawei.pad.elife.vod.packageFragment.PackageVideoPacksFragment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <br>
 * Description : main page using to switch the video fragment / packages
 * fragment <br>
 * 
 */
public class VodTransFragment extends VodBaseFragment implements
		View.OnClickListener {
	
	/**
	 * These three constants are the bundle keys written into each child fragment's arguments.
	 */
	public static final String CATEGORY_TYPE = "CategoryType";
	public static final String CATEGORY_ID = "CategoryId";
	public static final String CATEGORY_ACTION="CategoryAction";
	
	private ArrayList<Category> categoryListFromServer = new ArrayList<Category>();
	
	private RadioGroup mSwitchGroup;
	private VodFragmentManager vodFragmentManager;
	private VodServiceProviderR5 mVodProvider;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View content = inflater.inflate(R.layout.vod_trans_fragment, container,
				false);
		mSwitchGroup = (RadioGroup) content
				.findViewById(R.id.vod_trans_switchgroup);
		return content;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		
		// Creates vodFragmentManager; without arguments it stays null and setListener attaches
		// null, so checking a button switches nothing.
		initDataFromIntent();
		setListener();
		initData();
	}
	
	@Override
	public void onClick(View v) {

	}
	
	protected void initDataFromIntent(){
		Bundle args=getArguments();
		if(args!=null){
			int categoryNum=args.getInt("CategoryNum");
			setFragments(categoryNum);
			
		}

	}
	
	
	
	private void initData() {
		mSwitchGroup.check(R.id.vod_ondemand_btn);
	}
	
	private void setFragments(int categoryNum) {
		// "All" and "Recommend" are dereferenced directly, so the map must hold both;
		// "Video_Package" and "Svod-Recommend" are optional and leave their IDs null when absent.
		HashMap<String, Metadata> categoryInfo = VodCommonUI.getCategoryInfo();
		
	
	    Bundle args_all = new Bundle();
	    Bundle args_recently_add = new Bundle();
	    Bundle args_recommend = new Bundle();
	    Bundle args_most_viewed = new Bundle();
	    Bundle args_last_chance = new Bundle();
	    Bundle args_svod_all = new Bundle();
	    Bundle args_svod_recently_add = new Bundle();
	    Bundle args_svod_recommend = new Bundle();
	    Bundle args_svod_most_viewed = new Bundle();
	    Bundle args_svod_last_chance = new Bundle();
	    Bundle args_svod_my_active = new Bundle();
	    String category_id_all = categoryInfo.get("All").getCategoryid();
	    String category_id_recommend = categoryInfo.get("Recommend").getCategoryid();
	    String category_id_svod_sort = null;
	    if (categoryInfo.containsKey("Video_Package") && categoryInfo.get("Video_Package") != null) 
	    	category_id_svod_sort = categoryInfo.get("Video_Package").getCategoryid();
	    String caetgory_id_svod_recommend =null;
	    if (categoryInfo.containsKey("Svod-Recommend") && categoryInfo.get("Svod-Recommend") != null) 
	    	caetgory_id_svod_recommend = categoryInfo.get("Svod-Recommend").getCategoryid();
	    
        // The recently-added, most-viewed and last-chance bundles share the "All" ID and
        // RECMMEND_LIST type and differ only in CATEGORY_ACTION. The package bundles repeat this
        // with the package ID.
        args_all.putString(CATEGORY_ID, category_id_all);
        args_all.putSerializable(CATEGORY_TYPE, VodCommonUI.ListType.VOD_LIST);
        args_recently_add.putString(CATEGORY_ID, category_id_all);
        args_recently_add.putSerializable(CATEGORY_TYPE, VodCommonUI.ListType.RECMMEND_LIST);
        args_recently_add.putString(CATEGORY_ACTION, "2");
        // The recommend bundles carry only an ID and no CATEGORY_TYPE.
        args_recommend.putString(CATEGORY_ID, category_id_recommend);
        args_most_viewed.putString(CATEGORY_ID, category_id_all);
        args_most_viewed.putSerializable(CATEGORY_TYPE, VodCommonUI.ListType.RECMMEND_LIST);
        args_most_viewed.putString(CATEGORY_ACTION, "4");
        args_last_chance.putString(CATEGORY_ID, category_id_all);
        args_last_chance.putSerializable(CATEGORY_TYPE, VodCommonUI.ListType.RECMMEND_LIST);
        args_last_chance.putString(CATEGORY_ACTION, "3");
        args_svod_all.putString(CATEGORY_ID, category_id_svod_sort);
        args_svod_all.putSerializable(CATEGORY_TYPE, VodCommonUI.ListType.VOD_LIST);
        args_svod_recently_add.putString(CATEGORY_ID, category_id_svod_sort);
        args_svod_recently_add.putSerializable(CATEGORY_TYPE, VodCommonUI.ListType.RECMMEND_LIST);
        args_svod_recently_add.putString(CATEGORY_ACTION, "2");
        args_svod_recommend.putString(CATEGORY_ID, caetgory_id_svod_recommend);
        args_svod_most_viewed.putString(CATEGORY_ID, category_id_svod_sort);
        args_svod_most_viewed.putSerializable(CATEGORY_TYPE, VodCommonUI.ListType.RECMMEND_LIST);
        args_svod_most_viewed.putString(CATEGORY_ACTION, "4");
        args_svod_last_chance.putString(CATEGORY_ID, category_id_svod_sort);
        args_svod_last_chance.putSerializable(CATEGORY_TYPE, VodCommonUI.ListType.RECMMEND_LIST);
        args_svod_last_chance.putString(CATEGORY_ACTION, "3");
        args_svod_my_active.putString(CATEGORY_ID, category_id_svod_sort);
        // The "ACTIVE" flag is set only in the bundle given to PackageVideoPacksFragment under
        // case 102.
        args_svod_my_active.putInt("ACTIVE", 1);
	    // Fragments are placed in vod_trans_container and managed with the child fragment manager,
	    // so they live inside this fragment.
	    vodFragmentManager = new VodFragmentManager(getActivity(),
				R.id.vod_trans_container,true);
		vodFragmentManager.setFragmentManager(getChildFragmentManager());
        // Each case registers one fragment per radio button ID. For example, 101 pairs
        // VodCommonPagerFragment with the recently-added bundle and PackageCommonFragment with its
        // package counterpart. Any other value registers nothing.
        switch (categoryNum) {
        case 100:
            vodFragmentManager.addFragment(R.id.vod_ondemand_btn, VodAllFragment.class, args_all);
            vodFragmentManager.addFragment(R.id.svod_btn, PackageSortFragment.class, args_svod_all);
            break;
        case 101:
            vodFragmentManager.addFragment(R.id.vod_ondemand_btn, VodCommonPagerFragment.class, args_recently_add);
            vodFragmentManager.addFragment(R.id.svod_btn, PackageCommonFragment.class, args_svod_recently_add);
            break;
        case 102:
            // VodMyDemandFragment is given null arguments; the bundles built above are unused in
            // this case.
            vodFragmentManager.addFragment(R.id.vod_ondemand_btn, VodMyDemandFragment.class, null);
            vodFragmentManager.addFragment(R.id.svod_btn, PackageVideoPacksFragment.class, args_svod_my_active);
            break;
        case 103:
            vodFragmentManager.addFragment(R.id.vod_ondemand_btn, VodCommonPagerFragment.class, args_last_chance);
            vodFragmentManager.addFragment(R.id.svod_btn, PackageCommonFragment.class, args_svod_last_chance);
            break;
        case 104:
            vodFragmentManager.addFragment(R.id.vod_ondemand_btn, VodCommonPagerFragment.class, args_recommend);
            vodFragmentManager.addFragment(R.id.svod_btn, PackageCommonFragment.class, args_svod_recommend);
            break;
        case 105:
            vodFragmentManager.addFragment(R.id.vod_ondemand_btn, VodCommonPagerFragment.class,args_most_viewed);
            vodFragmentManager.addFragment(R.id.svod_btn, PackageCommonFragment.class, args_svod_most_viewed);
            break;
        default:
            break;
        }
	}

	protected void setListener() {
		// The manager itself is the check listener, so tab switching is driven by the radio button
		// IDs used in addFragment.
		mSwitchGroup.setOnCheckedChangeListener(vodFragmentManager);
	}

	
	@Override
	public HashMap getMap() {
		// Returns null because this fragment keeps no page map of its own.
		return null;
	}


	/**
	 * Left empty because this fragment has no pages to load.
	 */
	@Override
	public void loadMore(int page) {
		
	}


	@Override
	public ImageFetcher getImageFetcher() {
		return null;
	}


}
