/*
 * Holds one message's fields as raw strings, filled from a DOM node rather than from the pull
 * parser used by BaseRespData. parseSelf(Node) reads the text of each child node into a map keyed
 * by node name, then copies the known lowercase tag names into the seventeen fields. The
 * InputStream overload does nothing, so callers must pass an already parsed node. The getters and
 * setters simply expose the fields.
 */
package com.huawei.ott.elife.entity.r5.base;

import java.io.InputStream;
import java.util.HashMap;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SimpleMessage implements ResponseEntity {
	private static final long serialVersionUID = 6093571268087005149L;
	/**
	 * All values stay as received text with no number parsing; a tag missing from the node leaves
	 * its field null.
	 */
	private String mStrMessageCode;
	private String mStrType;
	private String mStrMediaCode;
	private String mStrPriority;
	private String mStrConfirmFlag;
	private String mStrResendtime;
	private String mStrSendtime;
	private String mStrMode;
	private String mStrTitle;
	private String mStrShowDirect;
	private String mStrMsgFileUrl;
	private String mStrMsgalpha;
	private String mStrDisplaytime;
	private String mStrPositionright;
	private String mStrPositiontop;
	private String mStrPositionwidth;
	private String mStrPositionheight;
	/**
	 * parseSelf never touches pid; only setPid changes it.
	 */
	private String pid;
	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public String getmStrMessageCode() {
		return mStrMessageCode;
	}

	public String getmStrType() {
		return mStrType;
	}

	public String getmStrMediaCode() {
		return mStrMediaCode;
	}

	public String getmStrPriority() {
		return mStrPriority;
	}

	public String getmStrConfirmFlag() {
		return mStrConfirmFlag;
	}

	public String getmStrResendtime() {
		return mStrResendtime;
	}

	public String getmStrSendtime() {
		return mStrSendtime;
	}

	public String getmStrMode() {
		return mStrMode;
	}

	public String getmStrTitle() {
		return mStrTitle;
	}

	public String getmStrShowDirect() {
		return mStrShowDirect;
	}

	public String getmStrMsgFileUrl() {
		return mStrMsgFileUrl;
	}

	public String getmStrMsgalpha() {
		return mStrMsgalpha;
	}

	public String getmStrDisplaytime() {
		return mStrDisplaytime;
	}

	public String getmStrPositionright() {
		return mStrPositionright;
	}

	public String getmStrPositiontop() {
		return mStrPositiontop;
	}

	public String getmStrPositionwidth() {
		return mStrPositionwidth;
	}

	public String getmStrPositionheight() {
		return mStrPositionheight;
	}

	public void setmStrMessageCode(String mStrMessageCode) {
		this.mStrMessageCode = mStrMessageCode;
	}

	public void setmStrType(String mStrType) {
		this.mStrType = mStrType;
	}

	public void setmStrMediaCode(String mStrMediaCode) {
		this.mStrMediaCode = mStrMediaCode;
	}

	public void setmStrPriority(String mStrPriority) {
		this.mStrPriority = mStrPriority;
	}

	public void setmStrConfirmFlag(String mStrConfirmFlag) {
		this.mStrConfirmFlag = mStrConfirmFlag;
	}

	public void setmStrResendtime(String mStrResendtime) {
		this.mStrResendtime = mStrResendtime;
	}

	public void setmStrSendtime(String mStrSendtime) {
		this.mStrSendtime = mStrSendtime;
	}

	public void setmStrMode(String mStrMode) {
		this.mStrMode = mStrMode;
	}

	public void setmStrTitle(String mStrTitle) {
		this.mStrTitle = mStrTitle;
	}

	public void setmStrShowDirect(String mStrShowDirect) {
		this.mStrShowDirect = mStrShowDirect;
	}

	public void setmStrMsgFileUrl(String mStrMsgFileUrl) {
		this.mStrMsgFileUrl = mStrMsgFileUrl;
	}

	public void setmStrMsgalpha(String mStrMsgalpha) {
		this.mStrMsgalpha = mStrMsgalpha;
	}

	public void setmStrDisplaytime(String mStrDisplaytime) {
		this.mStrDisplaytime = mStrDisplaytime;
	}

	public void setmStrPositionright(String mStrPositionright) {
		this.mStrPositionright = mStrPositionright;
	}

	public void setmStrPositiontop(String mStrPositiontop) {
		this.mStrPositiontop = mStrPositiontop;
	}

	public void setmStrPositionwidth(String mStrPositionwidth) {
		this.mStrPositionwidth = mStrPositionwidth;
	}

	public void setmStrPositionheight(String mStrPositionheight) {
		this.mStrPositionheight = mStrPositionheight;
	}

	/**
	 * node must be the message element itself; its children, not the node, hold the values.
	 */
	public void parseSelf(Node node) {
		//解析xml树形结构
		HashMap<String, String> paraValueMap = new HashMap<String, String>();
		// The children include whitespace text and comment nodes too; they land under keys such as
		// "#text" and are never read.
		NodeList childrenNodeList = node.getChildNodes();
		for (int i = 0; i < childrenNodeList.getLength(); i++)
		{
			Node childNode = childrenNodeList.item(i);
			// When a tag appears more than once the last one wins; getTextContent joins all text
			// under the child, e.g. <title>a<b>c</b></title> gives "ac".
			paraValueMap.put(childNode.getNodeName(), childNode.getTextContent());
		}
		//开始解析
		this.mStrMessageCode= paraValueMap.get("messagecode");
		// Keys match exactly and case-sensitively, so <Type> would not fill mStrType; each line
		// overwrites its field, so parsing again without a tag resets that field to null.
		this.mStrType= paraValueMap.get("type");
		this.mStrMediaCode= paraValueMap.get("mediacode");
		this.mStrPriority= paraValueMap.get("priority");
		this.mStrConfirmFlag= paraValueMap.get("confirmflag");
		this.mStrResendtime= paraValueMap.get("resendtime");
		this.mStrSendtime= paraValueMap.get("sendtime");
		this.mStrMode= paraValueMap.get("mode");
		this.mStrTitle= paraValueMap.get("title");
		this.mStrShowDirect= paraValueMap.get("showdirect");
		this.mStrMsgFileUrl= paraValueMap.get("msgfileurl");
		this.mStrMsgalpha= paraValueMap.get("msgalpha");
		this.mStrDisplaytime= paraValueMap.get("displaytime");
		this.mStrPositionright= paraValueMap.get("positionright");
		this.mStrPositiontop= paraValueMap.get("positiontop");
		this.mStrPositionwidth= paraValueMap.get("positionwidth");
		this.mStrPositionheight= paraValueMap.get("positionheight");
	}

	/**
	 * Left empty: this type is filled through parseSelf(Node) or the setters, so a stream passed
	 * here is ignored and no field changes.
	 */
	@Override
	public void parseSelf(InputStream xmlStream) {
		
	}

	/**
	 * Fixed contract answers: common mode, no raw-body handling and curl agent mode.
	 */
	@Override
	public boolean isCommonMode() {
		return true;
	}

	@Override
	public void otherRespParse(byte[] body) {
		
	}
	@Override
	public int getHttpAgentMode() {
		return HTTP_AGENT_MODE_CURL;
	}
	
}
