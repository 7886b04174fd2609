/*
 * Runs a dialog-style screen where the user picks a package, sees its price, enters a password and
 * subscribes to the chosen product. Products arrive as intent extras and can be filtered against a
 * pipe-separated hide list kept in shared preferences. For a single monthly VOD product, the list
 * instead shows genre names of the parent category, which are fetched asynchronously. Every
 * service provider reports back through one Handler, and its message codes drive the steps in
 * order: OK starts a password check, message 101 starts the subscription, 0 or 104 reports
 * success, and other codes show errors. The parent screen's handler receives 1997 on success and
 * 1996 on cancel or back.
 */
package com.huawei.pad.elife.buylist;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.entity.config.Config;
import com.huawei.ott.elife.facade.entity.content.Category;
import com.huawei.ott.elife.facade.entity.content.Product;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.LoginServiceProviderR5;
import com.huawei.ott.elife.facade.provider.r5.MoreServiceProviderR5;
import com.huawei.ott.elife.facade.provider.r5.TvServiceProviderR5;
import com.huawei.ott.elife.facade.provider.r5.VodServiceProviderR5;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.ErrorCodeUtil;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.common.util.DialogUtil;
import com.huawei.pad.elife.component.ParcelableModel;
import com.huawei.pad.elife.main.BaseActivity;
import com.huawei.pad.elife.tv.adapter.PackageAdapter;
import com.huawei.uicommon.elife.util.CommonDateUtil;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;
import com.huawei.uicommon.elife.util.HandlerUtil;
import com.huawei.uicommon.elife.view.WaitView;

import java.util.ArrayList;
import java.util.List;

