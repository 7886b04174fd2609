/*
 * Holds one pair of codes read from an ErrorCodeMapping element. The InterCode and ErrorCode
 * children fill the two fields, which ErrorCode then uses as a map key and value.
 */
package com.huawei.ott.elife.entity.config;

import java.util.HashMap;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * error map 对象
 *
 */
public class ErrorCodeMap {
    /**内部错误码*/
   private String interCode;
    /**上报错误码*/
   private String errorCode;

    public String getInterCode() {
        return interCode;
    }

    public void setInterCode(String interCode) {
        this.interCode = interCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

   
    /**
     * Unlike the config classes, this overwrites both fields on every call. A missing child gives
     * null and an empty one gives "". Text is not trimmed, and when a child name repeats, the last
     * one wins.
     */
    public void parseSelf(Node node) {
        HashMap<String, String> paraValueMap = new HashMap<String, String>();
        NodeList childrenNodeList = node.getChildNodes();
        
        for (int i = 0; i < childrenNodeList.getLength(); i++) 
        {
           Node childNode = childrenNodeList.item(i);
           paraValueMap.put(childNode.getNodeName(), childNode.getTextContent());
        }

        interCode = paraValueMap.get("InterCode");
        errorCode = paraValueMap.get("ErrorCode");
    }

   @Override
    public String toString() {
        return "ErrorCodeMap, InterCode:" + interCode
                             + " -- ErrorCode:" + errorCode;
    }
    
}
