/*
 * Feeds a grid of related VOD items: each row shows a poster bitmap, a name and a price image
 * view. Rows are built once and reused through ImageViewHolder. The poster height comes from the
 * screen density the first time each row view is built. The list that getCount and getView read is
 * this class's own vodList field, which only resetVodList sets.
 */
package com.huawei.pad.elife.player.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.ott.elife.facade.entity.content.Vod;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.home.activity.MainActivity;
import com.huawei.pad.elife.vod.adapter.ImageAdapter;

import java.util.ArrayList;

public class RelatedVodAdapter extends ImageAdapter {

    private Bitmap mBitmap;
    private int height = 0;

    private ArrayList<Vod> vodList;

    private Activity instance;

    class ImageViewHolder {
        private ImageView vodPicView;
        private ImageView chargeview;
        private TextView vodNameView;
    }

    public RelatedVodAdapter(Activity context, ArrayList<Vod> vodList) {
        // The list goes only to the superclass. The local vodList stays null, so getCount returns
        // 0 until resetVodList is called.
        super(context, vodList);
        this.instance = context;
    }

    public void resetVodList(ArrayList<Vod> vodList) {
        this.vodList = vodList;
    }

    @Override
    public int getCount() {
        return vodList == null ? 0 : vodList.size();
    }

    @Override
    public Object getItem(int position) {
        return vodList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageViewHolder holder;
        if (convertView == null) {
            holder = new ImageViewHolder();
            convertView = LayoutInflater.from(instance).inflate(R.layout.item_vod_recommend, null);
            holder.vodPicView = (ImageView) convertView.findViewById(R.id.movieimageView);
            holder.chargeview = (ImageView) convertView.findViewById(R.id.price_imageview);
            holder.vodNameView = (TextView) convertView.findViewById(R.id.movieNametextView);
            convertView.setTag(holder);
            // The height is computed only when a new row view is inflated, but it is kept in a
            // field and applied to every bind below.
            height = newHeight();
        } else {
            holder = (ImageViewHolder) convertView.getTag();
        }
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) holder.vodPicView.getLayoutParams();
        // The existing layout params are changed in place rather than passed to setLayoutParams.
        linearParams.height = height;

        Vod vod = vodList.get(position);
        mBitmap = vod.getmPostImage();
        // A null poster leaves the image view unchanged, so a recycled row may still show the
        // previous item's poster.
        if (mBitmap != null) {
            holder.vodPicView.setImageBitmap(mBitmap);
        }
        holder.vodPicView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The poster's view id becomes the row position, so a listener can tell the item from the
        // view.
        holder.vodPicView.setId(position);
        
        holder.vodNameView.setText(vod.getmStrName());
        return convertView;
    }

    private int newHeight() {
        int newHeight;
        // The two abs checks just test whether density is exactly 1 or 1.5. At other densities the
        // height is dpi*4/5, e.g. 320 gives 256. At density 1 or 1.5 it is dpi*11/8, e.g. 160
        // gives 220 and 240 gives 330.
        if ((Math.abs(MainActivity.getDensity() - 1f) != 0f) && (Math.abs(MainActivity.getDensity() - 1.5f) != 0f)) {
            newHeight = MainActivity.getDensityDpi() * 4 / 5;
        } else {
            newHeight = MainActivity.getDensityDpi() * 11 / 8;
        }

        return newHeight;
    }
}
