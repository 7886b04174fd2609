/*
 * Fills a list view with one row per package entry, showing its name, an end-time line and an
 * introduction line. The list comes from the constructor or from setDatas. getCount and getView
 * both read that list, so a null list yields zero rows and getView skips binding.
 */
package com.huawei.pad.elife.vod.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.ott.elife.facade.entity.content.PackageContent;
import com.huawei.pad.elife.R;

import java.util.ArrayList;

public class VodPackagesListAdapter extends BaseAdapter{

	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<PackageContent> mDataList;
	/**
	 * Holder for the row being bound. It is reassigned on every getView call, so it only means
	 * something during that call.
	 */
	private ViewHolder mViewHolder;
	
	public VodPackagesListAdapter(Context context, ArrayList<PackageContent> pDataList) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mDataList = pDataList;
	}
	@Override
	public int getCount() {
		return mDataList != null ? mDataList.size() : 0;
	}
	
	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the PackageContent, so getItem(3) yields 3.
		return position;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(null == convertView) {
			// The row is inflated once and its three text views are cached in a holder stored as
			// the view's tag. Recycled rows get the holder back through getTag below.
			convertView = mInflater.inflate(R.layout.mypackages_listview_item, null);
			mViewHolder = new ViewHolder();
			mViewHolder.packageName = (TextView)convertView.findViewById(R.id.tv_package_name);
			mViewHolder.packageEndtime = (TextView)convertView.findViewById(R.id.tv_package_time);
			mViewHolder.packageIntroduce = (TextView)convertView.findViewById(R.id.tv_package_introduce);
			convertView.setTag(mViewHolder);
		}
		else{	  		    
			mViewHolder = (ViewHolder)convertView.getTag();
		}
		
		if (mDataList != null) {
			PackageContent pcTmp = mDataList.get(position);
			mViewHolder.packageName.setText(pcTmp.getName());
			mViewHolder.packageEndtime.setText(mContext.getString(R.string.available_till) + pcTmp.getEndtime());
			String synopsys = pcTmp.getIntroduce();
			// A null or empty introduction leaves only the label, so the row never shows the text
			// "null".
			mViewHolder.packageIntroduce.setText(mContext.getString(R.string.synopsys)+ (TextUtils.isEmpty(synopsys) ? "" : synopsys));
		}
		return convertView;
	}
	static final class ViewHolder {
		public TextView packageName;
		public TextView packageEndtime;
		public TextView packageIntroduce;
	}
	/**
	 * Only the reference is replaced. The list view redraws after notifyDataSetChanged is called.
	 */
	public void setDatas(ArrayList<PackageContent> datas) {
		mDataList = datas;
		
	}

}
