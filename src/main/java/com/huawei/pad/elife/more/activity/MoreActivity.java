/*
 * Runs the "more" screen: a column of menu buttons beside a container that holds a single page at
 * a time, swapped in by onClick. The settings, recorder, payment and messages sections each keep a
 * stack of pages: loadView pushes onto the stack chosen by currentSelectId with a left slide, and
 * back pops it with a right slide. The STB, rental, transfer, bill and help sections show a single
 * page that is rebuilt or reused. onResume reinitialises the screen when the profile changes and,
 * for guest logins, shows only help. Otherwise it reopens the last selection. getDateByOffset
 * gives pages month-shifted timestamps based on NTP time.
 */
package com.huawei.pad.elife.more.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.facade.entity.account.ProfileInfo;
import com.huawei.ott.elife.facade.provider.r5.MoreServiceProviderR5;
import com.huawei.ott.elife.facade.provider.r5.TvServiceProviderR5;
import com.huawei.ott.elife.service.NtpTimeService;
import com.huawei.ott.elife.utils.DateUtil;
import com.huawei.ott.elife.utils.ProfileUtil;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.main.BaseActivity;
import com.huawei.pad.elife.more.view.SettingBillEnquiryView;
import com.huawei.pad.elife.more.view.SettingHelpView;
import com.huawei.pad.elife.more.view.SettingMessageView;
import com.huawei.pad.elife.more.view.SettingSTBView;
import com.huawei.pad.elife.more.view.SettingView;
import com.huawei.pad.elife.more.view.SettingeLifeRecordingView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MoreActivity extends BaseActivity implements View.OnClickListener
{

    /**
     * View id of the selected menu button, or 0 before any selection; loadView and back switch on
     * it to pick the section, and onClick ignores a click whose id equals it.
     */
    private int currentSelectId;

    /**
     * Holds the visible page; every loadView branch removes all children before adding, so it
     * never shows two pages.
     */
    private LinearLayout parentContainer;

    private Button setting;

    private Button recorder;

    private Button stb;

    private Button rental;

    private Button transfer;

    private Button bill;

    private Button payment;

    private Button help;

    private ImageView imageSetting;

    private RelativeLayout settingLayout;

    private RelativeLayout recorderLayout;

    private RelativeLayout recordLayout;

    private RelativeLayout rentalLayout;

    private RelativeLayout transferLayout;

    private RelativeLayout billLayout;

    private RelativeLayout helpLayout;

    private SettingSTBView stbView;

    private SettingSTBView rentalView;

    private View transferView;

    private SettingBillEnquiryView billView;

    private SettingHelpView helpView;

    private LayoutInflater mInflater;

    public MoreServiceProviderR5 moreProvider;

    public TvServiceProviderR5 tvProvider;

    /**
     * Formats to fourteen digits from year down to second; used by getDateByOffset only for offset
     * 0.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss"); // 时间格式

    /**
     * Page stack of the settings section: the last element is the page on screen and element 0 is
     * the root page from initDefaultSelect; cleared by init.
     */
    private List<View> settingList = new ArrayList<View>();

    private List<View> recorderList = new ArrayList<View>();

    private List<View> messageList = new ArrayList<View>();

    private List<View> paymentList = new ArrayList<View>();

    boolean isrestart = false;

    /**
     * One-shot switch shared by the settings, recorder and messages stacks: onClick sets it false
     * when it re-shows a stored top page so no slide plays, and loadView sets it back to true
     * after each use.
     */
    boolean isShowAnimation = true;

    /**
     * Same one-shot switch as isShowAnimation, but read only by the payment branch of loadView.
     */
    boolean isShowPaymentAnimation = true;

    /**
     * Second gate on payment push animations, set through setAnimationFlag; back resets it to true
     * when a payment completes.
     */
    boolean flag = true;

    /**
     * One-shot: setFinishAnimatinFlag(false) makes the next payment back() skip its slide, and
     * that back() then restores true.
     */
    boolean isUseFinishAnimation = true;

    private Button messages;

    private RelativeLayout messagesLayout;

    private SettingMessageView messagesView;

    /**
     * Set by pages through setSuccess; when true, a payment back() unwinds all the way to the root
     * payment page instead of one step.
     */
    private boolean isSuccess;

    /**
     * Profile id seen at the last create or resume; onResume compares it with the current profile
     * to detect a switch.
     */
    private String profileid = null;

    @Override
    public boolean isInitImageCache()
    {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // init must run before the profile read and the performClick below, because it creates the
        // button fields they use.
        super.onCreate(savedInstanceState);
        init();
        ProfileInfo p = ProfileUtil.getCurrentProfile();
        if(p!=null)
        {
            profileid = p.getmStrId();
        }
        // A "jumpToMessages" extra opens the messages section at once. The onResume that follows
        // calls onClick(messages) again, which returns early because the id already matches, so
        // messages stays shown. The exceptions are a guest login, which switches to help, and a
        // profile whose type is not "0", which hides the entry.
        if(getIntent().getExtras() != null && getIntent().getExtras().containsKey("jumpToMessages"))
        {
            messages.performClick();
        }
    }

    /**
     * Called from onCreate and again from onResume after a profile switch. setContentView replaces
     * the whole view tree, so every button and layout is looked up and wired again. The stacks and
     * cached pages are then dropped so that no page built for the old tree or profile is reused.
     */
    private void init()
    {
        setContentView(R.layout.more_main);
        mInflater = getLayoutInflater();
        parentContainer = (LinearLayout)findViewById(R.id.content_id);
        setting = (Button)findViewById(R.id.setting_id);
        recorder = (Button)findViewById(R.id.elifeRecorder);
        stb = (Button)findViewById(R.id.setting_STB_Record_List_id);
        rental = (Button)findViewById(R.id.setting_rental_history_List_id);
        transfer = (Button)findViewById(R.id.setting_Transfer_id);
        bill = (Button)findViewById(R.id.setting_Bill_Enquiry_id);
        payment = (Button)findViewById(R.id.setting_Bill_Payment_id);
        help = (Button)findViewById(R.id.setting_Help_id);
        messages = (Button)findViewById(R.id.setting_EBill_messages_button);
        messagesLayout = (RelativeLayout)findViewById(R.id.messages_layout);

        setting.setOnClickListener(this);
        recorder.setOnClickListener(this);
        stb.setOnClickListener(this);
        rental.setOnClickListener(this);
        transfer.setOnClickListener(this);
        bill.setOnClickListener(this);
        payment.setOnClickListener(this);
        help.setOnClickListener(this);
        messages.setOnClickListener(this);

        imageSetting = (ImageView)findViewById(R.id.setting_image_id);

        settingLayout = (RelativeLayout)findViewById(R.id.setting_layout);
        recorderLayout = (RelativeLayout)findViewById(R.id.recorder_layout);
        recordLayout = (RelativeLayout)findViewById(R.id.stb_layout);
        rentalLayout = (RelativeLayout)findViewById(R.id.rental_layout);
        transferLayout = (RelativeLayout)findViewById(R.id.transfer_layout);
        billLayout = (RelativeLayout)findViewById(R.id.bill_layout);
        helpLayout = (RelativeLayout)findViewById(R.id.help_layout);
        Intent intent = getIntent();
        Bundle b = intent.getExtras();
        if (b != null)
        {
            isrestart = b.getBoolean("isrestart");
        }

        // Resetting the selection to 0 makes the next resumeSelect open the settings root, and the
        // cleared stacks force each section to build a fresh root page.
        currentSelectId = 0;
        settingList.clear();
        recorderList.clear();
        paymentList.clear();
        messageList.clear();

        transferView = null;
        helpView = null;
        stbView = null;
        rentalView = null;

        messagesView = null;
        billView = null;
    }

    /**
     * Shows the indicator image when nothing is selected yet or when settings is the selection; in
     * every other case it stays invisible.
     */
    private void hideImage()
    {
        imageSetting.setVisibility(View.INVISIBLE);
        if (currentSelectId == 0)
        {
            imageSetting.setVisibility(View.VISIBLE);
        }
        else
        {
            if (setting.getId() == currentSelectId)
            {
                imageSetting.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        // 判断当前profile有没有变化
        ProfileInfo p = ProfileUtil.getCurrentProfile();
        // Reinitialises only when both the stored and current ids are non-null and differ. The
        // first resume after onCreate has a matching id, and a profile that appears after none
        // existed at create time does not trigger init.
        if(profileid != null && p!=null && !profileid.equals(p.getmStrId()))
        {
            init();
        }
        if(p!=null) profileid = p.getmStrId();
        if (MyApplication.getContext().isGuestLogin())
        {
            // Help is opened before the other entries are hidden, so the container shows help
            // rather than a page of a section the guest cannot reach.
            onClick(help);
            setting.setVisibility(View.GONE);
            recorder.setVisibility(View.GONE);
            stb.setVisibility(View.GONE);
            rental.setVisibility(View.GONE);
            transfer.setVisibility(View.GONE);
            bill.setVisibility(View.GONE);
            payment.setVisibility(View.GONE);
            help.setVisibility(View.VISIBLE);
            messages.setVisibility(View.GONE);

            settingLayout.setVisibility(View.GONE);
            recorderLayout.setVisibility(View.GONE);
            recordLayout.setVisibility(View.GONE);
            rentalLayout.setVisibility(View.GONE);
            transferLayout.setVisibility(View.GONE);
            billLayout.setVisibility(View.GONE);
            messagesLayout.setVisibility(View.GONE);
            helpLayout.setVisibility(View.VISIBLE);
        }
        else
        {

            // resumeSelect runs before visibility is restored; it works from currentSelectId and
            // the stored stacks, not from what is currently visible.
            resumeSelect();
            setting.setVisibility(View.VISIBLE);
            recorder.setVisibility(View.VISIBLE);
            stb.setVisibility(View.VISIBLE);
            rental.setVisibility(View.VISIBLE);
            transfer.setVisibility(View.VISIBLE);
            bill.setVisibility(View.VISIBLE);
            payment.setVisibility(View.VISIBLE);
            help.setVisibility(View.VISIBLE);

            settingLayout.setVisibility(View.VISIBLE);
            recorderLayout.setVisibility(View.VISIBLE);
            recordLayout.setVisibility(View.VISIBLE);
            rentalLayout.setVisibility(View.VISIBLE);
            transferLayout.setVisibility(View.VISIBLE);
            billLayout.setVisibility(View.VISIBLE);
            helpLayout.setVisibility(View.VISIBLE);
            // The null check comes first so the profile-type call is skipped when there is no
            // profile. This branch hides messages for any type other than "0" and never sets the
            // entry visible.
            if(p == null || !p.getmStrProfiletype().equals("0"))
            {
                messages.setVisibility(View.GONE);
                messagesLayout.setVisibility(View.GONE);
            }
        }
    }

    public boolean isSuccess()
    {
        return isSuccess;
    }

    public void setSuccess(boolean isSuccess)
    {
        this.isSuccess = isSuccess;
    }

    /**
     * Static, so its value is shared by all instances and outlives a single activity. Opening help
     * through onClick sets it true, and every onClick clears it first. On a fresh screen
     * (selection 0), a true value makes resumeSelect open help instead of settings.
     */
    public static boolean isFromGuide = false;

    /**
     * Re-dispatches the stored selection. Because onClick returns early when the id already
     * matches, only the currentSelectId == 0 path and the isFromGuide path on a fresh screen
     * change the page. The other matches just clear isFromGuide. Payment has no branch, so its
     * page is left as is.
     */
    private void resumeSelect()
    {
        if (isFromGuide)
        {
            onClick(help);
        }
        else
        {
            if (this.currentSelectId == 0)
            {
                onClick(setting);
            }
            else
            {
                if (setting.getId() == currentSelectId)
                {
                    onClick(setting);
                }
                else if (stb.getId() == currentSelectId)
                {
                    onClick(stb);
                }
                else if (rental.getId() == currentSelectId)
                {
                    onClick(rental);
                }
                else if (transfer.getId() == currentSelectId)
                {
                    onClick(transfer);
                }
                else if (bill.getId() == currentSelectId)
                {
                    onClick(bill);
                }
                else if (help.getId() == currentSelectId)
                {
                    onClick(help);
                }
                else if (messages.getId() == currentSelectId)
                {
                    onClick(messages);
                }
                else if (recorder.getId() == currentSelectId)
                {
                    // The recorder page is refreshed in place rather than re-clicked; this happens
                    // only if the container's first child is the recording view.
                    View view = parentContainer.getChildAt(0);
                    if (view instanceof SettingeLifeRecordingView)
                    {
                        ((SettingeLifeRecordingView)view).refresh();
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        // Cleared before the early return, so even a click on the current entry resets the help
        // flag; the help case sets it true again.
        isFromGuide = false;
        // Re-clicking the shown entry does nothing, so its page stack and scroll state are kept.
        if (currentSelectId == v.getId())
        {
            return;
        }
        // Every button is reset to unselected with white text before the clicked one is marked
        // selected with black text, so only one entry ever looks selected.
        setting.setSelected(false);
        setting.setTextColor(getResources().getColor(android.R.color.white));

        recorder.setSelected(false);
        recorder.setTextColor(getResources().getColor(android.R.color.white));

        stb.setSelected(false);
        stb.setTextColor(getResources().getColor(android.R.color.white));

        rental.setSelected(false);
        rental.setTextColor(getResources().getColor(android.R.color.white));

        transfer.setSelected(false);
        transfer.setTextColor(getResources().getColor(android.R.color.white));

        bill.setSelected(false);
        bill.setTextColor(getResources().getColor(android.R.color.white));

        payment.setSelected(false);
        payment.setTextColor(getResources().getColor(android.R.color.white));

        help.setSelected(false);
        help.setTextColor(getResources().getColor(android.R.color.white));

        messages.setSelected(false);
        messages.setTextColor(getResources().getColor(android.R.color.white));

        switch (v.getId())
        {
            case R.id.setting_id: // 设置
                // currentSelectId is set before loadView in every case, because loadView picks the
                // stack from it, not from the view.
                currentSelectId = R.id.setting_id;
                // Returning to settings re-shows the top of its stack without a slide. For
                // example, with [root, language] stored, the language page reappears, and loadView
                // finds it already in the stack so nothing is pushed.
                if (settingList.size() > 0)
                {
                    isShowAnimation = false;
                    loadView(settingList.get(settingList.size() - 1));
                }
                else
                {
                    initDefaultSelect();
                }
                setting.setSelected(true);
                setting.setTextColor(getResources().getColor(android.R.color.black));
                break;
            case R.id.elifeRecorder: // 录像
                currentSelectId = R.id.elifeRecorder;
                if (recorderList.size() > 0)
                {
                    isShowAnimation = false;
                    loadView(recorderList.get(recorderList.size() - 1));
                }
                else
                {
                    initDefaultRecorder();
                }
                recorder.setSelected(true);
                recorder.setTextColor(getResources().getColor(android.R.color.black));
                break;
            case R.id.setting_STB_Record_List_id: // 记录表
                currentSelectId = R.id.setting_STB_Record_List_id;
                parentContainer.removeAllViews();

                // A new STB page is built on every visit, with a null first argument.
                stbView = new SettingSTBView(null, this);
                loadView(stbView);
                stb.setSelected(true);
                stb.setTextColor(getResources().getColor(android.R.color.black));
                break;
            case R.id.setting_rental_history_List_id: // 租用历史
                currentSelectId = R.id.setting_rental_history_List_id;
                parentContainer.removeAllViews();

                if (rentalView != null)
                {
                    rentalView.destroyDrawingCache();
                    rentalView = null;
                }

                // Also a SettingSTBView, differing from the STB entry only by an empty array
                // instead of null; it is rebuilt on every visit.
                rentalView = new SettingSTBView(new String[] {}, this);
                loadView(rentalView);
                rental.setSelected(true);
                rental.setTextColor(getResources().getColor(android.R.color.black));
                break;
            case R.id.setting_Transfer_id: // 转帐
                currentSelectId = R.id.setting_Transfer_id;
                parentContainer.removeAllViews();
                if (transferView != null)
                {
                    transferView.destroyDrawingCache();
                    transferView = null;
                }
                if (transferView == null)
                {
                    // Inflated without a parent; loadView attaches it to the container.
                    transferView = mInflater.inflate(R.layout.setting_transfer_list_view, null);
                }
                loadView(transferView);
                transfer.setSelected(true);
                transfer.setTextColor(getResources().getColor(android.R.color.black));
                break;
            case R.id.setting_Bill_Enquiry_id: // 账单查询
                currentSelectId = R.id.setting_Bill_Enquiry_id;

                if (billView != null)
                {
                    billView.destroyDrawingCache();
                    billView = null;
                }

                if (billView == null)
                {
                    // The cast requires the root of setting_bill_enquiry_view to be a
                    // SettingBillEnquiryView; the page is rebuilt on every visit.
                    billView = (SettingBillEnquiryView)mInflater.inflate(R.layout.setting_bill_enquiry_view, null);
                }
                loadView(billView);
                bill.setSelected(true);
                bill.setTextColor(getResources().getColor(android.R.color.black));
                break;
            case R.id.setting_Bill_Payment_id: // 支付账单
                currentSelectId = R.id.setting_Bill_Payment_id;
                // Like the other stacked entries, payment reopens on its top page.
                if (paymentList.size() > 0)
                {
                    // Uses the payment-only switch, so a pending isShowAnimation value is left
                    // untouched.
                    isShowPaymentAnimation = false;
                    loadView(paymentList.get(paymentList.size() - 1));
                }
                else
                {
                    initDefaultPaymentSelect();
                }
                payment.setSelected(true);
                payment.setTextColor(getResources().getColor(android.R.color.black));
                break;
            case R.id.setting_EBill_messages_button:
                currentSelectId = R.id.setting_EBill_messages_button;
                if (messageList.size() > 0)
                {
                    isShowAnimation = false;
                    loadView(messageList.get(messageList.size() - 1));
                }
                else
                {
                    initDefaultMessages();
                }
                messages.setSelected(true);
                messages.setTextColor(getResources().getColor(android.R.color.black));
                break;
            case R.id.setting_Help_id: // 帮助
                currentSelectId = R.id.setting_Help_id;
                // Unlike the other single-page sections, the help page is inflated once per init
                // and reused on later visits.
                if (helpView == null)
                {
                    helpView = (SettingHelpView)mInflater.inflate(R.layout.setting_help_view, null);
                }
                loadView(helpView);
                help.setSelected(true);
                help.setTextColor(getResources().getColor(android.R.color.black));
                // Set after loadView so that a fresh screen reopens help on its next resume.
                isFromGuide = true;
                break;
            default:
                break;
        }

    }

    /**
     * Builds the root messages page; with an empty stack loadView pushes it as element 0 and plays
     * no slide.
     */
    private void initDefaultMessages()
    {
        View messagesView = mInflater.inflate(R.layout.setting_messages_view, null);
        loadView(messagesView);
    }

    private void initDefaultRecorder()
    {
        View view = mInflater.inflate(R.layout.recorder_main_view, null);
        loadView(view);
    }

    /**
     * Builds the root settings page. If the static language-changed flag is set, the flag is
     * cleared first so this runs once. A tap on the language switch row is then simulated so
     * settings opens its language handling. The cast requires setting_main_view to inflate a
     * SettingView.
     */
    private void initDefaultSelect()
    {
        View view = mInflater.inflate(R.layout.setting_main_view, null);
        loadView(view);
        if (OverrideActivity.isLanguageChanged)
        {
            OverrideActivity.isLanguageChanged = false;
            SettingView sv = (SettingView)view;
            sv.onClick(sv.layoutSwitchLanguage); 
        }
    }

    /**
     * Discards the whole payment stack and shows a new root page with no slide, since the stack is
     * empty. The page appears only while payment is the current selection, because loadView
     * switches on currentSelectId.
     */
    public void cancel()
    {
        paymentList.clear();
        initDefaultPaymentSelect();
    }

    public void setAnimationFlag(boolean flag)
    {
        this.flag = flag;
    }

    public void setFinishAnimatinFlag(boolean finishFlag)
    {
        isUseFinishAnimation = finishFlag;
    }

    /**
     * Each call inflates a new root payment page; when the stack is empty, loadView pushes it as
     * element 0.
     */
    private void initDefaultPaymentSelect()
    {
        View view = mInflater.inflate(R.layout.setting_bill_payment_view, null);
        loadView(view);
    }

    /**
     * Chooses its behaviour from currentSelectId, so callers must set the selection first. For a
     * stacked section, curView is the top before the push. The page is pushed only if not already
     * present; List.contains uses equals, which for views is identity. Example: stack [root],
     * loading page A gives curView = root and stack [root, A], and root slides out while A slides
     * in. When currentSelectId is 0, nothing is shown.
     */
    public void loadView(View view)
    {
        View curView = null;
        switch (currentSelectId)
        {
            case R.id.setting_id:
                if (settingList.size() > 0)
                {
                    // 正在显示的页面
                    curView = settingList.get(settingList.size() - 1);
                }
                if (!settingList.contains(view))
                {
                    // 如果当前页面没有在堆栈中，则进入堆栈
                    settingList.add(view);
                }
                // No slide plays for the first page of a stack (curView null) or when onClick
                // switched animation off for a re-show.
                if (curView != null && isShowAnimation)
                {
                    // 动画时页面跳转
                    curView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));
                    view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
                }
                parentContainer.removeAllViews();
                parentContainer.addView(view);
                isShowAnimation = true;
                break;
            case R.id.elifeRecorder:
                if (recorderList.size() > 0)
                {
                    curView = recorderList.get(recorderList.size() - 1);
                }
                if (!recorderList.contains(view))
                {
                    recorderList.add(view);
                }
                if (curView != null && isShowAnimation)
                {
                    curView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));
                    view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
                }
                parentContainer.removeAllViews();
                parentContainer.addView(view);
                isShowAnimation = true;
                break;
            case R.id.setting_STB_Record_List_id:
                parentContainer.removeAllViews();
                parentContainer.addView(view);
                break;
            case R.id.setting_rental_history_List_id:
                parentContainer.removeAllViews();
                parentContainer.addView(view);
                break;
            case R.id.setting_Transfer_id:
                parentContainer.removeAllViews();
                parentContainer.addView(view);
                break;
            case R.id.setting_Bill_Enquiry_id:
                parentContainer.removeAllViews();
                parentContainer.addView(view);

                break;
            case R.id.setting_Bill_Payment_id:
                curView = null;
                if (paymentList.size() > 0)
                {
                    curView = paymentList.get(paymentList.size() - 1);
                }
                if (!paymentList.contains(view))
                {
                    paymentList.add(view);
                }
                // Payment needs both its own one-shot switch and the external flag before it
                // slides.
                if (curView != null && isShowPaymentAnimation && flag)
                {
                    flag = true; // 改回来
                    curView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));
                    view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
                }
                parentContainer.removeAllViews();
                parentContainer.addView(view);

                isShowPaymentAnimation = true;

                break;
            case R.id.setting_EBill_messages_button: // 电子账单
                if (messageList.size() > 0)
                {
                    curView = messageList.get(messageList.size() - 1);
                }
                if (!messageList.contains(view))
                {
                    messageList.add(view);
                }
                if (curView != null && isShowAnimation)
                {
                    curView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));
                    view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
                }
                parentContainer.removeAllViews();
                // Messages and help are added with MATCH_PARENT in both directions; the other
                // sections use addView's default layout parameters.
                parentContainer.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                isShowAnimation = true;
                break;
            case R.id.setting_Help_id:
                parentContainer.removeAllViews();
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                parentContainer.addView(view, params);
                break;
            default:
                break;
        }
    }

    /**
     * Pops the top page of the current stack and shows the new top with a right slide; a stack of
     * one page or fewer is left alone, so the root is never removed. For bill enquiry it only
     * re-marks the bill button selected. STB, rental, transfer and help have no back step.
     */
    public void back()
    {
        switch (currentSelectId)
        {
            case R.id.setting_id:
                if (settingList.size() > 1)
                {
                    // Example: [root, A, B] becomes [root, A]; B slides out right, A slides in,
                    // and A becomes the only child of the container.
                    View curView = settingList.remove(settingList.size() - 1);
                    View v = settingList.get(settingList.size() - 1);
                    curView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_out));
                    v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_in));
                    parentContainer.removeAllViews();
                    parentContainer.addView(v);
                    curView.destroyDrawingCache();
                }
                break;
            case R.id.elifeRecorder:
                if (recorderList.size() > 1)
                {
                    View curView = recorderList.remove(recorderList.size() - 1);
                    View v = recorderList.get(recorderList.size() - 1);
                    curView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_out));
                    v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_in));
                    parentContainer.removeAllViews();
                    parentContainer.addView(v);
                    curView.destroyDrawingCache();
                }
                break;
            case R.id.setting_Bill_Enquiry_id: // 账单查询
                bill.setSelected(true);
                break;
            case R.id.setting_Bill_Payment_id: // 支付账单
                if (paymentList.size() > 1)
                {
                    View curView = paymentList.remove(paymentList.size() - 1);
                    View v = paymentList.get(paymentList.size() - 1);
                    // On success the stack collapses to its root. For example, [root, A, B] pops B
                    // and then becomes [root], and root is shown instead of A.
                    if (isSuccess)
                    {
                        v = paymentList.get(0);
                        paymentList.clear();
                        paymentList.add(v);
                        flag = true; // 这里要归位成true
                    }
                    if (isUseFinishAnimation)
                    {
                        // 动画时页面跳转
                        curView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_out));
                        v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_in));
                    }
                    parentContainer.removeAllViews();
                    parentContainer.addView(v);
                    curView.destroyDrawingCache();
                    // The finish-animation switch is one-shot and is restored here, but only when
                    // a page was actually popped.
                    isUseFinishAnimation = true;
                }
                break;
            case R.id.setting_EBill_messages_button:
                if (messageList.size() > 1)
                {
                    View curView = messageList.remove(messageList.size() - 1);
                    View v = messageList.get(messageList.size() - 1);
                    curView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_out));
                    v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_in));
                    parentContainer.removeAllViews();
                    parentContainer.addView(v);
                    curView.destroyDrawingCache();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * Reads the current time from NtpTimeService as epoch milliseconds. Offset 0 returns that
     * moment in the fourteen-digit sdf form. Any other offset shifts the calendar by that many
     * months, with negative values going back. The result is formatted by
     * DateUtil.formatContextReqDate, so the two paths may return different formats. Calendar.add
     * clamps the day, so day 31 of March shifted by -1 lands on the last day of February.
     */
    public String getDateByOffset(int offset)
    {
        String s = null;
        Calendar calenda = Calendar.getInstance();
        long ntpDate = NtpTimeService.queryNtpTime();
        calenda.setTime(new Date(ntpDate));

        if (offset == 0)
        {
            s = sdf.format(new Date(ntpDate)); // 当前月份

        }
        else
        {
            calenda.add(Calendar.MONTH, offset);
            s = DateUtil.formatContextReqDate(calenda.getTimeInMillis());
        }

        return s;
    }
    /**
     * Searches only the page now in the container; findViewById returns null when no view there
     * has the id.
     */
    public View isInContainer(int id)
    {
        return parentContainer.findViewById(id);
    }
}