public class SubcribeListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * initView must run before initData, because initData writes the title view and may call
     * getCurrentProduct, which uses the list and price views.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.subscribe_package);
        // Touching outside does not close the dialog, so the only ways out are cancel, back or a
        // successful subscription, and each of these messages the parent handler first.
        setFinishOnTouchOutside(false);
        initView();
        initData();
        setListener();
    }

    /**
     * Currency label from the config, put in front of every price this screen shows.
     */
    private String money = null;

    @Override
    public boolean isInitImageCache() {
        return false;
    }

    private Category parentCategory;

    private Config mConfig;

    private ListView lisView;

    private Button okBtn;

    private Button cancelBtn;

    private TextView priceText;

    private TextView rentalTextView;

    private EditText pwdEditText;

    private TextView error_passwore;

    private WaitView mWaitView;

    private PackageAdapter packageAdapter;

    private TextView titleTxt;

    private VodServiceProviderR5 mVodSericeProvider;

    private VodServiceProviderR5 mVodProvider;

    private LoginServiceProviderR5 mLoginServiceProvider;

    /**
     * Products passed in by the caller under "00005", each wrapping a Product; in single-product
     * mode the first entry is the product that gets subscribed.
     */
    private ArrayList<ParcelableModel> temlistParceable;

    /**
     * Kept index-parallel with mBuyNames when filled by getAllBuyList, so a clicked row position
     * maps straight to mBuyList.get(position); it stays empty in category mode.
     */
    private ArrayList<Product> mBuyList;

    private List<String> mBuyNames;

    private boolean isChannel;

    private boolean isOneProduct = false;

    private TvServiceProviderR5 mTvServiceProvider;

    /**
     * Set true only once a subscribe request is sent and reset on each OK click, so unmatched
     * codes that arrive during the password check fall through the default branch unhandled.
     */
    private boolean issubscribe;

    private String vodSubscribeType;

    private Product mProduct;

    private String vodName;

    /**
     * Handler shared through HandlerUtil; the parent listens on it for 1997 (subscribed) and 1996
     * (cancelled).
     */
    private Handler mFatherHandler;

    private int productType;

    /**
     * Last unknown subscribe code, saved by the default branch and read again by case 99999 to
     * find its text.
     */
    private int memCode;

    private MoreServiceProviderR5 moreServiceProvider;

    /**
     * Every provider in this class is built with this handler, so all asynchronous results are
     * dispatched here, keyed by msg.what.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            ErrorCodeUtil.getInstance().getErrorMapFromFile().getSubscribeMap();
            switch (msg.what) {
                case -101:
                    mWaitView.dismiss();
                    DialogUtil.showDialog(SubcribeListActivity.this,
                            getResources().getString(R.string.time_out));
                    break;

                // The field is cleared and the dialog stays open so the user can try again.
                case -1:
                    mWaitView.dismiss();
                    error_passwore.setVisibility(View.VISIBLE);
                    error_passwore.setText(getString(R.string.login_wrongpassword));
                    pwdEditText.getText().clear();
                    break;

                // The dialog text is looked up by the saved memCode, while the code shown beside
                // it is arg1.
                case 99999:
                    mWaitView.dismiss();
                    int errorCode = msg.arg1;
                    String codestring = ErrorCodeStringUtil.getErrCodeMessageString("Subscribe",
                            String.valueOf(memCode));
                    if (codestring != null) {
                        DialogUtil.showDialog(SubcribeListActivity.this, codestring,
                                String.valueOf(errorCode));
                    } else {
                        DialogUtil.showDialog(SubcribeListActivity.this, getResources().getString(
                                R.string.subscribe_failed), String.valueOf(errorCode));
                    }
                    break;
                // arg1 carries the HTTP code; for example arg1 404 is looked up as ("HTTP",
                // "404"), and the generic subscribe-failed text with "404" is shown if nothing is
                // found.
                case -114:
                    mWaitView.dismiss();
                    String errHttpString = ErrorCodeStringUtil.getErrCodeString("HTTP",
                            String.valueOf(msg.arg1));
                    if (null != errHttpString) {
                        DialogUtil.showDialog(SubcribeListActivity.this, errHttpString,
                                String.valueOf(msg.arg1));
                    } else {
                        DialogUtil.showDialog(SubcribeListActivity.this, getResources().getString(
                                R.string.subscribe_failed), String.valueOf(msg.arg1));
                    }
                    break;
                // 0 falls through to 104, so both are treated as success: the parent gets 1997
                // with obj true, and then this screen closes.
                case 0:

                case 104:
                    Log.e("SUBSCRIBE_SUCCESS", "SUBSCRIBE_SUCCESS");
                    mWaitView.dismiss();
                    Message runbackmsg = new Message();
                    runbackmsg.what = 1997;
                    runbackmsg.obj = true;
                    runbackmsg.arg1 = 0;
                    runbackmsg.arg2 = 0;
                    mFatherHandler.sendMessage(runbackmsg);
                    finish();
                    break;
                // Reply to getCategorys: only display names are built, and mBuyList stays empty,
                // so getCurrentProduct falls back to the first passed product.
                case 59:
                    @SuppressWarnings("unchecked")
                    ArrayList<Category> vodCategories = (ArrayList<Category>) msg.obj;
                    if (vodCategories != null) {
                        int size = vodCategories.size();
                        mBuyNames = new ArrayList<String>();
                        Category category;
                        for (int i = 0; i < size; i++) {
                            category = vodCategories.get(i);
                            if (category.getStrName() != null
                                    && !category.getStrName().equals("")) {
                                mBuyNames.add(category.getStrName());
                            } else {
                                mBuyNames.add(getString(R.string.unknown_string));
                            }
                        }
                        getCurrentProduct();
                    }
                    break;
                // Starts the subscription with the currently selected mProduct.
                case 101:
                    mProductSubscribe();
                    break;
                // After a subscribe request, any other code is taken as an error code: a local
                // text is shown if one exists, otherwise the server is asked for it.
                default:
                    if (issubscribe) {
                        memCode = msg.what;
                        String errString = ErrorCodeStringUtil.getErrCodeString("Subscribe",
                                String.valueOf(memCode));
                        if (errString != null) {
                            mWaitView.dismiss();
                            DialogUtil.showDialog(SubcribeListActivity.this, errString);
                        } else {
                            if (moreServiceProvider == null) {
                                moreServiceProvider = R5C03ServiceFactory
                                        .createMoreServiceProvider(mHandler);
                            }
                            // The wait view stays shown during this query, and the answer comes
                            // back through this same handler.
                            moreServiceProvider.queryErrorCode("Subscribe", memCode);
                        }
                    }
                    break;
            }

        }
    };

    private void initView() {
        mConfig = ConfigDataUtil.getInstance().getConfig();
        money = mConfig.getMoney();
        okBtn = (Button) findViewById(R.id.subcribe_ok_btn);
        cancelBtn = (Button) findViewById(R.id.subcribe_cancel_btn);
        pwdEditText = (EditText) findViewById(R.id.tv_password_edit);
        priceText = (TextView) findViewById(R.id.price_text);
        error_passwore = (TextView) findViewById(R.id.sub_error_code);
        rentalTextView = (TextView) findViewById(R.id.rental);
        lisView = (ListView) findViewById(R.id.package_list);
        titleTxt = (TextView) findViewById(R.id.package_title_Txt);
        mWaitView = new WaitView(this, true, R.layout.wait_pop, R.style.login_style,
                R.string.net_not_connected);
    }

    private void setListener() {
        cancelBtn.setOnClickListener(this);
        okBtn.setOnClickListener(this);
    }

    private void initData() {
        if (mVodSericeProvider == null) {
            mVodSericeProvider = R5C03ServiceFactory.createVodServiceProvider(mHandler);
        }
        // Taken before any click can happen, because cancel, back and success all send to it.
        mFatherHandler = HandlerUtil.getHandlerInstance().getHandler();
        isChannel = getIntent().getBooleanExtra("00002", false);
        vodSubscribeType = getIntent().getStringExtra("monthVod");
        vodName = getIntent().getStringExtra("name");
        temlistParceable = getIntent().getParcelableArrayListExtra(
                "00005");
        parentCategory = (Category) getIntent().getSerializableExtra(
                "superCategory");
        mBuyList = new ArrayList<Product>();
        int size = 0;
        if (temlistParceable != null) {
            size = temlistParceable.size();
        }
        String msg;
        // The equals check also covers a missing extra, because a null vodSubscribeType takes the
        // else branch and gets the generic title.
        if (vodSubscribeType != null && vodSubscribeType.equals("monthVod")) {
            // 如果是包月点播
            if (parentCategory != null && size == 1) {
                // Exactly one product plus a parent category switches to category mode; the list
                // is then filled later by case 59 rather than by getAllBuyList.
                isOneProduct = true;
                getCategorys(parentCategory.getStrParentCategoryId());
                msg = String.format(getString(R.string.one_package_title),
                        parentCategory.getParentCategoryName());
                titleTxt.setText(msg);
            }

            if (!isOneProduct) {
                msg = String.format(getString(R.string.packsges_title), vodName);
                titleTxt.setText(msg);
            }
        } else {
            titleTxt.setText(getString(R.string.select_package));
        }
        // In category mode the list is left empty until the genre reply arrives.
        if (!isOneProduct) {
            getAllBuyList(size);
        }

    }

    /**
     * Requests the genres under categoryId; the result reaches the handler as message 59.
     */
    public void getCategorys( String categoryId ) {
        if (mVodProvider == null) {
            mVodProvider = R5C03ServiceFactory.createVodServiceProvider(mHandler);
        }
        mVodProvider.getVodGenre(categoryId);
    }

    /**
     * Copies the passed products that are not hidden into mBuyList and mBuyNames, then builds the
     * list; with size 0 nothing is built and the OK button later does nothing.
     */
    public void getAllBuyList( int size ) {
        if (size > 0) {
            mBuyNames = new ArrayList<String>();
            Product product;
            // Mode 0 is Context.MODE_PRIVATE.
            SharedPreferences preferences = MyApplication.getContext().getSharedPreferences(
                    "SFTP", 0);
            String strHideLivePackages = preferences.getString(
                    "HIDE_LIVE_PACKAGES", "");
            ParcelableModel<?> mParcelableModel;
            boolean isProductHide;

            String[] hideLivePacakges = null;
            if (!TextUtils.isEmpty(strHideLivePackages)) {
                // split takes a regex, so the bar is escaped; for example "A|B" yields ["A","B"],
                // and a product with id "B" is then skipped.
                hideLivePacakges = strHideLivePackages.split("\\|");
            }
            for (int i = 0; i < size; i++) {
                isProductHide = false;
                mParcelableModel = temlistParceable.get(i);
                product = (Product) mParcelableModel.getData();
                if (hideLivePacakges != null) {
                    for (String id : hideLivePacakges) {
                        if (id.equals(product.getStrId())) {
                            isProductHide = true;
                            break;
                        }
                    }
                }

                if (!isProductHide) {
                    mBuyList.add(product);
                    // Blank or null names show the unknown placeholder, so mBuyNames keeps one
                    // entry for every kept product.
                    if (product.getStrName() != null && !product.getStrName().equals("")) {
                        mBuyNames.add(product.getStrName());
                    } else {
                        mBuyNames.add(getString(R.string.unknown_string));
                    }
                }
            }
            getCurrentProduct();
        }
    }

    /**
     * Builds display names from the given categories, blank names becoming the unknown
     * placeholder; a null list throws on size().
     */
    public void getALlCategoryList( ArrayList<Category> categorys ) {
        int size = categorys.size();
        if (size > 0) {
            mBuyNames = new ArrayList<String>();
            Category category;
            for (int i = 0; i < size; i++) {
                category = categorys.get(i);
                if (category.getStrName() != null && !category.getStrName().equals("")) {
                    mBuyNames.add(category.getStrName());
                } else {
                    mBuyNames.add(getString(R.string.unknown_string));
                }
            }
            getCurrentProduct();
        }
    }

    /**
     * Builds the adapter from mBuyNames, picks a default product, shows its price and wires row
     * clicks.
     */
    public void getCurrentProduct() {
        packageAdapter = new PackageAdapter(this, mBuyNames);
        lisView.setAdapter(packageAdapter);
        if (mBuyList.size() > 0) {
            if (!isOneProduct) {
                packageAdapter.setSelectPosition(0);
            }
            // The first kept product is the default selection, matching row 0.
            mProduct = mBuyList.get(0);
        } else {
            // This branch is reached only with an empty mBuyList; it takes the first passed
            // product, which is the single product in category mode.
            mProduct = (Product) temlistParceable.get(0).getData();
        }
        // The raw price string is formatted by CommonDateUtil and shown as, for example, money + "
        // " + the formatted value.
        String converPrice = CommonDateUtil.getConverPrice(mProduct.getStrPrice());
        priceText.setText(money + " " + converPrice);
        lisView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
                // In category mode mBuyList is empty, so clicking a genre row changes neither the
                // selection nor the price.
                if (mBuyList.size() > 0) {
                    mProduct = mBuyList.get(position);
                    packageAdapter.setSelectPosition(position);
                    String converPrice = CommonDateUtil.getConverPrice(mProduct.getStrPrice());
                    priceText.setText(money + " " + converPrice);
                }
            }
        });
    }

    /**
     * Works the same as the cancel button: the parent gets 1996 before the screen closes.
     */
    public void onBackPressed() {
        if (null != mFatherHandler) {
            Message cancelMessage = new Message();
            cancelMessage.what = 1996;
            mFatherHandler.sendMessage(cancelMessage);
        }
        finish();
        super.onBackPressed();
    }

    public void onStop() {
        super.onStop();
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Cancel notifies the parent and closes; OK checks its inputs and then starts the password
     * check, which is the first step of the subscription chain.
     */
    public void onClick( View v ) {

        switch (v.getId()) {
            // 订购取消
            case R.id.subcribe_cancel_btn:
                if (null != mFatherHandler) {
                    Message cancelMessage = new Message();
                    cancelMessage.what = 1996;
                    mFatherHandler.sendMessage(cancelMessage);
                }
                finish();
                break;
            // 确定订购
            case R.id.subcribe_ok_btn:
                error_passwore.setVisibility(View.INVISIBLE);
                String password = pwdEditText.getText().toString();
                // An empty password shows a message and keeps the dialog open without any service
                // call.
                if (null == password || password.equals("")) {
                    error_passwore.setText(getResources().getString(R.string.empty_password));
                    error_passwore.setVisibility(View.VISIBLE);
                    break;
                }
                // Outside category mode, an empty product list, for example when every product is
                // hidden, makes OK do nothing.
                if (!isOneProduct) {
                    if (null == mBuyList || mBuyList.size() <= 0) {
                        break;
                    }
                }
                mWaitView.showWaitPop();
                // Cleared so that codes from the password check are not handled as subscribe
                // errors.
                issubscribe = false;
                // A new provider is created on each click, and its result reaches the handler (-1
                // for a wrong password, 101 to continue).
                mLoginServiceProvider = R5C03ServiceFactory.createLoginServiceProvider(mHandler);
                mLoginServiceProvider.checkPassword(password, 3);
                break;
        }
    }

    /**
     * Sends the subscription for mProduct, with the result handled through the success, error and
     * timeout branches of the handler.
     */
    private void mProductSubscribe() {
        mTvServiceProvider = R5C03ServiceFactory.createTvServiceProvider(mHandler);
        // issubscribe is set only when a request is actually sent, so a null mProduct sends
        // nothing and leaves the wait view up.
        if (null != mProduct) {
            issubscribe = true;
            mTvServiceProvider.subscribe(mProduct.getStrId(), mProduct.getStrContentid(),
                    mProduct.getStrContinueable(), "VIDEO_CHANNEL", 2, 1, null);
        }
    }

}
