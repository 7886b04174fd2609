/*
 * Supplies a ViewPager with one ImageFragment for each entry of the current play list, which is
 * the DMR list in DmrPlayer mode and otherwise the local list. getItem stores the page index in
 * the fragment's arguments, and onCreate reads it back. onCreateView looks up the MediaInfo at
 * that index and asks CacheUtils.getFullImage to fill the ImageView, passing the hosting
 * ImagePlayerActivity's handler. getItemPosition returns POSITION_NONE, so each
 * notifyDataSetChanged, including the one in deleteItem, rebuilds every page from the list. When a
 * page's view is destroyed while the screen is on, its bitmap is recycled.
 */
package com.huawei.android.multiscreen.dlna.sdk.player.imageplayer;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.huawei.android.multiscreen.dlna.sdk.R;
import com.huawei.android.multiscreen.dlna.sdk.cache.CacheUtils;
import com.huawei.android.multiscreen.dlna.sdk.cache.DlnaBitmapCache;
import com.huawei.android.multiscreen.dlna.sdk.cache.IBitmapCache;
import com.huawei.android.multiscreen.dlna.sdk.common.EPlayerMode;
import com.huawei.android.multiscreen.dlna.sdk.common.MediaInfo;
import com.huawei.android.multiscreen.dlna.sdk.player.ImagePlayerActivity;
import com.huawei.android.multiscreen.dlna.sdk.playercontroller.MediaPlayListManager;
import com.huawei.android.multiscreen.dlna.sdk.playercontroller.PlayerControllerManager;
import com.huawei.android.multiscreen.dlna.sdk.util.DebugLog;

public class FragmentAdapter extends FragmentStatePagerAdapter {
    public static final String POSITION_BUNDLE_KEY = "position";

    private static final String TAG = "FragmentAdapter";

    /**
     * Shared across all adapters; getImageDownloadMgr fills it with the DlnaBitmapCache singleton
     * on first call unless it was already assigned.
     */
    public static IBitmapCache bitmapCache;

    private Context mContext;

    /**
     * Static nested so the framework can recreate it with its no-argument constructor; its only
     * input is the position in its arguments.
     */
    public static class ImageFragment extends Fragment {
        private ImageView imageView;

        /**
         * 获取当前显示图片的position
         * @return
         */
        public int getPosition() {
            return position;
        }

        private int position;

        /**
         * 载入必要的数据
         * @param _position
         * @return
         */
        static ImageFragment newInstance(int _position) {
            DebugLog.i(TAG, "newInstance:" + _position);

            ImageFragment imageFragment = new ImageFragment();
            Bundle args = new Bundle();
            args.putInt(POSITION_BUNDLE_KEY, _position); // 这里将当前position作为arg参数传进去
            imageFragment.setArguments(args);
            return imageFragment;
        }

        /**
         * Without arguments the position falls back to 1, so such a fragment shows the second list
         * entry.
         */
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // 取出保存的值
            position = getArguments() != null ? getArguments().getInt(POSITION_BUNDLE_KEY) : 1;
        }

        /*
         * 这个函数是来显示视图的，里面的view也可以通过传递过来的position来区分
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
            DebugLog.i(TAG, "onCreateView");

            View v = inflater.inflate(R.layout.dlna_sdk_fragment_pager, container, false);
            MediaInfo mediaInfo = null;
            // Uses the same mode test as getCount, so a valid page index is also a valid index
            // into the list read here; a null result is handled below.
            if (PlayerControllerManager.getInstance().getPlayerMode() == EPlayerMode.DmrPlayer) {
                mediaInfo = MediaPlayListManager.getInstance().getDmrPlayList().getMedia(position);
            } else {
                mediaInfo = MediaPlayListManager.getInstance().getLocalPlayList().getMedia(position);
            }
            imageView = (ImageView)v.findViewById(R.id.imageView);
            // The position tag lets onDestroyView name the page whose bitmap it recycles.
            imageView.setTag(R.string.imageplayer_position_tag_key, position);

            // The host must be an ImagePlayerActivity, or this cast throws ClassCastException.
            ImagePlayerActivity imgActivity = (ImagePlayerActivity)getActivity();

            // With no media at this index the page keeps the layout's empty ImageView and nothing
            // is loaded.
            if (mediaInfo != null) {
                CacheUtils.getFullImage(mediaInfo.getUrl(),
                        position,
                        imageView,
                        imgActivity.getHandler());
            }

            return v;
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();

            PowerManager powerMgr = (PowerManager)getActivity().getSystemService(Context.POWER_SERVICE);
            // The bitmap is recycled only while the screen is on; with the screen off it stays in
            // the view.
            boolean isScreenOn = powerMgr.isScreenOn();

            if (isScreenOn && imageView != null
                    && imageView.getDrawable() instanceof BitmapDrawable) {
                Log.w(TAG, "Recycle Bitmap "
                        + imageView.getTag(R.string.imageplayer_position_tag_key));
                BitmapDrawable bitmap = (BitmapDrawable)imageView.getDrawable();
                // Recycling an already recycled bitmap is skipped, so destroying the view twice
                // over the same bitmap does no harm.
                if (null != bitmap && null != bitmap.getBitmap() && !bitmap.getBitmap().isRecycled()) {
                    bitmap.getBitmap().recycle();
                }
                // Cleared only on this branch, so a later call finds the field null and skips the
                // block.
                imageView = null;
            }
        }
    }

    /**
     * 返回缓存管理器
     * @return @see IBitmapCache
     */
    public static IBitmapCache getImageDownloadMgr() {
        if (null == bitmapCache) {
            bitmapCache = DlnaBitmapCache.getInstance();
        }
        return bitmapCache;
    }

    /**
     * 被调用在创建一个page的时候，返回我们自定义的fragment，同时能够根据position的不同选择显示不同view
     */
    @Override
    public Fragment getItem(int position) {
        return ImageFragment.newInstance(position);
    }

    /**
     * 每次数据变化时都重新创建页面并重新读取图片
     * 
     * @param object
     * @return POSITION_NONE
     */
    @Override
    public int getItemPosition(Object object) {
        // Example: if a 5-item list loses item 2, all pages are dropped and getItem recreates
        // them, so each fragment's stored index points at the right entry of the 4-item list.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        // Read on every call, so switching player mode or editing a list changes the page count at
        // the next notifyDataSetChanged.
        return (PlayerControllerManager.getInstance().getPlayerMode() == EPlayerMode.DmrPlayer) ? MediaPlayListManager
                .getInstance().getDmrPlayList().size() : MediaPlayListManager.getInstance()
                .getLocalPlayList().size();
    }

    /**
     * 负责初始化
     * @param fm
     * @param context
     */
    public FragmentAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.mContext = context;
    }

    // 在FragmentAdapter里面,销毁每个fragment时,会调用FragmentAdapter里面的destroyItem方法,
    // 然后在该内容里面调用FragmentManager的.beginTransaction().remove(fragment)将该Fragment移除掉
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        DebugLog.i(TAG, "destroyItem fragment <" + position + ">");

        super.destroyItem(container, position, object);
    }

    /**
     * Container and position are used only for logging. The play list must already be changed,
     * because the new page count is read from it.
     */
    public void deleteItem(ViewGroup container, int position) {
        DebugLog.i(TAG, "Delete fragment <" + position + ">");

        notifyDataSetChanged();
    }
}
