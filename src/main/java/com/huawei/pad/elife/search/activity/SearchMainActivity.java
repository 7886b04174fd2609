/*
 * Shows search results for a keyword by embedding result activities, which are started through a
 * LocalActivityManager, inside the activityView container. A left ListView picks the content
 * category, and a row of title buttons picks the sub-type. Both routes store the choice and call
 * setViewNow: the category goes in adapter.selectedPosition and the sub-type in sType. setViewNow
 * packs the keyword, category and sub-type into an intent and starts SearchResultActivity1 under
 * an id built from them. The activity's resume, pause and destroy events are passed on to the
 * manager so the embedded activity follows the host.
 */
package com.huawei.pad.elife.search.activity;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.home.activity.MainActivity;
import com.huawei.uicommon.elife.view.CustomFontTextView;

import java.util.HashSet;

/**
 * 
 * <搜索主页面>
 */
public class SearchMainActivity extends Activity {
    /**
     * Keys for the extras that setViewNow puts on the intent for the embedded result activity.
     */
    public static final String SEARCH_KEY = "searchKey";
   
    public static final String SEARCH_TYPE = "searchType";
    
    public static final String SEARCH_CTYPE = "searchContentType";
    public static final String SEARCH_CTYPE_P = "contentTypePosition";
    public static final String SEARCH_TYPE_P = "searchTypePosition";
    public static final String SEARCH_HAVEHIDE = "haveHide";
    public static final String MINHEIGHT = "minheight";           //传给子界面用于设置listitem高度
    /**
     * Placeholder until onCreate scales it to the screen width, e.g. 84 on a 1280-pixel-wide
     * display. It sets menu row height, title button height and the height passed to the child.
     */
    private int MenuItemHeight = 100;
    
    /**
     * Replaced in onCreate by the SEARCH_KEY extra, which is null when the caller sent none.
     */
    private String searchKey = "i";
    private int tabId;
    
    private CustomFontTextView backBtn;
    private CustomFontTextView searchTitle;
    private LinearLayout titleLLO;
    private LinearLayout titleOut;
    private TextView  svodNoResult;
    
    /**
     * Left-menu positions double as indexes into contentType and as the cases in MenuAdapter's
     * icon switch.
     */
    public static final int SEARCH_CTYPE_LIVE = 0;
    public static final int SEARCH_CTYPE_GUIDE = 1;
    public static final int SEARCH_CTYPE_CATCHUP = 2;
    public static final int SEARCH_CTYPE_ONDEMAND = 3;
    public static final int SEARCH_CTYPE_VIDEOPACKS = 4;
    private Button[] titleBtn;
    private String[] searchTitles;
    
    private ListView leftMenuList = null;
    private String[] leftMenuItems = null;
    private MenuAdapter adapter =null;
    
    private LocalActivityManager manager; 
    private LinearLayout activityView = null;
    private LayoutInflater inflater = null;
    private Resources resources = null;
    /**
     * Index of the selected title button and into searchType. It keeps its value across category
     * changes, so returning to on-demand reuses the last sub-type.
     */
    private int sType=0;
    /**
     * Indexed by cType, so positions 3 and 4 both send "VOD".
     */
    private String contentType[] = {"CHANNEL","PROGRAM","TVOD","VOD","VOD"};
    /**
     * Indexed by sType, which must stay within 0..4. Index 4 (1023) is the default that non-VOD
     * categories send.
     */
    private int searchType[] = {1,8,16,1024,1023};//1:channel，8:programe,16:tvod,1024:vod
    
