/*
 * Parses an ad placement response with a DOM parser instead of the stack parse that other
 * responses use. otherRespParse reads the message id and status code from the raw bytes. Only when
 * the status is 0 does it group each PlacementDecision, with its placements, under its opportunity
 * type in placementDecisionMap. Failures are logged and swallowed, so callers read core_StatusCode
 * and the map rather than catching errors.
 */
package com.huawei.ott.elife.entity.r5.querycontent;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.facade.entity.content.Placement;
import com.huawei.ott.elife.facade.entity.content.PlacementDecision;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class QueryVideoADRespData extends BaseRespData implements ResponseEntity {

    
    private static final long serialVersionUID = 6595997830504627194L;

    private String messageId;
    
    /**
     * Starts at 1, so a response whose status code cannot be read keeps a nonzero value; only a
     * parsed 0 leads to decisions being collected.
     */
    private int core_StatusCode = 1;
    
    /**
     * key: OpportunityBinding 中的opportunityType属性值
     */
    private Map<String, List<PlacementDecision>> placementDecisionMap;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
    
    public int getCore_StatusCode() {
        return core_StatusCode;
    }

    public void setCore_StatusCode(int core_StatusCode) {
        this.core_StatusCode = core_StatusCode;
    }

    /**
     * Null until a response with status 0 is parsed; each such parse replaces it with a new map.
     */
    public Map<String, List<PlacementDecision>> getPlacementDecisionMap() {
        return placementDecisionMap;
    }

    public void setPlacementDecisionMap(
            Map<String, List<PlacementDecision>> placementDecisionMap) {
        this.placementDecisionMap = placementDecisionMap;
    }

    /**
     * Returns false; this class parses through otherRespParse over the raw bytes and does not
     * override parseStartTag.
     */
    @Override
    public boolean isCommonMode() {
        return false;
    }
    
    @Override
    public void otherRespParse(byte[] respBytes) {
        InputStream in = StringUtil.byteTOInputStream(respBytes);
        // The factory keeps its default of not being namespace aware. The core: tag names below
        // are therefore matched as literal qualified names, and the response must use exactly the
        // core prefix.
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // 禁止DOCTYPE声明，防止外部实体注入；解析器不支持时照常解析
        try {
            // If the parser lacks this feature, the exception is only logged and parsing goes on
            // without it.
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            Logger.printException(e);
        }
        dbf.setExpandEntityReferences(false);
        try {
            DocumentBuilder builder = dbf.newDocumentBuilder();
            Document doc = builder.parse(in);
            Element root = doc.getDocumentElement();
            // DOM getAttribute returns an empty string, not null, when the attribute is missing.
            String messageId = root.getAttribute("messageId");
            this.setMessageId(messageId);
            // Only the first core:StatusCode anywhere in the document is read. If there is none,
            // tmpElement is null, and the NullPointerException ends parsing in the generic catch
            // with core_StatusCode unchanged. A class attribute that is not an integer ends it the
            // same way with NumberFormatException.
            Element tmpElement = (Element)root.getElementsByTagName("core:StatusCode")
                    .item(0);
            int core_StatusCode = Integer.parseInt(tmpElement.getAttribute("class"));
            this.setCore_StatusCode(core_StatusCode);
            if(core_StatusCode == 0) { // 状态码正常，对返回的订购决策报文进行解析
                placementDecisionMap = new HashMap<String, 
                        List<PlacementDecision>>();
                PlacementDecision placementDecision = null;
                // getElementsByTagName searches all descendants, so nested PlacementDecision
                // elements would also be visited.
                NodeList placementDecisionNodeList = root.getElementsByTagName("PlacementDecision");
                NodeList nodeList;
                for(int i=0; i<placementDecisionNodeList.getLength(); i++) {
                    placementDecision = new PlacementDecision();
                    // Each decision needs an OpportunityBinding. Without one, the
                    // NullPointerException ends the whole loop, and only decisions already added
                    // stay in the map.
                    tmpElement = (Element)((Element)placementDecisionNodeList.item(i))
                    .getElementsByTagName("OpportunityBinding")
                    .item(0);
                    String opportunityBinding_OpportunityType = tmpElement.getAttribute("opportunityType");
                    placementDecision.setOpportunityBinding_OpportunityType(opportunityBinding_OpportunityType);
                    
                    // This search also reaches PlacementConstraints nested inside Placement
                    // elements. EffectiveStartDateTime is then the first one anywhere under the
                    // decision, trimmed.
                    nodeList = ((Element)placementDecisionNodeList.item(i))
                    .getElementsByTagName("PlacementConstraints");
                    if((null != nodeList) && (nodeList.getLength() > 0)) {
                        nodeList = ((Element)placementDecisionNodeList.item(i))
                        .getElementsByTagName("EffectiveStartDateTime");
                        if((null != nodeList) && (nodeList.getLength() > 0)) {
                            tmpElement = (Element)nodeList.item(0);
                            String effectiveStartDateTime = tmpElement.getTextContent().trim();
                            placementDecision.setEffectiveStartDateTime(effectiveStartDateTime);
                        }
                    }

                    // The placement list is set only when at least one Placement exists, so a
                    // decision with no placements keeps whatever a new PlacementDecision starts
                    // with.
                    NodeList placementNodeList = ((Element)placementDecisionNodeList.item(i))
                    .getElementsByTagName("Placement");
                    if((null != placementNodeList) && (placementNodeList.getLength() > 0)) {
                        List<Placement> placementList = new ArrayList<Placement>();
                        Placement placement;
                        for(int j=0; j<placementNodeList.getLength(); j++) {
                            placement = new Placement();
                            Element placementElement = (Element)placementNodeList.item(j);
                            // A missing action attribute sets an empty string. Only the first
                            // core:Content and the first PlacementConstraints of each placement
                            // are read, and an absent location, ad type or duration leaves that
                            // property unset.
                            placement.setAction(placementElement.getAttribute("action"));

                            NodeList contentNodeList = placementElement.getElementsByTagName("core:Content");
                            if((null != contentNodeList) && (contentNodeList.getLength() > 0)) {
                                nodeList = ((Element)contentNodeList.item(0)).getElementsByTagName("core:ContentLocation");
                                if((null != nodeList) && (nodeList.getLength() > 0)) {
                                    tmpElement = (Element)nodeList.item(0);
                                    placement.setCore_ContentLocation(tmpElement.getTextContent().trim());
                                }
                                nodeList = ((Element)contentNodeList.item(0)).getElementsByTagName("core:AdType");
                                if((null != nodeList) && (nodeList.getLength() > 0)) {
                                    tmpElement = (Element)nodeList.item(0);
                                    placement.setCore_AdType(tmpElement.getTextContent().trim());
                                }
                            }

                            NodeList PlacementConstraintsNodeList = placementElement.getElementsByTagName("PlacementConstraints");
                            if((null != PlacementConstraintsNodeList) && (PlacementConstraintsNodeList.getLength() > 0)) {
                                tmpElement = (Element)PlacementConstraintsNodeList.item(0);
                                nodeList = tmpElement.getElementsByTagName("core:Duration");
                                if((null != nodeList) && (nodeList.getLength() > 0)) {
                                    tmpElement = (Element)nodeList.item(0);
                                    placement.setCore_Duration(tmpElement.getTextContent().trim());
                                }
                            }

                            placementList.add(placement);
                        }
                        placementDecision.setPlacementList(placementList);
                    }
                    
                    // 把每个opportunityType对应的订购决策对象都放到map中
                    if(placementDecisionMap.containsKey(opportunityBinding_OpportunityType)) {
                        // A repeated opportunity type appends to its existing list, and a new one
                        // gets its own list in the else branch, in document order. Example:
                        // decisions typed pre, pre, post map pre to a two-item list and post to a
                        // one-item list. Decisions lacking the attribute all share one key.
                        List<PlacementDecision> tmpList = placementDecisionMap.get(opportunityBinding_OpportunityType);
                        if(null == tmpList) {
                            tmpList = new ArrayList<PlacementDecision>();
                        }
                        tmpList.add(placementDecision);
                        placementDecisionMap.put(opportunityBinding_OpportunityType, tmpList);
                    } else {
                        List<PlacementDecision> tmpList = new ArrayList<PlacementDecision>();
                        tmpList.add(placementDecision);
                        placementDecisionMap.put(opportunityBinding_OpportunityType, tmpList);
                    }
                }
            }
        } catch (ParserConfigurationException e) {
            // This catch and the two below it only log, so a failed parse leaves fields partly
            // filled instead of throwing.
            Logger.printException(e);
        } catch (SAXException e) {
            Logger.printException(e);
        } catch (Exception e) {
            Logger.printException(e);
        } finally {
            // The stream is closed whether or not parsing succeeded.
            if(null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    Logger.printException(e);
                }
            }
        }
    }
}
