/*
 * Builds a settings help panel with four tabs (user guide, FAQ, about us and contact us) whose
 * content is swapped into one container, plus a FAQ category list shown in place of that
 * container. init reads contact numbers from the shared config, inflates every tab page once,
 * wires one click listener for all tabs and buttons, and opens on the user guide tab. The FAQ data
 * arrives asynchronously: fetch methods start a wait popup and call the service provider, which
 * reports back through mHandler. The handler then either shows the category list, shows a no-data
 * text, opens the FAQ screen or shows a toast.
 */
package com.huawei.pad.elife.more.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.entity.config.HelpConfig;
import com.huawei.ott.elife.facade.entity.content.Category;
import com.huawei.ott.elife.facade.entity.content.VAS;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.VodServiceProviderR5;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.more.activity.FaqActivity;
import com.huawei.pad.elife.more.activity.HelpGuideActivity;
import com.huawei.uicommon.elife.util.DebugLog;
import com.huawei.uicommon.elife.view.WaitView;

import java.util.ArrayList;
import java.util.Locale;

public class SettingHelpView extends LinearLayout implements View.OnClickListener{

    private Context mcontext = null;

    private TextView userGuide = null;

    private TextView faq = null;

    private TextView aboutUs = null;

    private TextView contactUs = null;

    private TextView faqNodata = null;

    private View aboutUsView = null;

    private View contactUsView = null;

    private LinearLayout container = null;

    private Button startGuide = null;

    private View startUserGuide = null;

    private ImageButton mailImage = null;

    private ImageButton twitterImage = null;

    private ImageButton facebookImage = null;

    private ListView lvFaqList;

    private FaqAdapter mFaqAdapter;

    private TextView callText;
    
    private TextView faxText;

    private TextView callTextNote;
    
    private TextView faxTextNote;

    private VodServiceProviderR5 vodServiceProviderR5 = null;
    
    private WaitView waitView = null;
    /**
     * Filled by getConfigCallNumber before the layout is built; in Arabic, init replaces call2,
     * calldes and faxdes with resource strings and wraps fax2 in direction marks.
     */
    private String call1, call2, calldes;
    private String fax1, fax2, faxdes;

    private static final String TWITTER_URL = "http://twitter.com/ExampleTelecom";
    private static final String FACEBOOK_URL = "http://www.facebook.com/ExampleTelecom";

    /**
     * Stores the context only; init is not run here, so no layout is inflated and no listeners are
     * set.
     */
    public SettingHelpView(Context context) {
        super(context);
        this.mcontext = context;
    }

