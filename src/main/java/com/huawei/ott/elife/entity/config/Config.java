/*
 * Converts a configuration object to and from XML. envelopSelf writes a <config> document with an
 * XML declaration, and parseSelf fills the fields from a DOM node whose children are either nested
 * sections or plain text values. Nested sections are written and read through their own
 * envelopSelf and parseSelf, so each section controls its own tag. Every scalar field written here
 * is read back by parseSelf under the same tag name. parseSelf overwrites a scalar only when the
 * new text is non-empty, so calling it on an object that already holds values merges into them
 * rather than resetting them.
 */
package com.huawei.ott.elife.entity.config;

import android.text.TextUtils;

import com.huawei.ott.elife.facade.entity.config.ConfigInfo;

import java.util.HashMap;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Config 对象
 */
public class Config extends ConfigInfo{
    
    
    /**
     * Builds the whole document in one StringBuilder. The order of elements in the output is fixed
     * by the order of the blocks below. A null field produces no element at all, not an empty one,
     * and each element is followed by CRLF. Values are appended as their string form without
     * changes, except ipgAddress and webPortal, which are encoded.
     */
    public String envelopSelf() {
        StringBuilder message = new StringBuilder();
        message.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        message.append("<config>\r\n");
        
        // Example: with version "2" and carrier null, the output holds <version>2</version>
        // followed directly by the next non-null element, and no carrier tag appears. An empty
        // string, by contrast, is written as an empty element.
        if (null != version) {
            message.append("<version>");
            message.append(version);
            message.append("</version>\r\n");
        }
        
        if (null != carrier) {
            message.append("<carrier>");
            message.append(carrier);
            message.append("</carrier>\r\n");
        }
        if (null != type) {
            message.append("<type>");
            message.append(type);
            message.append("</type>\r\n");
        }
        if (null != loggrate) {
            message.append("<loggrate>");
            message.append(loggrate);
            message.append("</loggrate>\r\n");
        }
       
        if (null != islog) {
            message.append("<islog>");
            message.append(islog);
            message.append("</islog>\r\n");
        }

        if (null != isVirtualBox) {
            message.append("<isVirtualBox>");
            message.append(isVirtualBox);
            message.append("</isVirtualBox>\r\n");
        }

        if (null != isCheckSO) {
            message.append("<isCheckSO>");
            message.append(isCheckSO);
            message.append("</isCheckSO>\r\n");
        }
        if (null != isGuestLogin) {
            message.append("<isGuestLogin>");
            message.append(isGuestLogin);
            message.append("</isGuestLogin>\r\n");
        }
        if (null != isCheckUpdate) {
            message.append("<isCheckUpdate>");
            message.append(isCheckUpdate);
            message.append("</isCheckUpdate>\r\n");
        }

        // CHECKSTYLE:OFF
        if (null != baseConfig) {
            // Each nested section writes its own opening and closing tags, so the text that
            // appears here depends entirely on that section's envelopSelf. The sections are placed
            // between the flags above and the money element below.
            message.append(baseConfig.envelopSelf());
        }

        if (null != helpConfig) {
            message.append(helpConfig.envelopSelf());
        }
        if (null != shareConfig) {
            message.append(shareConfig.envelopSelf());
        }
        if (null != devicesConfig) {
            message.append(devicesConfig.envelopSelf());
        }
        
        if (null != hideConfig) {
            message.append(hideConfig.envelopSelf());
        }
        if (null != UISetting) {
            message.append(UISetting.envelopSelf());
        }
        if (null != cacheSetting) {
            message.append(cacheSetting.envelopSelf());
        }
        if (null != categorys) {
            message.append(categorys.envelopSelf());
        }
        
        if (null != mailLogConfig) {
            message.append(mailLogConfig.envelopSelf());
        }
        if (null != menus) {
            message.append(menus.envelopSelf());
        }
      
        
        // money and conversionRate come after the nested sections while the other scalars come
        // before them. This is only the order of these blocks; parseSelf collects values by name
        // and does not depend on element order.
        if (null != money) {
            message.append("<money>");
            message.append(money);
            message.append("</money>\r\n");
        }
        if (null != conversionRate) {
            message.append("<conversionRate>");
            message.append(conversionRate);
            message.append("</conversionRate>\r\n");
        }
        if (null != issafetranlate) {
            message.append("<issafetranlate>");
            message.append(issafetranlate);
            message.append("</issafetranlate>\r\n");
        }
        if (null != isparentlock) {
            message.append("<isparentlock>");
            message.append(isparentlock);
            message.append("</isparentlock>\r\n");
        }
        if (null != issubcontent) {
            message.append("<issubcontent>");
            message.append(issubcontent);
            message.append("</issubcontent>\r\n");
        }
        
        // 硬解码配置
        if (null != ishardwareDecode) {
            message.append("<ishardwareDecode>");
            message.append(ishardwareDecode);
            message.append("</ishardwareDecode>\r\n");
        }
        if (null != utcEnable) {
            message.append("<utcEnable>");
            message.append(utcEnable);
            message.append("</utcEnable>\r\n");
        }
        if (null != isacceleration) {
            message.append("<isacceleration>");
            message.append(isacceleration);
            message.append("</isacceleration>\r\n");
        }
        if (null != isOpenRemote) {
            message.append("<isOpenRemote>");
            message.append(isOpenRemote);
            message.append("</isOpenRemote>\r\n");
        }
        if (null != isErrorReport) {
            message.append("<isErrorReport>");
            message.append(isErrorReport);
            message.append("</isErrorReport>\r\n");
        }
        
        if (null != vODChannelListShowType) {
            message.append("<VODChannelListShowType>");
            message.append(vODChannelListShowType);
            message.append("</VODChannelListShowType>\r\n");
        }
        
        if (null != ntpdomain) {
            message.append("<ntpdomain>");
            message.append(ntpdomain);
            message.append("</ntpdomain>\r\n");
        }
        if (null != ntpdomainbackup) {
            message.append("<ntpdomainbackup>");
            message.append(ntpdomainbackup);
            message.append("</ntpdomainbackup>\r\n");
        }
        if (null != upgradedomain) {
            message.append("<upgradedomain>");
            message.append(upgradedomain);
            message.append("</upgradedomain>\r\n");
        }
        if (null != upgradedomainbackup) {
            message.append("<upgradedomainbackup>");
            message.append(upgradedomainbackup);
            message.append("</upgradedomainbackup>\r\n");
        }
        
        if (null != isDownloadSpeed) {
            message.append("<isDownloadSpeed>");
            message.append(isDownloadSpeed);
            message.append("</isDownloadSpeed>\r\n");
        }
        
        if (null != isSvodEnable) {
            message.append("<isSvodEnable>");
            message.append(isSvodEnable);
            message.append("</isSvodEnable>\r\n");
        }
        
        if (null != defaultPassword) {
            message.append("<defaultPassword>");
            message.append(defaultPassword);
            message.append("</defaultPassword>\r\n");
        }

        if (null != validateTimeForNewVod) {
            message.append("<validateTimeForNewVod>");
            message.append(validateTimeForNewVod);
            message.append("</validateTimeForNewVod>\r\n");
        }

        // CHECKSTYLE:ON
        // msgscrolltimes
        if (null != msgscrolltimes) {
            // The element is named msgcrolltimes, which differs from the field name. parseSelf
            // reads the same key, so if the tag is renamed, both places must change together.
            message.append("<msgcrolltimes>");
            message.append(msgscrolltimes);
            message.append("</msgcrolltimes>\r\n");
        }
        if (null != ipgAddress) {
            message.append("<ipgAddress>");
            // Only this value and webPortal go through TextUtils.htmlEncode, so characters such as
            // & or < in them are written as entities. When parseSelf later reads the text through
            // getTextContent, the DOM parser has already turned those entities back into the plain
            // characters.
            message.append(TextUtils.htmlEncode(ipgAddress));
            message.append("</ipgAddress>\r\n");
        }
        
        if (null != webPortal) {
            message.append("<webPortal>");
            message.append(TextUtils.htmlEncode(webPortal));
            message.append("</webPortal>\r\n");
        }
     
        // The root element closes with CRLF like every other element, so the returned string ends
        // in a line break.
        message.append("</config>\r\n");
        return message.toString();
    }
    
    
    /**
     * Walks the direct children once. A child named after a nested section gets a fresh section
     * object parsed from it, and every other child's text is buffered in a map keyed by element
     * name. Scalars are assigned only after the loop, so the order of children does not matter.
     * When a name repeats, the last child wins, because the map put or the section assignment
     * overwrites the earlier one.
     */
    public void parseSelf(Node node) {
        if (node == null) {
            // A null node leaves every field as it was.
            return;
        }
        
        HashMap<String, String> paraValueMap = new HashMap<String, String>();
        NodeList childrenNodeList = node.getChildNodes();
        
        // Text nodes between elements, such as the CRLF whitespace envelopSelf writes, are visited
        // too. Their node name is "#text", so they fall into the map under that key, which no
        // lookup reads.
        for (int i = 0; i < childrenNodeList.getLength(); i++) {
            Node childNode = childrenNodeList.item(i);
            // BaseConfig and HelpConfig are tested in separate if statements outside the else-if
            // chain below. As a result, those nodes also reach the final else, and their flattened
            // text is stored in the map under their own names; no lookup reads those keys.
            if ("BaseConfig".equals(childNode.getNodeName())) {
                BaseConfig oneBaseConfig = new BaseConfig();
                oneBaseConfig.parseSelf(childNode);
                // The section is assigned only after it has parsed. It replaces any earlier
                // section object rather than merging into it.
                baseConfig = oneBaseConfig;
            }
            if ("HelpConfig".equals(childNode.getNodeName())) {
                HelpConfig oneHelpConfig = new HelpConfig();
                oneHelpConfig.parseSelf(childNode);
                helpConfig = oneHelpConfig;
            }
            // Element names are matched case-sensitively and exactly as written here: shareConfig,
            // hideConfig, cacheSetting, categorys, mailLog and menus start lower case, while
            // DevicesConfig and UISetting start upper case. A name with different case falls
            // through to the map and is ignored.
            if ("shareConfig".equals(childNode.getNodeName())) {
                ShareConfig oneShareConfig = new ShareConfig();
                oneShareConfig.parseSelf(childNode);
                shareConfig = oneShareConfig;
            }else  if ("DevicesConfig".equals(childNode.getNodeName())) {
                DevicesConfig oneDevicesConfig = new DevicesConfig();
                oneDevicesConfig.parseSelf(childNode);
                devicesConfig = oneDevicesConfig;
            } else if  ("hideConfig".equals(childNode.getNodeName())) {
                HideConfig oneHideConfig = new HideConfig();
                oneHideConfig.parseSelf(childNode);
                hideConfig = oneHideConfig;
            }
            else if  ("UISetting".equals(childNode.getNodeName())) {
                UISetting oneKPISetting = new UISetting();
                oneKPISetting.parseSelf(childNode);
                UISetting = oneKPISetting;
            }
            else if  ("cacheSetting".equals(childNode.getNodeName())) {
                CacheSetting oneCacheSetting = new CacheSetting();
                oneCacheSetting.parseSelf(childNode);
                cacheSetting = oneCacheSetting;
            }
            else if  ("categorys".equals(childNode.getNodeName())) {
                Categories categories = new Categories();
                categories.parseSelf(childNode);
                this.categorys = categories;
            }
            
            else if  ("mailLog".equals(childNode.getNodeName())) {
               
                // The element is named mailLog, while the field it fills is mailLogConfig.
                MailLogConfig oneMailLogConfig = new MailLogConfig();
                oneMailLogConfig.parseSelf(childNode);
                mailLogConfig = oneMailLogConfig;
            }
            else if  ("menus".equals(childNode.getNodeName())) {
                
                Menus oneMenus = new Menus();
                oneMenus.parseSelf(childNode);
                menus = oneMenus;
            } else {
                // Text of any unrecognised element is kept here. Only the keys read after the loop
                // have any effect.
                paraValueMap.put(childNode.getNodeName(), childNode.getTextContent());
            }
        }
       
        // Each scalar keeps its current value when its element is absent (get returns null) or
        // empty, since TextUtils.isEmpty is true for both. For example, <money></money> leaves
        // money unchanged, while <money>10</money> sets it to "10". Text made only of spaces is
        // not empty, so it is stored as it is.
        issafetranlate = TextUtils.isEmpty(paraValueMap.get("issafetranlate")) ? issafetranlate
                : paraValueMap.get("issafetranlate");
        money = TextUtils.isEmpty(paraValueMap.get("money")) ? money : paraValueMap.get("money");
        
        carrier = TextUtils.isEmpty(paraValueMap.get("carrier")) ? carrier : paraValueMap.get("carrier");
        version = TextUtils.isEmpty(paraValueMap.get("version")) ? version : paraValueMap.get("version");
        type = TextUtils.isEmpty(paraValueMap.get("type")) ? type : paraValueMap.get("type");
        loggrate = TextUtils.isEmpty(paraValueMap.get("loggrate")) ? loggrate : paraValueMap.get("loggrate");
        islog = TextUtils.isEmpty(paraValueMap.get("islog")) ? islog : paraValueMap.get("islog");

        isVirtualBox = TextUtils.isEmpty(paraValueMap.get("isVirtualBox")) ? isVirtualBox
                : paraValueMap.get("isVirtualBox");
        isCheckSO = TextUtils.isEmpty(paraValueMap.get("isCheckSO")) ? isCheckSO : paraValueMap.get("isCheckSO");
        isGuestLogin = TextUtils.isEmpty(paraValueMap.get("isGuestLogin")) ? isGuestLogin
                : paraValueMap.get("isGuestLogin");
        isCheckUpdate = TextUtils.isEmpty(paraValueMap.get("isCheckUpdate")) ? isCheckUpdate
                : paraValueMap.get("isCheckUpdate");
        
        isSvodEnable = TextUtils.isEmpty(paraValueMap.get("isSvodEnable")) ? isSvodEnable
                : paraValueMap.get("isSvodEnable");
        
        conversionRate = TextUtils.isEmpty(paraValueMap.get("conversionRate")) ? conversionRate
                : paraValueMap.get("conversionRate");
        isparentlock = TextUtils.isEmpty(paraValueMap.get("isparentlock")) ? isparentlock
                : paraValueMap.get("isparentlock");
        isOpenRemote = TextUtils.isEmpty(paraValueMap.get("isOpenRemote")) ? isOpenRemote
                : paraValueMap.get("isOpenRemote");
        issubcontent = TextUtils.isEmpty(paraValueMap.get("issubcontent")) ? issubcontent
                : paraValueMap.get("issubcontent");
        isacceleration = TextUtils.isEmpty(paraValueMap.get("isacceleration")) ? isacceleration
                : paraValueMap.get("isacceleration");
        
        // 硬解码配置字段
        ishardwareDecode = TextUtils.isEmpty(paraValueMap.get("ishardwareDecode")) ? ishardwareDecode
                : paraValueMap.get("ishardwareDecode");
        // utcEnable
        utcEnable = TextUtils.isEmpty(paraValueMap.get("utcEnable")) ? utcEnable : paraValueMap.get("utcEnable");
        
        // isErrorReport
        isErrorReport = TextUtils.isEmpty(paraValueMap.get("isErrorReport")) ? isErrorReport
                : paraValueMap.get("isErrorReport");
        
        ntpdomain = TextUtils.isEmpty(paraValueMap.get("ntpdomain")) ? ntpdomain : paraValueMap.get("ntpdomain");
        ntpdomainbackup = TextUtils.isEmpty(paraValueMap.get("ntpdomainbackup")) ? ntpdomainbackup
                : paraValueMap.get("ntpdomainbackup");
        upgradedomain = TextUtils.isEmpty(paraValueMap.get("upgradedomain")) ? upgradedomain
                : paraValueMap.get("upgradedomain");
        upgradedomainbackup = TextUtils.isEmpty(paraValueMap.get("upgradedomainbackup")) ? upgradedomainbackup
                : paraValueMap.get("upgradedomainbackup");
        
        // The key starts with an upper-case V, matching the tag envelopSelf writes, while the
        // field starts lower case.
        vODChannelListShowType = TextUtils.isEmpty(paraValueMap.get("VODChannelListShowType")) ? vODChannelListShowType
                : paraValueMap.get("VODChannelListShowType");
        
        isDownloadSpeed = TextUtils.isEmpty(paraValueMap.get("isDownloadSpeed")) ? isDownloadSpeed
                : paraValueMap.get("isDownloadSpeed");
        
        defaultPassword = TextUtils.isEmpty(paraValueMap.get("defaultPassword")) ? defaultPassword
                : paraValueMap.get("defaultPassword");
        // msgcrolltimes
        msgscrolltimes = TextUtils.isEmpty(paraValueMap.get("msgcrolltimes")) ? msgscrolltimes
                : paraValueMap.get("msgcrolltimes");
        
        validateTimeForNewVod = TextUtils.isEmpty(paraValueMap.get("validateTimeForNewVod")) ? validateTimeForNewVod
                : paraValueMap.get("validateTimeForNewVod");

        // A value containing characters such as & arrives here already decoded by the DOM, so a
        // round trip through envelopSelf's htmlEncode restores the original text.
        ipgAddress = TextUtils.isEmpty(paraValueMap.get("ipgAddress")) ? ipgAddress : paraValueMap.get("ipgAddress");
        
        webPortal = TextUtils.isEmpty(paraValueMap.get("webPortal")) ? webPortal : paraValueMap.get("webPortal");

    }


    /**
     * Sections print through their own toString. helpConfig, shareConfig, categorys, mailLogConfig
     * and every scalar other than carrier and type are left out.
     */
    @Override
    public String toString() {
        // Uses string concatenation for baseConfig, devicesConfig, hideConfig, UISetting,
        // cacheSetting and menus, so any of them, like carrier and type, may be null here.
        return carrier + "," + type + ",baseConfig:" + baseConfig + ",devicesConfig:" + devicesConfig
                + ",hideConfig:" + hideConfig +"," + UISetting +","+cacheSetting+ "," +menus;
    }
}
