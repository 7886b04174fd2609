/*
 * Shows the user profiles as tappable rows and lets a profile of type "0" open the create screen.
 * Construction from XML inflates the layout, creates the service provider bound to moreHandler,
 * and after 300 ms asks it for profiles. The replies arrive on moreHandler, which rebuilds the
 * rows through initData. Tapping a row opens a detail view, and the create button opens a create
 * view; both receive refreshHandler, whose messages either redraw the rows from the data sent or
 * start a fresh query through refresh(). The hosting Context must be a MoreActivity, since every
 * screen change casts to it and calls loadView or back.
 */
package com.huawei.pad.elife.more.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.ott.elife.facade.entity.account.ProfileInfo;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.MoreServiceProviderR5;
import com.huawei.ott.elife.utils.ProfileUtil;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.common.util.DialogUtil;
import com.huawei.pad.elife.more.activity.MoreActivity;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;

import java.util.ArrayList;

public class SettingUserProfileView  extends LinearLayout implements View.OnClickListener{

	private LinearLayout container;
	private Button createUserProileButton;
	private TextView back;
	
	private Context mcontext;
	private MoreServiceProviderR5 moreProvider;
	
	/**
	 * Profile type value for which setData labels a row with the admin string.
	 */
	private String adminType="0";
	private String admin;
	
	/**
	 * Static, so one value is shared by every instance; both constructors reset it to false.
	 */
	public static boolean isRefresh=false;
	
	/**
	 * Created on the constructing thread's Looper, normally the UI thread, so the queued query
	 * runnables run there.
	 */
	private Handler handler = new Handler();
	
	/**
	 * Only stores the context: no layout is inflated, no provider is created and no query is sent.
	 */
	public SettingUserProfileView(Context context) {
		super(context);
		mcontext=context;
		isRefresh=false;
	}
	/**
	 * Constructor used for XML inflation. init must run before loadData because the delayed query
	 * uses the moreProvider that init creates.
	 */
	public SettingUserProfileView(Context context, AttributeSet attrs) {
		super(context,attrs);
		mcontext=context;
		init();
		loadData();
		isRefresh=false;
		
	}
	
	private void init(){
		if(moreProvider==null){
			// moreHandler is a field initializer, so it is already assigned when the constructor
			// body calls init; query results are delivered to it.
			moreProvider=R5C03ServiceFactory.createMoreServiceProvider(moreHandler);
		}
		// Attaches the layout as children of this view, which is why the findViewById calls below
		// resolve.
		inflate(mcontext, R.layout.setting_user_profile, this);
		
		admin=mcontext.getResources().getString(R.string.adminstrator);
		
		container=(LinearLayout)findViewById(R.id.user_profile_container_id);
		
		back=(TextView)findViewById(R.id.back_id);
		back.setOnClickListener(this);
		
		createUserProileButton=(Button)findViewById(R.id.create_user_profile_button_id);
		createUserProileButton.setOnClickListener(this);
		
		// INVISIBLE rather than GONE keeps the button's space in the layout for profiles that are
		// not of type "0".
		if(isMainProfile()){
			createUserProileButton.setVisibility(View.VISIBLE);
		}else{
			createUserProileButton.setVisibility(View.INVISIBLE);
		}
		
	}
	
	/**
	 * Fills one row with the name text, the avatar through setHead, and the admin caption only
	 * when the profile type equals adminType; a null type gives an empty caption.
	 */
	private void setData(View v,ProfileInfo p){
		TextView name=(TextView)v.findViewById(R.id.mother_name_id);
		TextView nameDescription=(TextView)v.findViewById(R.id.mother_name_description_id);
		ImageView head=(ImageView)v.findViewById(R.id.head_id2);
		name.setText(p.getmStrName());
		setHead(head, p.getmStrLogourl());
		if(p.getmStrProfiletype()!=null && p.getmStrProfiletype().equals(adminType)){
			nameDescription.setText(admin);
		}else{
			nameDescription.setText("");
		}
	}
	
