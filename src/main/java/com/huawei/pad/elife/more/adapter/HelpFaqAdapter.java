/*
 * Serves an expandable list from two parallel string arrays read once at construction: group i
 * shows questions[i] and its only child shows answers[i]. Each row is a TextView inflated from its
 * layout and reused when the list hands it back.
 */
package com.huawei.pad.elife.more.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.huawei.pad.elife.R;

/**
 * The help FAQ: each group is a question and its single child the answer, both from the string
 * arrays help_faq_questions and help_faq_answers, which go in the same order.
 */
public class HelpFaqAdapter extends BaseExpandableListAdapter {
	private String[] questions;
	/**
	 * Must be at least as long as questions; a group with no matching answer fails with an index
	 * error when expanded.
	 */
	private String[] answers;
	private LayoutInflater mInflater;

	public HelpFaqAdapter(Context context) {
		questions = context.getResources().getStringArray(R.array.help_faq_questions);
		answers = context.getResources().getStringArray(R.array.help_faq_answers);
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getGroupCount() {
		return questions.length;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Exactly one child, so childPosition is always 0 and every child call reads answers by
		// group.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return questions[groupPosition];
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return answers[groupPosition];
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Always 0. Ids stay stable because the arrays never change after construction.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// The layout's root must be a TextView, since the whole view is cast to one.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.help_faq_question_item, parent, false);
		}
		((TextView) convertView).setText(questions[groupPosition]);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.help_faq_answer_item, parent, false);
		}
		((TextView) convertView).setText(answers[groupPosition]);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Answers are shown as text only; tapping one selects nothing.
		return false;
	}
}
