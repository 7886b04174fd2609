/*
 * Carries the settings for mailing logs (SMTP server, recipient, sender, password) and serialises
 * them to a <mailLog> XML fragment or reads them from a DOM node. parseSelf only overwrites a
 * field when the node supplies a non-empty value, so it merges onto whatever the object already
 * holds.
 */
package com.huawei.ott.elife.entity.config;

import android.text.TextUtils;

import com.huawei.ott.elife.facade.entity.config.MailLogConfigInfo;

import java.util.HashMap;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 日志参数对象
 */
public class MailLogConfig extends MailLogConfigInfo {
	public String envelopSelf()
	  {
	    StringBuilder message = new StringBuilder();
	    message.append("<mailLog>\r\n");
	    if (smtpServer != null) {
	      // Values are HTML-encoded, so characters such as & or < in an address or password do not
	      // break the surrounding XML; a null field is left out entirely.
	      message.append("<smtpServer>").append(TextUtils.htmlEncode(smtpServer)).append("</smtpServer>\r\n");
	    }
	    if (mailTo != null) {
	      message.append("<mailTo>").append(TextUtils.htmlEncode(mailTo)).append("</mailTo>\r\n");
	    }
	    if (mailFrom != null) {
	      message.append("<mailFrom>").append(TextUtils.htmlEncode(mailFrom)).append("</mailFrom>\r\n");
	    }
	    if (mailPwd != null) {
	      message.append("<mailPwd>").append(TextUtils.htmlEncode(mailPwd)).append("</mailPwd>\r\n");
	    }
	    message.append("</mailLog>\r\n");
	    return message.toString();
	  }
	
	  
	  public void parseSelf(Node node) {
	    HashMap<String, String> paraValueMap = new HashMap<String, String>();
	    NodeList childrenNodeList = node.getChildNodes();
	    for (int i = 0; i < childrenNodeList.getLength(); i++) {
	      Node childNode = childrenNodeList.item(i);
	      // Only element children are mapped, so whitespace text nodes between tags are skipped.
	      if(childNode.getNodeType() == Node.ELEMENT_NODE)
	      {
	    	  paraValueMap.put(childNode.getNodeName(), childNode.getTextContent());
	      }
	    }
	    // An absent or empty tag keeps the current value; for example, an existing server stays
	    // when the node has <smtpServer/>.
	    smtpServer = TextUtils.isEmpty(paraValueMap.get("smtpServer")) ? smtpServer : paraValueMap.get("smtpServer");
	    mailTo = TextUtils.isEmpty(paraValueMap.get("mailTo")) ? mailTo : paraValueMap.get("mailTo");
	    mailFrom = TextUtils.isEmpty(paraValueMap.get("mailFrom")) ? mailFrom : paraValueMap.get("mailFrom");
	    mailPwd = TextUtils.isEmpty(paraValueMap.get("mailPwd")) ? mailPwd : paraValueMap.get("mailPwd");
	  }
	  
	  @Override
	  public String toString() {
		  // Shows the password only as a mask, or null when unset, so the text can be logged.
		  return "smtpServer:" + smtpServer + ",mailTo:" + mailTo + ",mailFrom:" + mailFrom + ",mailPwd:" + (mailPwd == null ? null : "******");
	  }
	
}
