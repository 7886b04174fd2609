/*
 * Help screen fragment with four category tabs (FAQ, contact us, pricing, themes) over a content
 * area. initView inflates the layout, marks the FAQ tab as selected with white text and fills the
 * content area with an expandable FAQ list. A click on another tab greys the previous one, empties
 * the content area and inflates that category's layout fresh. lastCheckTextview tracks the
 * selected tab, so initView must run before any click. The one shared group-expand listener is
 * reattached to each new FAQ list.
 */
package com.huawei.pad.elife.more.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.ott.elife.MyApplication;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.more.adapter.HelpFaqAdapter;

public class HelpFragment extends BaseFragment implements View.OnClickListener {
	private View helpView;

	private View faqView, contactView, pricingView, themesView;
	private LinearLayout contentLayout;
	private TextView lastCheckTextview;
	private TextView contactUsTextView;
	private TextView pricingTextView;
	private TextView themesTextView;
	private TextView faqTextView;
	private ExpandableListView faqListView;
	private HelpFaqAdapter mHelpFaqAdapter;
	// Keeps only one FAQ group expanded at a time
	private ExpandableListView.OnGroupExpandListener mOnGroupExpandListener = new ExpandableListView.OnGroupExpandListener() {

		@Override
		public void onGroupExpand(int groupPosition) {
			// The adapter and list fields are read when a group expands, and the FAQ tab replaces
			// both objects, so the loop always acts on the list currently shown.
			for (int len = 0; len < mHelpFaqAdapter.getGroupCount(); len++) {
				if (groupPosition != len) {
					faqListView.collapseGroup(len);
				}
			}

		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated with a null parent, so the root view's own layout params from the
		// XML are not applied; initView must run after this assignment because every lookup goes
		// through helpView.
		helpView = inflater.inflate(R.layout.more_help_widget, null);
		initView();
		return helpView;
	}

	void initView() {
		faqTextView = (TextView) helpView.findViewById(R.id.help_category_faq);
		contactUsTextView = (TextView) helpView
				.findViewById(R.id.help_category_contact_us);
		pricingTextView = (TextView) helpView
				.findViewById(R.id.help_category_pricing);
		themesTextView = (TextView) helpView
				.findViewById(R.id.help_category_themes_condition);
		faqTextView.setOnClickListener(this);
		contactUsTextView.setOnClickListener(this);
		pricingTextView.setOnClickListener(this);
		themesTextView.setOnClickListener(this);

		contentLayout = (LinearLayout) helpView.findViewById(R.id.help_content);
		// FAQ starts as the selected tab, so a first click on FAQ is ignored by onClick.
		lastCheckTextview = faqTextView;
		faqTextView.setTextColor(this.getResources().getColor(R.color.white));

		faqView = LayoutInflater.from(MyApplication.getContext()).inflate(
				R.layout.help_faq, null);
		contentLayout.addView(faqView);

		faqListView = (ExpandableListView) faqView
				.findViewById(R.id.expandablelistview);
		mHelpFaqAdapter = new HelpFaqAdapter(MyApplication.getContext());
		faqListView.setAdapter(mHelpFaqAdapter);
		faqListView.setOnGroupExpandListener(mOnGroupExpandListener);

	}

	@Override
	public void onClick(View v) {
		// Clicking the already selected tab does nothing, so its page is not rebuilt and an
		// expanded FAQ group stays open.
		if (lastCheckTextview.getId() != v.getId()) {
			lastCheckTextview.setBackgroundResource(R.color.transparent);
			lastCheckTextview
					.setTextColor(this.getResources().getColor(R.color.grey));
			// The cast holds because only the four tab TextViews register this listener.
			lastCheckTextview = (TextView) v;
			// Old content is dropped, and each case below inflates a new view, so state such as
			// expanded FAQ groups is lost when leaving and returning to a tab.
			contentLayout.removeAllViews();
			lastCheckTextview
					.setTextColor(this.getResources().getColor(R.color.white));
			switch (v.getId()) {
			case R.id.help_category_faq:
				faqView = LayoutInflater.from(MyApplication.getContext())
						.inflate(R.layout.help_faq, null);
				contentLayout.addView(faqView);

				faqListView = (ExpandableListView) faqView
						.findViewById(R.id.expandablelistview);
				mHelpFaqAdapter = new HelpFaqAdapter(MyApplication.getContext());
				faqListView.setAdapter(mHelpFaqAdapter);
				faqListView
						.setOnGroupExpandListener(mOnGroupExpandListener);
				break;
			case R.id.help_category_contact_us:
				contactView = LayoutInflater.from(MyApplication.getContext())
						.inflate(R.layout.help_contact_us, null);
				// Only the contact page gets explicit MATCH_PARENT params; the other pages,
				// inflated without a parent, get the LinearLayout's default params when added.
				contactView.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				contentLayout.addView(contactView);
				break;
			case R.id.help_category_pricing:
				pricingView = LayoutInflater.from(MyApplication.getContext())
						.inflate(R.layout.help_pricing, null);
				contentLayout.addView(pricingView);
				break;
			case R.id.help_category_themes_condition:
				themesView = LayoutInflater.from(MyApplication.getContext())
						.inflate(R.layout.help_themes, null);
				contentLayout.addView(themesView);
				break;
			default:
				break;
			}
		}
	}
}
