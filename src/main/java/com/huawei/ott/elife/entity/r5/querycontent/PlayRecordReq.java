/*
 * Builds the XML body of a play-record report, either from the four typed fields or from an
 * arbitrary array of name-value pairs given to initWithParams. When pairs are present and
 * non-empty, envelopSelf writes only those pairs and ignores the fields. Otherwise it writes the
 * fields, adding nextchannel only when it has text.
 */
package com.huawei.ott.elife.entity.r5.querycontent;

import android.util.Pair;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

/**
 * 播放行为上报请求消息体
 */
public class PlayRecordReq implements RequestEntity {

	// 播放记录类型，0：无效播放历史记录,1：VOD播放历史记录,2：TV播放历史记录，3:TVOD播放历史记录
	private String recordtype;
	// VOD：资产ID；END：片尾ID；TV：频道ID；TVOD：节目ID
	private String channel;
	// 播放类型
	private String playtype;
	// TV的下一个频道
	private String nextchannel;
	
	/**
	 * @return the recordtype
	 */
	public String getRecordtype() {
		return recordtype;
	}

	/**
	 * @param recordtype the recordtype to set
	 */
	public void setRecordtype(String recordtype) {
		this.recordtype = recordtype;
	}

	/**
	 * @return the channel
	 */
	public String getChannel() {
		return channel;
	}

	/**
	 * @param channel the channel to set
	 */
	public void setChannel(String channel) {
		this.channel = channel;
	}

	/**
	 * @return the playtype
	 */
	public String getPlaytype() {
		return playtype;
	}

	/**
	 * @param playtype the playtype to set
	 */
	public void setPlaytype(String playtype) {
		this.playtype = playtype;
	}

	/**
	 * @return the nextchannel
	 */
	public String getNextchannel() {
		return nextchannel;
	}

	/**
	 * @param nextchannel the nextchannel to set
	 */
	public void setNextchannel(String nextchannel) {
		this.nextchannel = nextchannel;
	}

	/**
	 * Set by initWithParams, which returns this so the call can be chained; a null or empty array
	 * falls back to the fields.
	 */
	private Pair<String, Object>[] pairs;
	
	public PlayRecordReq initWithParams(Pair<String, Object>[] pairs) {
		this.pairs = pairs;
		return this;
	}
	
	/**
	 * Each pair becomes <first>second</first> followed by \n, with the value rendered by string
	 * concatenation, e.g. (recordtype, 2) and (channel, c1) give
	 * <recordtype>2</recordtype>\n<channel>c1</channel>\n. Returns null when there are no pairs.
	 */
	private String getParamStr() {
		
		String paramStr = null;
		
		if ((pairs == null) || (pairs.length == 0)) return paramStr;
		
		paramStr = "";
		for (Pair<String, Object> pair : pairs) {
			paramStr += "<" + pair.first + ">";
			paramStr += pair.second;
			paramStr += "</" + pair.first + ">" + "\n";
		}
		
		return paramStr;
	}

	@Override
	public String envelopSelf() {
		StringBuilder message = new StringBuilder();
		message.append("<PlayRecordReq>\r\n");
		
		// The pair string is built twice, once for the null test and once to append.
		if (getParamStr() != null) {
			message.append(getParamStr());
		} else {
			message.append("<recordtype>");
			message.append(recordtype);
			message.append("</recordtype>\r\n");
			message.append("<channel>");
			message.append(channel);
			message.append("</channel>\r\n");
			// 播放类型
			message.append("<playtype>");
			message.append(playtype);
			message.append("</playtype>\r\n");
			if ((nextchannel != null) && (nextchannel.length() > 0)) {
				message.append("<nextchannel>");
				message.append(nextchannel);
				message.append("</nextchannel>\r\n");
			}
		}
		
		
		message.append("</PlayRecordReq>\r\n");
		return message.toString();
	}
	
	
}
