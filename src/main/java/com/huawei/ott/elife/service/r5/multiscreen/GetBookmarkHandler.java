/*
 * Downloads the user's bookmarks and replaces the local play-history table with them before
 * passing the list to the UI Handler. Either constructor prepares the request, and the second one
 * also sets a bookmark type. handle() posts the request.
 */
package com.huawei.ott.elife.service.r5.multiscreen;

import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.dataPersist.SQLiteUtils;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.multiscreen.GetBookmarkReqData;
import com.huawei.ott.elife.entity.r5.multiscreen.GetBookmarkRespData;
import com.huawei.ott.elife.facade.entity.account.BookmarkInfo;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.RequestAddress;

import java.util.ArrayList;

public class GetBookmarkHandler extends ServiceHandler
{

	GetBookmarkReqData req;

	public GetBookmarkHandler(Handler handler)
	{

		setHandler(handler);

		this.req = new GetBookmarkReqData();
	}

	public GetBookmarkHandler(Handler handler, String bookMarkType)
	{

		setHandler(handler);

		this.req = new GetBookmarkReqData();

		req.setStrBookMarkType(bookMarkType);
	}

	@Override
	public void handle()
	{
		String url = RequestAddress.getInstance().getBookmark();
		HttpExecutor.executePostRequest(req, this, url);

	}

	@Override
	public void onHandle(ResponseEntity entity)
	{
		GetBookmarkRespData bookMarkReponse = (GetBookmarkRespData)entity;
		
		Message msg = this.getHandler().obtainMessage();
		
		// what 12 is sent for every response that reaches this method.
		msg.what = 12;
		
		ArrayList<BookmarkInfo> bookmark = bookMarkReponse.getBookmarkInfolist();
		
		//先清除数据库
		SQLiteUtils.getInstance().clearVodHistory(MyApplication.getContext());
		// The local history was cleared just above whether or not a list arrived. A null list
		// therefore leaves the table empty and obj null.
		if(bookmark != null){
			//再向数据库添加数据
			SQLiteUtils.getInstance().insertVodHistory(MyApplication.getContext(), bookmark);						
			msg.obj = bookmark;
		}	
		
		msg.sendToTarget();
	}
}
