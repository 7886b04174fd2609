/*
 * Shows a focusable, wrap-content popup with a title, a title image and a list of remote DMR
 * devices, built once in the constructor from an inflated layout. A private adapter inflates one
 * row per device, shows its name and tags the row with its device. Tapping a row passes that
 * device to the listener set through setDMRListPopupWidowListener. The listener is read at click
 * time, so it can be set after the window is built.
 */
package com.huawei.android.multiscreen.dlna.sdk.player.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.android.multiscreen.dlna.sdk.R;
import com.huawei.android.multiscreen.dlna.sdk.dmc.IRemoteDmrDevice;

import java.util.List;

/**
 * DMR list popup view.
 */
public class DMRListPopupWindow extends PopupWindow {
    private Context mContext;
    
    private TextView mTextViewTitle;
    private ImageView mImageViewTitle;
    
    private ListView mListView;
    
    private DMRListPopupWidowListener mListener;

    /**
     * Same list object handed to the constructor; the adapter reads from it directly, so the
     * window holds no copy of the devices.
     */
    List<IRemoteDmrDevice> mDMRDevices;

    /**
     * Kept as a field because the adapter's getView inflates every row with it after
     * initContentView has set it.
     */
    LayoutInflater mInflater;

    /**
     * create DMRListPopupWindow.
     * @param context
     * @param dmrDeviceList DMR devices
     */
    public DMRListPopupWindow(Context context, List<IRemoteDmrDevice> dmrDeviceList) {
        super(context);
        mContext = context;
        mDMRDevices = dmrDeviceList;

        // Runs in the constructor so the title views exist before setTitle or setTitleImage can be
        // called.
        initContentView();

    }

    private void initContentView() {
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup mViewGroup = (ViewGroup) mInflater.inflate(
                R.layout.dlna_sdk_play_to_other_device_view, null, true);

        mListView = (ListView) mViewGroup.findViewById(R.id.listView);
        mListView.setAdapter(new DMRListAdapter(mDMRDevices));
        mListView.requestFocus();

        mTextViewTitle = (TextView) mViewGroup.findViewById(R.id.title);
        mImageViewTitle = (ImageView) mViewGroup.findViewById(R.id.image);
        mTextViewTitle.setText(mContext.getResources().getString(
                R.string.common_dmr_list));

        setContentView(mViewGroup);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.PopupAnimation);
        // An empty background drawable, which PopupWindow on older platform versions needs before
        // outside touches and the back key dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
    }

    private class DMRListAdapter extends BaseAdapter {

        private List<IRemoteDmrDevice> dmrs;

        private DMRListAdapter(List<IRemoteDmrDevice> dmrs) {
            this.dmrs = dmrs;
        }

        public int getCount() { // the total amount of data
            return dmrs == null ? 0 : dmrs.size();
        }

        public Object getItem(int position) {
            return dmrs == null ? null : dmrs.get(position);
        }

        public long getItemId(int position) {
            // Gives the device id, or -1 when the list or the entry at that position is null.
            return (dmrs == null || dmrs.get(position) == null) ? -1 : dmrs.get(position).getDeviceId();
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View mView;
            TextView mTextView;

            // Inflates a new row on every call and uses parent only for layout parameters; the
            // ListView attaches the returned view itself.
            mView = mInflater.inflate(R.layout.dlna_sdk_play_to_other_device_item, parent, false);
            mTextView = (TextView) mView.findViewById(R.id.item_text);
            mTextView.setText(dmrs.get(position).getName());

            RelativeLayout mRelativeLayout = (RelativeLayout) mView.findViewById(R.id.RelativeLayout_Item);

            // The row carries its device as a tag, so the click handler reads the device from the
            // clicked view rather than from a position.
            mRelativeLayout.setTag(getItem(position));
            mRelativeLayout.setOnClickListener(new View.OnClickListener() {

                public void onClick(View button) {
                    // Selections are ignored while no listener is set.
                    if (mListener != null) {
                        mListener.onSelected((IRemoteDmrDevice) button.getTag());
                    }
                }
            });
            mRelativeLayout.setOnTouchListener(new View.OnTouchListener() {

                public boolean onTouch(View view, MotionEvent motionevent) {
                    view.setBackgroundColor(mContext.getResources()
                            .getColor(R.color.orange));
                    view.invalidate();
                    // Returning false leaves the touch unconsumed, so the click listener above
                    // still fires after the row turns orange.
                    return false;
                }
            });

            return mView;

        }

    }

    /**
     * Listener for DMR select.
     */
    public interface DMRListPopupWidowListener {
        void onSelected(IRemoteDmrDevice item);
    }

    /**
     * Set title.
     * @param title title 
     */
    public void setTitle(String title) {
        mTextViewTitle.setText(title);
    }

    /**
     * Set title image.
     * @param id image id
     */
    public void setTitleImage(int id) {
        mImageViewTitle.setImageDrawable(mContext.getResources().getDrawable(id));
    }

    /**
     * Set listener for DMR select.
     * @param listener DMRListPopupWidowListener
     */
    public void setDMRListPopupWidowListener(DMRListPopupWidowListener listener) {
        this.mListener = listener;
    }
}
