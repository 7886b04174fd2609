/*
 * Shows a drop-down of saved user names that opens on focus or click, even when no text is typed.
 * setAdatorInfo must run first: it builds the adapter from the given names and registers this view
 * as its own item-click and click listener. Picking the last entry deletes all local users through
 * SQLiteUtils and clears the text. The next focus or click then sees selected equal to the last
 * index, reloads the names from the database into a new adapter and sets selected to -1.
 * Otherwise, focus re-filters on the current text and shows the list.
 */
package com.huawei.pad.elife.component;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.huawei.ott.elife.dataPersist.SQLiteUtils;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.pad.elife.R;
import com.huawei.uicommon.elife.view.CustomFontAutoCompleteTextView;

import java.util.ArrayList;

/**
 * @ClassName: InstantAutoComplete
 * @Description: This class is extends from auto complete text view, we just for the reason to make sure
 *               the drop menu will show when we call showDropdown if there is no drop adapter selected
 */
public class InstantAutoComplete extends CustomFontAutoCompleteTextView implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	
	private int myThreshold;
	private FilterAdapter<String> filterAdapter;
	/**
	 * Position of the last picked item: 0 before any pick and -1 after a reload. It is compared
	 * with the adapter's last index, so with one name (count 1, last index 0) the first click or
	 * focus already reloads. If a reload returns no names (count 0, last index -1), -1 matches
	 * again and the next click or focus reloads too.
	 */
	private int selected;
	public InstantAutoComplete(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public InstantAutoComplete(Context context) {
		super(context);
	}
	
	public InstantAutoComplete(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
    public boolean enoughToFilter()
    {
        // Always true, so filtering and the drop-down run even on empty text.
        return true;
    }
	
	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) 
	{
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		// Focus does nothing until setAdatorInfo has created the adapter.
		if (focused && filterAdapter != null)
		{
			if (selected == filterAdapter.getCount() - 1)
			{
				ArrayList<String> userInfos = SQLiteUtils.getInstance().queryUserNames(getContext());
				filterAdapter = new FilterAdapter<String>(getContext(), R.layout.spinner_dropdown_item, R.id.set_time_dropdown_item, userInfos);
				setAdapter(filterAdapter);
				selected = -1;
			}
			else 
			{
				// Errors from filtering or showing the list are caught and ignored, so the focus
				// change still completes.
				try 
				{
					performFiltering(getText(), 0);
				}
				catch (Exception e) 
				{
					
				}
				try 
				{
					showDropDown();
				}
				catch (Exception e) 
				{
					
				}
			}
		}
	}
	
	@Override
    public void setThreshold(int threshold)
    {
        myThreshold = threshold < 0 ? 0 : threshold;
    }
	
	@Override
	public int getThreshold()
	{
		return myThreshold;
	}
	
	public void setAdatorInfo(int resource, int textViewResourceId, ArrayList<String> userInfos)
	{
		filterAdapter = new FilterAdapter<String>(getContext(), R.layout.spinner_dropdown_item, R.id.set_time_dropdown_item, userInfos);
		setAdapter(filterAdapter);
		setOnItemClickListener(this);
		setOnClickListener(this);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		selected = position;
		// Click the last position here
		if (position == filterAdapter.getCount() - 1)
		{
			Logger.d("last position--->>");
			SQLiteUtils.getInstance().deleteAllLocalUser(getContext());
			setText("");
		}
	}

	@Override
	public void onClick(View v) 
	{
		Logger.d("selected--->>" + selected);
		if (selected == filterAdapter.getCount() - 1)
		{
			ArrayList<String> userInfos = SQLiteUtils.getInstance().queryUserNames(getContext());
			filterAdapter = new FilterAdapter<String>(getContext(), R.layout.spinner_dropdown_item, R.id.set_time_dropdown_item, userInfos);
			setAdapter(filterAdapter);
			selected = -1;
		}
		else 
		{
			Logger.d("filterAdapter.getCount()--->>" + filterAdapter.getCount());
			try
			{
				showDropDown();
			}
			catch (Exception e) 
			{
				
			}
		}
	}
}
