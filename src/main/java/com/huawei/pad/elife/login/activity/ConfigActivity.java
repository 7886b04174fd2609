/*
 * Lets the user view and edit the app-wide Config obtained from ConfigDataUtil, then save it as an
 * encrypted config.xml. onCreate loads the Config, binds every widget in initView, copies config
 * values into the widgets in initData, and only then attaches listeners. The radio groups write
 * the version and log level into config as soon as they change, before any save. Text fields and
 * toggles are copied into config only when the save button runs reset(). reset() serializes config
 * to XML, encrypts it with Add3DES, writes it to app-private storage, and hands the updated object
 * back to ConfigDataUtil.
 */
package com.huawei.pad.elife.login.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.huawei.ott.elife.entity.config.BaseConfig;
import com.huawei.ott.elife.entity.config.Categories;
import com.huawei.ott.elife.entity.config.Config;
import com.huawei.ott.elife.entity.config.Metadata;
import com.huawei.ott.elife.entity.config.UISetting;
import com.huawei.ott.elife.utils.Add3DES;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.pad.elife.R;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks for the back and save buttons itself; radio group changes go to the inner
 * RadioButtonListener instead.
 */
public class ConfigActivity extends Activity implements View.OnClickListener {
    private static final int TAB1_INDEX = 1;
    private static final int TAB2_INDEX = 2;
    private static final int TAB3_INDEX = 3;
    private static final int TAB4_INDEX = 4;
    private static final int TAB5_INDEX = 5;

    /**
     * String flags used for every on/off setting in config: reset() writes exactly "1" or "0",
     * while initData treats anything except exactly "0" as on.
     */
    public static final String TRUE = "1";
    public static final String FALSE = "0";

    /**
     * Bound to R.id.btn_save, so despite its name this is the save button; clicking it runs
     * reset(), which persists the settings.
     */
    private Button mBtnreset;

    private Button mBtnBack;

    /**
     * Switches between the category panel and the system panel by changing their visibility in
     * RadioButtonListener.
     */
    private RadioGroup configChoose;

    /**
     * Selecting a version here immediately sets config's version to "1" or "0"; it does not wait
     * for save.
     */
    private RadioGroup configVersion;

    /**
     * Selecting a level here immediately sets config's log level to "debug", "warn" or "error".
     */
    private RadioGroup configLoggrate;

    private LinearLayout categoryLinearlayout;

    private LinearLayout system_linelayout;

    private EditText mEdtIp;

    private EditText mEdtIp2;

    private EditText categoryVersion;

    private EditText carrier;

    private EditText mEdtDefaultpassword;

    private EditText config_special_offerCategoryID_edt;

    private EditText config_videoPackageID_edt;

    private EditText config_3d_hd_edt;

    private EditText config_credit_vod;

    private EditText config_recommend_svod;

    private RadioButton c5xVersion;

    private RadioButton vr5Version;

    private EditText config_mushup_address_edt;

    private EditText config_mushup_web_edt;

    private EditText mregister;

    private EditText mUpdatePassword;

    private EditText mEdtconversionRate;

    private EditText mEdtmoney;

    private EditText mEdtRemind;

    private EditText mEdtRemindAhead;

    private EditText mEdtProgramRegionID;

    private EditText mEdtHomeRecmCategoryID;

    private EditText mUpgradeDomain;

    private EditText mNtpDomain;

    private RadioButton mRbdebug;

    private RadioButton mRbwarn;

    private RadioButton mRberror;

    private ToggleButton mEdtissafetranlate;

    private ToggleButton mBtnislog;

    private ToggleButton mBtnisCheckUpdate;

    private ToggleButton mEdtisparentlock;

    private ToggleButton mEdtissubcontent;

    private ToggleButton mBtnErrorEnable;
    
    private ToggleButton mBtnSvodEnable;
    
    private ToggleButton mBtnUtcEnable;
    
    private ToggleButton mBtnDownloadSpeed;

    /**
     * Filled with five tab titles in initData; tabAdpt wraps it with spinner item and dropdown
     * layouts.
     */
    private List<String> tabList = new ArrayList<String>();

    private ArrayAdapter<String> tabAdpt;

    /**
     * The Config being edited, fetched once in onCreate; RadioButtonListener and reset() both
     * change it in place.
     */
    private Config config;

    private EditText config_allChannelCategoryID_edt;

    private EditText config_allCategoryID_edt;

    private EditText config_recommendCategoryID_edt;

