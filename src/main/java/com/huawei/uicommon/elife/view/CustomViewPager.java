/*
 * A ViewPager that takes over a touch gesture once the finger has moved more than five pixels
 * horizontally from where it went down. It also turns IllegalArgumentException thrown by the
 * pager's own touch handling into an unhandled event. The down coordinates are kept in fields
 * between the down and move calls of onInterceptTouchEvent.
 */
package com.huawei.uicommon.elife.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager
{
	private float gTouchStartX;
	
	private float gTouchStartY;
	
	private String TAG = CustomViewPager.class.getName();
	
	public CustomViewPager(Context context)
	{
		super(context);
	}
	
	public CustomViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		boolean retVal = false;
		try
		{
			int action = ev.getAction();
			switch (action)
			{
				case MotionEvent.ACTION_DOWN:
					// The down point is stored for the move check. It is also passed to
					// onTouchEvent so the pager has a starting point if it intercepts later.
					gTouchStartX = ev.getX();
					gTouchStartY = ev.getY();
					super.onTouchEvent(ev);
					break;
				case MotionEvent.ACTION_MOVE:
					// Only horizontal distance decides; the vertical distance is computed but not
					// used. Example: down at x=100 and a move to x=106 gives 6 > 5, so the pager
					// claims the gesture from its children.
					float touchDistancesX = Math.abs(ev.getX() - gTouchStartX);
					float touchDistancesY = Math.abs(ev.getY() - gTouchStartY);
					if (touchDistancesX > 5)
					{
						return true;
					}
					break;
				case MotionEvent.ACTION_UP:
					break;
				default:
					break;
			}
		}
		catch (IllegalArgumentException ex)
		{
			ex.printStackTrace();
			return false;
		}
		return retVal;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		boolean retVal;
		try
		{
			// An IllegalArgumentException from the pager reports the event as not handled instead
			// of propagating.
			retVal = super.onTouchEvent(event);
		}
		catch (IllegalArgumentException ex)
		{
			ex.printStackTrace();
			retVal = false;
		}
		
		return retVal;
	}
	
}
