/*
 * Shows one of two lists in a settings panel: recording tasks fetched through the more-service
 * provider (STB mode, used when no titles are given) or subscription orders per profile (rental
 * mode). Each constructor inflates the layout and binds providers to handlers, and init builds a
 * tab row, a column-header row and a ListView, then clicks the first tab to load data. Every query
 * shows the wait popup and its reply arrives on a handler: moreHandler for task queries and
 * deletes, moreHandler2 for the profile list, moreHandler3 for orders. In rental mode init waits
 * until moreHandler2 has a non-empty profile list, whose names become the tabs.
 */
package com.huawei.pad.elife.more.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.huawei.ott.elife.entity.r5.pvrmanage.PVRTask;
import com.huawei.ott.elife.facade.entity.account.ProfileInfo;
import com.huawei.ott.elife.facade.entity.content.SubscriptionInfo;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.MoreServiceProviderR5;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.ProfileUtil;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.common.util.DialogUtil;
import com.huawei.pad.elife.more.activity.MoreActivity;
import com.huawei.pad.elife.more.adapter.RentalHistoryAdapter;
import com.huawei.pad.elife.tv.adapter.DeleteAdapter;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;
import com.huawei.uicommon.elife.view.CustomDialog;
import com.huawei.uicommon.elife.view.CustomFontTextView;
import com.huawei.uicommon.elife.view.WaitView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class SettingSTBView extends LinearLayout {
	//添加租借历史相关信息
	private final short VIEW_TYPE_STB = 0,VIEW_TYPE_RENTAL = 1;
	private short viewType = VIEW_TYPE_STB ;

	private ListView infoList;
	MoreActivity m;
	/**
	 * Profiles from the last profile query; a tab's index maps into this list, shifted by one when
	 * an "all" tab comes first.
	 */
	ArrayList<ProfileInfo> list = new ArrayList<ProfileInfo>();
	RentalHistoryAdapter rentalAdapter = null;
	/**
	 * Profile id to profile name, filled by moreHandler2 and handed to RentalHistoryAdapter.
	 */
	private HashMap<String,String> userName = new HashMap<String,String>();
	
	/**
	 * Handles the profile-list reply. A -114 code shows an HTTP error dialog when a string exists
	 * for arg1, and processing then goes on. For a main profile with profiles A and B, titles
	 * become [all, A, B]; for other profiles they become [A, B]. An empty or missing list never
	 * calls init, so the panel stays without tabs.
	 */
	private Handler moreHandler2 = new Handler() {
		public void handleMessage(Message msg) {
			removemWait();
			switch (msg.what) {
			case -114:

				String errHttpString = ErrorCodeStringUtil.getErrCodeString(
						"HTTP", String.valueOf(msg.arg1));
				if (null != errHttpString) {
					DialogUtil.showErrorDialog(mcontext, errHttpString,String.valueOf(msg.arg1));
				}

			}
			if(msg.obj != null && msg.obj instanceof ArrayList ){
				list = (ArrayList<ProfileInfo>) msg.obj;
			}
			
			if(list!=null && list.size()>0){
				if(isMainProfile()){
					titles = new String[list.size()+1];
					titles[0] = mcontext.getResources().getString(R.string.setting_rental_histroy_all);
					int i = 1;
					for(ProfileInfo p:list){
						titles[i] = p.getmStrName();
						i++;
						userName.put(p.getmStrId(), p.getmStrName());
					}
				}else{
					titles = new String[list.size()];
					int i = 0;
					for(ProfileInfo p:list){
						titles[i] = p.getmStrName();
						i++;
						userName.put(p.getmStrId(), p.getmStrName());
					}
				}
				init();
			}
			
		}
	};
	
	/**
	 * Handles the order-query reply. productList is emptied first, so an error reply leaves an
	 * empty list and the no-result view. rentalAdapter is set by init's rental branch, which
	 * always runs before any order query is sent.
	 */
	private Handler moreHandler3 = new Handler() {
		public void handleMessage(Message msg) {
			removemWait();
			productList.clear();
			switch (msg.what) {
			case -114:

				String errHttpString = ErrorCodeStringUtil.getErrCodeString(
						"HTTP", String.valueOf(msg.arg1));
				if (null != errHttpString) {
					DialogUtil.showErrorDialog(mcontext, errHttpString,String.valueOf(msg.arg1));
				}

			}
			if(msg.obj != null && msg.obj instanceof ArrayList ){
				productList.addAll((ArrayList<SubscriptionInfo>) msg.obj);
			}
			rentalAdapter.notifyDataSetChanged();
			
			showResult(productList.size() > 0 );
		}
	};
	
	private MoreServiceProviderR5 moreProvider2;
	private MoreServiceProviderR5 moreProvider3;
	private ArrayList<SubscriptionInfo> productList = new ArrayList<SubscriptionInfo>();

	private LinearLayout titleContainer;
	private LinearLayout itemContainer;
	/**
	 * Tab labels, and then column-header labels; titleTVS and itemTVS hold one view for each entry
	 * at the same index.
	 */
	private String[] titles = null;
	private String[] itemTitle = null;
	private CustomFontTextView[] titleTVS = null;
	private CustomFontTextView[] itemTVS = null;

	private InfoAdapter adapter;
	/**
	 * Text colors for the selected tab (yellow) and the other tabs (white).
	 */
	private int white, yellow;
	/**
	 * Fixed height for each task row, read from a dimension resource in init.
	 */
	private int infoItemH = 0;
	private LinearLayout noresult;
	private CustomFontTextView edit = null;
	private CustomFontTextView done = null;
	private CustomFontTextView clear = null;
	private Resources resources;
	
	/**
	 * The entry at tab index i is sent as the status filter for that tab, so the STB tab array may
	 * have at most four entries.
	 */
	private String[] status = new String[] { "-2,-1", "1", "0", "2" };
	private final int PVRTYPE = 1;
	private final int TYPE = 0;
	private final int COUNT = -1;
	private final int RESULT_HANDLE_OK = 0;
	// 是否是请求删除接口
	private int isDeleteRequest = 0;
	/**
	 * Index of the selected tab, used to reload the same tab after a delete.
	 */
	private int nowID = 0;
	private MoreServiceProviderR5 moreProvider;
	private Context mcontext;
	private WaitView waitView;
	/**
	 * Last unrecognised reply code, kept so a later 99999 reply can look up the matching delete
	 * message.
	 */
	private int memCode;
	/**
	 * Stays null in rental mode; only STB-mode init creates it.
	 */
	private ArrayList<PVRTask> pvrList = null;

	/**
	 * sdf0 parses the 14-digit timestamps from the service and sdf1 renders them as 16 characters
	 * "yyyy/MM/dd HH:mm", which getView splits at index 11.
	 */
	SimpleDateFormat sdf0 = new SimpleDateFormat("yyyyMMddHHmmss");
	SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd HH:mm",
			Locale.ENGLISH);

	/**
	 * Inflation must come before init because init finds its views by id, and mcontext must be set
	 * before the WaitView and init use it.
	 */
	public SettingSTBView(Context context) {
		super(context);
		inflate(context, R.layout.setting_stb_record, this);
		
		moreProvider2 = R5C03ServiceFactory
				.createMoreServiceProvider(moreHandler2);
		moreProvider3 = R5C03ServiceFactory
				.createMoreServiceProvider(moreHandler3);
		mcontext = context;
		waitView = new WaitView(mcontext, true, R.layout.wait_pop,
				R.style.login_style, R.string.login_checkyournet);
		init();
	}

	public SettingSTBView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.setting_stb_record, this);
		
		moreProvider2 = R5C03ServiceFactory
				.createMoreServiceProvider(moreHandler2);
		moreProvider3 = R5C03ServiceFactory
				.createMoreServiceProvider(moreHandler3);
		mcontext = context;
		waitView = new WaitView(mcontext, true, R.layout.wait_pop,
				R.style.login_style, R.string.login_checkyournet);
		init();
	}

	/**
	 * With non-null titles the array only selects rental mode: init is deferred and moreHandler2
	 * swaps in profile names first.
	 */
	public SettingSTBView(String[] titles, Context context) {
		super(context);
		
		moreProvider2 = R5C03ServiceFactory
				.createMoreServiceProvider(moreHandler2);
		moreProvider3 = R5C03ServiceFactory
				.createMoreServiceProvider(moreHandler3);
		this.mcontext = context;
		this.titles = titles;
		waitView = new WaitView(mcontext, true, R.layout.wait_pop,
				R.style.login_style, R.string.login_checkyournet);
		if (titles == null) {
			inflate(mcontext, R.layout.setting_stb_record, this);
			init();
		} else {
			inflate(mcontext, R.layout.setting_stb_record, this);
			queryProfileList();
		}
		
	}

	/**
	 * Asks for profiles of the other type: type "1" when the current profile is type "0",
	 * otherwise "0", which also covers having no current profile.
	 */
	private void queryProfileList(){
		ProfileInfo profile = ProfileUtil.getCurrentProfile();
		String profileType = null;
		if(profile!=null)
			profileType = profile.getmStrProfiletype();
		//查询时需要使用和当前用户不同类型的用户
		String type = "0";
		if(profileType!=null && profileType.equals("0"))
			type = "1";
		//显示等待框
		showWait();
		moreProvider2.queryProfile(type);
	}
	
	
	
	/**
	 * Casts mcontext to MoreActivity, so this view must be created with that activity as its
	 * context. Builds the tabs, then the headers, then the list and buttons, and finishes by
	 * selecting tab 0, which needs at least one title.
	 */
	private void init() {
		m = (MoreActivity) mcontext;
		resources = mcontext.getResources();
		white = resources.getColor(R.color.white);
		yellow = resources.getColor(R.color.yellow);
		infoItemH = (int) resources
				.getDimension(R.dimen.setting_stb_infoitemH);
		
		if (titles == null) {
			viewType = VIEW_TYPE_STB;
			titles = resources.getStringArray(R.array.more_STB);
			itemTitle = resources.getStringArray(R.array.more_STB_item);
			pvrList = new ArrayList<PVRTask>();
		} else {
			viewType = VIEW_TYPE_RENTAL;
			itemTitle = resources.getStringArray(R.array.more_rental_item);
		}
		
		noresult = (LinearLayout) findViewById(R.id.noresult);
		edit = (CustomFontTextView) findViewById(R.id.stbedit);
		done = (CustomFontTextView) findViewById(R.id.stbdone);
		clear = (CustomFontTextView) findViewById(R.id.stbclear);
		// 创建导航条
		titleContainer = (LinearLayout) findViewById(R.id.more_right_title);
		titleContainer.setGravity(Gravity.CENTER_VERTICAL);
		titleTVS = new CustomFontTextView[titles.length];
		TitleOnclick titleOnclick = new TitleOnclick();
		titleInit(titleOnclick);
		// 创建Item标题头
		itemContainer = (LinearLayout) findViewById(R.id.more_right_item);
		itemTVS = new CustomFontTextView[itemTitle.length];
		// The header container's params are cast to RelativeLayout params, so its parent in the
		// layout must be a RelativeLayout; both margins read the same dimension, giving equal side
		// insets.
		RelativeLayout.LayoutParams currParams = (RelativeLayout.LayoutParams) itemContainer.getLayoutParams(); 
		if(viewType == VIEW_TYPE_RENTAL){
			int lMargin = (int) resources
					.getDimension(R.dimen.setting_rental_history_container_left);
			int rMargin = (int) resources
					.getDimension(R.dimen.setting_rental_history_container_left);
			currParams.leftMargin = lMargin;
			currParams.rightMargin = rMargin;
			itemContainer.setLayoutParams(currParams);
		}
		// Column weights are 250/270/270/142 in STB mode and 280/100/100/100 in rental mode; only
		// indexes 0 to 3 get params, so each header array must have at most four entries.
		for (int i = 0; i < itemTitle.length; i++) {
			itemTVS[i] = (CustomFontTextView) inflate(mcontext,
					R.layout.setting_stb_infotitle, null);
			itemTVS[i].setText(itemTitle[i]);
			LayoutParams params = null;
			switch (i) {
			case 0:
				params = new LayoutParams(0, LayoutParams.MATCH_PARENT,viewType == VIEW_TYPE_RENTAL?280:250);
				params.leftMargin = viewType == VIEW_TYPE_STB?(int) resources
						.getDimension(R.dimen.setting_stb_infotitle_left):0;
				break;
			case 1:
				params = new LayoutParams(0, LayoutParams.MATCH_PARENT,viewType == VIEW_TYPE_RENTAL?100:270);
				params.gravity = Gravity.CENTER_VERTICAL;
				break;
			case 2:
				params = new LayoutParams(0, LayoutParams.MATCH_PARENT,viewType == VIEW_TYPE_RENTAL?100:270);
				params.gravity = Gravity.CENTER_VERTICAL;
				break;
			case 3:
				params = new LayoutParams(0, LayoutParams.MATCH_PARENT,viewType == VIEW_TYPE_RENTAL?100:142);
				params.rightMargin = viewType == VIEW_TYPE_STB?(int) resources
						.getDimension(R.dimen.setting_stb_infotitle_right):0;
				params.gravity = Gravity.CENTER_VERTICAL;
				break;
			}
			// In rental mode every column except the first gets the same left margin and all are
			// centred vertically, on top of the values set above.
			if(viewType == VIEW_TYPE_RENTAL){
				params.leftMargin = i==0?0:(int)resources.getDimension(R.dimen.setting_rental_history_item_margin);
				params.gravity = Gravity.CENTER_VERTICAL;
			}
			
			itemContainer.addView(itemTVS[i], params);
		}
		// 创建列表
		infoList = (ListView) findViewById(R.id.stbInfolist);
		// Only STB mode has the edit, clear and done buttons and the task adapter; rental mode
		// leaves adapter null, which showResult and moreHandler rely on.
		if(viewType == VIEW_TYPE_STB){
			adapter = new InfoAdapter();
			adapter.setListOntouch(infoList);
			infoList.setAdapter(adapter);
			// 创建删除、取消、确定按钮
			edit.setVisibility(View.VISIBLE);
			// Enters delete mode: swaps edit for clear and done and drops any row selection before
			// redrawing.
			edit.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (adapter != null) {
						clear.setVisibility(View.VISIBLE);
						done.setVisibility(View.VISIBLE);
						edit.setVisibility(View.GONE);
						adapter.isDelete = true;
						adapter.deletePosition = -1;
						adapter.notifyDataSetChanged();
					}
				}
			});
			clear.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showNoticePop();
				}
			});
			// Leaves delete mode and drops the selection, the reverse of the edit button.
			done.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (adapter != null) {
						clear.setVisibility(View.GONE);
						done.setVisibility(View.GONE);
						edit.setVisibility(View.VISIBLE);
						adapter.isDelete = false;
						adapter.deletePosition = -1;
						adapter.notifyDataSetChanged();
					}
				}
			});
		}else{
			rentalAdapter = new RentalHistoryAdapter(mcontext, productList, userName);
			infoList.setAdapter(rentalAdapter);
		}
		
		// Clicking tab 0 in code highlights it and sends the first query for the current mode.
		titleOnclick.onClick(titleTVS[0]);
	}

	/**
	 * Calls the adapter's clear before the dialog opens; the tasks themselves are removed only if
	 * the user confirms.
	 */
	private void showNoticePop() {
		if (adapter != null) {
			adapter.clear();
			adapter.notifyDataSetChanged();
		}
		
		CustomDialog dialog = new CustomDialog.Builder(getContext())
				.setMessage(getContext().getString(R.string.history_notice))
				.setPositiveButton(R.string.ok, new MyPositivelistener())
				.setNegativeButton(R.string.cancel, new MyNegativelistener())
				.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * Confirm deletes every task currently in pvrList through one request.
	 */
	class MyPositivelistener implements android.content.DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (adapter != null) {
				clearSTBInfos();
			}
			dialog.dismiss();
		}
	}

	class MyNegativelistener implements android.content.DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}

	/**
	 * Gives each tab an equal weight and an id equal to its index, which TitleOnclick uses to find
	 * the clicked tab. STB mode puts margins only on the outer sides of the first and last tabs,
	 * and rental mode also adds a third of that margin between tabs. A single tab only takes the
	 * first branch.
	 */
	public void titleInit(TitleOnclick titleOnclick) {
		LayoutParams params;
		int leftMargin = (int) resources.getDimension(R.dimen.setting_stb_top_left);
		for (int i = 0; i < titles.length; i++) {
			titleTVS[i] = (CustomFontTextView) inflate(mcontext,
					R.layout.setting_stb_titleitem, null);
			titleTVS[i].setText(titles[i]);
			titleTVS[i].setId(i);
			titleTVS[i].setOnClickListener(titleOnclick);

			params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
			if (i == 0) {
				params.leftMargin = leftMargin;
				if(viewType != VIEW_TYPE_STB)
					params.rightMargin = leftMargin/3;
			} else if (i == titles.length - 1) {
				if(viewType != VIEW_TYPE_STB)
					params.leftMargin = leftMargin/3;
				params.rightMargin = leftMargin;
			} else {
				if(viewType != VIEW_TYPE_STB){
					params.leftMargin = leftMargin/3;
					params.rightMargin = leftMargin/3;
				}
				
			}
			titleContainer.addView(titleTVS[i], params);
		}

	}

	/**
	 * Highlights the clicked tab and whitens the rest. STB mode resets delete mode and queries
	 * with that tab's status. In rental mode a main profile's tab 0 queries all profiles with a
	 * null id, and tab i uses profile i-1; otherwise tab i uses profile i. Example: a main profile
	 * with profiles A and B, clicking tab 2 queries B. The date range runs from
	 * getDateByOffset(-3) to getDateByOffset(0).
	 */
	class TitleOnclick implements OnClickListener {

		@Override
		public void onClick(View v) {
			for (int i = 0; i < titles.length; i++) {
				if (v.getId() == i) {
					nowID = i;
					titleTVS[i].setTextColor(yellow);
					if(viewType == VIEW_TYPE_STB){
						adapter.deletePosition = -1;
						adapter.clear();
						adapter.isDelete = false;
						getSTBInfos(status[i], 0);
					}else{
						if(list!=null){
							if(i>0){
								moreProvider3.queryOrder(list.get(isMainProfile()?i-1:i).getmStrId(),
										m.getDateByOffset(-3), m.getDateByOffset(0),null);
								showWait();
							}else if(i==0){
								if(isMainProfile()){
									moreProvider3.queryOrder(null,
											m.getDateByOffset(-3), m.getDateByOffset(0),null);
									showWait();
								}else{
									moreProvider3.queryOrder(list.get(0).getmStrId(),
											m.getDateByOffset(-3), m.getDateByOffset(0),null);
									showWait();
								}
							}
						}
					}
				} else {
					titleTVS[i].setTextColor(white);
				}
			}
		}
	}

	/**
	 * Clearing the delete flag makes moreHandler treat the success reply as a new task list.
	 */
	public void getSTBInfos(String mStrStatus, int mIntOffset) {
		showWait();
		isDeleteRequest = 0;
		getMoreServiceProvider().queryPvr(mStrStatus, COUNT, mIntOffset,
				1, TYPE, PVRTYPE, false);
	}

	/**
	 * A missing or non-numeric task type is sent as 0. The delete flag makes the success reply
	 * reload the current tab instead of replacing the list.
	 */
	public void deleteSTBInfos(PVRTask pvrTask, int position) {
		if (pvrTask != null) {
			int pvrIntType = 0;
			try {
				pvrIntType = Integer.parseInt(pvrTask.getmStrType());
			} catch (Exception e) {

			}

			isDeleteRequest = 1;
			showWait();
			getMoreServiceProvider().deletePvr(pvrTask.getmStrPvrId(),
					pvrTask.getmStrStatus(), pvrTask.getmStrStbPvrId(),
					pvrIntType);
		}
	}

	/**
	 * Joins task ids with commas and no trailing comma, for example ids a, b, c give "a,b,c"; an
	 * empty list sends nothing.
	 */
	public void clearSTBInfos() {
		if (pvrList != null && pvrList.size() > 0) {
			String pvrIds = "";
			for (int i = 0; i < pvrList.size(); i++) {
				PVRTask pvrTask = pvrList.get(i);
				if (i == pvrList.size() - 1) {
					pvrIds += pvrTask.getmStrPvrId();
				} else {
					pvrIds += pvrTask.getmStrPvrId() + ",";
				}
			}

			isDeleteRequest = 1;
			showWait();
			getMoreServiceProvider().deletePvr(pvrIds, null, null, 0);
		}
	}

	/**
	 * Rows come from pvrList; delete mode uses the inherited isDelete flag and the single
	 * deletePosition, so at most one row is selected.
	 */
	class InfoAdapter extends DeleteAdapter {

		class Holder {
			protected CustomFontTextView mWhiteTxt;
			protected CustomFontTextView tv1 = null;
			protected CustomFontTextView tv2 = null;
			protected CustomFontTextView tv3 = null;
			protected CustomFontTextView tv4 = null;
			protected CustomFontTextView delete = null;
			protected ImageView deleteIcon = null;
		}

		LayoutInflater inflater = null;

		public InfoAdapter() {
			inflater = LayoutInflater.from(mcontext);
		}

		@Override
		public int getCount() {
			return SettingSTBView.this.pvrList.size();
		}

		@Override
		public Object getItem(int position) {
			return SettingSTBView.this.pvrList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup arg2) {
			Holder holder;
			// Rows are inflated once and reused, with their child views cached in a Holder stored
			// as the view tag.
			if (convertView == null) {
				holder = new Holder();
				View v = inflater.inflate(R.layout.setting_stb_infoitem, null);
				v.setLayoutParams(new AbsListView.LayoutParams(
						LayoutParams.MATCH_PARENT, infoItemH));
				holder.tv1 = (CustomFontTextView) v.findViewById(R.id.info1);
				holder.tv2 = (CustomFontTextView) v.findViewById(R.id.info2);
				holder.tv3 = (CustomFontTextView) v.findViewById(R.id.info3);
				holder.tv4 = (CustomFontTextView) v.findViewById(R.id.info4);
				holder.mWhiteTxt = (CustomFontTextView) v
						.findViewById(R.id.stb_white);

				holder.deleteIcon = (ImageView) v
						.findViewById(R.id.deleteIcon);
				holder.delete = (CustomFontTextView) v
						.findViewById(R.id.stb_delete);
				v.setTag(holder);
				convertView = v;
			} else {
				holder = (Holder) convertView.getTag();
			}
			final PVRTask pvr = SettingSTBView.this.pvrList.get(position);

			Logger.d(isDelete + "-->>" + position);
			// Tapping the icon selects this row, or clears it if it is already selected; redrawing
			// resets the icon on the previously selected row.
			if (isDelete) {
				holder.deleteIcon.setVisibility(View.VISIBLE);
				holder.deleteIcon.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

						if (deletePosition != position) {
							((ImageView) v)
									.setImageResource(R.drawable.more_delet);

							deletePosition = position;
							notifyDataSetChanged();
						} else {
							((ImageView) v)
									.setImageResource(R.drawable.more_delet_normal);

							deletePosition = -1;
							notifyDataSetChanged();
						}
					}
				});

				if (deletePosition == position) {
					holder.deleteIcon.setImageResource(R.drawable.more_delet);

				} else {
					holder.deleteIcon
							.setImageResource(R.drawable.more_delet_normal);
				}

			} else {
				holder.deleteIcon.setVisibility(View.INVISIBLE);
			}

			// Deleting takes two steps: the row must first be selected with its icon, otherwise
			// this tap does nothing.
			holder.delete.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (deletePosition == position) {
						deleteSTBInfos(pvr, position);
						clear();
					}
				}
			});
			if (pvr != null && pvr.getmStrPvrName() != null) {
				holder.tv1.setText(pvr.getmStrPvrName());
			} else {
				holder.tv1.setText("");
			}

			if (pvr != null && pvr.getmStrDeviceId() != null) {
				holder.tv2.setText(pvr.getmStrDeviceId());
			} else {
				holder.tv2.setText("");
			}

			// The begin time was reformatted by moreHandler, so characters 0 to 10 hold the date
			// plus a space and 11 to 15 hold HH:mm.
			if (pvr != null && pvr.getmStrBeginTime() != null) {
				holder.tv3.setText(pvr.getmStrBeginTime().subSequence(0, 11));
				holder.tv4.setText(pvr.getmStrBeginTime().subSequence(11, 16));
			} else {
				holder.tv3.setText("");
				holder.tv4.setText("");
			}
			showDelete(holder.mWhiteTxt, position);
			return convertView;
		}

	}

	/**
	 * Creates the task provider on first use and binds it to moreHandler.
	 */
	public MoreServiceProviderR5 getMoreServiceProvider() {
		if (moreProvider == null) {
			moreProvider = R5C03ServiceFactory
					.createMoreServiceProvider(moreHandler);
		}
		return moreProvider;
	}

	/**
	 * Handles task replies, and first drops any row selection. Code 0 either loads the list or,
	 * after a delete, reloads the current tab with the wait popup still up. Code 21 with arg1 0
	 * reloads too. Code 99999 looks up a message for the code saved earlier. Other codes are
	 * saved; after a delete they show a local message or ask the service with queryErrorCode.
	 * Every path ends with showResult.
	 */
	private Handler moreHandler = new Handler() {
		public void handleMessage(final Message msg) {
			adapter.deletePosition = -1;

			String errString;
			switch (msg.what) {
			case -114:

				errString = ErrorCodeStringUtil.getErrCodeString("HTTP",
						String.valueOf(msg.arg1));
				if (null != errString) {
					removemWait();
					DialogUtil.showDialog(mcontext, errString,
							String.valueOf(msg.arg1));
				}

				break;
			case 0:
				if (isDeleteRequest == 0) {
					ArrayList<PVRTask> pvrListIncom = (ArrayList<PVRTask>) msg.obj;

					pvrList.clear();
					if (pvrListIncom != null) {
						for (int i = 0; i < pvrListIncom.size(); i++) {
							if (pvrListIncom.get(i) != null) {
								PVRTask pvr = pvrListIncom.get(i);
								// A time that fails to parse is set to null, so the row shows
								// empty date and time cells and is not dropped.
								try {
									pvr.setmStrBeginTime(sdf1.format(sdf0
											.parse(pvr.getmStrBeginTime())));
								} catch (Exception e) {
									pvr.setmStrBeginTime(null);
									Logger.printException(e);
								}
								pvrList.add(pvr);
							}
						}
					}
					adapter.notifyDataSetInvalidated();
					removemWait();
				} else {
					getSTBInfos(status[nowID], 0);
				}
				break;
			case 21:
				if (msg.arg1 == 0) {
					removemWait();
					getSTBInfos(status[nowID], 0);
				}
				break;
			case 99999:

				removemWait();
				int errorCode = msg.arg1;
				String codestring = ErrorCodeStringUtil
						.getErrCodeMessageString("DeletePVR",
								String.valueOf(memCode));
				if (null != codestring) {
					DialogUtil.showErrorDialog(mcontext, codestring,
							String.valueOf(errorCode));
				} else {
					DialogUtil.showErrorDialog(mcontext, mcontext
							.getResources().getString(R.string.delete_pvr_failed),
							String.valueOf(errorCode));
				}

				break;
			default:
				Logger.d("msg.what---->>" + msg.what);
				memCode = msg.what;
				if (isDeleteRequest == 1) {

					errString = ErrorCodeStringUtil.getErrCodeString(
							"DeletePVR", String.valueOf(memCode));
					if (null != errString) {
						removemWait();
						DialogUtil.showErrorDialog(mcontext, errString, null);
					} else {
						// The provider is recreated if missing so the error-code lookup reply also
						// comes back to this handler.
						if (null == moreProvider) {
							moreProvider = R5C03ServiceFactory
									.createMoreServiceProvider(moreHandler);
						}
						moreProvider.queryErrorCode("DeletePVR", memCode);
					}

				} else {
					removemWait();
				}
				break;

			}

			showResult(pvrList.size() > 0 ? true : false);

		}
	};

	/**
	 * Switches between the list and the no-result view. The button row is restored to match delete
	 * mode only in STB mode; with no results all three buttons are hidden.
	 */
	private void showResult(boolean haveResult) {
		if (haveResult) {
			noresult.setVisibility(View.GONE);
			infoList.setVisibility(View.VISIBLE);
			if (adapter != null && edit != null) {
				if (adapter.isDelete) {
					clear.setVisibility(View.VISIBLE);
					done.setVisibility(View.VISIBLE);
					edit.setVisibility(View.GONE);
				} else {
					clear.setVisibility(View.GONE);
					done.setVisibility(View.GONE);
					edit.setVisibility(View.VISIBLE);
				}
			}
		} else {
			noresult.setVisibility(View.VISIBLE);
			infoList.setVisibility(View.GONE);
			if (adapter != null && edit != null) {
				clear.setVisibility(View.GONE);
				done.setVisibility(View.GONE);
				edit.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Checking isShowing first keeps repeated calls from dismissing twice; showWait does the same
	 * for showing.
	 */
	protected void removemWait() {
		if (null != waitView && waitView.isShowing()) {
			waitView.dismiss();
		}
	}

	private void showWait() {
		if (null != waitView && !waitView.isShowing()) {
			waitView.showWaitPop();
		}
	}
	
	/**
	 * A main profile is profile type "0"; no current profile counts as not main.
	 */
	private boolean isMainProfile(){
		ProfileInfo curProfile = ProfileUtil.getCurrentProfile();
		String profileType = null;
		if(curProfile!=null)
			profileType = curProfile.getmStrProfiletype();
		//如果是主账号 返回true
		if(profileType!=null && profileType.equals("0"))
			return true;
		return false;
	}

}
