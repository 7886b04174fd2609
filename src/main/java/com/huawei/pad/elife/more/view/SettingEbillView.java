package com.huawei.pad.elife.more.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.huawei.ott.elife.entity.r5.selfservice.QueryEBILLResp;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.MoreServiceProviderR5;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.common.util.DialogUtil;
import com.huawei.pad.elife.common.util.EbillLanguagePref;
import com.huawei.pad.elife.more.activity.MoreActivity;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;
import com.huawei.uicommon.elife.view.WaitView;

import java.util.regex.Pattern;

/**
 * E-bill settings: the email address and mobile number the bill goes to, and the language of the
 * bill. The page opens with what the server holds (QueryEBILL); Save sends the settings
 * (UpdateEBILL), and once the server has taken them the language is also the one the e-bill
 * messages are shown in. The context must be a MoreActivity.
 */
public class SettingEbillView extends LinearLayout implements View.OnClickListener {

	/**
	 * The message what of the QueryEbillHandler and UpdateEbillHandler replies.
	 */
	private static final int QUERY_EBILL = 6627440;
	private static final int UPDATE_EBILL = 6627441;

	/**
	 * The same address check as the payment receipt's.
	 */
	private static final Pattern EMAIL = Pattern.compile(".+@.+\\.[a-z]+");

	private Context mcontext;
	private EditText email;
	private EditText contact;
	private RadioButton english;
	private RadioButton arabic;
	private WaitView waitView;
	private MoreServiceProviderR5 moreProvider;

	/**
	 * The language sent with the last Save, kept until the server answers.
	 */
	private int sentLanguage;

	public SettingEbillView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mcontext = context;
		init();
	}

	private void init() {
		inflate(mcontext, R.layout.setting_ebill, this);
		TextView back = (TextView) findViewById(R.id.back_id);
		back.setOnClickListener(this);
		email = (EditText) findViewById(R.id.ebill_email_id);
		contact = (EditText) findViewById(R.id.ebill_contact_id);
		english = (RadioButton) findViewById(R.id.ebill_language_english);
		arabic = (RadioButton) findViewById(R.id.ebill_language_arabic);
		Button save = (Button) findViewById(R.id.ebill_save_id);
		save.setOnClickListener(this);
		showLanguage(EbillLanguagePref.preferredLanguage);

		moreProvider = R5C03ServiceFactory.createMoreServiceProvider(handler);
		waitView = new WaitView(mcontext, true, R.layout.wait_pop, R.style.login_style,
				R.string.login_checkyournet);
		waitView.showWaitPop();
		moreProvider.queryEbill();
	}

	private void showLanguage(int language) {
		english.setChecked(language == EbillLanguagePref.LANGUAGE_EN);
		arabic.setChecked(language == EbillLanguagePref.LANGUAGE_AR);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_id:
			((MoreActivity) mcontext).back();
			break;
		case R.id.ebill_save_id:
			String address = email.getText().toString().trim();
			if (!EMAIL.matcher(address).matches()) {
				DialogUtil.showDialog(mcontext,
						mcontext.getResources().getString(R.string.more_ebill_email_invalid));
				break;
			}
			sentLanguage = arabic.isChecked() ? EbillLanguagePref.LANGUAGE_AR
					: EbillLanguagePref.LANGUAGE_EN;
			waitView.showWaitPop();
			moreProvider.updateEbill(address, contact.getText().toString().trim(), sentLanguage);
			break;
		default:
			break;
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			waitView.dismiss();
			switch (msg.what) {
			case QUERY_EBILL:
				QueryEBILLResp resp = (QueryEBILLResp) msg.obj;
				// Without an address on the server the bill has no settings yet, and the page keeps
				// the language the messages are shown in.
				if (resp != null && !TextUtils.isEmpty(resp.getEmailID())) {
					email.setText(resp.getEmailID());
					contact.setText(resp.getContactNo());
					showLanguage(resp.getPreferLang());
				}
				break;
			case UPDATE_EBILL:
				if (msg.arg1 == 0) {
					EbillLanguagePref.preferredLanguage = sentLanguage;
					EbillLanguagePref.saveLanguage(mcontext, sentLanguage);
					DialogUtil.showDialog(mcontext,
							mcontext.getResources().getString(R.string.more_ebill_saved));
				} else {
					DialogUtil.showErrorDialog(mcontext,
							mcontext.getResources().getString(R.string.more_ebill_failed),
							String.valueOf(msg.arg1));
				}
				break;
			case -114:
				String errHttpString = ErrorCodeStringUtil.getErrCodeString("HTTP",
						String.valueOf(msg.arg1));
				if (errHttpString != null) {
					DialogUtil.showErrorDialog(mcontext, errHttpString, String.valueOf(msg.arg1));
				}
				break;
			default:
				break;
			}
		}
	};
}
