/*
 * Asks the server for one user's devices and reports the outcome as a message to the caller's
 * Android Handler. handle builds the request from the user id and the optional device type and
 * posts it through HttpExecutor, which calls onHandle with the parsed response. onHandle then
 * sends one of three messages, depending on whether a list arrived and whether it holds any
 * device.
 */
package com.huawei.ott.elife.service.r5.basicservice;

import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.devicemanage.GetDeviceListReqData;
import com.huawei.ott.elife.entity.r5.devicemanage.GetDeviceListRespData;
import com.huawei.ott.elife.facade.entity.content.Device;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.Login_State;
import com.huawei.ott.elife.utils.RequestAddress;

import java.util.ArrayList;

public class GetDeviceListHandler extends ServiceHandler {
	private String username;
	/**
	 * Stays null when the two-argument constructor is used, and is still set on the request as
	 * null.
	 */
	private String deviceType;
	
	public GetDeviceListHandler(Handler handler,String username){
		setHandler(handler);
		this.username=username;
	}
	
	public GetDeviceListHandler(Handler handler,String username,String deviceType){
		setHandler(handler);
		this.username=username;
		this.deviceType=deviceType;
	}

	@Override
	public void handle() {
	
		GetDeviceListReqData req = new GetDeviceListReqData();
	    req.setUserid(username);
	    req.setDeviceType(deviceType);
	   
	    String url = RequestAddress.getInstance().getDeviceList();
		HttpExecutor.executePostRequest(req, this, url);
	}

	@Override
	public void onHandle(ResponseEntity entity) {
		GetDeviceListRespData deviceResponse = (GetDeviceListRespData)entity;	  
        // A null response and a response without a list both lead to message code 11 below.
        ArrayList<Device> devices = deviceResponse == null ? null : deviceResponse.getmArrDeviceList();
        if (devices!=null) {
            int deviceSize = devices.size();
            if(deviceSize <= 0) {
              getHandler().sendEmptyMessage(Login_State.DEVICE_LIST_NULL); //no device had been added
            }else{
              // Copies the device references into a new list, so the message carries its own list
              // rather than the response's.
              ArrayList<Device> arrayList = new ArrayList<Device>();
              //List to ArrayList
              arrayList.addAll(devices);
              Message msg = getHandler().obtainMessage();
              msg.what = Login_State.GET_DEVICES_SUCCESS;
              msg.obj = arrayList;
              msg.sendToTarget();                
            }
        }else{
          getHandler().sendEmptyMessage(11);
        }
	}

}
