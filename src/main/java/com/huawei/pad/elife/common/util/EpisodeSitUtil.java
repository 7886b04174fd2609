/*
 * Builds a two-level episode picker for a series: a row of range buttons, each covering 20
 * episodes, above a grid showing the episodes of the chosen range. The constructor parses each
 * episode number once into mChildList, sizes the range row from the last episode's number and
 * fills the grid with the first range. Tapping a range button rebuilds the grid list through the
 * adapter created in onCreateEpisodeLayout, so that method must run first; tapping an episode
 * hands its Vod to the hosting activity. setmSeriesItemPlayingPosition triggers the same range
 * click from code and scrolls the range row to it.
 */
package com.huawei.pad.elife.common.util;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.huawei.ott.elife.facade.entity.content.Vod;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.main.BaseActivity;
import com.huawei.pad.elife.vod.adapter.MoviesEpisodeButtonAdapter;
import com.huawei.pad.elife.vod.adapter.SeriesEpisodeAdapter;
import com.huawei.uicommon.elife.service.EpisodeSitListener;

import java.util.ArrayList;
import java.util.List;

public class EpisodeSitUtil implements EpisodeSitListener {
    private BaseActivity mContext;

    /**
     * Every episode of the series; the last entry's episode number is taken as the total count.
     */
    public ArrayList<Vod> childEpisodeVodList = new ArrayList<Vod>();

    private LinearLayout mLayoutEpisode_head;

    private GridView mChildGridView;

    private GridView episodeBtView;

    private ArrayList<Vod> infoSitcomeVodList;

    private ArrayList<String> infoEpisodeCountList;

    private MoviesEpisodeButtonAdapter episodeButtonAdapter;

    /**
     * Position of the range button last tapped; the episode grid adds index * 20 to a tapped cell
     * to get the absolute episode.
     */
    private int index;

    private SeriesEpisodeAdapter seriesEpisodeAdapter;

    /**
     * One-based episode number of the item being played, set from outside.
     */
    int mSeriesItemPlayingPosition;

    /**
     * Range-button position of the playing episode; stays -1 until a positive playing position is
     * set.
     */
    private int multiple = -1;

    private int remainder = -1;

    private HorizontalScrollView mHorizontalScrollView;

    /**
     * Episode numbers parsed from childEpisodeVodList in list order; lookups match a number here
     * and then read the Vod at the same index.
     */
    List<Integer> mChildList = new ArrayList<Integer>();

    public EpisodeSitUtil(BaseActivity mContext, LinearLayout mLayoutEpisode_head, GridView mChildGridView, ArrayList<Vod> demandVods, HorizontalScrollView horizontalScrollView) {
        this.mContext = mContext;
        this.mLayoutEpisode_head = mLayoutEpisode_head;
        this.mChildGridView = mChildGridView;
        childEpisodeVodList = demandVods;
        mHorizontalScrollView = horizontalScrollView;
        // The layout is built at once, so demandVods must be non-empty and its last entry must
        // carry a numeric episode number.
        setInfoEpisodeLayout();
    }

    /**
     * 添加数据
     * 
     */
    private void addChildNumberList() {
        for (int i = 0; i < childEpisodeVodList.size(); i++) {
            String tmpStr = childEpisodeVodList.get(i).getmStrSitcomnum();
            // Entries without an episode number are skipped, so such an episode can never be
            // matched by number later.
            if (tmpStr != null) {
                mChildList.add(Integer.valueOf(tmpStr));
            }
        }
    }

