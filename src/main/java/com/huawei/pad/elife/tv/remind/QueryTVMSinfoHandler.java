/*
 * ServiceHandler that, when given a URL, queues a QueryTVMSTask for it on the shared thread pool.
 * It forwards the parsed entity, tagged with that URL, to the Android handler as a message with
 * what 0.
 */
package com.huawei.pad.elife.tv.remind;

import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.mechanic.pool.ThreadPoolProxy;
import com.huawei.ott.elife.mechanic.task.RequestMessage;
import com.huawei.ott.elife.service.ServiceHandler;

public class QueryTVMSinfoHandler extends ServiceHandler {

		String url = null;

		/**
		 * Without a URL, handle() queues nothing, so no message is ever sent.
		 */
		public QueryTVMSinfoHandler(Handler handler)
		{
			setHandler(handler);
		}
		
	    public QueryTVMSinfoHandler(Handler handler,String url)
		{
			setHandler(handler);
			this.url = url;
		}
		@Override
		public void handle()
		{
			if(url != null){
				
				QueryTVMSTask task = new QueryTVMSTask();
				RequestMessage reqMessage =new RequestMessage();
				
				reqMessage.setReqeustMode(1);
				reqMessage.setRequestUrl(url);
				
				task.setRequestMessage(reqMessage);
				task.setServiceHandler(this);
				ThreadPoolProxy.getInstance()
						.addTask(task);				
			}

		}

		@Override
		public void onHandle(ResponseEntity entity) {
			
			// A null entity, as sent when the fetch returned no bytes, produces no message at all.
			if(entity !=null){
				
		    	// The cast relies on QueryTVMSTask having produced the entity; any other
		    	// ResponseEntity type would throw ClassCastException.
		    	QueryTVMSEntity TVentity=(QueryTVMSEntity)entity;

				Message msg = getHandler().obtainMessage();
				msg.what =0;

				if(TVentity !=null){
					TVentity.setUrl(url);
					msg.obj = TVentity;	
				}
				msg.sendToTarget();
			}
		}

	
}
