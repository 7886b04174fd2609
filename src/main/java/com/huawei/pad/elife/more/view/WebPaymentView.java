/*
 * Hosts a JavaScript-enabled WebView for a payment page whose URL is built from a base URL plus
 * the encoded post data. loadWebView shows a wait pop, which the client's onPageFinished
 * dismisses. The back button hands control back to the hosting MoreActivity. Only the attribute
 * constructor runs init, so loadWebView needs an instance created from layout.
 */
package com.huawei.pad.elife.more.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.ott.elife.utils.Base64Encoder;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.more.activity.MoreActivity;
import com.huawei.uicommon.elife.view.WaitView;

import org.apache.http.util.EncodingUtils;

public class WebPaymentView extends LinearLayout implements View.OnClickListener {

    private static final String TAG = "BillDetailView";
    private WebView webView;
    private WaitView waitView;
    private TextView webBack;
    private Context mcontext;

    public WebPaymentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mcontext = context;
        init();
    }

    /**
     * This constructor skips init, so webView and waitView stay null here.
     */
    public WebPaymentView(Context context) {
        super(context);
        mcontext = context;
    }

    private void init() {
        inflate(mcontext, R.layout.setting_bill_payment_web, this);
        webView = (WebView) findViewById(R.id.pay_web);
        webBack = (TextView) findViewById(R.id.back_id);
        webBack.setOnClickListener(this);
        // Without this client, link navigation could leave the WebView, and the wait pop would
        // never be dismissed.
        webView.setWebViewClient(new WebPageView());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        waitView = new WaitView(mcontext, true, R.layout.wait_pop, R.style.login_style, R.string.login_checkyournet);
    }

    public void loadWebView(String url, String postData) {
        Logger.d(TAG, "url:" + url + " postData:" + postData);
        waitView.showWaitPop();
        waitView.showWaitPop();
        // The post data is appended to the URL Base64-encoded
        String allUrl = url + Base64Encoder.encode(EncodingUtils.getBytes(postData, "BASE64"));
        // Only the encoded part is logged here; the full URL was logged above.
        Logger.d(TAG, "" + Base64Encoder.encode(EncodingUtils.getBytes(postData, "BASE64")));
        webView.loadUrl(allUrl);
    }

    class WebPageView extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads every navigated URL in this same WebView. Returning true tells the WebView the
            // load was handled here.
            view.loadUrl(url);
            return true;
        }

        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            return super.shouldOverrideKeyEvent(view, event);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d(TAG, "onPageFinished\uff1a" + url);
            super.onPageFinished(view, url);
            // Runs after each finished page, including redirects. waitView is kept, not nulled, so
            // later loadWebView calls can show it again.
            if (waitView != null) {
                waitView.dismiss();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onClick(View v) {
        Logger.d("onClick-->>");
        // The cast requires the hosting context to be a MoreActivity. Back clears the
        // finish-animation flag and marks success before asking the activity to go back.
        MoreActivity moreActivity = (MoreActivity) mcontext;
        switch (v.getId()) {
        case R.id.back_id:
            moreActivity.setFinishAnimatinFlag(false);
            moreActivity.setSuccess(true);
            moreActivity.back();
            break;
        default:
            break;
        }
    }
}
