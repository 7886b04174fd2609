/*
 * An EditText that swaps its typeface for a bundled asset font, chosen from the layout's fontStyle
 * attribute and the application's current language. The two- and three-argument constructors read
 * the style, default it to regular, then call setTextStyle. setTextStyle picks one of three AM
 * files for English or one of three GE SS Two files for any other language. The one-argument
 * constructor never calls initSytle, so views built in code keep the platform font.
 */
package com.huawei.uicommon.elife.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import com.huawei.ott.elife.MyApplication;

/**
 * <b>Function:</b> Custom Edit Text
 */

public class CustomFontEditText extends EditText
{
	private static final String LOG_TAG = CustomFontEditText.class.getName();
	private static final String FONT_STYLE = "fontStyle";
	private static final String FONT_LIGHT = "light";
	private static final String FONT_REGULAR = "regular";
	private static final String FONT_MEDIUM = "medium";
	private static final String DEAULT_LANGUAGE = "en";
	
	/**
	 * A null namespace makes getAttributeValue look for fontStyle written without a namespace
	 * prefix, not under android: or app:.
	 */
	private static final String XML_NS = null;
	
	private String textStyle;
	private String language;
	public CustomFontEditText(Context context)
	{
		super(context);
		language = DEAULT_LANGUAGE;
	}
	
	public CustomFontEditText(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		language = DEAULT_LANGUAGE;
		initSytle(context, attrs);
	}
	
	public CustomFontEditText(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		language = DEAULT_LANGUAGE;
		initSytle(context, attrs);
	}
	
	private void initSytle(Context context, AttributeSet attrs)
	{
		// An absent attribute gives null and falls back to regular. A value other than light,
		// regular or medium matches no branch, so setTypeface receives null, which is the platform
		// default typeface.
		textStyle = attrs.getAttributeValue(XML_NS, FONT_STYLE);
		if (null == textStyle)
		{
			textStyle = FONT_REGULAR;
		}
		setTextStyle(context);
	}
	
	/**
	 * <b>Function:</b> Set Text Style
	 */
	private void setTextStyle(Context context)
	{
		// Skipped in the layout editor preview, since this path depends on the application object
		// and asset fonts.
		if (!isInEditMode())
		{
			Typeface typeFace = null;
			
			// Read once, at construction. A later language change does not restyle views that
			// already exist. Only the exact string en selects the AM set; any other value, null
			// included, takes the second branch.
			language = MyApplication.getContext().getCurrentLanguage();
			if (DEAULT_LANGUAGE.equals(language))
			{
				if (FONT_REGULAR.equals(textStyle))
				{
					typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/AM_regular.ttf");
				}
				else if (FONT_LIGHT.equals(textStyle))
				{
					typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/AM_light.ttf");
				}
				else if (FONT_MEDIUM.equals(textStyle))
				{
					typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/AM_medium.ttf");
				}
			}
			else
			{
				if (FONT_REGULAR.equals(textStyle))
				{
					// In this set regular maps to the Medium file, light to Light and medium to
					// Bold.
					typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/GE_SS_Two_Medium.ttf");
				}
				else if (FONT_LIGHT.equals(textStyle))
				{
					typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/GE_SS_Two_Light.ttf");
				}
				else if (FONT_MEDIUM.equals(textStyle))
				{
					typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/GE_SS_Two_Bold.ttf");
				}
			}
			
			this.setTypeface(typeFace);
		}
	}
}
