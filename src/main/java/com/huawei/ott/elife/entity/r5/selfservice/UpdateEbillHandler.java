/*
 * Sends an e-bill update. The constructor stores an e-mail id, a contact number, a preferred
 * language code and the Android Handler. handle wraps the first three in an UpdateEbillRequest and
 * POSTs it to the address from RequestAddress. onHandle then posts the result back to that
 * Handler.
 */
package com.huawei.ott.elife.entity.r5.selfservice;

import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.RequestAddress;

public class UpdateEbillHandler extends ServiceHandler{
	private String emailID;
	
	private String contactNumber;
	private int preferredLanguage;
	
	public UpdateEbillHandler(Handler handler,String emailID,String contactNo,int preferredlanguage){
		setEmailID(emailID);
		setContactNumber(contactNo);
		setPreferredLanguage(preferredlanguage);
		setHandler(handler);
	}
	
	@Override
	public void handle() {
	
		// The fields are read at send time, so setter calls made after construction but before
		// handle change what is sent.
		UpdateEbillRequest req = new UpdateEbillRequest(getEmailID(),getContactNumber(),getPreferredLanguage());
		String url = RequestAddress.getInstance().getUpdateEbill();
		HttpExecutor.executePostRequest(req, this,url);
		
	}

	@Override
	public void onHandle(ResponseEntity entity) {
		
		UpdateEBILLResp resp = (UpdateEBILLResp) entity;
		
		Message msg = getHandler().obtainMessage();
		msg.what = 6627441;
		
		// arg1 is -1 when the response is null; otherwise it holds getReturnCode. obj carries the
		// response in both cases, even when it is null.
		int retCode = -1;
		if(resp != null){
			retCode = resp.getReturnCode();
			
		}
		msg.arg1 = retCode;
		msg.obj = resp;
		msg.sendToTarget();		
		
	}

	public String getEmailID() {
		return emailID;
	}

	public void setEmailID(String emailID) {
		this.emailID = emailID;
	}

	public String getContactNumber() {
		return contactNumber;
	}

	public void setContactNumber(String contactNumber) {
		this.contactNumber = contactNumber;
	}

	public int getPreferredLanguage() {
		return preferredLanguage;
	}

	public void setPreferredLanguage(int preferredLanguage) {
		this.preferredLanguage = preferredLanguage;
	}

}
