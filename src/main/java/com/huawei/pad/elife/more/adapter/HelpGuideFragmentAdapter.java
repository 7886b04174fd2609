/*
 * Creates a fresh GuidePageFragment per position, passing only the index in its arguments. The
 * fragment looks up its picture and text from the two arrays by that index when its view is made.
 */
package com.huawei.pad.elife.more.adapter;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.pad.elife.R;

/**
 * Pages of the user guide, one per main screen: a picture (array help_guide_images) above its
 * text (array help_guide_texts).
 */
public class HelpGuideFragmentAdapter extends FragmentPagerAdapter {
	/**
	 * Fixed page count. help_guide_texts must hold at least this many entries, or building the
	 * later pages fails with an index error.
	 */
	private static final int PAGES = 4;

	public HelpGuideFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		GuidePageFragment page = new GuidePageFragment();
		Bundle args = new Bundle();
		// The position goes through arguments rather than a field, so a fragment rebuilt by the
		// system still knows its page.
		args.putInt("position", position);
		page.setArguments(args);
		return page;
	}

	@Override
	public int getCount() {
		return PAGES;
	}

	/**
	 * One guide page.
	 */
	public static class GuidePageFragment extends Fragment {
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			int position = getArguments().getInt("position");
			View page = inflater.inflate(R.layout.help_guide_page, container, false);
			// A missing image entry gives resource id 0; recycle frees the typed array once the id
			// is read.
			TypedArray images = getResources().obtainTypedArray(R.array.help_guide_images);
			((ImageView) page.findViewById(R.id.help_guide_image))
					.setImageResource(images.getResourceId(position, 0));
			images.recycle();
			((TextView) page.findViewById(R.id.help_guide_text)).setText(getResources()
					.getStringArray(R.array.help_guide_texts)[position]);
			return page;
		}
	}
}
