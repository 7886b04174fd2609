/*
 * Gives an autocomplete text field one of three asset typefaces, chosen from a fontStyle attribute
 * in its XML and from the app's current language. The constructors that receive attributes read
 * the style, default it to regular, and load the matching font file once at construction.
 */
package com.huawei.uicommon.elife.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import com.huawei.ott.elife.MyApplication;

/**
 * 用户自定义字体的自动完成控件
 */
public class CustomFontAutoCompleteTextView extends AutoCompleteTextView {

    private static final String LOG_TAG = CustomFontAutoCompleteTextView.class
            .getName();

    /**
     * A null namespace means fontStyle is looked up by its bare name, not under an app or android
     * prefix.
     */
    private static final String XML_NS = null;

    private static final String FONT_STYLE = "fontStyle";

    private String textStyle;

    /**
     * Overwritten from MyApplication each time setTextStyle runs.
     */
    private String language = "en";

    private static final String DEAULT_LANGUAGE = "en";

    private static final String FONT_MEDIUM = "medium";

    private static final String FONT_LIGHT = "light";

    private static final String FONT_REGULAR = "regular";

    /**
     * This constructor reads no attributes, so the view keeps the typeface from its theme.
     */
    public CustomFontAutoCompleteTextView(Context context) {
        super(context);
    }

    public CustomFontAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initSytle(context, attrs);

    }

    public CustomFontAutoCompleteTextView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);

        initSytle(context, attrs);

    }

    /**
     * 根据自定义属性，设置字体
     */
    private void initSytle(Context context, AttributeSet attrs) {

        textStyle = attrs.getAttributeValue(XML_NS, FONT_STYLE);

        // A missing fontStyle attribute falls back to regular; attrs itself must not be null.
        if (null == textStyle) {
            textStyle = FONT_REGULAR;
        }
        setTextStyle(context);

    }

    private void setTextStyle(Context context) {

        // In the layout editor preview, asset loading and the MyApplication lookup are skipped.
        if (!this.isInEditMode()) {
            Typeface typeFace = null;

            // The language is read once while the view is built, so views created earlier keep
            // their font after a language change.
            language = MyApplication.getContext().getCurrentLanguage();

            // Only exactly "en" picks the first family; any other value, including null, uses the
            // second, where regular maps to its medium file and medium to its bold file.
            if (DEAULT_LANGUAGE.equals(language)) {
                if (FONT_REGULAR.equals(textStyle)) {
                    typeFace = Typeface.createFromAsset(context.getAssets(),
                            "fonts/AM_regular.ttf");
                } else if (FONT_LIGHT.equals(textStyle)) {
                    typeFace = Typeface.createFromAsset(context.getAssets(),
                            "fonts/AM_light.ttf");
                } else if (FONT_MEDIUM.equals(textStyle)) {
                    typeFace = Typeface.createFromAsset(context.getAssets(),
                            "fonts/AM_medium.ttf");
                }
            } else {
                if (FONT_REGULAR.equals(textStyle)) {
                    typeFace = Typeface.createFromAsset(context.getAssets(),
                            "fonts/GE_SS_Two_Medium.ttf");
                } else if (FONT_LIGHT.equals(textStyle)) {
                    typeFace = Typeface.createFromAsset(context.getAssets(),
                            "fonts/GE_SS_Two_Light.ttf");
                } else if (FONT_MEDIUM.equals(textStyle)) {
                    typeFace = Typeface.createFromAsset(context.getAssets(),
                            "fonts/GE_SS_Two_Bold.ttf");
                }
            }

            // An unrecognised fontStyle value leaves typeFace null, and that null is passed
            // straight to setTypeface.
            setTypeface(typeFace);
        }

    }
}
