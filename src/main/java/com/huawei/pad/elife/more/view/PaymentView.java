/*
 * A bill payment settings panel with two tabs swapped in and out of one container: a payment tab
 * listing five services and a history tab listing past payments. Tapping a service row records its
 * index in mPosition and asks the hosting MoreActivity to load that service's detail view, where
 * the help icon picks its text from mPosition. OK in a detail view sends the typed account to a
 * shared BillDetailView. Opening the history tab starts a query through the more-service provider,
 * whose reply reaches historyHandler and refills the payments list that the history adapter
 * displays.
 */
package com.huawei.pad.elife.more.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.ott.elife.entity.r5.selfservice.QueryPaymentHistoryStatementRespData;
import com.huawei.ott.elife.facade.entity.content.Payment;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.MoreServiceProviderR5;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.common.util.DialogUtil;
import com.huawei.pad.elife.more.activity.MoreActivity;
import com.huawei.pad.elife.more.adapter.PaymentHistoryAdapter;
import com.huawei.uicommon.elife.view.CustomFontTextView;

import java.util.ArrayList;

public class PaymentView extends LinearLayout implements View.OnClickListener {

    /**
     * UI传入的上下文，用来显示
     */
    private Context      mcontext;

    private View         paymentMain;

    private View         historyMain;

    private TextView     paymenTextView;

    private TextView     historyTextView;

    private LinearLayout container;

    /**
     * Index of the service whose detail view was opened last (0 bundles, 1 broadband, 2 telephone,
     * 3 dewa, 4 mobile); -1 until a service row is tapped, and showHelp reads it to pick the help
     * text.
     */
    private int          mPosition = -1;

    // 看的帮助的图片
    private ImageView    bundleHelp;

    private ImageView    broadHelp;

    private ImageView    telephoneHelp;

    private ImageView    mobileHelp;

    private ImageView    dewaHelp;

    // 返回
    private TextView     bundlesViewback;

    private TextView     broadbandback;

    private TextView     telephoneback;

    private TextView     mobileViewback;

    private TextView     dewaViewback;

    // 绑定的内容
    private EditText     bundlesAccount;

    private EditText     broadbandAccount;

    private EditText     telephoneAccount;

    private EditText     mobileAccount;

    private EditText     dewaAccount;

    private LinearLayout layoutBundles;

    private LinearLayout layoutBroadband;

    private LinearLayout layoutTelePhone;

    public LinearLayout  layoutDewa;

    public LinearLayout  layoutMobile;

    private static final String TAG = "PaymentView";

    // 按钮
    private Button bundlesViewOk;

    private Button broadbandViewOk;

    private Button telephoneViewOk;

    private Button mobileViewOk;

    private Button dewaViewOk;

    private View   bundlesView;

    private View   broadbandView;

    private View   telephoneView;

    private View   dewaView;

    private View   mobileView;

    // 帮助弹出框
    private PopupWindow        helpPopup;

    // 弹出框的内容文本控件
    private CustomFontTextView helpText;

    // 帮助图标弹出窗的宽度
    private int pw;

    // 帮助图标弹出窗的高度
    private int ph;

    /**
     * Inflated on the first valid OK tap and then reused for every later account query.
     */
    private BillDetailView billDetailView;

    // 消费历史
    private ArrayList<Payment> payments = new ArrayList<Payment>();

    private PaymentHistoryAdapter historyAdapter;

    private MoreServiceProviderR5 moreProvider;

