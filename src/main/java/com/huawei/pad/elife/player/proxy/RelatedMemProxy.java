/*
 * Loads and shows VOD recommendations related to one parent VOD. requestRelated records the parent
 * id and sends a ready event, or an invalid event when the id is null. setRelatedLayout then
 * attaches the grid and empty-text views and requests the list. The reply on the handler is
 * converted into Vod items that leave out the parent and shown in the grid, or the empty text is
 * shown instead. Posters that arrive later are matched to their items by id, and the adapter is
 * refreshed.
 */
package com.huawei.pad.elife.player.proxy;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.huawei.ott.elife.entity.r5.base.MediaInterface;
import com.huawei.ott.elife.facade.entity.content.Vod;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.vo.vod.CategoryListContent;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.pad.elife.player.adapter.RelatedVodAdapter;
import com.huawei.pad.elife.player.constants.EnumMediaType;

import java.util.ArrayList;

public class RelatedMemProxy extends VodMemProxy {

    // request count
    private static final int REQUEST_COUNT = 10;

    // start offset
    private static final int OFFSET = 1;

    // Related vod list
    private ArrayList<Vod> relatedVodlist = new ArrayList<Vod>();

    /**
     * The reply handlers use these views and the adapter without null checks, so setRelatedLayout
     * and setAdapterInstance must be called before a list arrives.
     */
    private GridView relatedGridView = null;

    private TextView nodateTextView = null;

    private RelatedVodAdapter adapterInstance = null;

    @Override
    public void requestRelated(String mFatherId) {
        // The provider is rebuilt on every call and bound to this class's handler, so list and
        // poster replies reach handle below.
        mVodServiceProvider = R5C03ServiceFactory.createVodServiceProvider(handle);

        vodFatherId = mFatherId;
        // A null parent id reports an invalid result and sends no request; otherwise the media
        // type is set to the recommendation type before the ready event.
        if (vodFatherId == null) {
            sendInvalidRunback();
        } else {
            mediatype = EnumMediaType.SHOW_RECOMMENDS_EVENT;
            sendReadyEvent();
        }
    }

    /**
     * Set adapter
     */
    public void setAdapterInstance(RelatedVodAdapter mAdapter) {
        adapterInstance = mAdapter;
    }

    /**
     * Set related layout
     */
    public void setRelatedLayout(GridView mGridView, TextView mTextView) {
        relatedGridView = mGridView;
        nodateTextView = mTextView;
        // Version 0 asks for the dynamic list of the parent; other versions ask for REQUEST_COUNT
        // (10) random items starting at OFFSET (1). Both use the provider created in
        // requestRelated, which must have run first.
        if (ConfigDataUtil.getInstance().getVersion() == 0) {
            mVodServiceProvider.getDymaticVodlist(vodFatherId);
        } else {
            mVodServiceProvider.getRandomRecomVodList(vodFatherId, REQUEST_COUNT, OFFSET);
        }
    }

    public ArrayList<Vod> getRelatedVodList() {
        return relatedVodlist;
    }