    public SettingHelpView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.mcontext = context;
        init();
    }

    private void init(){
		// Must come first because the contact text formatting below reads the call and fax fields
		// it fills.
		getConfigCallNumber();
		
        this.inflate(mcontext, R.layout.setting_help, this);
        waitView=new WaitView(mcontext, true, R.layout.wait_pop, R.style.login_style,R.string.login_checkyournet );
        // three kinds of help content
        startUserGuide = this.inflate(mcontext, R.layout.setting_start_user_guide_view, null);
        startGuide = (Button)startUserGuide.findViewById(R.id.start_guide_button_id);

        aboutUsView = this.inflate(mcontext, R.layout.setting_about_us, null);

        contactUsView = this.inflate(mcontext, R.layout.setting_contact_us, null);
        mailImage = (ImageButton)contactUsView.findViewById(R.id.mail_button);
        twitterImage = (ImageButton)contactUsView.findViewById(R.id.twitter_button);
        facebookImage = (ImageButton)contactUsView.findViewById(R.id.facebook_button);
        callText = (TextView)contactUsView.findViewById(R.id.call_first_id);
        String callTextContentFormat = mcontext.getResources().getString(R.string.contact_us_call);
		// In Arabic the configured round-the-clock number is replaced by a localized resource
		// string before formatting.
		if(MyApplication.getContext().isArLanguage()){
			call2 = mcontext.getResources().getString(R.string.contact2);
		}
		// Formats with an Arabic locale whatever the device language; call1 and call2 fill the
		// format's two placeholders in order.
		String callTextContent = String.format(new Locale("ar"), callTextContentFormat, call1, call2);
		callText.setText(callTextContent);
		
        callTextNote = (TextView)contactUsView.findViewById(R.id.call_second_id);
        String callTextNoteFormat = mcontext.getResources().getString(R.string.contact_us_call_des);
        if(MyApplication.getContext().isArLanguage()){
        	calldes = mcontext.getResources().getString(R.string.contact3);
        }
        String callTextNoteContent = String.format(callTextNoteFormat, calldes);
        SpannableStringBuilder style=new SpannableStringBuilder(callTextNoteContent);
        // Bolds the label up to and including the first colon; for "Call: 800 123" that is indices
        // 0 to 5, "Call:". Without a colon indexOf gives -1, so the span ends at 0 and nothing is
        // bolded.
        style.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),0,callTextNoteContent.indexOf(":")+1,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);      
        callTextNote.setText(style);
      
        faxText = (TextView)contactUsView.findViewById(R.id.fax_first_id);
        String faxTextFormat = mcontext.getResources().getString(R.string.contact_us_fax);
        if(MyApplication.getContext().isArLanguage()){
        	// right-to-left marks are added to the content only, not to the format
        	fax2 = "\u200F"+fax2+"\u200F";
        	faxdes = mcontext.getResources().getString(R.string.contact4);
        }
        DebugLog.info("faxTextContent","fax1==>"+fax1+"fax2==>"+fax2);
        // fax2 keeps its hyphens, unlike the other numbers, since getConfigCallNumber only
        // rewrites call2, calldes and faxdes.
        String faxTextContent = String.format(faxTextFormat, fax1, fax2);
        faxText.setText(faxTextContent);
        
        faxTextNote = (TextView)contactUsView.findViewById(R.id.fax_second_id);
        String faxTextNoteFormat = mcontext.getResources().getString(R.string.contact_us_fax_des);
        String faxTextNoteContent = String.format(faxTextNoteFormat, faxdes);
        SpannableStringBuilder faxTextNoteContentstyle=new SpannableStringBuilder(faxTextNoteContent);
        faxTextNoteContentstyle.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),0,faxTextNoteContent.indexOf(":")+1,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);      
        faxTextNote.setText(faxTextNoteContentstyle);
        
        faqNodata = (TextView)findViewById(R.id.faq_noresultText);
        container = (LinearLayout)findViewById(R.id.help_container_id);

        userGuide = (TextView)findViewById(R.id.help_user_guide_id);
        faq = (TextView)findViewById(R.id.help_faq_id);
        aboutUs = (TextView)findViewById(R.id.help_about_us_id);
        contactUs = (TextView)findViewById(R.id.help_contact_us_id);
        lvFaqList = (ListView)findViewById(R.id.lvFaq);

        userGuide.setOnClickListener(this);
        faq.setOnClickListener(this);
        aboutUs.setOnClickListener(this);
        contactUs.setOnClickListener(this);

        startGuide.setOnClickListener(this);
        mailImage.setOnClickListener(this);
        twitterImage.setOnClickListener(this);
        facebookImage.setOnClickListener(this);

        lvFaqList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter holds the category list last delivered to mHandler; the chosen
                // category's id starts the second request, whose result opens the FAQ screen.
                Category mCategory = (Category)mFaqAdapter.getItem(position);
                fetchFaqList(mCategory.getStrId());
            }
        });
        // Selects the user guide tab at startup so the container, colors and no-data text start in
        // a known state.
        onClick(userGuide);
    }

    /**
     * Reads help contact values from the config singleton and turns hyphens into spaces, so
     * "800-123-456" becomes "800 123 456". call2, calldes and faxdes must be non-null, because
     * contains is called on them.
     */
    private void getConfigCallNumber()
    {
        ConfigDataUtil cdu = ConfigDataUtil.getInstance();
        HelpConfig hc = cdu.getConfig().getHelpConfig();
        call1 = hc.getCall_internet_line();
        call2 = hc.getCall_allday();
			
        if (call2.contains("-"))
            call2 = call2.replace("-", " ");
		
        calldes = hc.getCall_number();
		
        if (calldes.contains("-"))
            calldes = calldes.replace("-", " ");

        fax1 = hc.getFax_internet_line();
        fax2 = hc.getFax_internet_number();
        faxdes = hc.getFax_faxnumber();
        if (faxdes.contains("-"))
            faxdes = faxdes.replace("-", " ");
    }

    /**
     * Handles tab labels, the start guide button and the contact buttons. Each click first shows
     * the container and hides the FAQ list, so leaving the FAQ tab needs no extra cleanup.
     */
    public void onClick(View view){
        container.setVisibility(View.VISIBLE);
        lvFaqList.setVisibility(GONE);
        switch (view.getId())
        {
            // The mail and social buttons sit inside contactUsView, so these cases leave the
            // container content unchanged and only fire intents.
            case R.id.mail_button:
            {
                startSendMail();
                break;
            }
            case R.id.twitter_button:
            {
                loadUrl(TWITTER_URL);
                break;
            }
            case R.id.facebook_button:
            {
                loadUrl(FACEBOOK_URL);
                break;
            }
            case R.id.help_user_guide_id:
            {
                faqNodata.setVisibility(View.GONE);
                container.removeAllViews();
                setTitleSelectColor(R.id.help_user_guide_id);
                container.addView(startUserGuide);
                break;
            }
            case R.id.help_faq_id:
            {
                // The container stays empty and the no-data text keeps its state until mHandler
                // answers; showFaqList or hideFaqList then hides the container.
                container.removeAllViews();

                setTitleSelectColor(R.id.help_faq_id);
                fetchFaqCategoryList();
                break;
            }
            case R.id.help_about_us_id:
            {
                faqNodata.setVisibility(View.GONE);
                container.removeAllViews();
                setTitleSelectColor(R.id.help_about_us_id);
                container.addView(aboutUsView);
                break;
            }
            case R.id.help_contact_us_id:
            {
                faqNodata.setVisibility(View.GONE);
                container.removeAllViews();
                setTitleSelectColor(R.id.help_contact_us_id);
                container.addView(contactUsView);
                break;
            }
            case R.id.start_guide_button_id:
            {
                jump2HelpGuide();
                break;
            }
        }
    }

	/**
	 * Resets all four tab labels to white, then marks only the one matching id in yellow; an id
	 * that matches no tab leaves all of them white.
	 */
	private void setTitleSelectColor(int id) {
		int white = mcontext.getResources().getColor(R.color.white);
		int yellow = mcontext.getResources().getColor(R.color.yellow);

		userGuide.setTextColor(white);
		faq.setTextColor(white);
		aboutUs.setTextColor(white);
		contactUs.setTextColor(white);
		switch (id) {
		case R.id.help_user_guide_id:
			userGuide.setTextColor(yellow);
			break;
		case R.id.help_faq_id:
			faq.setTextColor(yellow);
			break;
		case R.id.help_about_us_id:
			aboutUs.setTextColor(yellow);
			break;
		case R.id.help_contact_us_id:
			contactUs.setTextColor(yellow);
			break;
		}
	}
	
    /**
     * Enter the user guide interface
     */
    private void jump2HelpGuide(){
        Intent intent = new Intent();
        intent.setClass(mcontext, HelpGuideActivity.class);
        // If the guide activity is already in the task, the activities above it are cleared
        // instead of stacking another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("isFromSettingHelp", true);
        intent.putExtra("Is_From_More", true);
        mcontext.startActivity(intent);
    }
	
    /**
     * Open the given URL in a viewer
     */
    private void loadUrl(String Url){
        Intent intent = new Intent();
        intent.setData(Uri.parse(Url));
        // If no installed app handles the URL, startActivity throws ActivityNotFoundException,
        // which is not caught here.
        intent.setAction(Intent.ACTION_VIEW);
        mcontext.startActivity(intent);
    }

    /**
     * Send mail
     */
    private void startSendMail(){
        // ACTION_SENDTO with a mailto URI limits the chooser to mail apps; subject and body are
        // passed empty.
        Intent mailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:care@telecom.example"));
        mailIntent.putExtra(Intent.EXTRA_SUBJECT,"");
        mailIntent.putExtra(Intent.EXTRA_TEXT,"");
        mcontext.startActivity(mailIntent);
    }

    /**
     * to add list to FAQ activity
     */
    private void launchFaqActivity(ArrayList<VAS> vas){
        Intent intent = new Intent(getContext(), FaqActivity.class);
        // The list goes through the Serializable overload of putExtra, so each VAS element must be
        // serializable for the intent to be delivered.
        intent.putExtra("vas", vas);
        getContext().startActivity(intent);
    }

    /**
     * Created on the thread that constructs the view, normally the UI thread, so service results
     * handled here can touch views directly. Any message dismisses the wait popup first, including
     * codes that match neither case.
     */
    public Handler mHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            waitView.dismiss();
            switch (msg.what)
            {
                // FAQ categories received
                case 59:
                {
                    ArrayList<Category> faqCategories = (ArrayList<Category>)msg.obj;
                    // A null or empty result switches to the no-data text instead of an empty
                    // list.
                    if ((faqCategories == null) || (faqCategories.size() == 0))
                    {
                        hideFaqList();
                    }
                    else
                    {
                        showFaqList(faqCategories);
                    }
                    break;
                }
                // FAQ entries of a category received
                case 1729:
                {
                    ArrayList<VAS> vaslist = (ArrayList<VAS>)msg.obj;
                    // A null or empty entry list only shows a toast; the category list stays on
                    // screen.
                    if ((vaslist == null) || (vaslist.size() == 0))
                    {
                        Toast.makeText(getContext(), "Sorry no details found!!", Toast.LENGTH_LONG).show();
                    }
                    else
                    {
                        launchFaqActivity(vaslist);
                    }
                    break;
                }
            }
        }
    };

    /**
     *   to show faq list
     */

    private void  showFaqList(ArrayList<Category> catList){
        faqNodata.setVisibility(View.GONE);
        container.setVisibility(View.GONE);
        if (mFaqAdapter == null)
        {
            mFaqAdapter = new FaqAdapter(catList, getContext());
            lvFaqList.setAdapter(mFaqAdapter);
        }
        else
        {
            mFaqAdapter.swapList(catList);
        }
        lvFaqList.setVisibility(View.VISIBLE);
    }

    /**
     *   to hide faq list
     */

    private void  hideFaqList(){
        // Shows the no-data text alone, hiding both the container and the list.
        faqNodata.setVisibility(View.VISIBLE);
        container.setVisibility(View.GONE);
        lvFaqList.setVisibility(View.GONE);
    }


    /**
     * to make service call for fetching FAQ Category list
     */

    private void fetchFaqCategoryList(){

        if(vodServiceProviderR5 == null){
            vodServiceProviderR5 = R5C03ServiceFactory.createVodServiceProvider(mHandler);
        }
        waitView.showWaitPop();
        vodServiceProviderR5.getFaqCategories("PADFAQ", "VAS");
    }


    /**
     * to make service call fetching FAQ list list
     */


    private void fetchFaqList(String id){
        if(vodServiceProviderR5 == null){
            vodServiceProviderR5 = R5C03ServiceFactory.createVodServiceProvider(mHandler);
        }
        waitView.showWaitPop();
        vodServiceProviderR5.getFaq(id);
    }

    /**
     * Adapter for list of Faq categories
     */

    private class FaqAdapter extends BaseAdapter{
        private final LayoutInflater mLayoutInflater;

        ArrayList<Category> catList;
        Context mContext;
        public FaqAdapter(ArrayList<Category> faqCatList, Context context){
            mContext = context;
            catList = faqCatList;
            mLayoutInflater = LayoutInflater.from(mContext);
        }

        public int getCount() {
            return catList == null? 0 : catList.size();
        }


        public Object getItem(int position) {
            // Returns null when the list is null or the position is past its end, so callers must
            // check before use.
            return (catList != null && position < catList.size()) ? catList.get(position) : null;
        }


        public long getItemId(int position) {
            // Uses the category's hash code as the row id and -1 for positions out of range; ids
            // are not guaranteed to be unique.
            return ((catList != null && position < catList.size())) ? catList.get(position).hashCode() : -1;
        }

        public void swapList(ArrayList<Category> category){
            catList = category;
            notifyDataSetChanged();
        }


        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a row only when the list has no recycled view to reuse, then rebinds its
            // text to the category name at this position.
            if (convertView == null)
            {
                convertView = mLayoutInflater.inflate(R.layout.faq_list_item, null);
            }
            TextView faqText = (TextView)convertView.findViewById(R.id.tvFaq);
            faqText.setText(catList.get(position).getStrName());
            return convertView;
        }

    }

}
