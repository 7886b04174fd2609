/*
 * Builds the XML body of a play-record report from four string fields, writing recordtype, channel
 * and playtype on every call and nextchannel only when it is set. It has no name-value pair mode,
 * and the field values are appended as they stand.
 */
package com.huawei.ott.elife.entity.r5.querycontent;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

/**
 * 播放行为上报请求消息体
 */
public class PlayRecordReqData implements RequestEntity 
{
	private static final long serialVersionUID = 1155600806945613993L;
	
	//播放记录类型，0：无效播放历史记录,1：VOD播放历史记录,2：TV播放历史记录，3:TVOD播放历史记录
	private String mStrRecordType;
	//VOD：资产ID；END：片尾ID；TV：频道ID；TVOD：节目ID
	private String mStrChannel;
	//播放类型
	private String mStrPlayType;
	//TV的下一个频道
	private String mStrNextChannel;
	
	@Override
	public String envelopSelf() 
	{
		StringBuilder message = new StringBuilder();
		message.append("<PlayRecordReq>\r\n");
		//播放记录类型
		message.append("<recordtype>");
		// StringBuilder.append writes a null field as the text null, so recordtype, channel and
		// playtype always produce an element even when unset.
		message.append(mStrRecordType);
		message.append("</recordtype>\r\n");
		//VOD：资产ID；END：片尾ID；TV：频道ID；TVOD：节目ID
		message.append("<channel>");
		message.append(mStrChannel);
		message.append("</channel>\r\n");
		//播放类型
		message.append("<playtype>");
		message.append(mStrPlayType);
		message.append("</playtype>\r\n");
		// nextchannel is left out both when null and when empty, so an unset next channel produces
		// no element at all.
		if(mStrNextChannel != null && !"".equals(mStrNextChannel))
		{
			//当前频道的下一频道
			message.append("<nextchannel>");
			message.append(mStrNextChannel);
			message.append("</nextchannel>\r\n");
		}
		message.append("</PlayRecordReq>\r\n");
		return message.toString();
	}
	
	public String getmStrRecordType() {
		return mStrRecordType;
	}

	public void setmStrRecordType(String mStrRecordType) {
		this.mStrRecordType = mStrRecordType;
	}

	public String getmStrChannel() {
		return mStrChannel;
	}

	public void setmStrChannel(String mStrChannel) {
		this.mStrChannel = mStrChannel;
	}

	public String getmStrPlayType() {
		return mStrPlayType;
	}

	public void setmStrPlayType(String mStrPlayType) {
		this.mStrPlayType = mStrPlayType;
	}

	public String getmStrNextChannel() {
		return mStrNextChannel;
	}

	public void setmStrNextChannel(String mStrNextChannel) {
		this.mStrNextChannel = mStrNextChannel;
	}

}
