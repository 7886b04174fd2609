/*
 * Lets the user pick English or Arabic, and restarts the app flow when the choice differs from the
 * saved one. On build it reads CURRENT_LANGUAGE from the SETTING_CONFIG preferences, shows the
 * check mark on the matching row and records that language in languageType. Tapping a row only
 * moves the check mark. The done button compares the checked row with languageType and, on a
 * change, clears cached images and channel data, stops HeartBitService and starts OverrideActivity
 * with the chosen type.
 */
package com.huawei.pad.elife.more.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ott.elife.dataPersist.SQLiteUtils;
import com.huawei.ott.elife.service.HeartBitService;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.more.activity.MoreActivity;
import com.huawei.pad.elife.more.activity.OverrideActivity;
import com.huawei.uicommon.elife.util.ImageCacheUtil;

public class LanguageView extends LinearLayout implements View.OnClickListener {
    /**
     * Type codes sent as the LANGUAGE extra: 1 for English, 2 for Arabic.
     */
    static int enType = 1;
    static int arType = 2;

    /**
     * Public keys of the two extras put on the restart intent.
     */
    public static String  LANG_CHANED = "languageChanged";
    public static String  LANGUAGE = "language";
    private Context mcontext;

    private TextView back;

    private RelativeLayout layoutEnglish;

    private RelativeLayout layoutArabic;

    private ImageView imageEnglish;

    private ImageView imageArabic;

    private Button doneButton;

    /**
     * Language saved when the view was built; row taps do not change it, so done compares against
     * the saved state.
     */
    private int languageType = enType;

    public LanguageView(Context context) {
        super(context);
        mcontext = context;
    }

    public LanguageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mcontext = context;
        init();
    }

    private void init() {
        inflate(mcontext, R.layout.setting_language, this);
        back = (TextView) findViewById(R.id.back_id);
        back.setOnClickListener(this);
        layoutEnglish = (RelativeLayout) findViewById(R.id.layout_language_english_id);
        layoutArabic = (RelativeLayout) findViewById(R.id.layout_language_arabic_id);
        layoutEnglish.setOnClickListener(this);
        layoutArabic.setOnClickListener(this);
        imageEnglish = (ImageView) findViewById(R.id.layout_language_english_image_id);
        imageArabic = (ImageView) findViewById(R.id.layout_language_arabic_image_id);
        doneButton = (Button) findViewById(R.id.language_done_id);
        doneButton.setOnClickListener(this);
        SharedPreferences ref = mcontext.getSharedPreferences("SETTING_CONFIG", Context.MODE_PRIVATE);
        // Any value other than "ar", including the "en" default when the key is absent, selects
        // English.
        String currentLanguage = ref.getString("CURRENT_LANGUAGE", "en");
        if (currentLanguage != null && currentLanguage.equals("ar")) {
            imageEnglish.setVisibility(View.INVISIBLE);
            imageArabic.setVisibility(View.VISIBLE);
            languageType = arType;
        } else {
            imageEnglish.setVisibility(View.VISIBLE);
            imageArabic.setVisibility(View.INVISIBLE);
            languageType = enType;
        }
    }

    @Override
    public void onClick(View v) {
        MoreActivity m = (MoreActivity) mcontext;
        switch (v.getId()) {
            case R.id.back_id:
                m.back();
                break;

            case R.id.layout_language_english_id:
                // The check mark shows the pending choice; nothing is saved until done is pressed.
                if (imageEnglish.getVisibility() != View.VISIBLE) {
                    imageEnglish.setVisibility(View.VISIBLE);
                    imageArabic.setVisibility(View.INVISIBLE);

                }

                break;

            case R.id.layout_language_arabic_id:
                if (imageArabic.getVisibility() != View.VISIBLE) {
                    imageEnglish.setVisibility(View.INVISIBLE);
                    imageArabic.setVisibility(View.VISIBLE);

                }
                break;

            case R.id.language_done_id:
                changeLanguage();
                break;

            default:
                break;
        }
    }

    private void changeLanguage() {

        // If the checked row matches the saved language, done does nothing. Example: saved "ar"
        // gives languageType 2, so with English checked, reloadtApp(1) runs.
        if (imageEnglish.getVisibility() == View.VISIBLE) {
            if (languageType == arType) { // change to english

                reloadtApp(enType);
            }
        } else if (imageArabic.getVisibility() == View.VISIBLE) {
            if (languageType == enType) {// change to arabic
                reloadtApp(arType);
            }
        }

    }
    
    

    /**
     * Cached images and stored channel data are dropped before the restart. The new activity gets
     * LANG_CHANED set to true and the chosen type code. FLAG_ACTIVITY_CLEAR_TOP clears any
     * activities above OverrideActivity if it is already in the task.
     */
    private void reloadtApp(int type) {
        ImageCacheUtil.clearImageFetcher();
        mcontext.stopService(new Intent(mcontext, HeartBitService.class));
        SQLiteUtils.getInstance().deleteChannel(mcontext);
        Intent i = new Intent(mcontext, OverrideActivity.class);
        i.putExtra(LANG_CHANED, true);
        i.putExtra(LANGUAGE, type);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mcontext.startActivity(i);
    }

    private Handler moreHandler = new Handler() {
        public void handleMessage(Message msg) {

        };
    };

}
