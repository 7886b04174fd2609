/*
 * A TextView that sets an asset typeface from its fontStyle layout attribute and the application's
 * current language. When inflated from XML it reads the attribute (regular if absent), then
 * setTextStyle loads one of three AM fonts for en or one of three GE SS Two fonts otherwise.
 * Created with only a Context, it does no styling.
 */
package com.huawei.uicommon.elife.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.huawei.ott.elife.MyApplication;

public class CustomFontTextView extends TextView
{
	
	private static final String LOG_TAG = CustomFontTextView.class.getName();
	
	private static final String FONT_STYLE = "fontStyle";
	
	private static final String FONT_LIGHT = "light";
	
	private static final String FONT_REGULAR = "regular";
	
	private static final String FONT_MEDIUM = "medium";
	
	private static final String DEAULT_LANGUAGE = "en";
	
	/**
	 * Null namespace: the attribute must appear as plain fontStyle in the layout.
	 */
	private static final String XML_NS = null;
	
	private String textStyle;
	
	private String language;
	
	public CustomFontTextView(Context context)
	{
		super(context);
		language = DEAULT_LANGUAGE;
	}
	
	public CustomFontTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		language = DEAULT_LANGUAGE;
		initSytle(context, attrs);
	}
	
	public CustomFontTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		language = DEAULT_LANGUAGE;
		initSytle(context, attrs);
	}
	
	private void initSytle(Context context, AttributeSet attrs)
	{
		// Null turns into regular. Values outside light, regular and medium end with a null
		// typeface, meaning the default font.
		textStyle = attrs.getAttributeValue(XML_NS, FONT_STYLE);
		if (null == textStyle)
		{
			textStyle = FONT_REGULAR;
		}
		setTextStyle(context);
	}
	
	private void setTextStyle(Context context)
	{
		
		// Preview rendering in the layout editor skips font loading and the application lookup.
		if (!isInEditMode())
		{
			Typeface typeFace = null;
			
			// Language is captured when the view is built; existing views keep their font after a
			// language switch. Any value other than en, null included, uses the second font set.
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
					// For non-English text regular uses the Medium file and medium uses Bold.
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
