/*
 * Builds the XML body for replacing a device. The body gives the current device id, the new
 * product device id and the product id, each taken as set through its setter.
 */
package com.huawei.ott.elife.entity.r5.selfservice;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

public class ReplaceProdDeviceReq implements RequestEntity {
	/*
	<ReplaceProdDeviceReq>  
		<deviceid>旧机顶盒号</deviceid> 
		<productDeviceId>
			新机顶盒号
		</productDeviceId>  
		<productid>...</productid> 
	</ReplaceProdDeviceReq>
	 */
	private static final long serialVersionUID = 1L;

	private String deviceid;
	private String productDeviceId;
	private String productid;

	public void setDeviceid(String deviceid) {
		this.deviceid = deviceid;
	}

	public void setProductDeviceId(String productDeviceId) {
		this.productDeviceId = productDeviceId;
	}

	public void setProductid(String productid) {
		this.productid = productid;
	}

	@Override
	public String envelopSelf() {
		// No field is null-checked here, so an unset value is joined in as the text null. The
		// three elements always appear in this order.
		return "<ReplaceProdDeviceReq>\r\n" +
				"<deviceid>"+deviceid+"</deviceid>\r\n"+
				"<productDeviceId>"+productDeviceId+"</productDeviceId>\r\n"+
				"<productid>"+productid+"</productid>\r\n"+
				"</ReplaceProdDeviceReq>\r\n";
	}
}
