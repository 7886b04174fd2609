/*
 * Collects three lookup tables from an XML node. Under Authenticate, Authorization and Subscribe
 * children, each ErrorCodeMapping element is parsed by ErrorCodeMap and stored as InterCode mapped
 * to ErrorCode in the matching table. The maps start empty when the object is built, and parseSelf
 * only adds to them. Parsing twice therefore accumulates entries, and a later mapping for the same
 * InterCode replaces the earlier one. Callers read the tables through the getters once parsing is
 * done.
 */
package com.huawei.ott.elife.entity.config;

import java.util.HashMap;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * error map 对象
 *
 */
public class ErrorCode {
    /**
     * 认证map
     */
   private HashMap<String, String> authenticateMap = new HashMap<String, String>();
    /**
     * 授权map
     */
   private HashMap<String, String> authorizationMap = new HashMap<String, String>();
    /**
     * 订购map
     */
   private HashMap<String, String> subscribeMap = new HashMap<String, String>();

    /**
     * Returns the field itself, not a copy, so any change the caller makes to the map is seen by
     * this object.
     */
    public HashMap<String, String> getAuthenticateMap() {
        return authenticateMap;
    }

    public HashMap<String, String> getAuthorizationMap() {
        return authorizationMap;
    }

    public HashMap<String, String> getSubscribeMap() {
        return subscribeMap;
    }
    
    
    
    
    /**
     * node must not be null. Only its direct children, and their direct ErrorCodeMapping children,
     * are examined; every other name, including whitespace text nodes, is skipped. The three name
     * checks are separate ifs, but a node can match only one of them.
     */
    public void parseSelf(Node node) {
        
        NodeList childrenNodeList = node.getChildNodes();
        
        for (int i = 0; i < childrenNodeList.getLength(); i++) 
        {
           Node childNode = childrenNodeList.item(i);

           if ("Authenticate".equals(childNode.getNodeName())) {
               NodeList childNodeMapList = childNode.getChildNodes();
               for (int j = 0; j < childNodeMapList.getLength(); j++) {
                   if ("ErrorCodeMapping".equals(childNodeMapList.item(j).getNodeName())) {
                       Node childNodeMap = childNodeMapList.item(j);
                       ErrorCodeMap errorCodeMap = new ErrorCodeMap();
                       errorCodeMap.parseSelf(childNodeMap);
                       // A mapping without an InterCode element yields a null key, which HashMap
                       // accepts. For example, InterCode 1001 with ErrorCode E1 makes get("1001")
                       // return "E1".
                       authenticateMap.put(errorCodeMap.getInterCode(), errorCodeMap.getErrorCode());
                   }
               }
           }   
           if ("Authorization".equals(childNode.getNodeName())) {
               NodeList childNodeMapList = childNode.getChildNodes();
               for (int j = 0; j < childNodeMapList.getLength(); j++) {
                   if ("ErrorCodeMapping".equals(childNodeMapList.item(j).getNodeName())) {
                       Node childNodeMap = childNodeMapList.item(j);
                       ErrorCodeMap errorCodeMap = new ErrorCodeMap();
                       errorCodeMap.parseSelf(childNodeMap);
                       authorizationMap.put(errorCodeMap.getInterCode(), errorCodeMap.getErrorCode());
                   }
               }
           }    
           if ("Subscribe".equals(childNode.getNodeName())) {
               NodeList childNodeMapList = childNode.getChildNodes();
               for (int j = 0; j < childNodeMapList.getLength(); j++) {
                   if ("ErrorCodeMapping".equals(childNodeMapList.item(j).getNodeName())) {
                       Node childNodeMap = childNodeMapList.item(j);
                       ErrorCodeMap errorCodeMap = new ErrorCodeMap();
                       errorCodeMap.parseSelf(childNodeMap);
                       subscribeMap.put(errorCodeMap.getInterCode(), errorCodeMap.getErrorCode());
                   }
               }
           }             
        }
        
    }
    
}
