/*
 * Builds its content in code: a black row of 80 dp square image views, one per entry of HEADS,
 * each tagged with its code. All heads share one click handler, which closes the popup and passes
 * the tapped head's tag to the listener given at construction.
 */
package com.huawei.pad.elife.more.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.huawei.pad.elife.R;
import com.huawei.uicommon.elife.util.DensityUtil;

/**
 * Avatar picker of the profile screens: a row of the six profile heads. Tapping one tells the
 * ChooseListener its code, 100 to 105 in the order shown, and closes the window.
 */
public class CustomerWindow extends PopupWindow implements View.OnClickListener {

	public interface ChooseListener {
		void choose(int select);
	}

	/**
	 * The heads in code order: code 100 + index.
	 */
	private static final int[] HEADS = { R.drawable.avatar_dad_default,
			R.drawable.avatar_dad, R.drawable.avatar_mum, R.drawable.avatar_kid,
			R.drawable.avatar_girl, R.drawable.avatar_all };

	private ChooseListener listener;

	public CustomerWindow(Context context, ChooseListener listener) {
		super(context);
		this.listener = listener;
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setBackgroundResource(R.color.black);
		int size = DensityUtil.dip2px(context, 80);
		int pad = DensityUtil.dip2px(context, 8);
		row.setPadding(pad, pad, pad, pad);
		for (int i = 0; i < HEADS.length; i++) {
			ImageView head = new ImageView(context);
			head.setImageResource(HEADS[i]);
			head.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// The code rides on the view's tag; tapping the third head, avatar_mum, reports 102.
			head.setTag(Integer.valueOf(100 + i));
			head.setOnClickListener(this);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
			lp.setMargins(pad, 0, pad, 0);
			row.addView(head, lp);
		}
		setContentView(row);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// A transparent background together with outside-touchable lets a touch outside the row
		// close the window; focusable lets it take keys such as back.
		setBackgroundDrawable(new ColorDrawable(0));
		setOutsideTouchable(true);
		setFocusable(true);
	}

	/**
	 * Shows the heads in the middle of the window that holds anchor.
	 */
	public void show(View anchor) {
		// Centred in the window that holds anchor, whatever anchor's own place.
		showAtLocation(anchor, Gravity.CENTER, 0, 0);
	}

	@Override
	public void onClick(View v) {
		// Dismissed first, so the listener sees the window already closed; with a null listener
		// the tap only closes it.
		dismiss();
		if (listener != null) {
			listener.choose(((Integer) v.getTag()).intValue());
		}
	}
}
