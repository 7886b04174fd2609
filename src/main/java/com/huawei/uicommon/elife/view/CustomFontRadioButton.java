/*
 * A RadioButton that replaces its typeface with an asset font chosen from the fontStyle layout
 * attribute and the application's current language. The inflation constructors read the attribute,
 * default it to regular, and apply the font once. The code-only constructor applies none, so the
 * platform font stays. The style and language decision is the same as in the other custom font
 * views in this package.
 */
package com.huawei.uicommon.elife.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.huawei.ott.elife.MyApplication;

public class CustomFontRadioButton extends RadioButton
{
	private static final String LOG_TAG = CustomFontTextView.class.getName();
	
	private static final String FONT_STYLE = "fontStyle";
	
	private static final String FONT_LIGHT = "light";
	
	private static final String FONT_REGULAR = "regular";
	
	private static final String FONT_MEDIUM = "medium";
	
	private static final String DEAULT_LANGUAGE = "en";
	
	/**
	 * With a null namespace the fontStyle lookup matches only an attribute written without a
	 * prefix.
	 */
	private static final String XML_NS = null;
	
	private String textStyle;
	
	private String language;
	
	public CustomFontRadioButton(Context context)
	{
		super(context);
		language = DEAULT_LANGUAGE;
	}
	
	public CustomFontRadioButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		language = DEAULT_LANGUAGE;
		initSytle(context, attrs);
	}
	
	public CustomFontRadioButton(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		language = DEAULT_LANGUAGE;
		initSytle(context, attrs);
	}
	
	private void initSytle(Context context, AttributeSet attrs)
	{
		// A missing attribute becomes regular. An unknown value falls through every branch below
		// and leaves the platform default typeface.
		textStyle = attrs.getAttributeValue(XML_NS, FONT_STYLE);
		if (null == textStyle)
		{
			textStyle = FONT_REGULAR;
		}
		setTextStyle(context);
	}
	
	private void setTextStyle(Context context)
	{
		
		// Not run in the layout editor preview, which cannot reach the application object used
		// below.
		if (!isInEditMode())
		{
			Typeface typeFace = null;
			
			// Fetched only during construction, so switching language later needs the view to be
			// recreated. Exactly en picks the AM fonts; anything else, including null, picks the
			// GE SS Two fonts.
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
					// Each style maps one step heavier here: regular to Medium and medium to Bold.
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
