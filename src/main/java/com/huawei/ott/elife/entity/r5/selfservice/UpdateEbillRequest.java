/*
 * Writes an e-mail id, a contact number and a preferred language into an UpdateEBILLReq XML body,
 * with CRLF line endings.
 */
package com.huawei.ott.elife.entity.r5.selfservice;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

public class UpdateEbillRequest implements RequestEntity{
	private static final long serialVersionUID = -7452220420385428802L;

	private String emailID;
	
	private String ContactNo;
	private int PreferLang;
	public UpdateEbillRequest(String emailID, String contactNumber, int preferredLanguage) {
		this.emailID = emailID;
		ContactNo = contactNumber;
		PreferLang = preferredLanguage;
	}

	@Override
	public String envelopSelf() {
		// PreferLang is an int written in decimal, so 2 becomes PreferLang 2. A null string field
		// appears as the text null.
		return "<UpdateEBILLReq>\r\n"
					+"<emailID>"+emailID+"</emailID>\r\n"+
					"<ContactNo>"+ContactNo+"</ContactNo>\r\n"+
					"<PreferLang>"+PreferLang+"</PreferLang>\r\n</UpdateEBILLReq>\r\n";
	}

}
