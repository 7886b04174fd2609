/*
 * Binds the player header's views: back and info buttons, media type icon, title text, chapter
 * gallery and episode tab grids. One TitleViewControl serves as the back and info buttons' click
 * listener, the header's touch listener and the chapter gallery's movie listener, so user actions
 * all become events in one place. initViews must run before setListeners, which uses the views it
 * found. show and hide only switch the header layout, and the chapter layout has its own show and
 * hide methods.
 */
package com.huawei.pad.elife.player.activity.components;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.pad.elife.R;
import com.huawei.pad.elife.player.activity.MediaPlayerActivity;
import com.huawei.pad.elife.vod.activity.MovieLayout;

public class PlayerTitle extends BaseComponentsView {

    private Button btnBack;
    public Button btnInfo;

    public HorizontalScrollView seriesScrollView;
    private ImageView mediaTypeImg;
    public RelativeLayout relativeVodTextView;
    public RelativeLayout relativeTitle;
    public RelativeLayout relativetitleLayout;
    private TitleViewControl titleCtrl;
    public RelativeLayout relativeChapter;
    public RelativeLayout relativeEpisodeLayout;
    public MovieLayout galleryChapter;
    public GridView gridviewTab;
    public GridView gridviewContent;

    private TextView mediaName;

    public PlayerTitle(MediaPlayerActivity playerActivity) {
        super(playerActivity);
    }

    @Override
    public void initViews() {
        relativeTitle = (RelativeLayout) playerActivity.findViewById(R.id.meida_player_header);
        relativetitleLayout = (RelativeLayout) playerActivity.findViewById(R.id.media_title_txt);
        btnBack = (Button) playerActivity.findViewById(R.id.media_back_btn);

        mediaTypeImg = (ImageView) playerActivity.findViewById(R.id.media_type);
        mediaName = (TextView) playerActivity.findViewById(R.id.meida_playlist);
        btnInfo = (Button) playerActivity.findViewById(R.id.media_info);

        relativeChapter = (RelativeLayout) playerActivity.findViewById(R.id.media_chapter_layout);
        galleryChapter = (MovieLayout) playerActivity.findViewById(R.id.media_chapter_gallery);

        relativeEpisodeLayout = (RelativeLayout) playerActivity.findViewById(R.id.media_episode_layout);
        gridviewTab = (GridView) playerActivity.findViewById(R.id.media_gv_tab);
        seriesScrollView = (HorizontalScrollView) playerActivity.findViewById(R.id.media_gv_tab_scr);
        gridviewContent = (GridView) playerActivity.findViewById(R.id.media_gv_tab_content);
    }

    @Override
    public void setListeners() {
        // One controller handles three roles: clicks on both buttons, touches on the whole header,
        // and chapter picks in the gallery.
        titleCtrl = new TitleViewControl(this);
        btnBack.setOnClickListener(titleCtrl);
        relativeTitle.setOnTouchListener(titleCtrl);
        galleryChapter.setmVodMovieListener(titleCtrl);
        btnInfo.setOnClickListener(titleCtrl);
    }

    @Override
    public void show() {
        // Only the header layout changes. The chapter and episode layouts keep their own
        // visibility.
        relativeTitle.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide(){
        relativeTitle.setVisibility(View.GONE);
    }

    public void setTitle(String title){
        // A null or empty title hides the name view instead of showing blank text. Any other value
        // shows it and sets the text.
        if(title == null || "".equals(title)){
            mediaName.setVisibility(View.GONE);
        }else {
            mediaName.setVisibility(View.VISIBLE);
            mediaName.setText(title);
        }
    }

    public void setMediaTypeImg(int videoType) {
        // Values 1 and 2 share one icon. 3, and any value not listed, matches no case and leaves
        // the last image in place.
        switch (videoType) {
            case 0:
                mediaTypeImg.setImageResource(R.drawable.player_vod);
                break;
            case 1:
            case 2:
                mediaTypeImg.setImageResource(R.drawable.icon_play_tv_guide);
                break;
              case 4:
                mediaTypeImg.setImageResource(R.drawable.iocn_play_catch_up);
                break;
            default:
                break;
        }
    }

    /**
     * Changes visibility only. Filling the chapter gallery happens elsewhere.
     */
    public void showChapterRelative() {
        relativeChapter.setVisibility(View.VISIBLE);
    }

    public void hideChapterRelative() {
        relativeChapter.setVisibility(View.GONE);
    }
}
