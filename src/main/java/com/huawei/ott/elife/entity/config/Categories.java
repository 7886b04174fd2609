/*
 * Stores the category configuration and converts it to and from a <categorys> XML element; it
 * holds a few version and path strings plus three lists of Metadata entries for channel, VOD and
 * SVOD categories. envelopSelf writes the strings, then writes each list inside its own wrapper
 * element by calling every Metadata's envelopSelf. parseSelf rebuilds a list from the child
 * elements of the matching wrapper element via Metadata.parseSelf. It takes the string fields from
 * the remaining children and keeps the field defaults for anything missing or empty.
 */
package com.huawei.ott.elife.entity.config;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Categories implements Serializable {

	public String getConfig_Version() {
		return config_version;
	}

	/**
	 * @return the category_svod
	 */
	public ArrayList<Metadata> getCategory_svod() {
		// Returns the field itself, not a copy, so changes made by the caller affect what
		// envelopSelf later writes.
		return category_svod;
	}

	/**
	 * @param category_svod
	 *            the category_svod to set
	 */
	public void setCategory_svod(ArrayList<Metadata> category_svod) {
		this.category_svod = category_svod;
	}

	public void setConfig_Version(String config_version) {
		this.config_version = config_version;
	}

	public String getConfig_Path() {
		return config_path;
	}

	public void setConfig_Path(String config_path) {
		this.config_path = config_path;
	}

	public String getCheck_Interval() {
		return check_interval;
	}

	public void setCheck_Interval(String check_interval) {
		this.check_interval = check_interval;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getCarrier() {
		return carrier;
	}

	public void setCarrier(String carrier) {
		this.carrier = carrier;
	}

	public ArrayList<Metadata> getCategory_vod() {
		return category_vod;
	}

	public void setCategory_vod(ArrayList<Metadata> category_vod) {
		this.category_vod = category_vod;
	}

	public ArrayList<Metadata> getCategory_channel() {
		return category_channel;
	}

	public void setCategory_channel(ArrayList<Metadata> category_channel) {
		this.category_channel = category_channel;
	}

	/**
	 * Strings are written even when null, as the text "null". Each list wrapper is written even
	 * when the list is empty, for example <category_vod></category_vod>. Each list is iterated
	 * directly, so all three must be non-null when this runs.
	 */
	public String envelopSelf() {
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("<categorys>");

		stringBuffer.append("<config_version>");
		stringBuffer.append(config_version);
		stringBuffer.append("</config_version>");

		stringBuffer.append("<config_path>");
		stringBuffer.append(config_path);
		stringBuffer.append("</config_path>");

		stringBuffer.append("<check_interval>");
		stringBuffer.append(check_interval);
		stringBuffer.append("</check_interval>");

		stringBuffer.append("<version>");
		stringBuffer.append(version);
		stringBuffer.append("</version>");

		stringBuffer.append("<carrier>");
		stringBuffer.append(carrier);
		stringBuffer.append("</carrier>");

		stringBuffer.append("<category_channel>");
		for (Metadata meta : category_channel) {
			stringBuffer.append(meta.envelopSelf());
		}
		stringBuffer.append("</category_channel>");

		stringBuffer.append("<category_vod>");
		for (Metadata meta : category_vod) {
			stringBuffer.append(meta.envelopSelf());
		}
		stringBuffer.append("</category_vod>");
		
		stringBuffer.append("<category_svod>");
		for (Metadata meta : category_svod) {
			stringBuffer.append(meta.envelopSelf());
		}
		stringBuffer.append("</category_svod>");

		
		stringBuffer.append("</categorys>");

		return stringBuffer.toString();
	}

	public void parseSelf(Node node) {
		Map<String, String> paraValueMap = new HashMap<String, String>();
		NodeList childrenNodeList = node.getChildNodes();
		
		for (int i = 0; i < childrenNodeList.getLength(); i++) {
			Node childNode = childrenNodeList.item(i);
			Node tempNode = null;
			NodeList tempNodes = null;
			int tempLength = 0;
			// A wrapper element with at least one child node replaces the list, while one with no
			// children leaves the existing list untouched. The child count includes whitespace
			// text, so a wrapper holding only whitespace still yields a new empty list, and the
			// initial capacity can exceed the number of Metadata entries added.
			if ("category_channel".equals(childNode.getNodeName())) {
				tempNodes = childNode.getChildNodes();
				if (tempNodes != null && tempNodes.getLength() > 0) {
					this.category_channel = new ArrayList<Metadata>(
							tempNodes.getLength());
					tempLength = tempNodes.getLength();
					for (int j = 0; j < tempLength; j++) {
						tempNode = tempNodes.item(j);
						// Only element children become Metadata entries, and each is parsed by its
						// own parseSelf.
						if (tempNode.getNodeType() == Node.ELEMENT_NODE) {
							Metadata meta = new Metadata();
							meta.parseSelf(tempNodes.item(j));
							this.category_channel.add(meta);
						}

					}
				}

			}

			if ("category_vod".equals(childNode.getNodeName())) {
				tempNodes = childNode.getChildNodes();
				if (tempNodes != null && tempNodes.getLength() > 0) {
					this.category_vod = new ArrayList<Metadata>(
							tempNodes.getLength());
					tempLength = tempNodes.getLength();
					for (int j = 0; j < tempLength; j++) {
						tempNode = tempNodes.item(j);
						if (tempNode.getNodeType() == Node.ELEMENT_NODE) {
							Metadata meta = new Metadata();
							meta.parseSelf(tempNodes.item(j));
							this.category_vod.add(meta);
						}

					}
				}

			}
			
			if ("category_svod".equals(childNode.getNodeName())) {
				tempNodes = childNode.getChildNodes();
				if (tempNodes != null && tempNodes.getLength() > 0) {
					this.category_svod = new ArrayList<Metadata>(
							tempNodes.getLength());
					tempLength = tempNodes.getLength();
					for (int j = 0; j < tempLength; j++) {
						tempNode = tempNodes.item(j);
						if (tempNode.getNodeType() == Node.ELEMENT_NODE) {
							Metadata meta = new Metadata();
							meta.parseSelf(tempNodes.item(j));
							this.category_svod.add(meta);
						}

					}
				}

			}

			else {
				// The else pairs only with the category_svod test, so category_channel and
				// category_vod elements also reach this branch and are stored by their text. No
				// lookup below reads those keys, so the string fields are unaffected.
				if (childNode.getNodeType() == Node.ELEMENT_NODE) {
					paraValueMap.put(childNode.getNodeName(),
							childNode.getTextContent());
				}

			}

		}

		// Keeps the default or previously parsed value when the element is missing or empty; a
		// document without <check_interval>, for example, leaves it at "120".
		config_version = TextUtils.isEmpty(paraValueMap.get("config_version")) ? config_version
				: paraValueMap.get("config_version");
		config_path = TextUtils.isEmpty(paraValueMap.get("config_path")) ? config_path
				: paraValueMap.get("config_path");
		check_interval = TextUtils.isEmpty(paraValueMap.get("check_interval")) ? check_interval
				: paraValueMap.get("check_interval");
		version = TextUtils.isEmpty(paraValueMap.get("version")) ? version
				: paraValueMap.get("version");
		carrier = TextUtils.isEmpty(paraValueMap.get("carrier")) ? carrier
				: paraValueMap.get("carrier");
	}

	/**
	 * Defaults stay in place until parseSelf or a setter replaces them. The lists start empty, so
	 * envelopSelf can iterate them before any parse.
	 */
	private String carrier = "default";
	private String config_version = "201303071020";
	private String config_path = "/EPG/OTT/ANDROID/apad";
	private String check_interval = "120";
	private String version = "2068";
	private ArrayList<Metadata> category_vod = new ArrayList<Metadata>();
	private ArrayList<Metadata> category_channel = new ArrayList<Metadata>();
	private ArrayList<Metadata> category_svod = new ArrayList<Metadata>();

}
