/*
 * Shows the user's devices as rows of ID and editable name, and lets the user rename them in
 * place. Building the view sends a device-list request through the login provider. Its reply lands
 * in moreDeviceHandler, which rebuilds the rows and fills editlist, deviceidlist and
 * deviceNameList so that each index matches the same device. The edit button switches between edit
 * and done. Leaving edit mode runs replaceName, which checks each name and sends a rename request
 * through the more provider for each changed one. Rename replies reach moreHandler, and a success
 * there fetches the list again so the rows are redrawn from server data.
 */
package com.huawei.pad.elife.more.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huawei.ott.elife.entity.r5.devicemanage.ModifyDeviceNameRespData;
import com.huawei.ott.elife.facade.entity.content.Device;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.LoginServiceProviderR5;
import com.huawei.ott.elife.facade.provider.r5.MoreServiceProviderR5;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.SharedPreferenceUtil;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.common.util.DialogUtil;
import com.huawei.pad.elife.more.activity.MoreActivity;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;
import com.huawei.uicommon.elife.view.CustomDialog;
import com.huawei.uicommon.elife.view.WaitView;

import java.util.ArrayList;

public class DeviceRenameView  extends LinearLayout implements View.OnClickListener {
    
    private Context mcontext;
    
    private TextView back;
    
    private LinearLayout container;
    
    /**
     * Created on the first rename failure and reused afterwards.
     */
    private CustomDialog reNameFailDialog;
    
    /** Login服务提供类对象 */
    public LoginServiceProviderR5 loginProvider;
    
    private MoreServiceProviderR5 moreProvider;
    
    /**
     * Devices from the last list reply; index i matches row i in editlist and deviceNameList.
     */
    private ArrayList<Device> list = new ArrayList<Device>();
    
    /**
     * Name fields of the rows, in device order; they are enabled only while edit mode is on.
     */
    private ArrayList<EditText> editlist = new ArrayList<EditText>();
    
    private ArrayList<String> deviceidlist = new ArrayList<String>();
    
    /**
     * Names as received from the server, used to detect edits and to restore rejected input;
     * entries may be null.
     */
    private ArrayList<String> deviceNameList = new ArrayList<String>();
    
    private TextView EditButton;
    
    /**
     * True while the button shows done and the fields are editable.
     */
    private boolean isedit = false;
    
    private LinearLayout noData;
    
    private TextView noDataText;
    
    private ScrollView content;
    
    /** 等待框 */
    private WaitView waitView;
    
    /**
     * Warning for names with leading or trailing spaces, created once and reused.
     */
    private CustomDialog customDialog;
    
    public DeviceRenameView(Context context) {
        super(context);
        mcontext = context;
    }
    
