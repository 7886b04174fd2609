/*
 * A picker dialog that lists the given strings and marks the entry at pos as selected. When a row
 * is tapped, it marks that row, passes the row's text to the callback, refreshes the list and
 * closes. The list is built in onCreate, so getListViewAdapter returns null until the dialog has
 * been created.
 */
package com.huawei.pad.elife.common.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.huawei.ott.elife.utils.Logger;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.component.DropListAdapter;

import java.util.ArrayList;

public class RatingDialog extends Dialog {
	private Context curContext = null;
	private DropListAdapter adapter;
	private ListView names;
	private ArrayList<String> nameList = null;
	private RatingCallBack callback = null;
	/**
	 * The index marked as selected when the list opens; the three-argument constructor leaves it
	 * at 0.
	 */
	private int pos = 0;

	public RatingDialog(Context context, ArrayList<String> nameList,
			RatingCallBack callback, int pos) {
		super(context, R.style.dialog);
		this.curContext = context;
		this.nameList = nameList;
		this.callback = callback;
		this.pos = pos;

	}

	public RatingDialog(Context context, ArrayList<String> nameList,
			RatingCallBack callback) {
		super(context, R.style.dialog);
		this.curContext = context;
		this.nameList = nameList;
		this.callback = callback;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rating_dialog);
		// Unlike the recording dialog, a tap outside closes this one without calling the callback.
		setCanceledOnTouchOutside(true);

		names = (ListView) findViewById(R.id.name_list);

		adapter = new DropListAdapter(curContext, R.layout.my_simple_spinner_item,
				R.id.my_rating_item, nameList, true);
		adapter.setSelectPosition(pos);
		names.setAdapter(adapter);
		names.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				names.setSelection(position);
				adapter.setSelectPosition(position);

				Logger.i("RatingDialog", "rating-->"+names.getItemAtPosition(position).toString());
				// The callback gets the tapped item's text, and only then is the dialog dismissed.
				callback.RatingString(names.getItemAtPosition(position)
						.toString());
				adapter.notifyDataSetChanged();
				dismiss();

			}
		});

	}

	public DropListAdapter getListViewAdapter() {
		return adapter;
	}

	public interface RatingCallBack {
		public void RatingString(String rating);
	}


}