    /**
     * Handles the payment history reply: the list shows the payments it holds, none when it holds no list.
     */
    private Handler historyHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The handler is built with the default constructor, so it runs on the thread that
            // created the view; every message it gets must carry this response type or null in
            // obj.
            QueryPaymentHistoryStatementRespData resp = (QueryPaymentHistoryStatementRespData) msg.obj;
            payments.clear();
            if (resp != null && resp.getPaymentList() != null) {
                payments.addAll(resp.getPaymentList());
            }
            // Enough to refresh the list because the adapter was built over this same payments
            // instance.
            historyAdapter.notifyDataSetChanged();
        }
    };

    public PaymentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mcontext = context;

        init();
    }

    public PaymentView(Context context) {
        super(context);
        mcontext = context;
    }

    /**
     * 初始化view
     */
    private void init() {
        // Inflating with this as the root attaches the layout to this view, so findViewById on
        // this finds the tab titles and the container; the other layouts are inflated detached and
        // searched through their own roots.
        inflate(mcontext, R.layout.setting_payment, this);
        paymentMain = inflate(mcontext, R.layout.setting_payment_main, null);
        historyMain = inflate(mcontext, R.layout.setting_payment_history, null);
        // The adapter must exist before the provider is created, because any history reply calls
        // notifyDataSetChanged on it.
        historyAdapter = new PaymentHistoryAdapter(mcontext, payments);
        ((ListView) historyMain).setAdapter(historyAdapter);
        // Replies to queryPaymentHistoryStatement are delivered to historyHandler.
        moreProvider = R5C03ServiceFactory.createMoreServiceProvider(historyHandler);
        bundlesView = inflate(mcontext, R.layout.setting_bill_payment_bundles,
                null);
        broadbandView = inflate(mcontext,
                R.layout.setting_bill_payment_broadband, null);
        telephoneView = inflate(mcontext,
                R.layout.setting_bill_payment_telephone, null);
        dewaView = inflate(mcontext, R.layout.setting_bill_payment_dewa, null);
        mobileView = inflate(mcontext, R.layout.setting_bill_payment_mobile,
                null);

        paymenTextView = (TextView) findViewById(R.id.bill_payment_pay_id);
        paymenTextView.setOnClickListener(this);
        historyTextView = (TextView) findViewById(R.id.bill_payment_history_id);
        historyTextView.setOnClickListener(this);

        // All five detail layouts reuse the same ids (back_id, account_edit_id, ic_help), so each
        // lookup has to go through its own inflated view instead of this.
        bundlesViewback = (TextView) bundlesView.findViewById(R.id.back_id);
        broadbandback = (TextView) broadbandView.findViewById(R.id.back_id);
        telephoneback = (TextView) telephoneView.findViewById(R.id.back_id);
        mobileViewback = (TextView) mobileView.findViewById(R.id.back_id);
        dewaViewback = (TextView) dewaView.findViewById(R.id.back_id);

        bundlesAccount = (EditText) bundlesView
                .findViewById(R.id.account_edit_id);
        broadbandAccount = (EditText) broadbandView
                .findViewById(R.id.account_edit_id);
        telephoneAccount = (EditText) telephoneView
                .findViewById(R.id.account_edit_id);
        mobileAccount = (EditText) mobileView
                .findViewById(R.id.account_edit_id);
        dewaAccount = (EditText) dewaView.findViewById(R.id.account_edit_id);

        bundlesViewback.setOnClickListener(this);
        broadbandback.setOnClickListener(this);
        telephoneback.setOnClickListener(this);
        mobileViewback.setOnClickListener(this);
        dewaViewback.setOnClickListener(this);

        bundlesViewOk = (Button) bundlesView
                .findViewById(R.id.bill_payment_elfie_ok);
        broadbandViewOk = (Button) broadbandView
                .findViewById(R.id.bill_payment_broadband_ok);
        telephoneViewOk = (Button) telephoneView
                .findViewById(R.id.bill_payment_telephone_ok);
        mobileViewOk = (Button) mobileView
                .findViewById(R.id.bill_payment_mobile_ok);
        dewaViewOk = (Button) dewaView.findViewById(R.id.bill_payment_dewa_ok);

        bundlesViewOk.setOnClickListener(this);
        broadbandViewOk.setOnClickListener(this);
        telephoneViewOk.setOnClickListener(this);
        mobileViewOk.setOnClickListener(this);
        dewaViewOk.setOnClickListener(this);

        bundleHelp = (ImageView) bundlesView.findViewById(R.id.ic_help);
        broadHelp = (ImageView) broadbandView.findViewById(R.id.ic_help);
        telephoneHelp = (ImageView) telephoneView.findViewById(R.id.ic_help);
        mobileHelp = (ImageView) mobileView.findViewById(R.id.ic_help);
        dewaHelp = (ImageView) dewaView.findViewById(R.id.ic_help);

        container = (LinearLayout) findViewById(R.id.billpayment_container_id);

        bundleHelp.setOnClickListener(this);
        broadHelp.setOnClickListener(this);
        telephoneHelp.setOnClickListener(this);
        mobileHelp.setOnClickListener(this);
        dewaHelp.setOnClickListener(this);

        layoutBundles = (LinearLayout) paymentMain
                .findViewById(R.id.layout_elife_bundles_id);
        layoutBundles.setOnClickListener(this);
        layoutBroadband = (LinearLayout) paymentMain
                .findViewById(R.id.layout_broadband_id);
        layoutBroadband.setOnClickListener(this);
        layoutTelePhone = (LinearLayout) paymentMain
                .findViewById(R.id.layout_telephone_id);
        layoutTelePhone.setOnClickListener(this);
        layoutDewa = (LinearLayout) paymentMain.findViewById(R.id.layout_dewa_id);
        layoutDewa.setOnClickListener(this);
        layoutMobile = (LinearLayout) paymentMain
                .findViewById(R.id.layout_mobile_id);
        layoutMobile.setOnClickListener(this);

        // getDimension returns pixels as a float; the cast truncates, e.g. 300.7 becomes 300.
        pw = (int) getResources().getDimension(R.dimen.payment_help_width);
        ph = (int) getResources().getDimension(R.dimen.payment_help_height);

        // Starts on the payment tab, the same steps as tapping its title.
        container.removeAllViews();
        setTitleSelectColor(R.id.bill_payment_pay_id);
        container.addView(paymentMain);
    }

    @Override
    public void onClick(View v) {
        Logger.d("onClick-->>");
        // Assumes the view was created with a MoreActivity as its context; any other context makes
        // this cast throw.
        final MoreActivity m = (MoreActivity) mcontext;

        switch (v.getId()) {
        // Title事件
        case R.id.back_id:
            // One case serves all five back labels because they share one id.
            m.back();
            break;
        // The five help icons also share one id, so the icon itself does not decide the text;
        // mPosition does.
        case R.id.ic_help:
            showHelp(v);
            break;
        case R.id.bill_payment_pay_id:
            container.removeAllViews();
            setTitleSelectColor(R.id.bill_payment_pay_id);
            container.addView(paymentMain);
            break;
        case R.id.bill_payment_history_id:
            container.removeAllViews();
            // The history tab shows the list of payments and asks the server for them again.
            setTitleSelectColor(R.id.bill_payment_history_id);
            container.addView(historyMain);
            // Runs on every switch to the history tab, so the list is refreshed each time; until
            // the reply arrives it still shows the previous results.
            moreProvider.queryPaymentHistoryStatement();
            break;
        case R.id.layout_elife_bundles_id:
            // Each service row stores its index before loading its detail view, so a later help
            // tap in that view shows the matching text.
            mPosition = 0;
            m.loadView(bundlesView);
            break;
        case R.id.bill_payment_elfie_ok:
            elife();
            break;
        case R.id.layout_broadband_id:
            mPosition = 1;

            m.loadView(broadbandView);
            break;
        case R.id.bill_payment_broadband_ok:
            broadband();
            break;
        case R.id.layout_telephone_id:
            mPosition = 2;
            m.loadView(telephoneView);
            break;
        case R.id.bill_payment_telephone_ok:
            telephone();
            break;
        case R.id.layout_dewa_id:
            mPosition = 3;
            m.loadView(dewaView);
            break;
        case R.id.bill_payment_dewa_ok:
            dewa();
            break;
        case R.id.layout_mobile_id:
            mPosition = 4;
            m.loadView(mobileView);
            break;
        case R.id.bill_payment_mobile_ok:
            mobile();
            break;
        default:
            break;

        }
    }

    private void showHelp(View showPanel) {
        Logger.d(TAG, "showHelp:" + showPanel);

        // A new layout and popup are built on every help tap.
        View base = inflate(mcontext, R.layout.payment_help_layout, null);

        helpText = (CustomFontTextView) base
                .findViewById(R.id.bill_payment_help_text);

        // With mPosition still -1 no case matches and the text stays as the layout defines it.
        switch (mPosition) {
        case 0:
            helpText.setText(getResources().getString(
                    R.string.setting_bill_payment_help_bundles));
            break;
        case 1:
            helpText.setText(getResources().getString(
                    R.string.setting_bill_payment_help_broadband));
            break;
        case 2:
            helpText.setText(getResources().getString(
                    R.string.setting_bill_payment_help_telephone));
            break;
        case 3:
            helpText.setText(getResources().getString(
                    R.string.setting_bill_payment_help_dewa));
            break;
        case 4:
            helpText.setText(getResources().getString(
                    R.string.setting_bill_payment_help_mobile));
            break;
        default:
            break;
        }

        helpPopup = new PopupWindow(base, pw, ph);
        // A non-null background, together with focusable and outside-touchable, lets a touch
        // outside the popup dismiss it.
        helpPopup.setBackgroundDrawable(new BitmapDrawable());
        helpPopup.setFocusable(true);
        helpPopup.setOutsideTouchable(true);
        // The x offset centres the popup under the icon: with a width of 300 and an icon 40 wide
        // it is -(150 - 20) = -130; the y offset pushes it down by a quarter of the icon's height,
        // 10 for a height of 40.
        helpPopup.showAsDropDown(showPanel, -(helpPopup.getWidth() / 2 - showPanel
                .getWidth() / 2), showPanel.getHeight() / 4);

    }

    /**
     * Each of the five OK handlers reads its own detail view's account field and passes a fixed
     * type string, used here for both type and service type.
     */
    private void elife() {
        String account = bundlesAccount.getText().toString();
        gotoDetail(account, "ELIFE", "ELIFE");
    }

    private void broadband() {
        String account = broadbandAccount.getText().toString();
        gotoDetail(account, "BROADBAND", "BROADBAND");
    }

    private void telephone() {
        String account = telephoneAccount.getText().toString();
        gotoDetail(account, "DIALUP", "DIALUP");
    }

    private void mobile() {
        String account = mobileAccount.getText().toString();
        gotoDetail(account, "GSM", "GSM");
    }

    private void dewa() {
        String account = dewaAccount.getText().toString();
        gotoDetail(account, "DewaBillService", "DewaBillService");
    }

    private void gotoDetail(String accountNumber, String type,
            String serviceType) {
        // Only null or exactly empty text is rejected; an account of spaces still goes on to the
        // query.
        if (accountNumber != null && !"".equals(accountNumber)) {
            final MoreActivity m = (MoreActivity) mcontext;
            if (null == billDetailView) {
                billDetailView = (BillDetailView) inflate(mcontext,
                        R.layout.setting_bill_payment_detail_view, null);
            }
            // The query is started before the detail view is loaded, so the view is shown while
            // its bill is being fetched.
            billDetailView.queryBill(accountNumber, type, serviceType);
            m.loadView(billDetailView);
        } else {
            // An empty account shows a dialog and leaves the current view in place.
            DialogUtil.showDialog(
                    mcontext,
                    mcontext.getResources().getString(
                            R.string.setting_bill_payment_account_empty));
        }
    }

    /**
     * 设置title字体颜色
     * 
     * @param id
     */
    private void setTitleSelectColor(int id) {
        final int b = this.mcontext.getResources().getColor(R.color.white);
        final int y = this.mcontext.getResources().getColor(R.color.yellow);

        // Both titles are reset to white first, so at most one is yellow; an id other than the two
        // titles leaves both white.
        paymenTextView.setTextColor(b);
        historyTextView.setTextColor(b);

        switch (id) {
        case R.id.bill_payment_pay_id:
            paymenTextView.setTextColor(y);
            break;
        case R.id.bill_payment_history_id:
            historyTextView.setTextColor(y);
            break;
        default:
            break;
        }
    }

    /**
     * 切换时调用
     */
    public void toView() {
        // Only logs; switching to this view does not reload anything.
        Logger.d("toView-->>");
    }
}
