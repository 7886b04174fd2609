/*
 * Keeps a per-user, per-address search history in SQLite through the SQLiteUtils singleton. It
 * makes no network request, so handle() and onHandle() are empty. Query and delete pass straight
 * through to SQLiteUtils, while insertSearchHistory caps the stored list at a size read from the
 * cache settings.
 */
package com.huawei.ott.elife.service.r5.querycontent;

import android.content.Context;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.dataPersist.SQLiteUtils;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.Logger;

import java.util.ArrayList;

public class SearchHistoryHandler extends ServiceHandler {

	SQLiteUtils SQLite = null;

	public SearchHistoryHandler() {		
		
		SQLite = SQLiteUtils.getInstance();
			
	}

	@Override
	public void handle() {
		
	}

	@Override
	public void onHandle(ResponseEntity entity) {


	}

	/*
	 * 加载搜索历史
	 */
	public ArrayList<String> querySearchHistory(Context context, String userid,String address) 
	{
		return SQLite.querySearchHistory(context, userid, address);		
	}
	
	/*
	 * 删除搜索历史
	 */
	public synchronized boolean deleteSearchHistory(Context context, String userid, String address) 
	{
		return SQLite.deleteSearchHistory(context, userid, address);		
	}

	/*
	 * 添加搜索历史
	 */
	public void insertSearchHistory(Context context, String userid, String address, String string) {
		Context applicationContext = MyApplication.getContext();	
		// This stays empty if any link in the config chain is null, so the parse below fails and
		// the cap becomes 0.
		String maxHistoryNum = "";//最大搜索纪录条数
		if (null != ConfigDataUtil.getInstance().getConfig()
				&& null != ConfigDataUtil.getInstance().getConfig().getCacheSetting()
				&& null != ConfigDataUtil.getInstance().getConfig().getCacheSetting().getxMLRefresh()
				&& null != ConfigDataUtil.getInstance().getConfig().getCacheSetting().getxMLRefresh().getSearchHistoryCount()) {
			  
			maxHistoryNum =  ConfigDataUtil.getInstance().getConfig().getCacheSetting().getxMLRefresh().getSearchHistoryCount();   
		}
		
		int max_history;
		
		try {
			max_history = Integer.parseInt(maxHistoryNum);
		} catch (NumberFormatException e) {
			max_history = 0;
			Logger.printException(e);
		}
		
		Logger.d("max_historymax_history="+max_history);
		
		ArrayList<String> strHistoryList = querySearchHistory(applicationContext, userid, address);//获取历史记录
		
		// Nothing is stored when the query returned null, when the term is already present, or
		// when the cap is 0 because the config is missing or unparsable, so a zero cap turns
		// recording off.
		if(strHistoryList != null && !strHistoryList.contains(string) && max_history!=0){//判断历史记录是否已经存在		 
		     if (strHistoryList.size() < max_history){//判断历史记录数量是否小于设置的最大值
		    	 SQLite.insertSearchHistoryList(applicationContext, userid, address,string);		    	  
		     }else{
		    	// At or over the cap, the entry at index 0 is removed before adding. For example,
		    	// with a cap of 5 and 5 stored terms, one is dropped and one is added, which keeps
		    	// 5. If the delete fails, the new term is not stored.
		    	String strHistory = strHistoryList.get(0);//记录第一条值
		        if(SQLite.deleteSearchOneHistory(applicationContext, userid, address,strHistory)){		        	 
		        	SQLite.insertSearchHistoryList(applicationContext, userid, address,string);		        						        	
		        	}		    	 
		       }
		}

	}
}
