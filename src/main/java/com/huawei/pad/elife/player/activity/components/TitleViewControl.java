/*
 * Turns header input into player events through its base class's sendEvent. Back and info clicks
 * map to their own events, and a chapter pick from a list or from the chapter gallery sends
 * PLAY_CHAPTER_EVENT with the picked position.
 */
package com.huawei.pad.elife.player.activity.components;

import android.view.View;
import android.widget.AdapterView;

import com.huawei.ott.elife.facade.entity.content.Vod;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.player.constants.EnumUserEventId;
import com.huawei.pad.elife.vod.activity.VodMovieListener;

public class TitleViewControl extends BaseViewControl implements AdapterView.OnItemClickListener, VodMovieListener {

    private PlayerTitle titleview;

    public TitleViewControl(BaseComponentsView baseview) {
        super(baseview);
        titleview = (PlayerTitle) this.baseview;
    }

    @Override
    public void onClick(View v) {
        // Branches on the clicked view's id, so one instance serves both buttons. Any other id
        // falls to the empty default and sends nothing.
        switch (v.getId()) {
        case R.id.media_back_btn:
            handlePlayerBackEvent();
            break;
        case R.id.media_info:
            handleShowInfoEvent();
            break;
        default:
        }
    }

    private void handlePlayerBackEvent() {
        sendEvent(EnumUserEventId.ACTIVITY_BACK_EVENT);
    }

    private void handleChapterEvent() {
        sendEvent(EnumUserEventId.SHOW_CHAPTER_EVRNT);
    }

    private void handleShowInfoEvent() {
        sendEvent(EnumUserEventId.SHOW_INFO_EVENT);
    }

    /**
     * Only the position is forwarded. The id argument is not used.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        sendChapterEvent(EnumUserEventId.PLAY_CHAPTER_EVENT, position);
    }

    @Override
    public void onItemClick(Vod mVod, int position) {
        sendChapterEvent(EnumUserEventId.PLAY_CHAPTER_EVENT, position);
    }

}