	/**
	 * Maps known logo file names to bundled drawables. A null or unlisted name leaves the
	 * ImageView unchanged, so it keeps whatever image the row layout set.
	 */
	public void setHead(ImageView head,String imgid){
		if(imgid!=null){
			if(imgid.equals("100.png")){
				head.setImageResource(R.drawable.avatar_dad_default);
			}else if(imgid.equals("101.png")){
				head.setImageResource(R.drawable.avatar_dad);
			}else if(imgid.equals("102.png")){
				head.setImageResource(R.drawable.avatar_mum);
			}else if(imgid.equals("103.png")){
				head.setImageResource(R.drawable.avatar_kid);
			}else if(imgid.equals("104.png")){
				head.setImageResource(R.drawable.avatar_girl);
			}else if(imgid.equals("105.png")){
				head.setImageResource(R.drawable.avatar_all);
			}
		}
	}
	
	/**
	 * Rebuilds every row from scratch. The first row gets the top background, the last row the
	 * bottom one and the rest the middle one. For example, three profiles give top, mid, bottom.
	 * With a single profile only the i==0 branch runs, so that row gets the top background.
	 */
	private void initData(final ArrayList<ProfileInfo> list){
		container.removeAllViews();
		for(int i=0;i<list.size();i++){
			if(i==0){
				View view=inflate(mcontext, R.layout.setting_user_profile_item, null);
				view.setBackgroundResource(R.drawable.more_top_input);
				setData(view,list.get(0));
				
				// Opens the detail screen for this profile and hands it refreshHandler, so changes
				// made there can update this list.
				view.setOnClickListener(new OnClickListener(){

					public void onClick(View v) {
						
						MoreActivity m=(MoreActivity)mcontext;
						View view=inflate(mcontext, R.layout.setting_user_profile_detail_view, null);
						((SettingUserProfileDetailView)view).initData(list.get(0));
						((SettingUserProfileDetailView)view).refreshHandler=refreshHandler;
						m.loadView(view);
					}
				});
				
				container.addView(view);
			}else if(i==list.size()-1){
				View view=inflate(mcontext, R.layout.setting_user_profile_item, null);
				view.setBackgroundResource(R.drawable.more_bottom_input);
				setData(view, list.get(list.size()-1));
				view.setOnClickListener(new OnClickListener() {
					
					public void onClick(View v) {
						MoreActivity m=(MoreActivity)mcontext;
						View view=inflate(mcontext, R.layout.setting_user_profile_detail_view, null);
						((SettingUserProfileDetailView)view).initData(list.get(list.size()-1));
						((SettingUserProfileDetailView)view).refreshHandler=refreshHandler;
						m.loadView(view);
						
					}
				});
				container.addView(view);
			}else{
				View view=inflate(mcontext, R.layout.setting_user_profile_item, null);
				view.setBackgroundResource(R.drawable.more_mid_input);
				setData(view, list.get(i));
				// Kept in a final local because the anonymous listener cannot read the changing
				// loop index i.
				final ProfileInfo p=list.get(i);
				view.setOnClickListener(new OnClickListener() {
					
					public void onClick(View v) {
						MoreActivity m=(MoreActivity)mcontext;
						View view=inflate(mcontext, R.layout.setting_user_profile_detail_view, null);
						((SettingUserProfileDetailView)view).initData(p);
						((SettingUserProfileDetailView)view).refreshHandler=refreshHandler;
						m.loadView(view);
					}
				});
				container.addView(view);
			}
		}
		postInvalidate();
	}
	
