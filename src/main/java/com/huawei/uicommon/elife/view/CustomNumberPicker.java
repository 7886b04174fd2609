/*
 * A NumberPicker that keeps focus off its inner field, shows values below ten with a leading zero,
 * and hides the selection divider drawable. The divider is removed by finding NumberPicker's
 * private mSelectionDivider field through reflection and writing null into it.
 */
package com.huawei.uicommon.elife.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.lang.reflect.Field;

public class CustomNumberPicker extends NumberPicker
{
	
	public CustomNumberPicker(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		// Blocking descendant focus keeps the inner text field from taking focus, so values are
		// not typed in directly.
		setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		
		setFormatter(new NumberPicker.Formatter()
		{
			
			@Override
			public String format(int value)
			{
				String strValue = null;
				// Example: 7 becomes 07, while 12 stays 12.
				if (value < 10)
				{
					strValue = "0" + value;
				}
				else
				{
					strValue = String.valueOf(value);
				}
				return strValue;
			}
		});
		
		// Hide the selection divider by clearing the private field via reflection
		Field[] pickerFields = NumberPicker.class.getDeclaredFields();
		for (Field pf : pickerFields)
		{
			// Matched by name because the field is private. If no field has this name, the loop
			// ends with nothing changed.
			if (pf.getName().equals("mSelectionDivider"))
			{
				pf.setAccessible(true);
				try
				{
					pf.set(this, null);
				}
				catch (IllegalArgumentException e)
				{
					e.printStackTrace();
				}
				catch (Resources.NotFoundException e)
				{
					e.printStackTrace();
				}
				catch (IllegalAccessException e)
				{
					e.printStackTrace();
				}
				// Failures are only printed, so a failed write leaves the divider drawn.
				break;
			}
		}
		
	}

}