    private Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // 异步请求
            int what = msg.what;
            // Message 144 must carry an ArrayList of MediaInterface, and -1004 a Bitmap with the
            // content id in arg1.
            switch (what) {

                case 144:
                    handleRecommendCallback(msg);
                    break;

                case -1004:
                    handlePosterCallback(msg);
                    break;

                default:
                    break;
            }

        }
    };

    /**
     * 获取推荐成功C5回调
     */
    private void handleRecommendC5CallBack(Message msg) {

        // Same conversion as handleRecommendCallback, but the list comes from a
        // CategoryListContent, and each poster is requested separately with the fixed arguments
        // 106 and 156.
        CategoryListContent mCategoryListContent = (CategoryListContent)msg.obj;
        ArrayList<Vod> mediaInterfaceList = mCategoryListContent.getmVodList();

        if (mediaInterfaceList != null && mediaInterfaceList.size() > 0) {
            ArrayList<Vod> contentList = new ArrayList<Vod>();
            for (int i = 0; i < mediaInterfaceList.size(); i++) {
                MediaInterface mmediaInterface = mediaInterfaceList.get(i);
                if (mmediaInterface != null) {
                    if (vodFatherId.equals(mmediaInterface.getmStrId())) {
                        continue;
                    }

                    Vod mVod = new Vod();
                    mVod.setmStrId(mmediaInterface.getmStrId());
                    mVod.setmStrName(mmediaInterface.getmStrName());
                    mVod.setmStrType(mmediaInterface.getmStrType());
                    mVod.setmPicture(mmediaInterface.getmPicture());

                    contentList.add(mVod);
                }
            }
            if (relatedVodlist.size() > 0) {
                relatedVodlist.clear();
            }
            relatedVodlist.addAll(contentList);
            // Only items with both a picture and a poster path get a download request; the rest
            // get none.
            for (Vod vod : relatedVodlist) {
                if (vod.getmPicture() != null) {
                    if (vod.getmPicture().getStrPoster() != null) {
                        mVodServiceProvider.downloadPicture(vod.getmStrId(), vod.getmPicture().getStrPoster(),
                                106, 156);
                    }
                }
            }
        }

        if (relatedVodlist.isEmpty()) {
            nodateTextView.setVisibility(View.VISIBLE);
            relatedGridView.setVisibility(View.GONE);
        } else {
            nodateTextView.setVisibility(View.GONE);
            relatedGridView.setVisibility(View.VISIBLE);
            adapterInstance.resetVodList(relatedVodlist);
            relatedGridView.setAdapter(adapterInstance);
        }
    }

    /** 获取推荐成功 */
    private void handleRecommendCallback(Message msg) {

        ArrayList<MediaInterface> mediaInterfaceList = (ArrayList<MediaInterface>) msg.obj;
        // The list is rebuilt only from a non-empty reply, dropping null entries and the parent:
        // [parent, A, null, B] becomes [A, B]. A null or empty reply keeps the previous items, so
        // the empty text appears only if nothing was loaded before.
        if (mediaInterfaceList != null && mediaInterfaceList.size() > 0) {
            ArrayList<Vod> contentList = new ArrayList<Vod>();
            for (int i = 0; i < mediaInterfaceList.size(); i++) {
                MediaInterface mmediaInterface = mediaInterfaceList.get(i);
                if (mmediaInterface != null) {
                    if (vodFatherId.equals(mmediaInterface.getmStrId())) {
                        continue;
                    }

                    Vod mVod = new Vod();
                    mVod.setmStrId(mmediaInterface.getmStrId());
                    mVod.setmStrName(mmediaInterface.getmStrName());
                    mVod.setmStrType(mmediaInterface.getmStrType());
                    mVod.setmPicture(mmediaInterface.getmPicture());

                    contentList.add(mVod);
                }
            }
            // Old items are replaced rather than appended, so repeated replies do not duplicate
            // entries in the shared list.
            if (relatedVodlist.size() > 0) {
                relatedVodlist.clear();
            }
            relatedVodlist.addAll(contentList);
            // Posters for all the new items are requested in one batch call.
            mVodServiceProvider.downloadPicture(contentList);
        }

        // Exactly one of the grid and the empty text is made visible. The adapter is reset with
        // the shared list and reattached so the grid redraws.
        if (relatedVodlist.isEmpty()) {
            nodateTextView.setVisibility(View.VISIBLE);
            relatedGridView.setVisibility(View.GONE);
        } else {
            nodateTextView.setVisibility(View.GONE);
            relatedGridView.setVisibility(View.VISIBLE);
            adapterInstance.resetVodList(relatedVodlist);
            relatedGridView.setAdapter(adapterInstance);
        }
    }

    private void handlePosterCallback(Message msg) {

        Bitmap bitmap = (Bitmap)msg.obj;
        // arg1 holds the content id as an int and is turned into text to compare with item ids;
        // arg1 42 matches the Vod whose id is "42". The bitmap goes to addBitmap even when no item
        // matches.
        String picid = new StringBuilder(String.valueOf(msg.arg1)).toString();

        addBitmap(bitmap);

        for (int i = 0; i < relatedVodlist.size(); i++) {
            Vod mdetailVod = relatedVodlist.get(i);
            if (mdetailVod != null) {
                if (vodFatherId.equals(mdetailVod.getmStrId())) {
                    continue;
                }

                // The search stops at the first match, so only one item per id receives the bitmap
                // and triggers a refresh.
                if (picid.equals(mdetailVod.getmStrId())) {

                    mdetailVod.setmPostImage(bitmap);
                    adapterInstance.notifyDataSetChanged();
                    break;
                }
            }
        }

    }

}