	/**
	 * Receives query results from moreProvider. A what of -114 shows an error dialog for the HTTP
	 * code in arg1 when a text exists for it. Separately, any non-empty ArrayList in obj redraws
	 * the rows, while an empty or missing list leaves the current rows in place.
	 */
	@SuppressWarnings("unchecked")
	private Handler moreHandler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			
			ArrayList<ProfileInfo> list=null;
			if (msg.what == -114) {
				String message = ErrorCodeStringUtil.getErrCodeString("HTTP",
						String.valueOf(msg.arg1));
				if (message != null) {
					DialogUtil.showErrorDialog(mcontext, message,
							String.valueOf(msg.arg1));
				}
			}
			if(msg.obj!=null && msg.obj instanceof ArrayList){
				list=(ArrayList<ProfileInfo>)msg.obj;
			}
			if(list!=null && list.size()>0){
				initData(list);
			}
		}};
	
	/**
	 * Queries after a 300 ms delay on handler. A current profile of type "0" queries with "1"; any
	 * other type, or no current profile, queries with "0".
	 */
	public void loadData(){
		
		handler.postDelayed(new Runnable() {
			
			public void run() {
				String type="";
				String profiletype=getProfileType();
				if(profiletype!=null && profiletype.equals("0")){
					type="1";
				}else{
					type="0";
				}
				moreProvider.queryProfile(type);
			}
		}, 300);
	}
	
	/**
	 * Same query as loadData but posted without delay; refreshHandler calls it for messages it
	 * does not otherwise handle.
	 */
	public void refresh(){
		
		handler.post(new Runnable() {
			
			public void run() {
				String type="";
				String profiletype=getProfileType();
				if(profiletype!=null && profiletype.equals("0")){
					type="1";
				}else{
					type="0";
				}
				moreProvider.queryProfile(type);
			}
		});
	}
	
	/**
	 * Given to the detail and create screens. A what of 1 redraws from either a full ArrayList or
	 * a single ProfileInfo, which becomes a one-row list. A what of -114 shows an HTTP error
	 * dialog, and any other what re-queries through refresh().
	 */
	private Handler refreshHandler=new Handler(){

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ArrayList<ProfileInfo> list=new ArrayList<ProfileInfo>();
			if(msg.what==1){
				if(msg.obj!=null && msg.obj instanceof ArrayList){
					list=(ArrayList<ProfileInfo>)msg.obj;
					initData(list);
				}else if(msg.obj!=null && msg.obj instanceof ProfileInfo){
					list.add((ProfileInfo)msg.obj);
					initData(list);
				}
			}else if (msg.what == -114) {
				String message = ErrorCodeStringUtil.getErrCodeString("HTTP",
						String.valueOf(msg.arg1));
				if (message != null) {
					DialogUtil.showErrorDialog(mcontext, message,
							String.valueOf(msg.arg1));
				}
			}else{
				refresh();
			}
		}};
	
	/**
	 * Returns null when ProfileUtil has no current profile.
	 */
	private String getProfileType(){
		String type = null;
		ProfileInfo p = ProfileUtil.getCurrentProfile();
		if (p != null) {
			type = p.getmStrProfiletype();
		}
		return type;
	} 
	
	/**
	 * True only when a current profile exists and its type is exactly "0".
	 */
	private boolean isMainProfile(){
		boolean flag=false;
		
		String type=null;
		ProfileInfo p=ProfileUtil.getCurrentProfile();
		if(p!=null){
			type=p.getmStrProfiletype();
		}
		if(type!=null && type.equals("0")){
			flag=true;
		}
		
		return flag;
	}
	
	/**
	 * Casts the context to MoreActivity before the switch, so any click needs that host.
	 */
	public void onClick(View v) {
		
		MoreActivity m=(MoreActivity)mcontext;
		switch (v.getId()) {
		case R.id.back_id:
			
			m.back();
			break;
		case R.id.create_user_profile_button_id:
			
			// Inflated without a parent; the cast assumes the layout's root is a
			// SettingCreateUserProfileView.
			View view=inflate(mcontext, R.layout.setting_create_user_profile_view, null);
			((SettingCreateUserProfileView)view).refreshHandler=refreshHandler;
			m.loadView(view);
			break;
		default:
			break;
		}
	}
}