    private void setInfoEpisodeLayout() {
        addChildNumberList();
        mLayoutEpisode_head.removeAllViews();

        // The count comes from the last entry's number, not from the list size; Integer.valueOf
        // throws if that number is not numeric.
        String lastSitcomNum = childEpisodeVodList.get(childEpisodeVodList.size() - 1).getmStrSitcomnum();
        int count = Integer.valueOf(lastSitcomNum);

        infoEpisodeCountList = new ArrayList<String>();
        episodeButtonAdapter = new MoviesEpisodeButtonAdapter(mContext);
        int btncount, modNum;
        // There is one button per 20 episodes, and modNum is the size of the last range. For
        // example, 45 episodes give 3 buttons and modNum 5, 40 give 2 and 20, and 15 give 1 and
        // 15.
        if (count < 21) {
            btncount = 1;
            modNum = count;
        } else {
            if (count % 20 == 0) {
                btncount = count / 20;
                modNum = 20;
            } else {
                btncount = count / 20 + 1;
                modNum = count % 20;
            }
        }

        episodeBtView = new GridView(mContext);
        ColorDrawable drawable = new ColorDrawable(0x00000000);
        episodeBtView.setSelector(drawable);
        episodeBtView.setCacheColorHint(0);
        // Each button is given 100 pixels plus a 25-pixel gap between neighbours, so 3 buttons
        // need 3*100 + 2*25 = 350; the same 125 step is used when scrolling in dateGridViewShow.
        int gridViewwidth = (btncount - 1) * 25 + btncount * 100;
        LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(gridViewwidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        episodeBtView.setHorizontalSpacing(20);
        episodeBtView.setFadingEdgeLength(0);
        episodeBtView.setNumColumns(btncount);
        mLayoutEpisode_head.addView(episodeBtView, gridParams);
        episodeButtonAdapter.setButtonCount(btncount);
        episodeButtonAdapter.setModNum(modNum);
        episodeBtView.setAdapter(episodeButtonAdapter);
        mLayoutEpisode_head.setVisibility(View.VISIBLE);
        int lastNum;
        // The first range ends at modNum when there is a single button, and at 20 otherwise.
        if (btncount == 1) {
            lastNum = modNum;
        } else {
            lastNum = 20;
        }

        // Creates seriesEpisodeAdapter, which the range click listener below reuses.
        onCreateEpisodeLayout(1, lastNum);

        episodeBtView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                index = position;
                infoSitcomeVodList = new ArrayList<Vod>();
                LayoutInflater inflater = LayoutInflater.from(mContext);
                // The button is inflated only to carry the range label; it is not added to any
                // layout, and its text is parsed back into bounds below.
                View itemView = inflater.inflate(R.layout.movies_info_episode_btnadapter_item, null);
                Button bt = (Button) itemView.findViewById(R.id.movies_series_info_episode_bt);
                String dateTime;
                // Ranges before the last button run from position*20+1 to (position+1)*20. For the
                // last button with 45 episodes and position 2, the label is 41-45; if
                // (position+1)*20 is still below the last number, the label is the list size
                // alone.
                if (position < episodeButtonAdapter.getCount() - 1) {
                    dateTime = new StringBuilder().append(position * 20 + 1).append("-").append((position + 1) * 20).toString();
                } else {
                    int mIndex = Integer.parseInt(childEpisodeVodList.get(childEpisodeVodList.size() - 1).getmStrSitcomnum());
                    if ((position + 1) * 20 < mIndex) {
                        dateTime = new StringBuilder().append(childEpisodeVodList.size()).toString();
                    } else {
                        dateTime = new StringBuilder().append(position * 20 + 1).append("-").append(mIndex).toString();
                    }
                }
                bt.setText(dateTime);
                episodeButtonAdapter.setBg(position);
                String tips = bt.getText().toString();
                String[] tipsarr = tips.split("-");
                int firstNum, lastNum;
                // A label without a dash is a single episode, so first and last are the same.
                if (!tips.contains("-")) {
                    firstNum = Integer.valueOf(tips);
                    lastNum = Integer.valueOf(tips);
                } else {
                    firstNum = Integer.valueOf(tipsarr[0]);
                    lastNum = Integer.valueOf(tipsarr[1]);
                }
                if (null != infoEpisodeCountList) {
                    infoEpisodeCountList.clear();
                }
                // Pre-filling with null keeps one slot per episode number, so a number with no
                // matching Vod leaves its cell null instead of shifting later episodes.
                for (int i = 0; i < lastNum - firstNum + 1; i++) {
                    infoSitcomeVodList.add(i, null);
                }
                for (int i = firstNum; i < lastNum + 1; i++) {
                    infoEpisodeCountList.add(new StringBuilder().append(i).toString());
                    for (int j = 0; j < mChildList.size(); j++) {
                        if (i == mChildList.get(j)) {
                            infoSitcomeVodList.set(i - firstNum, childEpisodeVodList.get(j));
                            break;
                        }
                    }
                }

                seriesEpisodeAdapter.setList(infoSitcomeVodList);
                mChildGridView.setAdapter(seriesEpisodeAdapter);
                seriesEpisodeAdapter.notifyDataSetChanged();
            }
        });

        mChildGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Turns the cell position into a zero-based episode number; with index 2 and cell
                // 3, the position becomes 43 and episode 44 is looked up.
                if (index > 0) {
                    position = position + index * 20;
                }
                Vod mdetailVod = null;
                for (int i = 0; i < mChildList.size(); i++) {
                    if (position + 1 == mChildList.get(i)) {
                        mdetailVod = childEpisodeVodList.get(i);
                        break;
                    }
                }
                // Nothing is sent when no Vod has that number.
                if (mdetailVod != null) {
                    episodeSitListener(mdetailVod, String.valueOf(position + 1));
                }

            }
        });

    }

    /**
     * Fills the grid for episodes firstNum to lastNum the same way as the range click, highlights
     * the first range button and creates the adapter that the range click reuses.
     */
    private void onCreateEpisodeLayout(int firstNum, int lastNum) {
        infoSitcomeVodList = new ArrayList<Vod>();
        // girdView填充
        episodeButtonAdapter.setBg(0);

        if (null != infoEpisodeCountList) {
            infoEpisodeCountList.clear();
        }
        for (int i = 0; i < lastNum - firstNum + 1; i++) {
            infoSitcomeVodList.add(i, null);
        }
        for (int i = firstNum; i < lastNum + 1; i++) {
            infoEpisodeCountList.add(new StringBuilder().append(i).toString());
            for (int j = 0; j < mChildList.size(); j++) {
                if (i == mChildList.get(j)) {
                    infoSitcomeVodList.set(i - firstNum, childEpisodeVodList.get(j));
                    break;
                }
            }
        }

        // The rows take taps themselves, so a tapped episode is handed on from here.
        seriesEpisodeAdapter = new SeriesEpisodeAdapter(mContext, infoSitcomeVodList, new SeriesEpisodeAdapter.SeriesOnItemClick() {
            @Override
            public void onItemClick(Vod episode) {
                episodeSitListener(episode, episode.getmStrSitcomnum());
            }
        });
        mChildGridView.setAdapter(seriesEpisodeAdapter);
        seriesEpisodeAdapter.notifyDataSetChanged();
    }

    /**
     * Forwards the chosen episode and its number string to the hosting activity.
     */
    @Override
    public void episodeSitListener(Vod mdetailVod, String position) {
        mContext.episodeSitListener(mdetailVod, position);
    }

    public int getmSeriesItemPlayingPosition() {
        return mSeriesItemPlayingPosition;
    }

    /**
     * Setting a position also moves the picker to the range holding that episode.
     */
    public void setmSeriesItemPlayingPosition(int mSeriesItemPlayingPosition) {
        this.mSeriesItemPlayingPosition = mSeriesItemPlayingPosition;
        dealDataAndRefresh();
    }

    private void dealDataAndRefresh() {
        // Positions of zero or below leave the picker unchanged. For episode 45, multiple = 44 /
        // 20 = 2 and remainder = 44 % 20 = 4, so the third range button is clicked from code and
        // the grid shows 41-45.
        if (mSeriesItemPlayingPosition > 0) {
            remainder = (int) Math.floor((mSeriesItemPlayingPosition - 1) % 20);
            multiple = (int) Math.floor((mSeriesItemPlayingPosition - 1) / 20.0);
            // performItemClick runs the range listener above with position multiple, which
            // rebuilds the grid and sets index.
            episodeBtView.performItemClick(null, multiple, multiple);
            dateGridViewShow();
            seriesEpisodeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Scrolls the range row after 300 ms so the selected button comes into view.
     */
    private void dateGridViewShow() {
        mHorizontalScrollView.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Each button takes 125 pixels of width, so multiple 2 scrolls to 200; the
                // 50-pixel pull-back leaves part of the previous button showing.
                mHorizontalScrollView.scrollTo(multiple * 125 - 50, 0);
            }
        }, 300L);
    }

}
