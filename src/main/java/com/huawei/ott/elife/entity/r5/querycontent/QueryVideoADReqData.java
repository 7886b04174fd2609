/*
 * Builds an ad placement request for one piece of content, mixing fields set by the caller with
 * fixed values into a single PlacementRequest element. The caller sets ids and targeting values
 * through the setters and then calls envelopSelf.
 */
package com.huawei.ott.elife.entity.r5.querycontent;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

public class QueryVideoADReqData implements RequestEntity {

    private static final long serialVersionUID = -4227238641950791295L;
    
    private String messageId;
    
    // 播放者账号
    private String userId;
    
    // 播放的内容
    private String core_Content;
    
    // 广告类型
    private String core_AdType;
    
    private String client_AreaID;
    
    private String client_UserGroupID;
    
    private String client_CountryCode;
    
    /**
     * Sent as the OTTContentFotmat target code; it stays HLS unless the setter replaces it.
     */
    private String client_OTTContentFotmat = "HLS";

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCore_Content() {
        return core_Content;
    }

    public void setCore_Content(String core_Content) {
        this.core_Content = core_Content;
    }

    public String getCore_AdType() {
        return core_AdType;
    }

    public void setCore_AdType(String core_AdType) {
        this.core_AdType = core_AdType;
    }

    public String getClient_AreaID() {
        return client_AreaID;
    }

    public void setClient_AreaID(String client_AreaID) {
        this.client_AreaID = client_AreaID;
    }

    public String getClient_UserGroupID() {
        return client_UserGroupID;
    }

    public void setClient_UserGroupID(String client_UserGroupID) {
        this.client_UserGroupID = client_UserGroupID;
    }

    public String getClient_CountryCode() {
        return client_CountryCode;
    }

    public void setClient_CountryCode(String client_CountryCode) {
        this.client_CountryCode = client_CountryCode;
    }

    public String getClient_OTTContentFotmat() {
        return client_OTTContentFotmat;
    }

    public void setClient_OTTContentFotmat(String clientOTTContentFotmat) {
        this.client_OTTContentFotmat = clientOTTContentFotmat;
    }
    
    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    @Override
    public String envelopSelf() {
        StringBuilder message = new StringBuilder();
        // messageId goes into a root attribute beside the fixed identity and version attributes. A
        // null field appears as the text null here and in every append below.
        message.append("<PlacementRequest messageId=\"").append(messageId).
        append("\" identity=\"ADS\" version=\"1.0\">");
        message.append("<Entertainment>");
        // core_Content becomes the id attribute of core:Content, and core_AdType is its only
        // child.
        message.append("<core:Content id=\"").append(core_Content).append("\">");
        message.append("<core:AdType>").append(core_AdType).append("</core:AdType>");
        message.append("</core:Content>");
        message.append("</Entertainment>");
        message.append("<Client>");
        // Three TerminalAddress entries follow: the user id from userId, then a device type and a
        // definition that are fixed constants, not fields.
        message.append("<TerminalAddress  type=\"private:USERID\">").
        append(userId).append("</TerminalAddress>");
        message.append("<TerminalAddress  type=\"private:DEVICETYPE\">")
        .append("PC").append("</TerminalAddress>");
        message.append("<TerminalAddress  type=\"private:DEFINITION\">")
        .append(2).append("</TerminalAddress>");
        // Each TargetCode pairs a fixed key with one client_ field, in the order area, user group,
        // country code, content format.
        message.append("<TargetCode key=\"AreaID\">").append(client_AreaID)
        .append("</TargetCode>");
        message.append("<TargetCode key=\"UserGroupID\">").append(client_UserGroupID)
        .append("</TargetCode>");
        message.append("<TargetCode key=\"CountryCode\">").append(client_CountryCode)
        .append("</TargetCode>");
        message.append("<TargetCode key=\"OTTContentFotmat\">").append(client_OTTContentFotmat)
        .append("</TargetCode>");
        message.append("</Client>");
        // Each request asks for exactly one placement opportunity, with the fixed id -1 and an
        // empty serviceRegistrationRef.
        message.append("<PlacementOpportunity id=\"-1\" serviceRegistrationRef=\"\"/>");
        message.append("</PlacementRequest>");
        return message.toString();
    }

}
