/*
 * Converts six help contact fields to and from a <HelpConfig> element, which is the tag
 * Config.parseSelf dispatches on, so Config's own output re-parses into this class. envelopSelf
 * writes each field under a tag equal to its name and skips null fields. parseSelf reads those
 * same names from the node's direct children. As in Config, parseSelf keeps a field when its
 * element is missing or empty, so parsing onto an object that already holds values merges into
 * them rather than clearing them.
 */
package com.huawei.ott.elife.entity.config;

import android.text.TextUtils;

import com.huawei.ott.elife.facade.entity.config.HelpConfigInfo;

import java.util.HashMap;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * HelpConfig 对象
 *
 */
public class HelpConfig extends HelpConfigInfo {
    private static final long serialVersionUID = -6818320550376223123L;
    
    /**
     * Values are appended without changes, with CRLF after each element, in a fixed order. For
     * example, with only call_number set to "1", the result is three lines: <HelpConfig>,
     * <call_number>1</call_number>, </HelpConfig>.
     */
    public String envelopSelf() {
        StringBuilder message = new StringBuilder();
        message.append("<HelpConfig>\r\n");
        if (null != fax_internet_line) {
            message.append("<fax_internet_line>");
            message.append(fax_internet_line);
            message.append("</fax_internet_line>\r\n");
        }
        if (null != fax_internet_number) {
            message.append("<fax_internet_number>");
            message.append(fax_internet_number);
            message.append("</fax_internet_number>\r\n");
        }
        if (null != call_internet_line) {
            message.append("<call_internet_line>");
            message.append(call_internet_line);
            message.append("</call_internet_line>\r\n");
        }
        if (null != call_allday) {
            message.append("<call_allday>");
            message.append(call_allday);
            message.append("</call_allday>\r\n");
        }
        if (null != call_number) {
            message.append("<call_number>");
            message.append(call_number);
            message.append("</call_number>\r\n");
        }
        if (null != fax_faxnumber) {
            message.append("<fax_faxnumber>");
            message.append(fax_faxnumber);
            message.append("</fax_faxnumber>\r\n");
        }

        message.append("</HelpConfig>\r\n");
        return message.toString();
    }

    /**
     * node must not be null. Every child goes into the map, including whitespace text nodes under
     * the "#text" key. Only the six field names are read back, and when an element repeats, the
     * last one wins.
     */
    public void parseSelf(Node node) {
        HashMap<String, String> paraValueMap = new HashMap<String, String>();
        NodeList childrenNodeList = node.getChildNodes();
        for (int i = 0; i < childrenNodeList.getLength(); i++) {
            Node childNode = childrenNodeList.item(i);
            paraValueMap.put(childNode.getNodeName(), childNode.getTextContent());
        }

        // Example: <call_allday></call_allday> leaves call_allday unchanged, because its text is
        // empty, while a missing fax_internet_line element likewise keeps the old value.
        fax_internet_line = TextUtils.isEmpty(paraValueMap.get("fax_internet_line")) ? fax_internet_line
                : paraValueMap.get("fax_internet_line");
        fax_internet_number = TextUtils.isEmpty(paraValueMap.get("fax_internet_number")) ? fax_internet_number
                : paraValueMap.get("fax_internet_number");
        call_internet_line = TextUtils.isEmpty(paraValueMap.get("call_internet_line")) ? call_internet_line
                : paraValueMap.get("call_internet_line");
        call_allday = TextUtils.isEmpty(paraValueMap.get("call_allday")) ? call_allday : paraValueMap.get("call_allday");
        call_number = TextUtils.isEmpty(paraValueMap.get("call_number")) ? call_number : paraValueMap.get("call_number");
        fax_faxnumber = TextUtils.isEmpty(paraValueMap.get("fax_faxnumber")) ? fax_faxnumber : paraValueMap
                .get("fax_faxnumber");

    }

    /**
     * Prints all six fields in the same order envelopSelf uses, with null fields shown as "null".
     */
    @Override
    public String toString() {
        return "fax_internet_line:" + fax_internet_line + ",fax_internet_number:" + fax_internet_number
                + ",call_internet_line:" + call_internet_line + ",call_allday:" + call_allday + ",call_number:"
                + call_number + ",fax_faxnumber:" + fax_faxnumber;
    }
}
