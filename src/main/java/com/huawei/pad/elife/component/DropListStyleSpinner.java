/*
 * Replaces the Spinner's own popup with a PopupWindow that holds a ListView of DropListAdapter
 * rows, styled from the DropListSpinner attributes. setAdatorInfo installs two adapters over the
 * same text array: TextAdaptor draws the closed spinner and DropListAdapter fills the list. A
 * click opens the window, which is built lazily at the spinner's current width. Choosing a row
 * sets the spinner selection, moves the list highlight, dismisses the window and discards it so
 * the next open builds a new one. The optional ISpinnerExpandListener hears expand when the list
 * opens and combine on every dismissal.
 */
package com.huawei.pad.elife.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.huawei.pad.elife.R;
import com.huawei.uicommon.elife.util.DensityUtil;

/**
 * Description: 下拉列表
 * 
 */
public class DropListStyleSpinner extends Spinner implements AdapterView.OnItemClickListener,
        PopupWindow.OnDismissListener
{

    /** 自定义属性：下拉列表专属整体背景资源 */
    private Drawable dropListBgDrawable;

    private Drawable dropListDivider;

    /**
     * Read as a raw integer and passed to setDividerHeight as pixels, unlike the paddings, which
     * are converted from dp.
     */
    private int dropListDividerHeight;

    private int dropListPaddingLeft;

    private int dropListPaddingRight;

    private int dropListPaddingTop;

    private int dropListPaddingBottom;

    /** 弹出窗口实例 */
    private PopupWindow dropdownWindow;

    private ListView dropList;

    private DropListAdapter dropListAdapter;

    private TextAdaptor spinnerAdapter;

    private ISpinnerExpandListener expandListener;

    public DropListStyleSpinner(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initCustomAttr(attrs);
    }

    public DropListStyleSpinner(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initCustomAttr(attrs);
    }

    public DropListStyleSpinner(Context context)
    {
        this(context, null);
    }

    private void initCustomAttr(AttributeSet attrs)
    {
        // Attributes are read by index into the DropListSpinner styleable array, so these indices
        // must follow its declared order.
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.DropListSpinner);
        dropListBgDrawable = attributes.getDrawable(0);

        dropListDivider = attributes.getDrawable(2);
        dropListDividerHeight = attributes.getInteger(1, 0);

        dropListPaddingLeft = attributes.getInteger(3, 0);
        // Each padding is read as a dp count and converted to pixels by DensityUtil before use.
        dropListPaddingLeft = DensityUtil.dip2px(getContext(), dropListPaddingLeft);

        dropListPaddingRight = attributes.getInteger(4, 0);
        dropListPaddingRight = DensityUtil.dip2px(getContext(), dropListPaddingRight);

        dropListPaddingTop = attributes.getInteger(5, 0);
        dropListPaddingTop = DensityUtil.dip2px(getContext(), dropListPaddingTop);

        dropListPaddingBottom = attributes.getInteger(6, 0);
        dropListPaddingBottom = DensityUtil.dip2px(getContext(), dropListPaddingBottom);

        // Recycling hands the TypedArray back to the system, so it must come after the last read.
        attributes.recycle();

    }

    private PopupWindow getDropdownWindow()
    {
        if (dropdownWindow == null)
        {
            initDropList();
            // The width is taken from the spinner when the window is first built, so the spinner
            // must already be laid out or the width is 0; the true argument makes the window
            // focusable.
            dropdownWindow = new PopupWindow(dropList, getWidth(), LayoutParams.WRAP_CONTENT, true);
            // A non-null background, together with setOutsideTouchable, lets outside touches and
            // the back key dismiss the window.
            dropdownWindow.setBackgroundDrawable(new BitmapDrawable());
            dropdownWindow.setOnDismissListener(this);
            dropdownWindow.setOutsideTouchable(true);
        }
        return dropdownWindow;
    }

    public ISpinnerExpandListener getExpandListener()
    {
        return expandListener;
    }

    public void setExpandListener(ISpinnerExpandListener expandListener)
    {
        this.expandListener = expandListener;
    }

    private void initDropList()
    {
        dropList = new ListView(getContext());
        ViewGroup.LayoutParams listLp = new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        dropList.setLayoutParams(listLp);
        // A cache colour hint of 0 keeps scrolling from drawing a solid colour behind transparent
        // rows.
        dropList.setCacheColorHint(0);
        dropList.setDividerHeight(dropListDividerHeight);
        dropList.setPadding(dropListPaddingLeft, dropListPaddingTop, dropListPaddingRight, dropListPaddingBottom);
        if (dropListDivider != null)
        {
            dropList.setDivider(dropListDivider);
        }
        dropList.setSelector(R.drawable.grid_empty_selector);
        // The adapter is attached only if setAdatorInfo ran before the list was built; a later
        // call reaches the list only after the window has been discarded.
        if (dropListAdapter != null)
        {
            dropList.setAdapter(dropListAdapter);
        }
        dropList.setItemsCanFocus(true);
        dropList.setOnItemClickListener(this);

    }

    /*
     * (non-Javadoc)
     * @see android.view.View#performClick()
     */
    @Override
    public boolean performClick()
    {
        // Returns true without calling super, so the Spinner's own dialog or dropdown never opens.
        showDropList();
        return true;
    }

    public void showDropList()
    {
        getDropdownWindow().showAsDropDown(this);
        if (getExpandListener() != null)
        {
            getExpandListener().expand(this);
        }
    }

    public ListView getDropList()
    {
        return dropList;
    }

    public void hideDropList()
    {
        if (dropdownWindow != null)
        {
            // Dismissal runs onDismiss, so the listener also hears combine here.
            dropdownWindow.dismiss();
        }
    }

    /*
     * (non-Javadoc)
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View,
     * int, long)
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        setSelection(position);
        // No null check here: a row can only be clicked if the list was given this adapter when it
        // was built.
        dropListAdapter.setSelectPosition(position);
        hideDropList();
        // Clearing the window makes the next showDropList rebuild the list and window, picking up
        // a new width or adapter; a window closed by an outside touch is kept and reused instead.
        dropdownWindow = null;
    }

    public void setAdatorInfo(int spinnerResourceId, int spinnerTextFieldResId, int dropListResId,
            CharSequence[] displayList)
    {
        spinnerAdapter = new TextAdaptor(getContext(), spinnerResourceId, spinnerTextFieldResId, displayList);
        this.setAdapter(spinnerAdapter);

        // The drop list shares displayList with the spinner, so list positions and spinner
        // selections refer to the same entries.
        dropListAdapter = new DropListAdapter(getContext(), dropListResId, displayList);
    }

    public void setAdatorInfo(int spinnerResourceId, int spinnerTextFieldResId, int dropListResId,
            int dropListTextResId, CharSequence[] displayList)
    {
        spinnerAdapter = new TextAdaptor(getContext(), spinnerResourceId, spinnerTextFieldResId, displayList);
        this.setAdapter(spinnerAdapter);

        dropListAdapter = new DropListAdapter(getContext(), dropListResId, dropListTextResId, displayList);
    }

    private class TextAdaptor extends ArrayAdapter<CharSequence>
    {
        private int textFieldResId;

        private View view;

        public TextAdaptor(Context context, int textViewResourceId, int textFieldResId, CharSequence[] objects)
        {
            super(context, textViewResourceId, textFieldResId, objects);
            this.textFieldResId = textFieldResId;
        }

        /*
         * (non-Javadoc)
         * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // Only one view is ever created and it is returned for every position, always showing
            // the spinner's selected item rather than the item at position.
            if (view == null)
            {
                view = super.getView(position, convertView, parent);
            }
            if (view != null)
            {
                TextView langText = (TextView) view.findViewById(this.textFieldResId);
                int selectPosition = getSelectedItemPosition();
                CharSequence text = this.getItem(selectPosition);
                langText.setText(text);
            }
            return view;
        }

        public View getView()
        {
            return view;
        }
    }

    public interface ISpinnerExpandListener
    {
        public void expand(DropListStyleSpinner spinnerView);

        public void combine(DropListStyleSpinner spinnerView);
    }

    public View getView()
    {
        // Null before setAdatorInfo, and also before the spinner first asks TextAdaptor for a
        // view.
        return spinnerAdapter == null ? null : spinnerAdapter.getView();
    }
    /*
     * (non-Javadoc)
     * @see android.widget.PopupWindow.OnDismissListener#onDismiss()
     */
    @Override
    public void onDismiss()
    {
        if (getExpandListener() != null)
        {
            // Runs on every dismissal, whether from a row click, hideDropList or an outside touch.
            getExpandListener().combine(this);
        }
    }
}
