/*
 * Holds one VOD name, set by constructor or setter and read back by the getter.
 */
package com.huawei.pad.elife.component;

public class PlayListItemInfo {
	/* 名称  **/
	private String vodName;

	public PlayListItemInfo(){
		
	}
	public PlayListItemInfo(String vodname){
		this.vodName = vodname;
	}

	public String getVodName() {
		return vodName;
	}

	public void setVodName(String vodName) {
		this.vodName = vodName;
	}

}
