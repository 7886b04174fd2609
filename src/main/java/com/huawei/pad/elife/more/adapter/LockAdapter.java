/*
 * Binds channels to list rows that hold an icon, a name and a lock-state button. The listener
 * given to the three-argument constructor is attached to each button when its row is inflated. The
 * button's tag is reset to the row position on every bind, so the listener can map a tap back to
 * an entry in mChannelList.
 */
package com.huawei.pad.elife.more.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.ott.elife.facade.entity.content.Channel;
import com.huawei.pad.elife.R;

import java.util.ArrayList;

public class LockAdapter extends BaseAdapter{

  private Context mContext;
  private View.OnClickListener listener;

  /**
   * Leaves the list and listener null; getCount then returns 0, so getView is never asked for
   * rows.
   */
  public LockAdapter(Context context) {
    this.mContext = context;
  }

  private ArrayList<Channel> mChannelList;

  public LockAdapter(Context context, ArrayList<Channel> channelList,
          View.OnClickListener listener) {
      this.mContext = context;
      this.mChannelList = channelList;
      this.listener = listener;
  }

  @Override
  public int getCount() {
      int ret = 0;
      // A null list yields zero rows.
      if (mChannelList != null) {
          ret = mChannelList.size();
      }
      return ret;
  }

  @Override
  public Object getItem(int position) {
      return position;
  }

  @Override
  public long getItemId(int position) {
      return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder holder = null;
      if (convertView == null) {
          holder = new ViewHolder();
          convertView = LayoutInflater.from(mContext).inflate(
                  R.layout.more_tv_lock_item, null);
          holder.mChannelIcon = (ImageView) convertView
                  .findViewById(R.id.tv_icon);
          holder.mChannelName = (TextView) convertView
                  .findViewById(R.id.tv_name);
          holder.mLockLogo = (Button) convertView
                  .findViewById(R.id.lock_state_img);
          convertView.findViewById(R.id.lock_state_img).setOnClickListener(
                  listener);
          convertView.setTag(holder);
      } else {
          holder = (ViewHolder) convertView.getTag();
      }
      // Re-tagged on every bind because recycled rows can move to another position.
      convertView.findViewById(R.id.lock_state_img).setTag(position);

      Channel tmpChannnel = mChannelList.get(position);
      // A null entry leaves the row exactly as it was inflated or last bound.
      if (tmpChannnel != null) {
          Bitmap logo = tmpChannnel.getmPostImage();
          if (logo != null) {
              holder.mChannelIcon.setImageBitmap(logo);
          }

          // A null name keeps whatever text the recycled row last held.
          if (tmpChannnel.getStrName() != null) {
              holder.mChannelName.setText(tmpChannnel.getStrName());
          }

          tmpChannnel.getIntIsLocalTimeShift();
      }

      return convertView;
  }

  /**
   * Holds the row's views so a recycled row skips the findViewById lookups.
   */
  static class ViewHolder {
      ImageView mChannelIcon;
      TextView mChannelName;
      Button mLockLogo;
  }

}
