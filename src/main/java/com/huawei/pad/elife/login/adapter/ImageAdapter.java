/*
 * Feeds profile avatars and names to a CoverFlow gallery, making the gallery appear endless once
 * there are three or more profiles. getCount then reports Integer.MAX_VALUE, and getView folds
 * each position back onto the list with a modulo, so positions repeat the profiles in order. When
 * the first or next-to-last position is drawn, it moves the CoverFlow selection to a multiple of
 * the list size, far from both ends, which maps back to the first profile. Rows are recycled
 * through a holder kept as the view's tag.
 */
package com.huawei.pad.elife.login.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.facade.entity.account.ProfileInfo;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.login.view.CoverFlow;

import java.util.ArrayList;

public class ImageAdapter extends BaseAdapter {
    private ArrayList<ProfileInfo> profileList;
    private Context mContext;
    private static final String TAG = "ImageAdapter";
    
    public ImageAdapter(Context con,ArrayList<ProfileInfo> profileList_in)
    {
        profileList = profileList_in;
        this.mContext = con;
    }
    
    public int getCount() {
        //with 3 or more profiles the list loops endlessly
        return profileList.size()>=3? Integer.MAX_VALUE : profileList.size();
    }

    /**
     * Returns the position itself rather than a profile, since positions past the list size have
     * no entry of their own.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        // With a null or empty list no view is built and null is returned.
        if(profileList != null && profileList.size() != 0){
            viewHolder vHolder = null;
            if(convertView == null){
                convertView =LayoutInflater.from(mContext).inflate(R.layout.item_profile_image, null);
                vHolder = new viewHolder();                
                vHolder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
                vHolder.imgVIP = (ImageView) convertView.findViewById(R.id.imgVIP);
                vHolder.admin = (ImageView) convertView.findViewById(R.id.admin);
                vHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                convertView.setTag(vHolder);
            }  else {
                vHolder = (viewHolder)convertView.getTag();
            }
           
            if(MyApplication.getContext().isVIPUser)
           {
              vHolder.imgVIP.setVisibility(View.GONE); 
           }else
           {
              vHolder.imgVIP.setVisibility(View.GONE);
           }
            Logger.d(TAG, "imageadapter getcount()------->>"+getCount());
            // Maps the virtual position onto a real profile: with 4 profiles, position 402 gives
            // index 2.
            int temp = position % profileList.size();
            //with more than 2 profiles, jump back into the middle of the endless list at either end
            if(profileList.size()>2&&position==0&&parent!=null)
            {
            	((CoverFlow)parent).setSelection(profileList.size()*100);
            }
            // Like the check for position 0, drawing the next-to-last position resets the
            // selection to size*100; for 4 profiles that is 400, and 400 % 4 = 0, so the first
            // profile is shown while the selection stays far from either end.
            if(position == Integer.MAX_VALUE-1&&parent!=null)
            {
            	((CoverFlow)parent).setSelection(profileList.size()*100);
            }
            Log.d(TAG, "parent:"+parent.toString());
            Log.d(TAG, "temp:"+temp+" position:"+position);
            String logourl = profileList.get(temp).getmStrLogourl();
            
            // Profile type "0" shows the admin badge; any other or null type hides it.
            if (profileList.get(temp).getmStrProfiletype()!=null&&profileList.get(temp).getmStrProfiletype().equals("0"))
            {
				vHolder.admin.setVisibility(View.VISIBLE);
			}else 
			{
				vHolder.admin.setVisibility(View.GONE);
			}
			
			// The avatar is picked by which number appears in the logo URL, checked in this order,
			// with a default image when none matches.
			if (logourl.contains("101")) 
			{
				vHolder.iv_icon.setImageResource(R.drawable.more_avater_dad_1);
			}else if (logourl.contains("102")) 
			{
				vHolder.iv_icon.setImageResource(R.drawable.more_avater_mum_one);
			}else if (logourl.contains("103")) 
			{
				vHolder.iv_icon.setImageResource(R.drawable.more_avater_son_one);
			}
			else if (logourl.contains("104")) 
			{
				vHolder.iv_icon.setImageResource(R.drawable.more_avater_girl);
			}
			else if (logourl.contains("105")) 
			{
				vHolder.iv_icon.setImageResource(R.drawable.more_avater_all);
			}else 
			{
				vHolder.iv_icon.setImageResource(R.drawable.more_avater_dad_one);
			}
           
            vHolder.tv_name.setText(profileList.get(temp).getmStrName());
            ((BitmapDrawable)vHolder.iv_icon.getDrawable()).setAntiAlias(true);
            view = convertView;
        }
        return view;
    }
    class viewHolder
    {
        ImageView iv_icon;
        TextView tv_name;
        ImageView imgVIP;
        ImageView admin;
    }
}