    /**
     * Inflating from XML goes through here; both handlers are field initializers, so they exist
     * before init passes them to the providers.
     */
    public DeviceRenameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mcontext = context;
        init();
        initData();
    }
    
    private void init() {
        inflate(mcontext, R.layout.setting_device_rename, this);
        back = (TextView) findViewById(R.id.back_id);
        back.setOnClickListener(this);
        container = (LinearLayout) findViewById(R.id.setting_device_rename_container_id);
        EditButton = (TextView) findViewById(R.id.edit_id);
        EditButton.setOnClickListener(this);
        content = (ScrollView) findViewById(R.id.device_content_id);
        noData = (LinearLayout) findViewById(R.id.no_data_id);
        noDataText = (TextView) findViewById(R.id.no_data_text_id);
        /** 初始化Login服务提供类对象 */
        if (loginProvider == null) {
            // Replies to the list request go to moreDeviceHandler, which also dismisses the wait
            // popup shown below.
            loginProvider = R5C03ServiceFactory.createLoginServiceProvider(moreDeviceHandler);
        }
        /** 显示等待控件 */
        waitView = new WaitView(mcontext, true, R.layout.wait_pop, R.style.login_style, R.string.login_checkyournet);
        // Shown before the request is sent, so the popup is already up when the reply's dismiss
        // runs.
        waitView.showWaitPop();
        loginProvider.getDeviceList(SharedPreferenceUtil.getCurrentProfileID(), "0");
        
        /** 初始化More服务提供类对象 */
        if (moreProvider == null) {
            // Rename replies go to moreHandler.
            moreProvider = R5C03ServiceFactory.createMoreServiceProvider(moreHandler);
        }
    }
    
    private void initData() {
    }
    
    @Override
    public void onClick(View v) {
        // The context is cast to MoreActivity, so this view works only when hosted there; back
        // hands navigation to it.
        MoreActivity m = (MoreActivity) mcontext;
        switch (v.getId()) {
            case R.id.back_id:
                m.back();
                break;
            case R.id.edit_id:
                // The fields are toggled on every press, and then the flag decides the direction.
                // Example: with isedit false, the fields become enabled, the button reads done and
                // isedit turns true; the next press disables them, restores the edit label and
                // submits.
                enableEdit();
                if (isedit) {
                    EditButton.setText(mcontext.getResources().getString(R.string.edit));
                    EditButton.setSelected(false);
                    isedit = !isedit;
                    // Runs after the fields are disabled and the flag is reset, so restoring and
                    // sending act on read-only rows.
                    if(replaceName()) {
                        
                    }
                } else {
                    EditButton.setText(mcontext.getResources().getString(R.string.done));
                    EditButton.setSelected(true);
                    isedit = !isedit;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles rename replies: a non-null msg.obj is cast to ModifyDeviceNameRespData; a retcode
     * other than "0" shows the failure dialog, and "0" reloads the device list.
     */
    private Handler moreHandler = new Handler() {
        public void handleMessage(Message msg) {
            /** HTTP 错误码提示 */
            if (msg.what == -114) {
                // When msg.what is -114, msg.arg1 is looked up as an HTTP status code, and a
                // dialog appears only if a message string exists for it.
                String errHttpString = ErrorCodeStringUtil.getErrCodeString("HTTP", String.valueOf(msg.arg1));
                if (null != errHttpString) {
                    DialogUtil.showErrorDialog(mcontext, errHttpString, String.valueOf(msg.arg1));
                }
            }
            
            if (msg.obj != null) {
                ModifyDeviceNameRespData tmp = (ModifyDeviceNameRespData) msg.obj;
                if (!("0".equals(tmp.getRetcode()))) {
                    if (reNameFailDialog == null) {
                        /** 重命名失败弹框 */
                        reNameFailDialog = createErrDialog(mcontext,
                                       mcontext.getResources().getString(R.string.device_rename_fail));
                    }
                    // The isShowing check keeps several failed renames from one submit from
                    // opening the same dialog again while it is up.
                    if ((reNameFailDialog != null) && !reNameFailDialog.isShowing()) {
                        reNameFailDialog.show();
                    }
                } else {
                    // The refresh reply arrives in moreDeviceHandler, which rebuilds all rows and
                    // resets the stored names.
                    loginProvider.getDeviceList(SharedPreferenceUtil.getCurrentProfileID(), "0");
                }
            }
        };
    };
    
    /**
     * Handles device-list replies; the popup is dismissed first, so it closes on success, error
     * and empty replies alike.
     */
    private Handler moreDeviceHandler = new Handler() {
        public void handleMessage(Message msg) {
            waitView.dismiss();
            /** HTTP 错误码提示 */
            if (msg.what == -114) {
                // The list reply is still processed after the HTTP lookup, so a failed fetch whose
                // msg.obj is not a list also ends in the no-data branch.
                String errHttpString = ErrorCodeStringUtil.getErrCodeString("HTTP", String.valueOf(msg.arg1));
                if (null != errHttpString) {
                    DialogUtil.showErrorDialog(mcontext, errHttpString, String.valueOf(msg.arg1));
                }
            }
            
            // A list reply replaces every row and clears all three lists before refilling them, so
            // their indexes stay aligned with list.
            if (msg.obj != null && msg.obj instanceof ArrayList) {
                container.removeAllViews();
                list = (ArrayList<Device>) msg.obj;
                editlist.clear();
                deviceidlist.clear();
                deviceNameList.clear();
                container.removeAllViews();
                for (int i = 0; i < list.size(); i++) {
                    View v = View.inflate(mcontext, R.layout.setting_device_rename_item, null);
                    TextView id = (TextView) v.findViewById(R.id.device_id);
                    EditText name = (EditText) v.findViewById(R.id.device_name_id);
                    editlist.add(name);
                    // New rows start disabled; the edit button turns them on.
                    name.setEnabled(false);
                    id.setText(list.get(i).getmStrDeviceId());
                    deviceidlist.add(list.get(i).getmStrDeviceId());
                    if (list.get(i).getmStrDeviceName() != null) {
                        name.setText(list.get(i).getmStrDeviceName());
                    }
                    // Caps names at 16 characters: beforeText holds the text before each change,
                    // and a result longer than 16 shows a warning and puts the earlier text back.
                    // Example: with 16 characters, typing a 17th triggers the revert; the revert
                    // leaves 16 characters and does not warn again.
                    name.addTextChangedListener(new TextWatcher() {
                        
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
                            if (s.length() > 16) {
                                DialogUtil.showDialog(mcontext, mcontext.getResources().getString(R.string.length_device_name));
                                name.setText(beforeText);
                            }
                        }
                    });
                    // Stored even when null, so this list keeps one entry per row.
                    deviceNameList.add(list.get(i).getmStrDeviceName());
                    container.addView(v);
                }
                // An empty list hides the scroll area and makes the edit button invisible while
                // keeping its space.
                if (list != null && list.size() > 0) {
                    content.setVisibility(View.VISIBLE);
                    noData.setVisibility(View.GONE);
                    EditButton.setVisibility(View.VISIBLE);
                } else {
                    
                    content.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                    EditButton.setVisibility(View.INVISIBLE);
                }
            } else {
                // Reached when msg.obj is null or not a list; in this case the no-data text is
                // also made visible.
                content.setVisibility(View.GONE);
                noData.setVisibility(View.VISIBLE);
                noDataText.setVisibility(View.VISIBLE);
                EditButton.setVisibility(View.INVISIBLE);
            }
            
        }
    };
    
    /**
     * 功能简述 弹出提示错误框 功能详细描述 注意
     * @param context 上下文
     * @param info 需要弹出的提示框的文字提示
     */
    private CustomDialog createErrDialog(Context context, String info) {
        // The OK button is given no listener of its own.
        CustomDialog dialog = new CustomDialog.Builder(context)
                .setMessage(info)
                .setPositiveButton(R.string.ok, null).create();        
        return dialog;
    }
    
    /*
     * 校验输入的设备名称，并提交修改过的名称
     */
    private boolean replaceName() {
        // The first pass checks input and restores rejected fields; the second pass sends requests
        // for the fields that still differ.
        boolean valid = true;
        for (int i = 0; i < editlist.size(); i++) {
            String name = editlist.get(i).getText().toString();
            // A blank entry is an error only when the stored name is non-null and differs, and the
            // field is then reset. Example: stored "Kitchen" and field cleared to "" gives the
            // empty-name dialog, and the field reads "Kitchen" again; a stored null with a blank
            // field passes without a dialog.
            if ((null == name || "".equals(name.trim())) && deviceNameList.get(i) != null && !deviceNameList.get(i).equals(name)) {
                DialogUtil.createCheckErrDialog(mcontext, mcontext.getResources().getString(R.string.empty_device_name)).show();
                editlist.get(i).setText(deviceNameList.get(i));
                valid = false;
            }
            // A non-blank name with leading or trailing spaces is rejected and restored. Example:
            // " TV" trims to "TV", which differs, so the space dialog shows and the field reverts.
            if ((null != name) && !"".equals(name.trim()) && !name.trim().equals(name)) {
                if (customDialog == null) {
                    customDialog = createErrDialog(mcontext,
                                   mcontext.getResources().getString(R.string.space_device_name));
                }
                if ((customDialog != null) && (!customDialog.isShowing())) {
                    customDialog.show();
                }
                editlist.get(i).setText(deviceNameList.get(i));
                continue;
            }
        }
        
        // With no rows there is nothing to send.
        if (editlist == null || editlist.size() == 0) {
            return true;
        }
            
        // Rejected fields now equal their stored names and send nothing, and blank fields are
        // skipped. Each request uses the device ID from list at the same index, and each reply
        // arrives separately in moreHandler.
        for (int i = 0; i < editlist.size(); i++) {
            String name = editlist.get(i).getText().toString();
            if (name != null && name.trim().length() > 0) {
                if (!name.equals(deviceNameList.get(i))) {
                    moreProvider.modifyDeviceName(list.get(i).getmStrDeviceId(), name);
                }
            }
        }
        
        // False only when a blank-name error was found; requests for the other rows have still
        // been sent.
        return valid;
    }
    
    /**
     * Flips each field's state on its own, so the fields stay in step only if they start alike,
     * which they do because rows are built disabled.
     */
    private void enableEdit() {
        if (editlist == null || editlist.size() == 0) {
            return;
        }
        for (int i = 0; i < editlist.size(); i++) {
            EditText ed = editlist.get(i);
            if (ed.isEnabled()) {
                ed.setEnabled(false);
            } else {
                ed.setEnabled(true);
            }
        }
    }
}
