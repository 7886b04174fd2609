/*
 * Shows and edits one account profile: initData fills the form from a ProfileInfo, the done button
 * validates it with check and sends the edited profile through moreProvider, and the delete button
 * sends a delete request for it. Replies from the service come back later to moreHandler. The
 * handler uses the shared isDelete flag to tell a delete reply from a modify reply, updates the
 * local SQLite copy and pushes the reloaded profile list to refreshHandler. Editing rights depend
 * on whether the logged-in profile is the main one and whether it is the profile being edited. An
 * auto-login flag is kept in the profilesp shared preferences and mirrored by a slip button.
 */
package com.huawei.pad.elife.more.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.android.multiscreen.dlna.sdk.util.DebugLog;
import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.dataPersist.SQLiteUtils;
import com.huawei.ott.elife.facade.entity.account.ProfileInfo;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.MoreServiceProviderR5;
import com.huawei.ott.elife.utils.Add3DES;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.ProfileUtil;
import com.huawei.ott.elife.utils.SharedPreferenceUtil;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.common.util.DialogUtil;
import com.huawei.pad.elife.common.util.RatingDialog;
import com.huawei.pad.elife.home.activity.MainActivity;
import com.huawei.pad.elife.login.view.SlipButton;
import com.huawei.pad.elife.more.activity.MoreActivity;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;
import com.huawei.uicommon.elife.view.CustomDialog;
import com.huawei.uicommon.elife.view.CustomFontTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 设置用户配置文件详细信息
 */
