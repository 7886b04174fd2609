/*
 * A bill enquiry screen: building it through the attribute constructor shows a wait popup and
 * starts a bill query through the TV-service provider. The reply arrives at tvHandler, which
 * dismisses the wait popup, shows any HTTP error dialog, and either fills the bill fields through
 * initData or shows the no-data panel. Each amount is shown after the currency text read from the
 * app config.
 */
package com.huawei.pad.elife.more.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huawei.ott.elife.entity.config.Config;
import com.huawei.ott.elife.facade.entity.account.GetInvoicedDues;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.TvServiceProviderR5;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.common.util.DialogUtil;
import com.huawei.pad.elife.more.activity.MoreActivity;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;
import com.huawei.uicommon.elife.view.WaitView;

/**
 * @className: SettingBillEnquiryView
 * @Function: 账户管理---帐单查询界面
 * 
 */
public class SettingBillEnquiryView extends LinearLayout implements
        View.OnClickListener {

    /**
     * 传入的上下文
     */
    private Context mcontext;

    private WaitView waitView;

    private ScrollView content;

    private LinearLayout noData;

    private TextView noDataText;

    /**
     * Currency text read from the config in the constructor and put before every amount.
     */
    private String money;

    // 账户号码
    private TextView accountNumber;

    // 上次帐单金额
    private TextView previousBalance;

    // 退款与调整金额
    private TextView refundsAdjustment;

    // 支付金额
    private TextView payments;

    // 一次性收费金额
    private TextView oneTimeCharge;

    // 租金费用,最新月费用
    private TextView rentalCharge;

    // 国家语音和数据金额
    private TextView nationalCall;

    // 国际语音和数据金额
    private TextView internationalCall;

    // 其他费用 -- 总金额（增值服务）
    private TextView otherCharge;

    // 返回按钮
    private TextView back;

    public TvServiceProviderR5 tvProvider;

    public SettingBillEnquiryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mcontext = context;
        Config config = ConfigDataUtil.getInstance().getConfig();
        money = config.getMoney();
        init();
    }

    public SettingBillEnquiryView(Context context) {
        super(context);
        mcontext = context;
        Config config = ConfigDataUtil.getInstance().getConfig();
        money = config.getMoney();
    }

    /**
     * 初始化View
     * 
     */
    private void init() {
        // The provider is bound to tvHandler first, so the queryBill call at the end of init
        // reports there.
        tvProvider = R5C03ServiceFactory.createTvServiceProvider(tvHandler);
        inflate(mcontext, R.layout.setting_bill_enquiry, this);
        content = (ScrollView) findViewById(R.id.bill_content_id);
        noData = (LinearLayout) findViewById(R.id.no_data_id);
        noDataText = (TextView) findViewById(R.id.no_data_text_id);
        accountNumber = (TextView) findViewById(R.id.account_number_id);
        previousBalance = (TextView) findViewById(R.id.previous_balance_id);
        refundsAdjustment = (TextView) findViewById(R.id.refunds_and_adjustments_id);
        payments = (TextView) findViewById(R.id.payments_received_id);
        oneTimeCharge = (TextView) findViewById(R.id.one_time_charges_id);
        rentalCharge = (TextView) findViewById(R.id.rental_charges_id);
        nationalCall = (TextView) findViewById(R.id.national_calls_and_usages_id);
        internationalCall = (TextView) findViewById(R.id.international_calls_and_usages_id);
        otherCharge = (TextView) findViewById(R.id.other_usages_charges_id);
        
        // Stays on screen until tvHandler dismisses it, whatever the reply.
        waitView = new WaitView(mcontext, true, R.layout.wait_pop,
                R.style.login_style, R.string.login_checkyournet);
        waitView.showWaitPop();
        tvProvider.queryBill();
    }

    /**
     * 设置页面显示的帐单数据
     * 
     * @param bill
     */
    public void initData(GetInvoicedDues bill) {
        accountNumber.setText(getStringValue(bill.getmStrAccountNumber()));
        // Each amount is shown as currency, space, value; with money "$" and an opening balance
        // "12.5" the text is "$ 12.5", and a null value gives "$ ".
        previousBalance.setText(money + " " + getStringValue(bill.getmStrOpeningBalance()));
        refundsAdjustment.setText(money + " " + getStringValue(bill.getmStrAdjustmentAmount()));
        payments.setText(money + " " + getStringValue(bill.getmStrPaymentAmount()));
        oneTimeCharge.setText(money + " " + getStringValue(bill.getmStrOneTimeChargeAmount()));
        rentalCharge.setText(money + " " + getStringValue(bill.getmStrRecurringAmount()));
        nationalCall.setText(money + " " + getStringValue(bill.getmStrStdAmount()));
        internationalCall.setText(money + " " + getStringValue(bill.getmStrIddAmount()));
        // The "other" amount is derived as usage minus national minus international: 100, 30 and
        // 20 give 50.0. If any of the three is null or not a number, parseFloat throws, the
        // exception is logged, and 0.0 is shown.
        float other = 0;
        try {
            final float usage = Float.parseFloat(bill.getmStrUsageAmount());
            final float std = Float.parseFloat(bill.getmStrStdAmount());
            final float idd = Float.parseFloat(bill.getmStrIddAmount());
            other = usage - std - idd;
        } catch (Exception e) {
            Logger.printException(e);
        }

        // Float concatenation always prints a decimal part, e.g. "$ 50.0", unlike the raw strings
        // above.
        otherCharge.setText(money + " " + other);
    }

    /**
     * 空字符串
     * 
     * @param oriValue
     * @return
     */
    private String getStringValue(String oriValue) {
        // Maps null to an empty string and returns any other value unchanged.
        String destValue = "";
        if (oriValue == null) {
            destValue = "";
        } else {
            destValue = oriValue;
        }
        return destValue;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // 返回键
        case R.id.back_id:
            final MoreActivity m = (MoreActivity) mcontext;
            m.back();
            break;
        default:
            break;
        }
    }

    private Handler tvHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Dismissed first so the wait popup closes for every reply, error or not.
            if (waitView != null) {
                waitView.dismiss();
            }
            GetInvoicedDues bill = null;
            // For msg.what -114 the code in arg1 is looked up as an HTTP error text and a dialog
            // is shown only if a text exists for it; handling then continues below, so the no-data
            // panel also appears unless obj holds a bill.
            if (msg.what == -114) {

                String errHttpString = ErrorCodeStringUtil
                        .getErrCodeString("HTTP", String.valueOf(msg.arg1));
                if (errHttpString != null) {
                    DialogUtil.showErrorDialog(mcontext, errHttpString,
                            String.valueOf(msg.arg1));
                }
            }
            // Only a GetInvoicedDues in obj counts as a bill; any other object shows the no-data
            // panel.
            if (msg.obj != null && msg.obj instanceof GetInvoicedDues) {
                bill = (GetInvoicedDues) msg.obj;
            }
            if (bill != null) {
                // The content and no-data panels are toggled as a pair, so exactly one of them is
                // visible after each reply.
                content.setVisibility(VISIBLE);
                noData.setVisibility(GONE);
                initData(bill);
            } else {
                content.setVisibility(GONE);
                noData.setVisibility(VISIBLE);
                noDataText.setVisibility(VISIBLE);
            }
        }
    };
}
