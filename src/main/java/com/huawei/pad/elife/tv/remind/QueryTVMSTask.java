/*
 * Task that fetches raw response bytes for its request message through HttpAgent.getPicture. It
 * reads them as text into a QueryTVMSEntity and hands that entity to the service handler. If no
 * bytes come back, the handler receives null instead.
 */
package com.huawei.pad.elife.tv.remind;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.mechanic.http.HttpAgent;
import com.huawei.ott.elife.mechanic.task.Task;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.StringUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class QueryTVMSTask extends Task {

	byte[] buf= null;

	@Override
	protected void sendRequest() {
		// Runs before onResponse, which reads buf, so the two must be called in this order.
		buf = HttpAgent.getPicture(reqMessage);

	}

	@Override
	protected void onResponse() {

		if(buf != null){
			
			Logger.d("    "+"QueryTVMSTask"+" | "+ reqMessage.getAddress() + reqMessage.getRequestUrl());

			InputStream oInputStream = StringUtil.byteTOInputStream(buf);

			serviceHandler.onHandle(praseStream2Entity(oInputStream));
		}else{
			serviceHandler.onHandle(null);
		}
		
	}
	
	private ResponseEntity praseStream2Entity(InputStream respInputStream) {

		Logger.d(" run back Method beginning..............");

		QueryTVMSEntity entity = null;
		 String msg = "";
		 
		try {
			entity = new QueryTVMSEntity();

			if (respInputStream != null) {
				// InputStreamReader here uses the platform default charset.
				BufferedReader reader = new BufferedReader(
				                                        new InputStreamReader(respInputStream)); 
				Logger.d(" BufferedReader reader .............." + reader.toString());
			         String line; 
			         while ((line = reader.readLine()) != null) {
			          // readLine strips line terminators, so the lines are joined with no
			          // separator.
			          msg = msg + line;
			            }
			            if(reader!=null){
			                reader.close();
			            }
		
			}

			// If reading throws, this line is skipped and the entity is returned without its
			// message set.
			entity.setMsg(msg);
		} catch (IOException e) {

			Logger.printException(e);

		}
		return entity;
	}


}