public class SettingUserProfileDetailView extends LinearLayout implements
		View.OnClickListener, CustomerWindow.ChooseListener {
	private Context mcontext;
	/**
	 * Set to currentProfile by modifyProfile and read by moreHandler after a modify reply; since
	 * it is the same object, the edits also change currentProfile.
	 */
	private ProfileInfo p; // 修改后的用户配置文件
	private ProfileInfo currentProfile;
	private EditText name;
	private TextView administrator;
	private TextView done;
	private TextView back;
	private Button delete;
	private RelativeLayout defUser;
	private ImageView defaultUser;
	private ImageView head;
	private TextView rating;
	private EditText limits;
	private EditText newPassword;
	private EditText oldPassword;
	private ArrayAdapter<String> adapter;
	private RatingDialog ratDialog;
	/**
	 * Avatar number; image names are this number plus .png, so 100 pairs with 100.png. Set by
	 * setHead and choose, read by modifyProfile.
	 */
	private int curSelectHead = 100;
	/**
	 * Maps a rating display name to its level id; filled by getRatingList and used by
	 * modifyProfile to turn the rating text back into an id.
	 */
	private HashMap<String, String> idsList = new HashMap<String, String>();
	/**
	 * Rating names ordered by level id, so index n holds the name stored under id n.
	 */
	private ArrayList<String> namesList = new ArrayList<String>();
	/**
	 * Chooses the delete or modify branch in moreHandler, so it must be set before the matching
	 * request is sent.
	 */
	private boolean isDelete = false; // 判断是否点击了删除按钮
	/**
	 * Code from the last message that fell through to moreHandler's default branch; the what 99999
	 * branch uses it to look up message text.
	 */
	private int memCode; // 存储返回的错误码
	/**
	 * Level parsed in initData; passed to RatingDialog as its starting position.
	 */
	private int ratingPos; // 当前用户评级等级
	private final static String PK = "PLACEHOLDER_KEY";
	/**
	 * Receives what 1 messages carrying a reloaded profile list; the owner must assign it before
	 * any service reply arrives, because moreHandler calls it directly.
	 */
	public Handler refreshHandler;
	/**
	 * 账号配置文件管理功能模块接口
	 */
	private MoreServiceProviderR5 moreProvider;
	/*
	 * 用户用于自动登录的用户配置文件
	 */
	private String PROFILE_ACCOUNT_NAME = "account";
	private String PROFILE_SELF_NAME = "profileID";
	private String PROFILE_PASSWD_NAME = "passwd";
	private String PROFILE_FLAG_NAME = "flag";
	private String PROFILE_SP_NAME = "profilesp";
	/**
	 * Loaded in getAutonLoginProfile during init; moreHandler reads the stored account and profile
	 * id from it.
	 */
	private SharedPreferences sp;
	/**
	 * 用户所有配置文件名称列表
	 */
	private ArrayList<String> allProfileNames = new ArrayList<String>();
	/**
	 * 是否为用于自动登录的用户配置文件
	 */
	boolean isAutoLoginProfile = false;
	private SlipButton defaultProfileSlipBtn;
	/**
	 * 账号配置文件管理功能模块回调句柄
	 */
	private Handler moreHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// what 0: the last request succeeded.
			if (msg.what == 0) {
				int mid;
				String userName = MyApplication.getContext()
						.getCurrentUserName();
				// Delete succeeded: drop the local row, then send the user's remaining profiles to
				// refreshHandler.
				if (isDelete) {
					mid = R.string.profile_delete_success;
					SQLiteUtils.getInstance().deleteProfileById(
							SettingUserProfileDetailView.this.mcontext,
							SettingUserProfileDetailView.this.currentProfile
									.getmStrId());
					Message message = refreshHandler.obtainMessage();
					message.obj = SQLiteUtils.getInstance()
							.queryProfileInforByUserName(
									SettingUserProfileDetailView.this.mcontext,
									userName);
					message.what = 1;
					refreshHandler.sendMessage(message);
				} else {
					SQLiteUtils.getInstance().updateProfile(
							SettingUserProfileDetailView.this.mcontext,
							SettingUserProfileDetailView.this.p);
					// The saved auto-login account and profile id; the stored password is replaced
					// only when both match the current user and the edited profile.
					String account = sp.getString(PROFILE_ACCOUNT_NAME, "");
					String profileID = sp.getString(PROFILE_SELF_NAME, "");
					/*如果修改的自动登录的用户则同时修改用户密码*/
					if (account.equals(MyApplication.getContext()
							.getCurrentUserName())
							&& profileID.equals(currentProfile.getmStrId())) {
						String psw = Add3DES.encrypt(
								SettingUserProfileDetailView.this.p
										.getmStrPassword(), "PLACEHOLDER_3DES_KEY");
						sp.edit().putString(PROFILE_PASSWD_NAME, psw).commit();
					}
					mid = R.string.profile_modify_success;
					Message message = refreshHandler.obtainMessage();
					// isMainProfile tests the logged-in profile, so a main profile reloads every
					// profile of the user while a sub-profile reloads only the entry whose name
					// matches the edited name.
					if (SettingUserProfileDetailView.this.isMainProfile()) {
						message.obj = SQLiteUtils.getInstance()
								.queryProfileInforByUserName(
										SettingUserProfileDetailView.this.mcontext,
										userName);

					} else {
						message.obj = SQLiteUtils.getInstance()
								.queryProfileInforByProfileName(
										SettingUserProfileDetailView.this.mcontext,
										SettingUserProfileDetailView.this.p
												.getmStrName());
					}
					message.what = 1;
					refreshHandler.sendMessage(message);
					// Notifies the main screen only when it exists and has a handler.
					if (MainActivity.getIns() != null
							&& MainActivity.getIns().getHandler() != null) {
						MainActivity.getIns().getHandler()
								.sendEmptyMessage(913);
					}
				}
				// Both success paths end with a confirmation dialog showing the delete or modify
				// message chosen above.
				CustomDialog dialog = new CustomDialog.Builder(
						SettingUserProfileDetailView.this.mcontext)
						.setMessage(mid)
						.setPositiveButton(R.string.ok,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										dialog.dismiss();
									}

								}).create();
				dialog.show();
			} else if (msg.what == 99999) {
				// arg1 is shown as the code in the dialog, while the text is looked up from
				// memCode; the generic failure text is used when no text is found.
				int errorCode = msg.arg1;
				if (isDelete) {
					String codestring = ErrorCodeStringUtil
							.getErrCodeMessageString("DelProfile", String
									.valueOf(memCode));
					if (codestring != null) {
						DialogUtil.showErrorDialog(
								SettingUserProfileDetailView.this.mcontext,
								codestring, String.valueOf(errorCode));
					} else {
						DialogUtil
								.showErrorDialog(
										SettingUserProfileDetailView.this.mcontext,
										SettingUserProfileDetailView.this.mcontext
												.getResources()
												.getString(
														R.string.profile_delete_failur),
										String.valueOf(errorCode));
					}

				} else {
					String codestring = ErrorCodeStringUtil
							.getErrCodeMessageString("ModifyProfile", String
									.valueOf(memCode));
					if (codestring != null) {
						DialogUtil.showErrorDialog(
								SettingUserProfileDetailView.this.mcontext,
								codestring, String.valueOf(errorCode));
					} else {
						DialogUtil
								.showErrorDialog(
										SettingUserProfileDetailView.this.mcontext,
										SettingUserProfileDetailView.this.mcontext
												.getResources()
												.getString(
														R.string.profile_modify_failur),
										String.valueOf(errorCode));
					}

				}
			} else if (msg.what == -114) {
				// Shown only when a text exists for this code under HTTP; otherwise nothing is
				// displayed.
				String errHttpString = ErrorCodeStringUtil.getErrCodeString(
						"HTTP", String.valueOf(msg.arg1));
				if (errHttpString != null) {
					DialogUtil.showErrorDialog(
							SettingUserProfileDetailView.this.mcontext,
							errHttpString, String.valueOf(msg.arg1));
				}
			} else {
				// Any other what is treated as a service code: it is saved in memCode and resolved
				// through showError.
				memCode = msg.what;
				if (isDelete) {
					showError("DelProfile", msg.what);
				} else {
					showError("ModifyProfile", msg.what);
				}
			}
		}
	};
	/**
	 * 账号配置文件管理功能模块业务对象
	 */
	private MoreServiceProviderR5 moreServiceProvider;

	/**
	 * Does not call init, so no layout is inflated and the view fields stay null; init runs only
	 * from the two-argument constructor.
	 */
	public SettingUserProfileDetailView(Context context) {
		super(context);
		mcontext = context;
	}

	public SettingUserProfileDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mcontext = context;
		init();
	}

	/**
	 * Rating names must be loaded before initData indexes namesList, and moreProvider is created
	 * once before any click can send a request. The layout is inflated before the findViewById
	 * calls, and the auto-login flag is read last so the slip button shows the stored state.
	 */
	private void init() {
		getRatingList();
		getAllProfileNames();
		if (moreProvider == null) {
			moreProvider = R5C03ServiceFactory
					.createMoreServiceProvider(moreHandler);
		}
		inflate(mcontext, R.layout.setting_user_profile_detail, this);
		back = (TextView) findViewById(R.id.back_id);
		back.setOnClickListener(this);
		done = (TextView) findViewById(R.id.done_id);
		done.setOnClickListener(this);
		head = (ImageView) findViewById(R.id.user_profile_detail_head_id);
		head.setOnClickListener(this);
		delete = (Button) findViewById(R.id.button_delete_id);
		delete.setOnClickListener(this);
		name = (EditText) findViewById(R.id.account_des_id);
		administrator = (CustomFontTextView) findViewById(R.id.account_id_administrator);
		rating = (TextView) findViewById(R.id.account_rating_id);
		rating.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The dialog writes the chosen rating name into the rating field; modifyProfile
				// later maps that name back to its id through idsList.
				RatingDialog.RatingCallBack callback = new RatingDialog.RatingCallBack() {
					@Override
					public void RatingString(String name) {
						rating.setText(name);
					}
				};
				// Built only on the first click, so its starting position is whatever ratingPos
				// held then.
				if (ratDialog == null) {
					ratDialog = new RatingDialog(mcontext, namesList, callback,
							ratingPos);
				}
				ratDialog.show();
			}
		});
		limits = (EditText) findViewById(R.id.account_limits_id);
		// Caps the quota field at 6 characters by saving the text before each change and restoring
		// it afterwards when the limit is passed. Restoring fires the watcher again, but the old
		// text is short enough to pass.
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
					DialogUtil
							.showDialog(
									SettingUserProfileDetailView.this.mcontext,
									SettingUserProfileDetailView.this.mcontext
											.getResources().getString(
													R.string.VOD_limits_error));
					limits.setText(beforeText);
				}
			}

		});

		newPassword = (EditText) findViewById(R.id.modify_detail_new_password_id);
		// Same restore-on-overflow pattern, with a 4-character limit for the new password.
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
					DialogUtil
							.showDialog(
									SettingUserProfileDetailView.this.mcontext,
									SettingUserProfileDetailView.this.mcontext
											.getResources()
											.getString(R.string.LengthOfPassword));
					newPassword.setText(beforeText);
				}
			}

		});
		oldPassword = (EditText) findViewById(R.id.modify_detail_old_password_id);
		// Same 4-character limit for the old password field.
		oldPassword.addTextChangedListener(new TextWatcher() {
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
					DialogUtil
							.showDialog(
									SettingUserProfileDetailView.this.mcontext,
									SettingUserProfileDetailView.this.mcontext
											.getResources()
											.getString(R.string.LengthOfPassword));
					oldPassword.setText(beforeText);
				}
			}

		});
		defUser = (RelativeLayout) findViewById(R.id.defaultUser);
		defaultProfileSlipBtn = (SlipButton) findViewById(R.id.account_staylogin_checkbox);
		defaultProfileSlipBtn.init(R.drawable.check_on_btn,
				R.drawable.check_off_btn, R.drawable.check_white_btn);
		// The listener ignores CheckState and flips isAutoLoginProfile itself, then saves the flag
		// and redraws the button.
		defaultProfileSlipBtn
				.setOnChangedListener(new SlipButton.OnChangedListener() {
					@Override
					public void OnChanged(boolean CheckState) {
						SettingUserProfileDetailView.this.isAutoLoginProfile = !SettingUserProfileDetailView.this.isAutoLoginProfile;
						changeAutoLoginProfile();
					}
				});
		getAutonLoginProfile();
		changeButtonSelect();
	}

	/**
	 * 读取自动登录用户配置文件
	 */
	private void getAutonLoginProfile() {
		sp = mcontext.getSharedPreferences(PROFILE_SP_NAME, Context.MODE_PRIVATE);
		// A missing key gives false, so the button starts unchecked.
		isAutoLoginProfile = sp.getBoolean(PROFILE_FLAG_NAME, false);
	}
	
	/**
	 * 保存自动登录用户配置文件
	 */
	private void changeAutoLoginProfile() {
		SharedPreferences sp = mcontext.getSharedPreferences(PROFILE_SP_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putBoolean(PROFILE_FLAG_NAME, isAutoLoginProfile);
		// commit writes synchronously before the button is redrawn from the field.
		ed.commit();
		changeButtonSelect();
	}
	
	/**
	 * 设置用于自动登录用户配置的按钮状态
	 */
	private void changeButtonSelect() {
		defaultProfileSlipBtn.setCheck(isAutoLoginProfile);
	}

	/**
	 * 主用户状态下视为管理员权限，可以编辑所有数据
	 * 
	 * @param isEnable
	 */
	private void enableEdit(boolean isEnable) {
		name.setEnabled(isEnable);
		rating.setEnabled(isEnable);
		limits.setEnabled(isEnable);
		newPassword.setEnabled(isEnable);
		oldPassword.setEnabled(isEnable);
	}

	/**
	 * 子用户状态下只可以修改名称和密码
	 * 
	 * @param isEnable
	 */
	private void enableChildEdit(boolean isEnable) {
		name.setEnabled(isEnable);
		rating.setEnabled(!isEnable);
		limits.setEnabled(!isEnable);
		newPassword.setEnabled(isEnable);
		oldPassword.setEnabled(isEnable);
	}

	/**
	 * 判断当前的编辑用户是否为此时已经登陆的用户
	 * 
	 * @return true :编辑当前登陆用户 false： 编辑非当前登陆用户
	 */
	private boolean isCurrentLoginProfile() {
		// False when either id is null, so a profile without an id is never treated as the
		// logged-in one.
		String sid = currentProfile.getmStrId();
		String loginid = ProfileUtil.getCurrentProfile().getmStrId();
		if (sid != null && loginid != null && loginid.equals(sid))
			return true;
		return false;
	}

	/**
	 * If levels does not parse, pos stays 0, so the first rating name is shown and ratingPos keeps
	 * its previous value.
	 */
	public void initData(ProfileInfo p) {
		int pos = 0;
		try {
			pos = Integer.parseInt(p.getmStrLevels());
			ratingPos = pos;
		} catch (Exception e) {
			Logger.printException(e);
		}
		// -1 marks an unparsable quota, and the field is then left unchanged.
		int quota = -1;
		try {
			quota = Integer.parseInt(p.getmStrQuota());
		} catch (Exception e) {
			Logger.printException(e);
		}
		if (quota >= 0) {
			// The stored quota is shown divided by 100 with integer division, so 1550 shows as 15;
			// modifyProfile multiplies by 100 when saving.
			int string = quota / 100;
			limits.setText(new StringBuilder(string + "").toString());
		}
		name.setText(p.getmStrName());
		rating.setText(namesList.get(pos));
		String headurl = p.getmStrLogourl();
		setHead(headurl);
		// Must be set before isCurrentLoginProfile runs, because that method reads it.
		currentProfile = p;
		// A logged-in main profile can edit everything. Deletion is offered only for other
		// profiles, and their default-user row is hidden.
		if (isMainProfile()) {
			if (isCurrentLoginProfile()) {
				administrator.setVisibility(View.VISIBLE);
				delete.setVisibility(View.INVISIBLE);
			} else {
				defUser.setVisibility(View.GONE);
				delete.setVisibility(View.VISIBLE);
				administrator.setVisibility(View.GONE);
			}
			enableEdit(true);
		} else {
			// Sub-profiles never get delete. Only their own profile unlocks name and passwords;
			// otherwise the fields keep the layout's default state.
			delete.setVisibility(View.INVISIBLE);
			if (isCurrentLoginProfile()) {
				enableChildEdit(true);
			}
			administrator.setVisibility(View.GONE);
		}
		// Profile type 0 makes the quota field unfocusable, matching check, which does not require
		// a quota for that type.
		if (p.getmStrProfiletype().equals("0")) {
			limits.setFocusable(false);
			DebugLog.d("setFocusable", "setFocusable==>");
		}
	}

	/**
	 * Parses the number before the first dot into curSelectHead, so 102.png gives 102 and the mum
	 * avatar. Without a dot, or with a dot first, curSelectHead is kept. A non-numeric prefix
	 * resets it to 100. Names other than 100.png to 105.png change the number but not the image.
	 */
	public void setHead(String imgid) {
		if (imgid != null) {
			int index = imgid.indexOf(".");
			if (index > 0) {
				try {
					curSelectHead = Integer
							.parseInt(imgid.substring(0, index));
				} catch (NumberFormatException e) {
					curSelectHead = 100;
				}
			}
			if (imgid.equals("100.png"))
				head.setImageResource(R.drawable.avatar_dad_default);
			else if (imgid.equals("101.png"))
				head.setImageResource(R.drawable.avatar_dad);
			else if (imgid.equals("102.png"))
				head.setImageResource(R.drawable.avatar_mum);
			else if (imgid.equals("103.png"))
				head.setImageResource(R.drawable.avatar_kid);
			else if (imgid.equals("104.png"))
				head.setImageResource(R.drawable.avatar_girl);
			else if (imgid.equals("105.png"))
				head.setImageResource(R.drawable.avatar_all);
		}
	}

	/**
	 * Judges the logged-in profile, not the one being edited. It is true only for type 0 and false
	 * when no profile is current.
	 */
	private boolean isMainProfile() {
		ProfileInfo curProfile = ProfileUtil.getCurrentProfile();
		String profileType = null;
		if (curProfile != null)
			profileType = curProfile.getmStrProfiletype();
		if (profileType != null && profileType.equals("0"))
			return true;
		else
			return false;

	}

	/**
	 * With stored levels {0: A, 1: B}, idsList becomes {A: 0, B: 1} and namesList becomes [A, B].
	 * namesList is read by keys 0 to size-1, so a gap in the ids adds null entries.
	 */
	private void getRatingList() {
		HashMap<String, String> levelString = SharedPreferenceUtil
				.getLevelSharedPre();
		Iterator<String> it = levelString.keySet().iterator();
		while (it.hasNext()) {
			String id = it.next();
			String name = levelString.get(id);
			idsList.put(name, id);
		}
		for (int i = 0; i < levelString.size(); i++) {
			namesList.add(levelString.get(i + ""));
		}
	}

	/**
	 * 读取当前用户在本地数据库中的所有配置文件名称
	 */
	private void getAllProfileNames() {
		// Check uses these names to reject a name that another profile of the same user already
		// has.
		ArrayList<ProfileInfo> profileList = SQLiteUtils
				.getInstance()
				.queryProfileInforByUserName(MyApplication.getContext(),
						MyApplication.getContext().getCurrentUserName());
		if (profileList != null) {
			for (ProfileInfo p : profileList) {
				String name = p.getmStrName();
				allProfileNames.add(name);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The view must be hosted in MoreActivity; the cast happens before any id is examined.
		MoreActivity m = (MoreActivity) this.mcontext;
		switch (v.getId()) {
		case R.id.back_id:
			hideSoftinput();
			m.back();
			break;
		// Only a passing check sends the modify request. The screen is left right away, and the
		// reply reaches moreHandler later.
		case R.id.done_id:
			if (check()) {
				hideSoftinput();
				isDelete = false;
				modifyProfile();
				SettingUserProfileView.isRefresh = true;
				m.back();
			} else {
				break;
			}
			break;
		case R.id.user_profile_detail_head_id:
			hideSoftinput();
			showHeadSelectDialog();
			break;
		case R.id.change_profile_auto_login_id:
			// Same as negating the flag.
			this.isAutoLoginProfile = !this.isAutoLoginProfile ? true : false;
			changeAutoLoginProfile();
			break;
		case R.id.button_delete_id:
			// isDelete is set before the request so the reply takes the delete branch.
			isDelete = true;
			moreProvider.delProfile(currentProfile.getmStrId());
			SettingUserProfileView.isRefresh = true;
			m.back();
			break;
		default:
			break;
		}
	}

	/**
	 * Writes the form into currentProfile itself and sends it. An empty quota keeps the old quota;
	 * otherwise 15 is stored as 1500. The rating text is mapped back to a level id through
	 * idsList, and the new password is always copied.
	 */
	private void modifyProfile() {
		p = currentProfile;
		p.setmStrName(name.getText().toString());
		p.setmStrLogourl(new StringBuilder(curSelectHead + "").append(".png")
				.toString());
		if (limits.getText().toString() != null
				&& !limits.getText().toString().equals("")) {
			p.setmStrQuota(new StringBuilder(
					Integer.parseInt(limits.getText().toString()) * 100 + "")
					.toString());
		}
		p.setmStrLevels(idsList.get(rating.getText().toString()));
		p.setmStrPassword(newPassword.getText().toString());
		MoreActivity mcontext = (MoreActivity) this.mcontext;
		moreProvider.modifyProfile(p);
	}

	/**
	 * Shows one message for the first failing rule and returns false. The name must be 5 to 20
	 * characters and not another profile's name, though keeping its own is allowed. A quota is
	 * required unless the profile type is 0. Both passwords must be 1 to 4 characters and equal. A
	 * quota longer than 6 characters only shows a message.
	 */
	private boolean check() {
		boolean valid = false;
		if (name.getText().toString().length() == 0) {
			showMessageDialog(R.string.check_profile_name);
			return valid;
		} else if (name.getText().toString().length() < 5
				|| name.getText().toString().length() > 20) {
			showMessageDialog(R.string.check_profile_name_length);
			return valid;
		} else if (allProfileNames.contains(name.getText().toString())
				&& !name.getText().toString().equals(currentProfile.getmStrName())) {
			showMessageDialog(R.string.alertNameExit);
			return valid;
		}
		else if (limits.getText().toString().length() == 0 && !currentProfile.getmStrProfiletype().equals("0")) {
			showMessageDialog(R.string.check_profile_limits);
			return valid;
		}
		// 限额过长时只提示，继续校验密码
		if (limits.getText().toString().length() > 6) {
			showMessageDialog(R.string.VOD_limits_error);
		}
		if (newPassword.getText().toString().length() == 0) {
			showMessageDialog(R.string.setting_settings_please_enter_new_password);
			return valid;
		} else if (oldPassword.getText().toString().length() == 0) {
			showMessageDialog(R.string.setting_settings_please_enter_old_password);
			return valid;
		} else if (newPassword.getText().toString().length() > 4
				|| newPassword.getText().toString().length() <= 0) {
			showMessageDialog(R.string.LengthOfPassword);
			return valid;
		} else if (oldPassword.getText().toString().length() > 4
				|| oldPassword.getText().toString().length() <= 0) {
			showMessageDialog(R.string.LengthOfPassword);
			return valid;
		} else if (!newPassword.getText().toString()
				.equals(oldPassword.getText().toString())) {
            showMessageDialog(R.string.check_profile_password_same);
            return valid;
		} else {
			return true;
		}
	}

	private void showMessageDialog(int id) {
		CustomDialog dialog = new CustomDialog.Builder(mcontext)
				.setMessage(id)
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).create();
		dialog.show();
	}

	/**
	 * Its onNothingSelected shows the rating field again; onItemSelected does nothing.
	 */
	class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			rating.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The window reports the picked avatar through choose on this view.
	 */
	private void showHeadSelectDialog() {
		CustomerWindow c = new CustomerWindow(
				SettingUserProfileDetailView.this.mcontext,
				SettingUserProfileDetailView.this);
		c.show(SettingUserProfileDetailView.this);
	}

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
		default:
			break;
		}
	}

	/**
	 * When no local text exists for the code, asks the service for it; the reply returns to
	 * moreHandler.
	 */
	private void showError(String type, int errorCode) {
		String errString = ErrorCodeStringUtil.getErrCodeString(type,
				String.valueOf(errorCode));
		if (errString != null) {
			DialogUtil.showErrorDialog(mcontext, errString, null);
		} else {
			// Created once, separately from moreProvider, but both deliver their replies to
			// moreHandler.
			if (moreServiceProvider == null) {
				moreServiceProvider = R5C03ServiceFactory
						.createMoreServiceProvider(moreHandler);
			}
			moreServiceProvider.queryErrorCode(type, errorCode);
		}
	}

	private void hideSoftinput() {
		InputMethodManager imm = (InputMethodManager) mcontext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		MoreActivity m = (MoreActivity) mcontext;
		// Hides the keyboard only when it is active and some view holds focus, because the window
		// token comes from that view.
		if (imm.isActive() && m.getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(m.getCurrentFocus()
					.getWindowToken(), 0);
		}
	}
}
