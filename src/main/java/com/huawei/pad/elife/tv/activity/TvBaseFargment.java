package com.huawei.pad.elife.tv.activity;

import android.support.v4.app.Fragment;

import com.huawei.ott.tm.imgcache.util.ImageFetcher;

import java.util.HashMap;

/**
 * 电视页面 Fragment 基类，提供分页加载与重新加载数据的接口
 *
 */
public abstract class TvBaseFargment extends Fragment  {
	/**
	 * 
	 * Method description 设置当前页
	 * @param pageIndex 页码
	 */
	public void setCurrentPage(int pageIndex) {

	}
	
	public abstract void loadMore(int pageIndex);
	
	public abstract void notifiyCategoryIdChanged(int progress, String category);

	public abstract HashMap getMap();
	
	public abstract ImageFetcher getImageFetcher();
	/**
	 * Method description 是否需要重新加载数据
	 * @return 默认不需要
	 */
	
	public boolean isNeedReLoad(){
		// The defaults never ask for a reload, and reloadData does nothing unless a subclass
		// overrides both.
		return false;
	}
	
	public void reloadData(){
	}
}
