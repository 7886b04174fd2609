/*
 * Lists a series' episodes, each row showing an underlined label made from the episode string
 * resource and the episode's sitcom number. A click on a row hands that episode's Vod to the
 * SeriesOnItemClick given at construction. The click is ignored if DealSecondClickUtil reports it
 * as coming within CLICK_TIME of a previous one.
 */
package com.huawei.pad.elife.vod.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.huawei.ott.elife.facade.entity.content.Vod;
import com.huawei.pad.elife.R;
import com.huawei.uicommon.elife.util.DealSecondClickUtil;
import com.huawei.uicommon.elife.view.CustomFontTextView;

import java.util.List;

public class SeriesEpisodeAdapter extends BaseAdapter {
    private List<Vod> list;
    private SeriesOnItemClick click;
    private final LayoutInflater mLayoutInflater;
    /**
     * Interval passed to DealSecondClickUtil.isFastDoubleClick to decide whether a click comes too
     * soon after the last one.
     */
    private static final long CLICK_TIME = 1000;
    private Context context;

    public SeriesEpisodeAdapter(Context mContext, List<Vod> list, SeriesOnItemClick onItemClickListener) {
        mLayoutInflater = LayoutInflater.from(mContext);
        this.list = list;
        click = onItemClickListener;
        this.context = mContext;
    }

    public List<Vod> getList() {
        return list;
    }

    /**
     * Replaces the list without refreshing; the owner calls notifyDataSetChanged.
     */
    public void setList(List<Vod> list) {
        this.list = list;
    }

    /**
     * Receives the episode whose row was clicked.
     */
    public interface SeriesOnItemClick {
        void onItemClick(Vod episode);
    }

    class ViewHolder {

        private CustomFontTextView mTextView;

    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.series_detail_item_layout, null);
            holder.mTextView = (CustomFontTextView) convertView.findViewById(R.id.series_item_txt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Binds on every call, so a recycled view always shows the episode at this position.
        {
            // A label L and sitcom number 5 give the text "L 5", which the u tag then underlines.
            String episodeString = context.getString(R.string.episode) + " " + list.get(position).getmStrSitcomnum();
            holder.mTextView.setText(Html.fromHtml("<u>" + episodeString + "</u>"));

            // A new listener replaces the old one on each bind, so a recycled row clicks through
            // to its current position.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    boolean isFastClick = DealSecondClickUtil.isFastDoubleClick(CLICK_TIME);
                    if (!isFastClick) {
                        if (click != null) {
                            // The list is read when the click happens, so it reflects any list set
                            // since the row was bound.
                            click.onItemClick(list.get(position));
                        }
                    }
                }

            });
        }

        return convertView;
    }
}
