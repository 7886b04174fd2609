/*
 * Shows one e-bill message as a date heading and a message body in English or Arabic, with a back
 * button and a button that opens the e-bill settings screen. Both constructors inflate the layout
 * and wire the buttons. The text is filled only when setEbillMessage is called, so a message must
 * be set before the fields show anything.
 */
package com.huawei.pad.elife.more.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.ott.elife.utils.DateUtil;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.common.util.EbillLanguagePref;
import com.huawei.pad.elife.more.activity.MoreActivity;
import com.huawei.uicommon.elife.ebill.EbillMessage;

public class EbillMessageDetailView extends LinearLayout {
    protected TextView backButton;

    protected EbillMessage ebillMessage;

    protected TextView headingText;

    protected TextView tvMessage;

    protected Button updateEbillButton;

    protected Context mcontext;

    public EbillMessageDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mcontext = context;
        init();
    }

    public EbillMessageDetailView(Context context) {
        super(context);
        mcontext = context;
        init();
    }

    /**
     * populateData reads the message at once, so the argument must not be null.
     */
    public void setEbillMessage(EbillMessage msg) {
        this.ebillMessage = msg;
        populateData();
    }

    protected void init() {
        inflate(mcontext, R.layout.ebill_message_detail, this);
        headingText = (TextView) findViewById(R.id.ebill_heading_date);
        tvMessage = (TextView) findViewById(R.id.ebill_message_text);
        backButton = (TextView) findViewById(R.id.back_id);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MoreActivity m = (MoreActivity) mcontext;
                m.back();
            }
        });

        updateEbillButton = (Button) findViewById(R.id.update_ebill_button);
        updateEbillButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation goes through the hosting MoreActivity; the settings layout is
                // inflated without a parent and handed to loadView.
                MoreActivity m = (MoreActivity) mcontext;
                View view = inflate(mcontext, R.layout.setting_ebill_view, null);

                m.loadView(view);

            }
        });
    }

    protected void populateData() {
        // The time value is turned into its decimal string before it is formatted.
        headingText.setText(DateUtil.formatPlaybillDate(new StringBuilder(String.valueOf(ebillMessage.getTime())).toString()));

        // A preferred-language value of 1 picks the English text; any other value picks Arabic.
        tvMessage.setText((EbillLanguagePref.preferredLanguage == 1) ? ebillMessage.getMessageEN()
                : ebillMessage.getMessageAR());

    }

}