    private EditText config_most_viewedCategoryID_edt;

    private EditText config_moreCategoryID_edt;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config);
        // config must be loaded before initData, which reads it on nearly every line. initView
        // must run before initData, whose setText and setChecked calls need the bound widgets.
        // setListener runs last, so the setChecked calls in initData do not fire
        // RadioButtonListener and do not write version or log level back into config.
        config = ConfigDataUtil.getInstance().getConfig();
        initView();
        initData();
        setListener();
    }

    /**
     * Each cast must match the widget type declared in the layout, or a ClassCastException is
     * thrown. An id missing from activity_config leaves its field null and makes a later use fail.
     */
    private void initView(){
        mBtnreset = (Button) findViewById(R.id.btn_save);
        mBtnBack = (Button) findViewById(R.id.btn_back);
        configChoose = (RadioGroup) findViewById(R.id.config_vr5_choose);
        configVersion = (RadioGroup) findViewById(R.id.config_version);
        configLoggrate = (RadioGroup) findViewById(R.id.config_loggrate);
        categoryLinearlayout = (LinearLayout) findViewById(R.id.vr5_categoryLinearlayout);
        system_linelayout = (LinearLayout) findViewById(R.id.vr5_system_linelayout);

        mEdtIp = (EditText) findViewById(R.id.config_ip_edt);
        mEdtIp2 = (EditText) findViewById(R.id.config_ip_edt2);

        categoryVersion = (EditText) findViewById(R.id.category_version);
        carrier = (EditText) findViewById(R.id.carrier);
        mEdtDefaultpassword = (EditText) findViewById(R.id.config_defaultpassword_edt);

        // category
        config_allChannelCategoryID_edt = (EditText) findViewById(R.id.config_allChannelCategoryID_edt);
        config_allCategoryID_edt = (EditText) findViewById(R.id.config_allCategoryID_edt);
        config_special_offerCategoryID_edt = (EditText) findViewById(R.id.config_special_offerCategoryID_edt);
        config_recommendCategoryID_edt = (EditText) findViewById(R.id.config_recommendCategoryID_edt);
        config_most_viewedCategoryID_edt = (EditText) findViewById(R.id.config_most_viewedCategoryID_edt);
        config_moreCategoryID_edt = (EditText) findViewById(R.id.config_moreCategoryID_edt);
        config_videoPackageID_edt = (EditText) findViewById(R.id.config_videoPackage_edt);

        config_3d_hd_edt = (EditText) findViewById(R.id.config_package_3d_hd);
        config_credit_vod = (EditText) findViewById(R.id.config_credit_vod);
        config_recommend_svod = (EditText) findViewById(R.id.config_recommend_svod);

        // more
        config_mushup_address_edt = (EditText) findViewById(R.id.mushup_address_et);
        config_mushup_web_edt = (EditText) findViewById(R.id.mushup_web_et);
        mregister = (EditText) findViewById(R.id.config_register_edt);
        mUpdatePassword = (EditText) findViewById(R.id.config_updatepassword_edt);
        mEdtmoney = (EditText) findViewById(R.id.config_money_edt);
        mEdtconversionRate = (EditText) findViewById(R.id.config_conversionRate_edt);
        mEdtRemind = (EditText) findViewById(R.id.config_remind_limit_edt);
        mEdtRemindAhead = (EditText) findViewById(R.id.config_remind_ahead_edt);
        mEdtProgramRegionID = (EditText) findViewById(R.id.config_cprogramRegionID_edt);
        mEdtHomeRecmCategoryID = (EditText) findViewById(R.id.config_homeRecmCategoryID_edt);
        mUpgradeDomain = (EditText) findViewById(R.id.upgradedomain_address_et);
        mNtpDomain = (EditText) findViewById(R.id.ntpdomain_address_et);

        c5xVersion = (RadioButton) findViewById(R.id.config_c5x);
        vr5Version = (RadioButton) findViewById(R.id.config_v1r5);
        mRbdebug = (RadioButton) findViewById(R.id.log1);
        mRbwarn = (RadioButton) findViewById(R.id.log2);
        mRberror = (RadioButton) findViewById(R.id.log3);
        mEdtissafetranlate = (ToggleButton) findViewById(R.id.config_issafetranlate_edt);
        mBtnislog = (ToggleButton) findViewById(R.id.config_log_btn);
        mBtnisCheckUpdate = (ToggleButton) findViewById(R.id.config_check_update_btn);
        mBtnUtcEnable = (ToggleButton) findViewById(R.id.config_utc_btn);
        mEdtisparentlock = (ToggleButton) findViewById(R.id.config_isparentlock_edt);
        mEdtissubcontent = (ToggleButton) findViewById(R.id.config_issubcontent_edt);
        mBtnErrorEnable = (ToggleButton) findViewById(R.id.config_error_btn);
        mBtnDownloadSpeed = (ToggleButton) findViewById(R.id.config_downloadspeed_btn);
        mBtnSvodEnable = (ToggleButton) findViewById(R.id.config_svod_btn);
    }

    /**
     * Fills every widget from config. Only the IPG address and web portal are null-checked; when
     * either is null its field keeps whatever text the layout gives it.
     */
    private void initData(){
        mEdtIp.setText(config.getBaseConfig().getEdsIP().trim());
        mEdtIp2.setText(config.getBaseConfig().getEdsSecIP().trim());

        categoryVersion.setText(config.getCategorys().getConfig_Version());
        carrier.setText(config.getCategorys().getCarrier());
        mEdtDefaultpassword.setText(config.getDefaultPassword());

        mregister.setText(config.getUISetting().getSlefRegisterAddress().trim());
        mUpdatePassword.setText(config.getUISetting().getModifyPasswordAddress().trim());
        mEdtRemind.setText(config.getUISetting().getRemindCount().trim());
        mEdtRemindAhead.setText(config.getUISetting().getRemindAheadTime().trim());
        mEdtProgramRegionID.setText(config.getUISetting().getProgramRegionID().trim());
        mEdtHomeRecmCategoryID.setText(config.getUISetting().getHomeRecmCategoryID().trim());
        mUpgradeDomain.setText(config.getUpgradedomain().trim());
        mNtpDomain.setText(config.getNtpdomain().trim());

        if (config.getIpgAddress() != null) {
            config_mushup_address_edt.setText(config.getIpgAddress().trim());
        }
        if (config.getWebPortal() != null) {
            config_mushup_web_edt.setText(config.getWebPortal().trim());
        }

        // Version "0" checks the vr5 button and "1" checks the c5x button, compared after trimming
        // and ignoring case. Any other value leaves both buttons as the layout set them.
        if ("0".equalsIgnoreCase(config.getVersion().trim())) {
            vr5Version.setChecked(true);
            c5xVersion.setChecked(false);
        } else if ("1".equalsIgnoreCase(config.getVersion().trim())) {
            c5xVersion.setChecked(true);
            vr5Version.setChecked(false);
        }

        // Only channel entries whose menuid is "1" are shown. If several entries share that
        // menuid, each setText overwrites the one before, so the last entry in the list wins.
        ArrayList<Metadata> channleCategoryList = config.getCategorys().getCategory_channel();
        for (Metadata metadata : channleCategoryList) {
            if (metadata.getMenuid().equals("1")) {
                config_allChannelCategoryID_edt.setText(metadata.getCategoryid());
            }
        }
        // Maps vod menuids to fields: 1 all, 4 special offer, 6 recommend, 7 most viewed, 8 more,
        // 9 video package, 10 credit vod, 11 3D/HD, 12 recommend SVOD. For example, an entry with
        // menuid "6" and categoryid "X" makes the recommend field show "X". Entries with other
        // menuids are not shown, and reset() leaves their categoryid unchanged.
        ArrayList<Metadata> vodCategoryList = config.getCategorys().getCategory_vod();
        for (Metadata metadata : vodCategoryList) {
            if (metadata.getMenuid().equals("1")) {
                config_allCategoryID_edt.setText(metadata.getCategoryid());
            }
            if (metadata.getMenuid().equals("4")) {
                config_special_offerCategoryID_edt.setText(metadata.getCategoryid());
            }
            if (metadata.getMenuid().equals("6")) {
                config_recommendCategoryID_edt.setText(metadata.getCategoryid());
            }
            if (metadata.getMenuid().equals("7")) {
                config_most_viewedCategoryID_edt.setText(metadata.getCategoryid());
            }
            if (metadata.getMenuid().equals("8")) {
                config_moreCategoryID_edt.setText(metadata.getCategoryid());
            }
            if (metadata.getMenuid().equals("9")) {
                config_videoPackageID_edt.setText(metadata.getCategoryid());
            }
            if (metadata.getMenuid().equals("10")) {
                config_credit_vod.setText(metadata.getCategoryid());
            }
            if (metadata.getMenuid().equals("11")) {
                config_3d_hd_edt.setText(metadata.getCategoryid());
            }
            if (metadata.getMenuid().equals("12")) {
                config_recommend_svod.setText(metadata.getCategoryid());
            }
        }

        mEdtmoney.setText(config.getMoney().trim());
        mEdtconversionRate.setText(config.getConversionRate().trim());

        // The level is matched exactly and case-sensitively. A null or unmatched value, such as
        // "Debug", leaves the radio buttons in their layout state.
        if (config.getLoggrate()!=null && config.getLoggrate().equals("debug")) {
            mRbdebug.setChecked(true);
            mRbwarn.setChecked(false);
            mRberror.setChecked(false);
        }
        if (config.getLoggrate()!=null && config.getLoggrate().equals("warn")) {
            mRbdebug.setChecked(false);
            mRbwarn.setChecked(true);
            mRberror.setChecked(false);
        }
        if (config.getLoggrate()!=null && config.getLoggrate().equals("error")) {
            mRbdebug.setChecked(false);
            mRbwarn.setChecked(false);
            mRberror.setChecked(true);
        }

        // Every toggle is shown on unless its value is exactly "0". A null, "1", "" or "yes" all
        // display as on, and saving then stores them as "1".
        if (config.getIssafetranlate() != null && config.getIssafetranlate().equals(FALSE)) {
            mEdtissafetranlate.setChecked(false);
        } else {
            mEdtissafetranlate.setChecked(true);
        }
        if (config.getIslog() != null && config.getIslog().equals(FALSE)) {
            mBtnislog.setChecked(false);
        } else {
            mBtnislog.setChecked(true);
        }
        if (config.getIsCheckUpdate() != null && config.getIsCheckUpdate().equals(FALSE)) {
            mBtnisCheckUpdate.setChecked(false);
        } else {
            mBtnisCheckUpdate.setChecked(true);
        }
        if (config.getIsSvodEnable() != null && config.getIsSvodEnable().equals(FALSE)) {
            mBtnSvodEnable.setChecked(false);
        } else {
            mBtnSvodEnable.setChecked(true);
        }
        if (config.getUtcEnable() != null && config.getUtcEnable().equals(FALSE)) {
            mBtnUtcEnable.setChecked(false);
        } else {
            mBtnUtcEnable.setChecked(true);
        }
        if (config.getIsErrorReport() != null &&config.getIsErrorReport().equals(FALSE)) {
            mBtnErrorEnable.setChecked(false);
        } else {
            mBtnErrorEnable.setChecked(true);
        }
        if (config.getIsDownloadSpeed() != null &&config.getIsDownloadSpeed().equals(FALSE)) {
            mBtnDownloadSpeed.setChecked(false);
        } else {
            mBtnDownloadSpeed.setChecked(true);
        }
        if (config.getIsparentlock() !=null && config.getIsparentlock().equals(FALSE)) {
            mEdtisparentlock.setChecked(false);
        } else {
            mEdtisparentlock.setChecked(true);
        }

        if (config.getIssubcontent() != null && config.getIssubcontent().equals(FALSE)) {
            mEdtissubcontent.setChecked(false);
        } else {
            mEdtissubcontent.setChecked(true);
        }

        // tab栏title
        tabList.add(0, getResources().getString(R.string.home_name));
        tabList.add(1, getResources().getString(R.string.live));
        tabList.add(2, getResources().getString(R.string.vod));
        tabList.add(3, getResources().getString(R.string.search));
        tabList.add(4, getResources().getString(R.string.more));

        // The adapter uses the platform's standard spinner item and dropdown layouts over the five
        // tab titles.
        tabAdpt = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, tabList);
        tabAdpt.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    /**
     * The same RadioButtonListener class serves all three groups, because every radio button id it
     * switches on is distinct.
     */
    private void setListener(){
        mBtnBack.setOnClickListener(this);
        mBtnreset.setOnClickListener(this);
        configChoose.setOnCheckedChangeListener(new RadioButtonListener());
        configVersion.setOnCheckedChangeListener(new RadioButtonListener());
        configLoggrate.setOnCheckedChangeListener(new RadioButtonListener());
    }

    @Override
    public void onClick( View v ) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_save:
                reset();
                Toast.makeText(this, R.string.reset_success, Toast.LENGTH_SHORT).show();
                finish();
                break;
            default:
                break;
        }
    }

    /**
    * Save config.xml
    */
    private void reset() {
        // Steps run in order: widget values are copied into config, config is turned into XML, the
        // XML is encrypted and written, and only then is config passed to ConfigDataUtil. If any
        // step throws, the catch blocks log it and setConfig is skipped, but the changes already
        // made to config remain.
        try {
            config.setMoney(mEdtmoney.getText().toString().trim());
            config.setConversionRate(mEdtconversionRate.getText().toString().trim());

            // A null Editable is stored as an empty string; otherwise the text is stored trimmed.
            if (config_mushup_address_edt.getText() == null) {
                config.setIpgAddress("");
            } else {
                config.setIpgAddress(config_mushup_address_edt.getText().toString().trim());

            }
            if (config_mushup_web_edt.getText() == null) {
                config.setWebPortal("");
            } else {
                config.setWebPortal(config_mushup_web_edt.getText().toString().trim());
            }
            // Each toggle's checked state is stored as TRUE ("1") or FALSE ("0"), the same strings
            // initData compares against when loading.
            if (mEdtissafetranlate.isChecked()) {
                config.setIssafetranlate(TRUE);
            } else {
                config.setIssafetranlate(FALSE);
            }
            if (mBtnislog.isChecked()) {
                config.setIslog(TRUE);
            } else {
                config.setIslog(FALSE);
            }
            if (mBtnisCheckUpdate.isChecked()) {
                config.setIsCheckUpdate(TRUE);
            } else {
                config.setIsCheckUpdate(FALSE);
            }
            if (mBtnSvodEnable.isChecked()) {
                config.setIsSvodEnable(TRUE);
            } else {
                config.setIsSvodEnable(FALSE);
            }
            if (mBtnUtcEnable.isChecked()) {
                config.setUtcEnable(TRUE);
            } else {
                config.setUtcEnable(FALSE);
            }
            if (mBtnErrorEnable.isChecked()) {
                config.setIsErrorReport(TRUE);
            } else {
                config.setIsErrorReport(FALSE);
            }
            if (mBtnDownloadSpeed.isChecked()) {
                config.setIsDownloadSpeed(TRUE);
            } else {
                config.setIsDownloadSpeed(FALSE);
            }
            if (mEdtisparentlock.isChecked()) {
                config.setIsparentlock(TRUE);
            } else {
                config.setIsparentlock(FALSE);
            }
            if (mEdtissubcontent.isChecked()) {
                config.setIssubcontent(TRUE);
            } else {
                config.setIssubcontent(FALSE);
            }
            // The nested BaseConfig is changed through its getter and then set back on config.
            // UISetting and Categories below follow the same pattern.
            BaseConfig baseConfig = config.getBaseConfig();
            baseConfig.setEdsIP(mEdtIp.getText().toString().trim());
            baseConfig.setEdsSecIP(mEdtIp2.getText().toString().trim());
            config.setBaseConfig(baseConfig);
            // The default password gets the same null-to-empty handling as the IPG address and web
            // portal.
            if (mEdtDefaultpassword.getText() == null) {
                config.setDefaultPassword("");
            } else {
                config.setDefaultPassword(mEdtDefaultpassword.getText().toString().trim());
            }

            UISetting uIsetting = config.getUISetting();
            uIsetting.setSlefRegisterAddress(mregister.getText().toString().trim());
            uIsetting.setModifyPasswordAddress(mUpdatePassword.getText().toString().trim());
            uIsetting.setRemindAheadTime(mEdtRemindAhead.getText().toString().trim());
            uIsetting.setRemindCount(mEdtRemind.getText().toString().trim());
            uIsetting.setProgramRegionID(mEdtProgramRegionID.getText().toString().trim());
            uIsetting.setHomeRecmCategoryID(mEdtHomeRecmCategoryID.getText().toString().trim());
            config.setUISetting(uIsetting);

            config.setUpgradedomain(mUpgradeDomain.getText().toString().trim());
            config.setNtpdomain(mNtpDomain.getText().toString().trim());

            // The category config version and carrier are stored as typed, without trimming.
            Categories categories = config.getCategorys();
            categories.setConfig_Version(categoryVersion.getText().toString());
            categories.setCarrier(carrier.getText().toString());
            
            // Uses the same menuid-to-field mapping as initData, so saving with no edits writes
            // back the same ids, trimmed. Every entry that shares a matching menuid gets the same
            // value.
            ArrayList<Metadata> channleCategoryList = categories.getCategory_channel();
            for (Metadata metadata : channleCategoryList) {
                if (metadata.getMenuid().equals("1")) {
                    metadata.setCategoryid(config_allChannelCategoryID_edt.getText().toString().trim());
                }
            }
            categories.setCategory_channel(channleCategoryList);
            ArrayList<Metadata> vodCategoryList = categories.getCategory_vod();
            for (Metadata metadata : vodCategoryList) {
                if (metadata.getMenuid().equals("1")) {
                    metadata.setCategoryid(config_allCategoryID_edt.getText().toString().trim());
                }
                if (metadata.getMenuid().equals("4")) {
                    metadata.setCategoryid(config_special_offerCategoryID_edt.getText().toString().trim());
                }
                if (metadata.getMenuid().equals("6")) {
                    metadata.setCategoryid(config_recommendCategoryID_edt.getText().toString().trim());
                }
                if (metadata.getMenuid().equals("7")) {
                    metadata.setCategoryid(config_most_viewedCategoryID_edt.getText().toString().trim());
                }
                if (metadata.getMenuid().equals("8")) {
                    metadata.setCategoryid(config_moreCategoryID_edt.getText().toString().trim());
                }
                if (metadata.getMenuid().equals("9")) {
                    metadata.setCategoryid(config_videoPackageID_edt.getText().toString().trim());
                }
                // The credit VOD, 3D/HD and recommend SVOD values for menuids 10 to 12 are stored
                // without trimming, unlike menuids 1 to 9.
                if (metadata.getMenuid().equals("10")) {
                    metadata.setCategoryid(config_credit_vod.getText().toString());
                }
                if (metadata.getMenuid().equals("11")) {
                    metadata.setCategoryid(config_3d_hd_edt.getText().toString());
                }
                if (metadata.getMenuid().equals("12")) {
                    metadata.setCategoryid(config_recommend_svod.getText().toString());
                }
            }
            categories.setCategory_vod(vodCategoryList);
            config.setCategorys(categories);
            // The XML string built here is what gets encrypted; config.xml never holds plain XML,
            // so any reader must decrypt it with the same Add3DES routine and key.
            String str = ConfigDataUtil.getConfigXml(config);

            // MODE_PRIVATE puts the file in the app's own files directory, readable only by this
            // app, and replaces any existing config.xml.
            FileOutputStream outStream = this.openFileOutput("config.xml",
                    Context.MODE_PRIVATE);
            // getBytes() with no argument uses the platform default charset, which is UTF-8 on
            // Android.
            outStream.write(Add3DES.encryptFile("<CONFIG_ENCRYPTION_KEY>",
                    str.getBytes()));
            outStream.close();
            // Runs only after the file has been written, so the in-memory config is published only
            // on a successful save.
            ConfigDataUtil.getInstance().setConfig(config);
        } catch (FileNotFoundException e) {
            Logger.printException(e);
        } catch (IOException e) {
            Logger.printException(e);
        } catch (Exception e) {
            Logger.printException(e);
        }
    }

    /**
     * Reacts to all three radio groups by telling them apart through the checked button's id, not
     * through the group.
     */
    private class RadioButtonListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged( RadioGroup group, int checkedId ) {
            switch (checkedId) {
                // Shows the category panel and hides the system panel; the system setting case
                // does the reverse, so only one panel is visible at a time.
                case R.id.vr5_categorySetting:
                    Logger.i("channel config");
                    system_linelayout.setVisibility(View.GONE);
                    categoryLinearlayout.setVisibility(View.VISIBLE);
                    break;
                case R.id.vr5_systemSetting:
                    system_linelayout.setVisibility(View.VISIBLE);
                    categoryLinearlayout.setVisibility(View.GONE);
                    break;

                // c5x is stored as version "1" and v1r5 as "0", matching how initData reads
                // version when it checks the buttons.
                case R.id.config_c5x:
                    Logger.i("domestic version");
                    config.setVersion("1");
                    break;

                case R.id.config_v1r5:
                    Logger.i("oversea version");
                    config.setVersion("0");
                    break;

                // Log levels are stored as the lowercase strings that initData matches exactly.
                case R.id.log1:
                    Logger.i("debug");
                    config.setLoggrate("debug");
                    break;

                case R.id.log2:
                    Logger.i("warn");
                    config.setLoggrate("warn");
                    break;

                case R.id.log3:
                    Logger.i("error");
                    config.setLoggrate("error");
                    break;

                // Covers any other id, including the -1 a RadioGroup reports when its selection is
                // cleared.
                default:
                    break;
            }
        }

    }

}
