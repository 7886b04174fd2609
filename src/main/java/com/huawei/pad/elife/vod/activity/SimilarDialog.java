/*
 * Shows a given list of similar VODs as pages of a grid, eight items per page, in a dialog that
 * can only be closed by the close button or the back key. onCreate finds the views and attaches an
 * empty SimilarPagerAdapter backed by mMap. initMapData then slices mList into pages, puts each
 * into mMap and refreshes the adapter. If there is nothing to show, a notice text replaces the
 * pager.
 */
package com.huawei.pad.elife.vod.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import com.huawei.ott.elife.facade.entity.content.Vod;
import com.huawei.ott.tm.imgcache.util.ImageFetcher;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.vod.adapter.SimilarImagesAdapter;
import com.huawei.pad.elife.vod.adapter.SimilarPagerChange;
import com.huawei.uicommon.elife.util.ImageCacheUtil;
import com.huawei.uicommon.elife.view.CustomFontTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SimilarDialog extends Dialog
        implements android.view.View.OnClickListener
{
    private List<Vod> mList = null;
    
    private Context mContext = null;
    
    private ViewPager mViewPager = null;
    
    private ImageButton mCloseBtn = null;
    
    private SimilarPagerAdapter similarPagerAdapter = null;
    
    private HashMap<Integer, ArrayList<Vod>> mMap = null;
    
    private SimilarPagerChange mListenerChange = null;
    
    /**
     * Items per page. It is used both for slicing mList and for counting pages.
     */
    private int COUNT = 8;
    
    private ImageFetcher mImageFetcher;
    
    private int totalPage;
    
    private SimilarImagesAdapter.VodClickListener listener;
    
    private CustomFontTextView mNoticeTxt;
    
    public SimilarDialog(FragmentActivity context, int theme, List<Vod> list,
            SimilarImagesAdapter.VodClickListener listener)
    {
        super(context, theme);
        mList = list;
        mContext = context;
        mImageFetcher = ImageCacheUtil.getImageFetcher(context);
        this.listener = listener;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gridview_similar);
        
        // The dialog is not cancelable, so neither the back key nor an outside touch closes it by
        // default. onBackPressed and the close button do that explicitly.
        setCancelable(false);
        initView();
        initData();
        setOnClickEvent();
    }
    
    private void setOnClickEvent()
    {
        mCloseBtn.setOnClickListener(this);
    }
    
    private void initView()
    {
        mViewPager = (ViewPager)findViewById(R.id.similar_pager);
        mCloseBtn = (ImageButton)findViewById(R.id.close_similar_btn);
        mNoticeTxt = (CustomFontTextView)findViewById(R.id.similar_notice);
    }
    
    /**
     * A fresh map is created each time, so calling this again drops all pages already built. The
     * adapter and page listener hold this new map.
     */
    public void initData()
    {
        mMap = new HashMap<Integer, ArrayList<Vod>>();
        similarPagerAdapter =
                new SimilarPagerAdapter(mContext, mImageFetcher, mMap, listener);
        mListenerChange = new SimilarPagerChange(this);
        mViewPager.setAdapter(similarPagerAdapter);
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setOnPageChangeListener(mListenerChange);
    }
    
    /**
     * Needs onCreate to have run first, because it uses the views and the adapter. Example: 19
     * items give 3 pages, holding indexes 0–7, 8–15 and 16–18, each stored under its page number.
     */
    public void initMapData()
    {
        if (mList != null && mList.size() > 0)
        {
            totalPage = getPageByCount(mList.size());
            for (int j = 0; j < totalPage; j++)
            {
                int startPosition = j * COUNT;
                int endPosition = (j + 1) * COUNT;
                ArrayList<Vod> tempList = new ArrayList<Vod>();
                for (int i = startPosition; i < endPosition && i < mList.size(); i++)
                {
                    tempList.add(mList.get(i));
                }
                changeListData(tempList, j, totalPage);
            }
        }
        else
        {
            mNoticeTxt.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.INVISIBLE);
        }
        
    }
    
    /**
     * Rounds up. For example, 16 items give 2 pages, 17 give 3, and 0 gives 0.
     */
    public int getPageByCount(int count)
    {
        int page = 0;
        if (count % COUNT == 0)
        {
            page = count / COUNT;
        }
        else
        {
            page = count / COUNT + 1;
        }
        return page;
    }
    
    private void changeListData(ArrayList<Vod> VodList,
            int requestCategory, int TotalCount)
    {
        if (VodList != null && VodList.size() > 0)
        {
            mMap.put(requestCategory, VodList);
        }
        similarPagerAdapter.setTotalCount(TotalCount);
        similarPagerAdapter.notifyPageDataChanged(requestCategory);
        
        // The notice shows only while no page has been stored, so once the first page is added the
        // pager becomes visible.
        if (mMap.size() == 0)
        {
            mNoticeTxt.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.INVISIBLE);
        }
        else
        {
            mNoticeTxt.setVisibility(View.INVISIBLE);
            mViewPager.setVisibility(View.VISIBLE);
        }
    }
    
    public ImageFetcher getFetcher()
    {
        return mImageFetcher;
    }
    
    public HashMap<Integer, ArrayList<Vod>> getMap()
    {
        return mMap;
    }
    
    public void onDataChangeReFresh()
    {
        similarPagerAdapter.notifyDataSetChanged();
    }
    
    /**
     * Only replaces the source list. Pages are rebuilt only when initMapData runs again.
     */
    public void setList(List<Vod> list)
    {
        this.mList = list;
    }
    
    @Override
    public void onBackPressed()
    {
        // super does nothing here because the dialog is not cancelable, so this dismiss is what
        // actually closes it.
        super.onBackPressed();
        dismiss();
    }    

    @Override
    public void onClick(View v)
    {
        if(v == mCloseBtn)
            cancel();
    }
    
    /**
     * Uses GONE rather than INVISIBLE, so the pager takes no layout space while the notice is
     * shown.
     */
    public void showGuestToast()
    {
        mNoticeTxt.setVisibility(View.VISIBLE);
        mViewPager.setVisibility(View.GONE);
    }
}
