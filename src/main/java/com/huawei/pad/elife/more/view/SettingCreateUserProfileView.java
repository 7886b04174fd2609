/*
 * Provides a form for creating a user profile, checks its fields and submits them through a
 * service provider, then reacts to the provider's replies on two handlers. Construction with
 * attributes first reads the stored profile names and rating levels, creates the providers, then
 * inflates the layout and wires listeners. Tapping done runs check(), then addProfile() sends the
 * profile via moreProvider, whose replies reach moreHandler. On success moreHandler asks
 * moreProvider2 for the profile list; moreHandler2 then rewrites the local profile table and
 * forwards the list to refreshHandler. The hosting context must be a MoreActivity.
 */
package com.huawei.pad.elife.more.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.dataPersist.SQLiteUtils;
import com.huawei.ott.elife.facade.entity.account.ProfileInfo;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.MoreServiceProviderR5;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.SharedPreferenceUtil;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.common.util.DialogUtil;
import com.huawei.pad.elife.common.util.RatingDialog;
import com.huawei.pad.elife.more.activity.MoreActivity;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;
import com.huawei.uicommon.elife.view.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class SettingCreateUserProfileView extends LinearLayout implements
		View.OnClickListener, CustomerWindow.ChooseListener {
	private Context mcontext;
	private TextView back;
	private TextView done;
	private ImageView head;

	private EditText name;
	private TextView rating;
	private EditText limits;
	private EditText newPassword;
	private EditText confirmPassword;

	private MoreServiceProviderR5 moreServiceProvider;
	private MoreServiceProviderR5 moreProvider;
	private MoreServiceProviderR5 moreProvider2;

	/**
	 * Chosen avatar code; 100 to 105 are the values choose() maps to images, and addProfile()
	 * turns it into the logo name, e.g. 102 becomes "102.png".
	 */
	private int curSelectHead = 100;
	/**
	 * Maps each rating name to its level id, so the name shown in the rating field can be turned
	 * back into an id when the profile is sent.
	 */
	private HashMap<String, String> idsList = new HashMap<String, String>();
	private ArrayList<String> namesList = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	private RatingDialog ratDialog;
	/**
	 * Error code saved by moreHandler's fallback branch so the later reply to queryErrorCode can
	 * be looked up under the same code.
	 */
	private int memCode;
	/**
	 * Must be assigned by the owner before moreHandler2 receives a list, since that handler posts
	 * to it without a null check.
	 */
	public Handler refreshHandler;

	/**
	 * Receives replies to the profile query started after a successful add; field initializers run
	 * before the constructor body, so this exists when init() passes it to the factory.
	 */
	private Handler moreHandler2 = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			if (msg.what == -114) {
				String errHttpString = ErrorCodeStringUtil.getErrCodeString(
						"HTTP", String.valueOf(msg.arg1));
				if (errHttpString != null) {

					DialogUtil.showErrorDialog(mcontext, errHttpString,
							String.valueOf(msg.arg1));
				}
			}
			// A list reply replaces every stored profile with the fresh list for the current user,
			// then passes the same list on with what = 1.
			if ((msg.obj != null) && (msg.obj instanceof ArrayList)) {
				boolean flag = SQLiteUtils.getInstance().deleteAllProfile(
						MyApplication.getContext());
				if (flag == false) {
					SQLiteUtils.getInstance().deleteAllProfile(
							MyApplication.getContext());
				}
				SQLiteUtils.getInstance().insertProfile(
						MyApplication.getContext(),
						(ArrayList<ProfileInfo>) msg.obj,
						MyApplication.getContext().getCurrentUserName());

				Message message = refreshHandler.obtainMessage();
				message.obj = msg.obj;
				message.what = 1;
				refreshHandler.sendMessage(message);
			}
		}
	};

	public SettingCreateUserProfileView(Context context) {
		super(context);
		mcontext = context;
	}

	/**
	 * Only this constructor builds the form; the single-argument one just keeps the context.
	 */
	public SettingCreateUserProfileView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mcontext = context;
		init();
		initData();
	}

	/**
	 * Order matters: rating names must be loaded before the rating dialog can be opened, and both
	 * providers must exist before any click can submit.
	 */
	private void init() {
		initProfileName();
		getRatingList();
		if (moreProvider == null) {
			moreProvider = R5C03ServiceFactory
					.createMoreServiceProvider(moreHandler);
		}
		if (moreProvider2 == null) {
			moreProvider2 = R5C03ServiceFactory
					.createMoreServiceProvider(moreHandler2);
		}
		inflate(mcontext, R.layout.setting_create_user_profile, this);
		back = (TextView) findViewById(R.id.back_id);
		back.setOnClickListener(this);
		done = (TextView) findViewById(R.id.done_id);
		done.setOnClickListener(this);
		head = (ImageView) findViewById(R.id.user_profile_detail_head_id);
		head.setOnClickListener(this);

		name = (EditText) findViewById(R.id.account_edit_text_id);

		rating = (TextView) findViewById(R.id.account_rating_id);
		rating.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				RatingDialog.RatingCallBack callback = new RatingDialog.RatingCallBack() {

					@Override
					public void RatingString(String name) {

						rating.setText(name);
					}
				};
				// The dialog is built once from namesList and reused on later taps.
				if (ratDialog == null) {
					ratDialog = new RatingDialog(mcontext, namesList, callback,
							0);
				}
				ratDialog.show();

			}
		});
		limits = (EditText) findViewById(R.id.account_limits_id);

		// Limits are capped at six characters: the text before each edit is kept, and an edit that
		// makes it longer shows a message and puts the old text back. Restoring triggers this
		// watcher again, but with the shorter text, so it stops there.
		limits.addTextChangedListener(new TextWatcher() {
			String beforeText = "";

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				beforeText = s.toString();

			}

			@Override
			public void afterTextChanged(Editable s) {

				Logger.e(s.toString());

				if (s.length() > 6) {
					DialogUtil.showDialog(
							mcontext,
							mcontext.getResources().getString(
									R.string.VOD_limits_error));
					limits.setText(beforeText);
				}
			}
		});

		newPassword = (EditText) findViewById(R.id.account_new_password_id);
		// Same rollback as the limits field, with a four-character cap on the new password.
		newPassword.addTextChangedListener(new TextWatcher() {
			String beforeText = "";

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				beforeText = s.toString();
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 4) {
					DialogUtil.showDialog(
							mcontext,
							mcontext.getResources().getString(
									R.string.LengthOfPassword));
					newPassword.setText(beforeText);
				}
			}
		});
		confirmPassword = (EditText) findViewById(R.id.account_confirm_password_id);
		// Same four-character cap and rollback for the confirmation field.
		confirmPassword.addTextChangedListener(new TextWatcher() {
			String beforeText = "";

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				beforeText = s.toString();
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 4) {
					DialogUtil.showDialog(
							mcontext,
							mcontext.getResources().getString(
									R.string.LengthOfPassword));
					confirmPassword.setText(beforeText);
				}
			}
		});
	}

	/**
	 * Builds both rating lookups from the stored levels, whose keys are level ids. namesList is
	 * filled by asking for keys "0", "1", … up to size - 1, so with ids "0", "1", "2" the names
	 * appear in id order.
	 */
	private void getRatingList() {
		HashMap<String, String> levelString = SharedPreferenceUtil
				.getLevelSharedPre();

		for (String tid : levelString.keySet()) {
			String name = levelString.get(tid);
			String id = tid;
			idsList.put(name, id);
		}
		for (int i = 0; i < levelString.size(); i++) {
			namesList.add(levelString.get(i + ""));
		}
	}

	private void initData() {
	}

	@Override
	public void onClick(View v) {
		// The context is cast to MoreActivity, so this view only works inside that activity.
		MoreActivity m = (MoreActivity) mcontext;
		switch (v.getId()) {
		case R.id.back_id:
			hideSoftinput();
			m.back();
			break;
		case R.id.done_id:
			// The view goes back right after the request is sent; the result arrives later on
			// moreHandler and is shown as a dialog.
			if (check() == true) {
				hideSoftinput();
				addProfile();
				m.back();
			}
			break;
		case R.id.user_profile_detail_head_id:
			hideSoftinput();
			showHeadSelectDialog();
			break;
		}
	}

	/**
	 * Checks run in order and only the first failing one shows its message; true is returned only
	 * when every branch passes. For example, a name of 4 characters stops at the length check even
	 * if the passwords differ.
	 */
	private boolean check() {
		boolean flag = false;
		if (name.getText().toString().length() == 0) {
			showMessageDialog(R.string.check_profile_name);
		} else if (name.getText().toString().length() < 5
				|| name.getText().toString().length() > 20) {
			// 个人空间名字长度必须为5-20位
			showMessageDialog(R.string.check_profile_name_length);
		} else if (rating.getText().length() == 0) {
			showMessageDialog(R.string.chooselevel);
		} else if (limits.getText().toString().length() == 0) {
			showMessageDialog(R.string.check_profile_limits);
		} else {
			// 个人空间VOD Limits限制大小最大6位
			if (limits.getText().toString().length() > 6) {
				showMessageDialog(R.string.VOD_limits_error);
			}
			// Both password fields must be non-empty and equal before the form is accepted.
			if (newPassword.getText().toString().length() == 0) {
				showMessageDialog(R.string.check_profile_new_password_length);
			} else if (confirmPassword.getText().toString().length() == 0) {
				showMessageDialog(R.string.check_profile_confirm_password_length);
			} else if (!newPassword.getText().toString()
					.equals(confirmPassword.getText().toString())) {
				showMessageDialog(R.string.check_profile_password_same);
			} else {
				flag = true;
			}
		}
		return flag;
	}

	ArrayList<String> nameList = new ArrayList<String>();

	/**
	 * Collects the names of profiles already stored locally for the current user into nameList.
	 */
	private void initProfileName() {
		ArrayList<ProfileInfo> profileList = SQLiteUtils.getInstance()
				.queryProfileInforByUserName(MyApplication.getContext(),
						MyApplication.getContext().getCurrentUserName());
		for (ProfileInfo p : profileList) {
			String name = p.getmStrName();
			nameList.add(name);
		}
	}

	private void showMessageDialog(int id) {
		CustomDialog dialog = new CustomDialog.Builder(mcontext)
				.setMessage(id)
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).create();
		dialog.show();
	}

	/**
	 * Builds the profile from the form: quota is 100 times the limits number, e.g. "25" gives
	 * "2500", and the level id is found by the rating text in idsList.
	 */
	private void addProfile() {
		ProfileInfo p = new ProfileInfo();
		p.setmStrName(name.getText().toString());
		p.setmStrLogourl(curSelectHead + ".png");
		p.setmStrQuota(String.valueOf(100
				* Integer.parseInt(limits.getText().toString())));
		p.setmStrLevels(idsList.get(rating.getText().toString()));
		p.setmStrPassword(newPassword.getText().toString());
		p.setmStrHideMessage("1");
		p.setReceiveADType("0,1");
		moreProvider.addProfile(p);
	}

	private void showHeadSelectDialog() {
		new CustomerWindow(mcontext, this).show(this);
	}

	/**
	 * Called by CustomerWindow with the chosen avatar; the code is stored even when it has no
	 * matching case, in which case the image stays unchanged.
	 */
	@Override
	public void choose(int select) {
		curSelectHead = select;
		switch (select) {
		case 100:
			head.setImageResource(R.drawable.avatar_dad_default);
			break;
		case 101:
			head.setImageResource(R.drawable.avatar_dad);
			break;
		case 102:
			head.setImageResource(R.drawable.avatar_mum);
			break;
		case 103:
			head.setImageResource(R.drawable.avatar_kid);
			break;
		case 104:
			head.setImageResource(R.drawable.avatar_girl);
			break;
		case 105:
			head.setImageResource(R.drawable.avatar_all);
			break;
		}
	}

	/**
	 * Hides the keyboard only when the input method is active and some view has focus, using that
	 * view's window token.
	 */
	private void hideSoftinput() {
		InputMethodManager imm = (InputMethodManager) mcontext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		MoreActivity m = (MoreActivity) mcontext;
		if (imm.isActive() && m.getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(m.getCurrentFocus()
					.getWindowToken(), 0);
		}
	}

	/**
	 * Handles the reply to addProfile: 0 triggers the refresh query and a success dialog, 3 shows
	 * the profile-limit message, 99999 and -114 show error dialogs, and any other code is treated
	 * as an error code to describe.
	 */
	private Handler moreHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				// The reply to this query arrives on moreHandler2, which updates the stored
				// profiles.
				moreProvider2.queryProfile("1");
				SettingUserProfileView.isRefresh = true;
				CustomDialog dialog = new CustomDialog.Builder(mcontext)
						.setMessage(R.string.profile_create_success)
						.setPositiveButton(R.string.ok,
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								}).create();
				dialog.show();
			} else if (msg.what == 3) {
				CustomDialog dialog = new CustomDialog.Builder(mcontext)
						.setMessage(R.string.profileLimit)
						.setPositiveButton(R.string.ok,
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										dialog.dismiss();

									}
								}).create();
				dialog.show();
			} else if (msg.what == 99999) {
				// The message is looked up with memCode, saved by the fallback branch below, while
				// the dialog shows this message's arg1.
				int errorCode = msg.arg1;
				String codestring = ErrorCodeStringUtil
						.getErrCodeMessageString("AddProfile",
								String.valueOf(memCode));
				if (codestring != null) {
					DialogUtil.showErrorDialog(mcontext, codestring,
							String.valueOf(errorCode));
				} else {
					DialogUtil
							.showErrorDialog(
									mcontext,
									mcontext.getResources().getString(
											R.string.profile_create_fail),
									String.valueOf(errorCode));
				}
			} else if (msg.what == -114) {
				String errHttpString = ErrorCodeStringUtil.getErrCodeString(
						"HTTP", String.valueOf(msg.arg1));
				if (errHttpString != null) {

					DialogUtil.showErrorDialog(mcontext, errHttpString,
							String.valueOf(msg.arg1));
				}

			} else {
				// If no text is known for the code, the service is asked for it using moreHandler
				// itself, so the answer returns to this handler.
				memCode = msg.what;
				String errString = ErrorCodeStringUtil.getErrCodeString(
						"AddProfile", String.valueOf(memCode));
				if (errString != null) {

					DialogUtil.showErrorDialog(mcontext, errString, null);
				} else {
					if (moreServiceProvider == null) {
						moreServiceProvider = R5C03ServiceFactory
								.createMoreServiceProvider(moreHandler);
					}
					moreServiceProvider.queryErrorCode("AddProfile", msg.what);

				}
			}
		}

	};

}