    /**
     * Gets each embedded activity id passed to startActivity; the set keeps one copy of a repeated
     * id.
     */
    private HashSet<String> idSet = new HashSet<String>(); //管理页面切换
    private Typeface typeFace;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, which the framework requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.search_main);
        svodNoResult = (TextView) findViewById(R.id.searchNoResult);
        
        WindowManager wm = getWindowManager();
        @SuppressWarnings("deprecation")
        int wWidth = wm.getDefaultDisplay().getWidth();
        // Scales the design value 84 at 1280 px to the real width, e.g. 1920 px gives 1920*84/1280
        // = 126.
        MenuItemHeight = wWidth * 84 / 1280;

        resources = getResources();
        inflater = LayoutInflater.from(this);
        
        // Passing true keeps only one embedded activity resumed at a time. dispatchCreate must run
        // before the first startActivity.
        manager = new LocalActivityManager(this, true);
        manager.dispatchCreate(savedInstanceState);
        
        
        titleOut = (LinearLayout) findViewById(R.id.searchTitles);
        searchTitles = getResources().getStringArray(R.array.search_title);
        // One button per entry in the search_title array; its index is stored as the tag so
        // TitleClickLCN can find it.
        titleBtn = new Button[searchTitles.length];
        typeFace = Typeface.createFromAsset(getAssets(), "fonts/AM_medium.ttf");
        for(int i=0;i<searchTitles.length;i++){
            titleBtn[i]= new Button(this);
            titleBtn[i].setText(searchTitles[i]);
            titleBtn[i].setTextSize(18);
            titleBtn[i].setTag(i);
            titleBtn[i].setPadding(0, 0, 0, 0);
            titleBtn[i].setTextColor(getResources().getColor(R.color.white));
            titleBtn[i].setGravity(Gravity.CENTER);
            titleBtn[i].setBackgroundResource(R.color.black);
            titleBtn[i].setTypeface(typeFace);
            titleBtn[i].setOnClickListener(new TitleClickLCN());
            // Zero width with weight 1 splits the row equally. Height is 52/84 of a menu row, e.g.
            // 84 gives 52.
            titleOut.addView(titleBtn[i], new LinearLayout.LayoutParams(0, MenuItemHeight*52/84, 1.0f));
        }
        // Highlights the first button to match the initial sType of 0.
        titleBtn[0].setTextColor(getResources().getColor(R.color.type_title));
        
        Intent incom = getIntent();
        searchKey = incom.getStringExtra(SEARCH_KEY);

        // Tab 1 opens the live category; the default 3 or any other value opens on-demand.
        tabId = incom.getIntExtra("TABID", 3);

        
        titleLLO = (LinearLayout) findViewById(R.id.searchMainTitle);
        
        backBtn = (CustomFontTextView) findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                // Assumes this activity is hosted under a MainActivity parent; the parent closes
                // this page for the stored tab.
                MainActivity home = (MainActivity) getParent();
                home.finishPage(tabId, null);
            }
        });
        
        searchTitle = (CustomFontTextView) findViewById(R.id.searchTitle);
        String titleStr = String.format(getString(R.string.results_for), searchKey);
        searchTitle.setText(titleStr);

        if (ConfigDataUtil.getInstance().getConfig().getIsSvodEnable().equals("0")) {
           
            leftMenuItems = getResources().getStringArray(R.array.search_Menu_guest);

        } else {

            leftMenuItems = getResources().getStringArray(R.array.search_Menu);

        }
        
        leftMenuList = (ListView) findViewById(R.id.leftMenuList);
        // Menu width is 250 px at a 1280 px width, scaled proportionally, e.g. 375 at 1920.
        leftMenuList.setLayoutParams(new LinearLayout.LayoutParams(250*wWidth/1280, LayoutParams.FILL_PARENT));
        
        adapter = new MenuAdapter();
        leftMenuList.setAdapter(adapter);

        leftMenuList.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int cType, long arg3) {
                // Categories without sub-types send index 4, so searchType[4] = 1023 goes to the
                // child.
                int stype = 4;//初始化时子类型
            	// Only on-demand and video packs show the sub-type row and use the remembered
            	// sType.
            	if(cType==SEARCH_CTYPE_ONDEMAND || cType==SEARCH_CTYPE_VIDEOPACKS) {//只有vod和videopacks显示子类型
                   stype = sType;
                    
                   titleOut.setVisibility(View.VISIBLE);
            	}else{
            	    
                    titleOut.setVisibility(View.GONE);
            	}
            	// TitleClickLCN reads this later to know the current category, and MenuAdapter
            	// reads it to draw the highlight.
            	adapter.selectedPosition=cType;
                adapter.notifyDataSetChanged();
                    Intent intent = new Intent(SearchMainActivity.this, SearchResultActivity1.class);
                    
                    setViewNow("search", intent, cType, stype);
            }
        });
        
        activityView = (LinearLayout) findViewById(R.id.activityView);
        
        // Opens the first category from the tab. The on-demand branch uses the current sType,
        // which is 0 at this point.
        if (tabId==1) {
            int ctype=SEARCH_CTYPE_LIVE;
            int stype = 4;//初始化时子类型
           
            titleOut.setVisibility(View.GONE);
            adapter.selectedPosition= ctype;
            adapter.notifyDataSetChanged();
            Intent intent = new Intent(SearchMainActivity.this, SearchResultActivity1.class);
            
            setViewNow("search", intent, ctype, stype);
        }else {
            int ctype=SEARCH_CTYPE_ONDEMAND;
            titleOut.setVisibility(View.VISIBLE);
            adapter.selectedPosition= ctype;
            Intent intent = new Intent(SearchMainActivity.this, SearchResultActivity1.class);
            setViewNow("search", intent, ctype, sType);
        }
        
        
    }

    
    /**
     * Rebuilds the intent extras, pauses the current child, clears the container, and starts or
     * fetches the child for this id. It then shows the child's decor view and resumes it.
     */
    public void setViewNow(String id, Intent intent, int cType, int sType) {
        activityView.removeAllViews();
        // Hides the no-result text each time a new category or sub-type is loaded.
        svodNoResult.setVisibility(View.GONE);
        intent.putExtra(SEARCH_KEY, searchKey);
        intent.putExtra(MINHEIGHT, MenuItemHeight);              //传入listitem高度，用于设置自定义item高度
        intent.putExtra(SEARCH_CTYPE, contentType[cType]);
        intent.putExtra(SEARCH_CTYPE_P, cType);
        intent.putExtra(SEARCH_TYPE, searchType[sType]);
        intent.putExtra(SEARCH_TYPE_P, sType);
        
        // Guide and catch-up results get haveHide 1; all other categories get 0.
        if (cType ==SEARCH_CTYPE_GUIDE||cType == SEARCH_CTYPE_CATCHUP) {
            intent.putExtra(SEARCH_HAVEHIDE, 1);
        }else {                                          
            intent.putExtra(SEARCH_HAVEHIDE, 0);
        }
        manager.dispatchPause(isFinishing());
        activityView.removeAllViews();
        
        // Both indexes are single digits, so the ids never collide, e.g. category 3 with sub-type
        // 0 gives "search30".
        String strId = id + cType+sType;
        final Window w = manager.startActivity(strId, intent);
        final View v = w.getDecorView();
        activityView.addView(v, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        idSet.add(strId);
        
        // Resumes the newly shown child after the earlier pause.
        manager.dispatchResume();
    }

    @Override
    protected void onResume() {
        // Resumes embedded activities together with the host.
        manager.dispatchResume();
        super.onResume();
    }
    
    
    @Override
    protected void onPause() {
        // Passes isFinishing so the manager knows whether children are pausing for good.
        manager.dispatchPause(isFinishing());
        super.onPause();
    }
    
    
    @Override
    protected void onDestroy() {
        // Removes embedded activities and their views before the manager's own destroy dispatch.
        finishAll();
        Logger.d("manager--->>>onDestroy");
        manager.dispatchDestroy(isFinishing());
        super.onDestroy();
    }
    
    
    public void finishAll() {
        if (manager != null) {
            manager.removeAllActivities();
        }
        activityView.removeAllViews();
    }

    
    /**
     * Draws the left category list from leftMenuItems and highlights the row at selectedPosition.
     */
    class MenuAdapter extends BaseAdapter {
        private int selectedPosition = 0;

        @Override
        public int getCount() {
            return leftMenuItems.length;
        }

        @Override
        public Object getItem(int position) {
            return leftMenuItems[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressWarnings("deprecation")
        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            Holder holder;
            if(convertView == null) {
                holder = new Holder();
                convertView = inflater.inflate(R.layout.search_leftmenu_item, null);
                
                // Row height follows the scaled MenuItemHeight, so rows match the title bar scale.
                convertView.setLayoutParams(new AbsListView.LayoutParams(
                    LayoutParams.FILL_PARENT, MenuItemHeight));
                
                holder.iv = (ImageView) convertView.findViewById(R.id.menuicon);
                holder.tv = (CustomFontTextView) convertView.findViewById(R.id.menutext);
                convertView.setTag(holder);
            }
            else {
                holder = (Holder) convertView.getTag();
            }

            // Both branches set background, color and text because recycled rows may carry another
            // row's state.
            if(position == selectedPosition) {
                convertView.setBackgroundResource(R.drawable.search_bar_left_white191);
                holder.tv.setTextColor(resources.getColor(R.color.black));
                holder.tv.setText(leftMenuItems[position]);
            }
            else {
                convertView.setBackgroundResource(R.drawable.search_menu_bg);
                holder.tv.setTextColor(resources.getColor(R.color.white));
                holder.tv.setText(leftMenuItems[position]);
            }

            // The icon is chosen by position; a position past 4 keeps whatever icon the recycled
            // view had.
            switch (position) {
            case SEARCH_CTYPE_LIVE:
                holder.iv.setImageResource(R.drawable.search_live32x32);
                break;
            case SEARCH_CTYPE_GUIDE:
                holder.iv.setImageResource(R.drawable.search_guide32x32);
                break;
            case SEARCH_CTYPE_CATCHUP:
                holder.iv.setImageResource(R.drawable.search_catchup32x32);
                break;
            case SEARCH_CTYPE_ONDEMAND:
                holder.iv.setImageResource(R.drawable.search_ondemand32x32);
                break;
            case SEARCH_CTYPE_VIDEOPACKS:
                holder.iv.setImageResource(R.drawable.search_svod);
                break;
            default:
                break;
            }

            return convertView;
        }

        class Holder {
            protected ImageView iv;
            protected CustomFontTextView tv;
        }
    }
	/**
	 * Highlights the clicked sub-type button, whitens the rest, and reloads results for the
	 * current category with that sub-type.
	 */
	class TitleClickLCN implements  OnClickListener{
        @Override
        public void onClick(View view) {
            for(int i=0;i<titleBtn.length;i++){
                // Identity comparison works because the clicked view is one of titleBtn, whose tag
                // object matches only its own entry.
                if(titleBtn[i].getTag()==view.getTag()){
                    
                    titleBtn[i].setTextColor(getResources().getColor(R.color.type_title));
                    // Stored so later on-demand or video-pack menu clicks reuse this sub-type.
                    sType = i;
                    Intent intent = new Intent(SearchMainActivity.this, SearchResultActivity1.class);
                    titleOut.setVisibility(View.VISIBLE);
                    setViewNow("search", intent, adapter.selectedPosition, sType);
                    }else{
                    titleBtn[i].setTextColor(getResources().getColor(R.color.white));
                }
            }
        }
    }
}
