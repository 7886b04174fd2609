/*
 * Sends a bookmark management action to the server. On success it mirrors a DELETE or CLEAR in the
 * local play-history database, then notifies the UI Handler. The request is posted from the
 * constructor itself, so handle() does nothing. The constructor also packs its arguments into
 * messageTag, which onHandle() splits apart again.
 */
package com.huawei.ott.elife.service.r5.multiscreen;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.dataPersist.SQLiteUtils;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.multiscreen.BookmarkManageReqData;
import com.huawei.ott.elife.entity.r5.multiscreen.BookmarkManageRespData;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.RequestAddress;

public class BookmarkManagementHandler extends ServiceHandler
{
	private SQLiteUtils SQLite = SQLiteUtils.getInstance();
	/**
	 * Holds the comma-joined action, content ID, father VOD ID, mode, bookmark type, interface
	 * type and VOD name. A comma inside any of these values shifts the positions that onHandle
	 * reads after split.
	 */
	String messageTag;
	private Context mContext = MyApplication.getContext();

	public BookmarkManagementHandler(Handler handler, String strAction,
			String strContentID, String strFatherVodID, int interfaceMode,
			int strBookMarkType, int interfaceType,String VodName)
	{
		setHandler(handler);
		BookmarkManageReqData reqData = new BookmarkManageReqData(strAction,
				strContentID, strFatherVodID, interfaceMode, strBookMarkType);
		
		String url = RequestAddress.getInstance().getBookmarkManage();
		
		if("CLEAR".equals("0")){
			messageTag = strAction + "," + strBookMarkType;
		}else{
			messageTag = strAction+","+strContentID+","+strFatherVodID+","+interfaceMode+","+strBookMarkType+","+interfaceType+","+VodName;
		}
		HttpExecutor.executePostRequest(reqData, this,
				url);
	}

	@Override
	public void handle()
	{
	}

	@Override
	public void onHandle(ResponseEntity entity)
	{
		BookmarkManageRespData respData = (BookmarkManageRespData) entity;
		int RetCode = respData.getmRetCode();
		int msgWhat = 0;
		if (RetCode == 0)
		{
			// Success is what -7000 and failure is what -8000. Only on success are actions[1] and
			// actions[2], the content ID and father VOD ID, used to delete one history row.
			msgWhat = -7000;
			String[] actions = messageTag.split(",");
			if("DELETE".equals(actions[0])){
				//删除单条记录
				SQLite.deleteVodHistoryById(mContext, actions[1], actions[2]);
			}else if("CLEAR".equals(actions[0])){
				//清空数据库
				SQLite.clearVodHistory(mContext);
			}
		}else{
			msgWhat = -8000;
		}
		
		Message msg = this.getHandler().obtainMessage();
		msg.what = msgWhat;
		msg.sendToTarget();
	}
}
