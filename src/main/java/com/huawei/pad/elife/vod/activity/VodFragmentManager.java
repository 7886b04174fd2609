/*
 * Switches fragments in a single container as the checked tab of a RadioGroup changes, keyed by
 * tab id. addFragment registers a tab's class and arguments, and detaches any fragment already
 * held in the manager under that tag. onCheckedChanged detaches the previous tab's fragment and
 * attaches or creates the new one in a single transaction. The activity's support fragment manager
 * is used unless setFragmentManager supplies another. The notify and resume methods forward to the
 * fragment shown last, cast to the TV or VOD base type.
 */
package com.huawei.pad.elife.vod.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.huawei.pad.elife.tv.activity.TvBaseFargment;

import java.util.HashMap;

public class VodFragmentManager implements RadioGroup.OnCheckedChangeListener {

    private FragmentManager mFragmentManger;
    private final FragmentActivity mActivity;
    /**
     * Tab registrations keyed by the tab id as a string; the same string is also used as the
     * fragment tag.
     */
    private final HashMap<String, FragmentInfo> mFragments = new HashMap<String, FragmentInfo>();
    private final int mContainerId;
    /**
     * The tab shown last; it stays null until the first check change.
     */
    FragmentInfo mLastFragment;
    private FragmentChanged tvFragmentChanged;

    /**
     * fragment stays null until the tab is first shown, unless addFragment found one already under
     * its tag.
     */
    static final class FragmentInfo {

        private final String tag;
        private final Class<?> clss;
        private final Bundle args;
        private Fragment fragment;

        FragmentInfo(String _tag, Class<?> _class, Bundle _args) {
            tag = _tag;
            clss = _class;
            args = _args;
        }

        public Fragment getFragment() {
            return fragment;
        }
    }
    
    public VodFragmentManager(FragmentActivity activity, int container_id, boolean flag) {
        mActivity = activity;
        mContainerId = container_id;

    }

    public void addFragment(int tabId, Class<?> clss, Bundle args) {
        String tag = String.valueOf(tabId);

        // check exist fragment by tag
        FragmentInfo info = new FragmentInfo(tag, clss, args);
        // A fragment may already exist in the manager under this tag, so it is kept and reused
        // instead of being created again.
        if (mFragmentManger == null) {
            info.fragment = mActivity.getSupportFragmentManager().findFragmentByTag(tag);
        } else {
            info.fragment = mFragmentManger.findFragmentByTag(tag);
        }

        // detach it if still attached, then add to cached map
        if (null != info.fragment && !info.fragment.isDetached()) {
            FragmentTransaction ft = null;
            if (mFragmentManger == null) {
                ft = mActivity.getSupportFragmentManager().beginTransaction();
            } else {
                ft = mFragmentManger.beginTransaction();
            }
            ft.detach(info.fragment);
            ft.commit();
        }

        mFragments.put(tag, info);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (tvFragmentChanged != null) {
            tvFragmentChanged.onTvFragmentChanged(checkedId);
        }
        FragmentInfo newFragment = mFragments.get(String.valueOf(checkedId));
        // Checking the same tab again does nothing; an unregistered id detaches the current
        // fragment and shows nothing.
        if (mLastFragment != newFragment) {
            FragmentTransaction ft = null;
            if (mFragmentManger == null) {
                ft = mActivity.getSupportFragmentManager().beginTransaction();
            } else {
                ft = mFragmentManger.beginTransaction();
            }
            if (null != mLastFragment && null != mLastFragment.fragment) {
                ft.detach(mLastFragment.fragment);
            }

            if (null != newFragment) {
                // Created on first selection and added with its tag, so that addFragment can find
                // it later.
                if (newFragment.fragment == null) {
                    newFragment.fragment = Fragment.instantiate(mActivity,
                            newFragment.clss.getName(), newFragment.args);
                    ft.add(mContainerId, newFragment.fragment, newFragment.tag);
                } else {
                    ft.attach(newFragment.fragment);
                }
            }
            mLastFragment = newFragment;
            // State loss is allowed so that switching still commits after state was saved, and
            // pending transactions run at once so the new fragment is in place when this returns.
            ft.commitAllowingStateLoss();
            if (mFragmentManger == null) {
                mActivity.getSupportFragmentManager().executePendingTransactions();
            } else {
                mFragmentManger.executePendingTransactions();
            }
        }
    }

    public void setFragmentManager(FragmentManager fm) {
        mFragmentManger = fm;
    }

    /**
     * Requires that a tab has been shown and that its fragment is a TvBaseFargment; otherwise the
     * call throws.
     */
    public void notifyChannelChange(int type, String channelID) {
        ((TvBaseFargment) this.mLastFragment.getFragment()).notifiyCategoryIdChanged(type,
                channelID);
    }

    public void notifyVodChange() {
        ((VodBaseFragment) this.mLastFragment.getFragment()).notifiyCategoryIdChanged();
    }
    
    public void setTvFragmentChangeInterface(FragmentChanged tvFragmentChanged) {
        this.tvFragmentChanged = tvFragmentChanged;
    }

    /**
     * Skips when no tab has been shown yet; the shown fragment must be a VodBaseFragment.
     */
    public void resumeVod()
    {
    	if(mLastFragment != null)
    	{
    		((VodBaseFragment) this.mLastFragment.getFragment()).reloadData();    		
    	}
    }
    
    public void resumeTv()
    {
    	((TvBaseFargment) this.mLastFragment.getFragment()).reloadData();
    }

    public interface FragmentChanged {
        /**
         * @param tabId the tabId of the fragment
         */
        void onTvFragmentChanged(int tabId);
    }
}
