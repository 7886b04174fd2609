/*
 * Holds the five carrier icon names with built-in defaults and converts them to and from a
 * <carrierIcon> XML element. The constructor sets the defaults, and envelopSelf writes every field
 * as a child element. parseSelf overwrites only the fields whose element is present with non-empty
 * text, so a partial document leaves the rest at their defaults or earlier values. The getters and
 * setters give direct access to the same fields.
 */
package com.huawei.ott.elife.entity.config;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CarrierIcon implements Serializable {

	/**
	 * These defaults apply until parseSelf or a setter replaces them; carrierIcon2 starts with the
	 * same name as homeCarrierIcon.
	 */
	public CarrierIcon(){
		loadingCarrierIcon = "loadingcarrier";
		loginCarrierIcon = "logincarriericon";
		homeCarrierIcon = "homecarriericon";
		carrierIcon1 = "aboutcarriericon";
		carrierIcon2 = "homecarriericon";
	}
	
	/**
	 * @return the loadingCarrierIcon
	 */
	public String getLoadingCarrierIcon() {
		return loadingCarrierIcon;
	}

	/**
	 * @param loadingCarrierIcon
	 *            the loadingCarrierIcon to set
	 */
	public void setLoadingCarrierIcon(String loadingCarrierIcon) {
		this.loadingCarrierIcon = loadingCarrierIcon;
	}

	/**
	 * @return the loginCarrierIcon
	 */
	public String getLoginCarrierIcon() {
		return loginCarrierIcon;
	}

	/**
	 * @param loginCarrierIcon
	 *            the loginCarrierIcon to set
	 */
	public void setLoginCarrierIcon(String loginCarrierIcon) {
		this.loginCarrierIcon = loginCarrierIcon;
	}

	/**
	 * @return the homeCarrierIcon
	 */
	public String getHomeCarrierIcon() {
		return homeCarrierIcon;
	}

	/**
	 * @param homeCarrierIcon
	 *            the homeCarrierIcon to set
	 */
	public void setHomeCarrierIcon(String homeCarrierIcon) {
		this.homeCarrierIcon = homeCarrierIcon;
	}

	/**
	 * @return the carrierIcon1
	 */
	public String getCarrierIcon1() {
		return carrierIcon1;
	}

	/**
	 * @param carrierIcon1
	 *            the carrierIcon1 to set
	 */
	public void setCarrierIcon1(String carrierIcon1) {
		this.carrierIcon1 = carrierIcon1;
	}

	/**
	 * @return the carrierIcon2
	 */
	public String getCarrierIcon2() {
		return carrierIcon2;
	}

	/**
	 * @param carrierIcon2
	 *            the carrierIcon2 to set
	 */
	public void setCarrierIcon2(String carrierIcon2) {
		this.carrierIcon2 = carrierIcon2;
	}

	/**
	 * All five elements are always written, with no line breaks. A field set to null is appended
	 * by StringBuffer as the text "null", which parseSelf would then read back as that literal
	 * name.
	 */
	public String envelopSelf() {

		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("<carrierIcon>");

		stringBuffer.append("<loadingCarrierIcon>");
		stringBuffer.append(this.loadingCarrierIcon);
		stringBuffer.append("</loadingCarrierIcon>");

		stringBuffer.append("<loginCarrierIcon>");
		stringBuffer.append(this.loginCarrierIcon);
		stringBuffer.append("</loginCarrierIcon>");

		stringBuffer.append("<homeCarrierIcon>");
		stringBuffer.append(this.homeCarrierIcon);
		stringBuffer.append("</homeCarrierIcon>");

		stringBuffer.append("<CarrierIcon1>");
		stringBuffer.append(this.carrierIcon1);
		stringBuffer.append("</CarrierIcon1>");

		stringBuffer.append("<CarrierIcon2>");
		stringBuffer.append(this.carrierIcon2);
		stringBuffer.append("</CarrierIcon2>");

		stringBuffer.append("</carrierIcon>");

		return stringBuffer.toString();
	}

	/**
	 * Only element children are recorded, so whitespace text between tags is skipped. The tag
	 * names CarrierIcon1 and CarrierIcon2 start with a capital letter while the fields do not;
	 * parsing and envelopSelf use the same spelling, so both must change together.
	 */
	public void parseSelf(Node node) {
		Map<String, String> paraValueMap = new HashMap<String, String>();
		NodeList childrenNodeList = node.getChildNodes();
		for (int i = 0; i < childrenNodeList.getLength(); i++) {
			Node childNode = childrenNodeList.item(i);
			if (childNode.getNodeType() == Node.ELEMENT_NODE) {
				paraValueMap.put(childNode.getNodeName(),
						childNode.getTextContent());
			}

		}

		loadingCarrierIcon = TextUtils.isEmpty(paraValueMap
				.get("loadingCarrierIcon")) ? loadingCarrierIcon
				: paraValueMap.get("loadingCarrierIcon");
		loginCarrierIcon = TextUtils.isEmpty(paraValueMap
				.get("loginCarrierIcon")) ? loginCarrierIcon : paraValueMap
				.get("loginCarrierIcon");
		homeCarrierIcon = TextUtils.isEmpty(paraValueMap
				.get("homeCarrierIcon")) ? homeCarrierIcon : paraValueMap
				.get("homeCarrierIcon");
		carrierIcon1 = TextUtils.isEmpty(paraValueMap.get("CarrierIcon1")) ? carrierIcon1
				: paraValueMap.get("CarrierIcon1");
		carrierIcon2 = TextUtils.isEmpty(paraValueMap.get("CarrierIcon2")) ? carrierIcon2
				: paraValueMap.get("CarrierIcon2");

	}

	/**
	 * Set by the constructor and replaced by parseSelf or the setters, none of which rejects null.
	 */
	private String loadingCarrierIcon;
	private String loginCarrierIcon;
	private String homeCarrierIcon;
	private String carrierIcon1;
	private String carrierIcon2;
}// CarrierIcon
