/*
 * Builds the XML body of the authenticate request, mostly from values given through the setters.
 * The constructor fixes the guest flag and a whole-hour GMT offset, and osversion is read from the
 * application version name when the object is created. envelopSelf() picks the C2X layout or the
 * standard layout by the current protocol id, while the five-argument envelopSelf writes the
 * standard core elements from its parameters instead of the fields. In every layout the
 * isSupportAccessMode element appears only for non-guest logins, and the cnonce value is taken
 * from the application context rather than stored here.
 */
package com.huawei.ott.elife.entity.r5.basicbusiness;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.entity.r5.base.RequestEntity;
import com.huawei.ott.elife.utils.ProtocolUtil;
import com.huawei.ott.elife.utils.StringUtil;

import java.util.TimeZone;

/**
 * Authenticate接口请求数据实体
 */
public class AuthenticateReqData implements RequestEntity
{
    private static final long serialVersionUID = -4554304621466036616L;

    // 用户账号（此处指Pin用户名）
    private String mStrUserid;

    // 终端的硬件标识（类比IP,MAC,SN的概念）
    private String mStrTerminalid;

    // Mac
    private String mStrMac;

    // 终端地域
    private String mStrLocale;

    // 是否支持高清协议，0：不支持，1支持
    private String mStrSupporthd;

    // 运营商自定义地域标识
    private String mStrNetuserid;

    // 终端类型编码
    private String mStrTerminaltype;

    // 终端软件版本号
    private String mStrStbversion;

    // 鉴权串
    private String mStrAuthenticator;

    // 用户的归属地域，该参数通过Authenticate接口获得，标识其用户的归属地域
    private String mStrAreaid;

    /**
     * Fixed by the constructor and never changed afterwards; false adds isSupportAccessMode with
     * value 1 to whichever layout is built.
     */
    private boolean isGuest;
    
    // 计费模板
    private String mStrTemplatename;

    // 用户群ID
    private String mStrUsergroup;

    // 用户频道包
    private String mStrPackageid;

    // 子网标识
    private String mStrSubnetid;

    // 业务区域
    private String mStrBizdomain;

    // 时区
    private String mStrTimezone;

    // UTC开关，为"0"时时区以GMT偏移量上报
    private String mUtcEnable;
    
    /**
     * Written only by the C2X layout, and there only when non-null.
     */
    private String detailedTerminalType;
    
    /**
     * Used by both standard-layout builders; as a String passed to StringBuffer.append, an unset
     * value is written as the text null.
     */
    private String userType;
    
    /**
     * Second space-separated token of the version name, e.g. a name of "App 3.1" gives "3.1"; a
     * name without a space leaves split with one element, so index 1 throws
     * ArrayIndexOutOfBoundsException while the object is constructed.
     */
    private String osversion = MyApplication.getVersionName().split(" ")[1];
    /**
     * Signed hour offset such as +8 or -5, set once in the constructor and sent after GMT when
     * mUtcEnable is "0".
     */
    private String currentTimezone;

    /**
     * Reads the default time zone only once, so a later zone change on the device does not alter
     * currentTimezone, whereas the getID branch reads the zone again on every call.
     */
    public AuthenticateReqData(boolean isGuest){
        // getRawOffset is in milliseconds and leaves out daylight saving; integer division
        // truncates toward zero, so +5:30 (19800000 ms) gives 5 and -3:30 gives -3.
        int timezone = TimeZone.getDefault().getRawOffset()/1000/60/60;
        // Only non-negative hours need a sign added, so 8 becomes +8 and 0 becomes +0, while -5
        // already reads -5.
        currentTimezone =(timezone>=0 ?"+"+timezone : String.valueOf(timezone));
        this.isGuest = isGuest;
    }
    
    /**
     * The accessors below only store and return the values; none of them validates or trims its
     * input.
     */
    public String getStrUserid()
    {
        return mStrUserid;
    }

    public void setStrUserid(String mStrUserid)
    {
        this.mStrUserid = mStrUserid;
    }

    public String getStrTerminalid()
    {
        return mStrTerminalid;
    }

    public void setStrTerminalid(String mStrTerminalid)
    {
        this.mStrTerminalid = mStrTerminalid;
    }

    public String getStrMac()
    {
        return mStrMac;
    }

    public void setStrMac(String mStrMac)
    {
        this.mStrMac = mStrMac;
    }

    public String getStrLocale()
    {
        return mStrLocale;
    }

    public void setStrLocale(String mStrLocale)
    {
        this.mStrLocale = mStrLocale;
    }

    public String getStrSupporthd()
    {
        return mStrSupporthd;
    }

    public void setStrSupporthd(String mStrSupporthd)
    {
        this.mStrSupporthd = mStrSupporthd;
    }

    public String getStrNetuserid()
    {
        return mStrNetuserid;
    }

    public void setStrNetuserid(String mStrNetuserid)
    {
        this.mStrNetuserid = mStrNetuserid;
    }

    public String getStrTerminaltype()
    {
        return mStrTerminaltype;
    }

    public void setStrTerminaltype(String mStrTerminaltype)
    {
        this.mStrTerminaltype = mStrTerminaltype;
    }

    public String getStrStbversion()
    {
        return mStrStbversion;
    }

    public void setStrStbversion(String mStrStbversion)
    {
        this.mStrStbversion = mStrStbversion;
    }

    public String getStrAuthenticator()
    {
        return mStrAuthenticator;
    }

    public void setStrAuthenticator(String mStrAuthenticator)
    {
        this.mStrAuthenticator = mStrAuthenticator;
    }

    public String getStrAreaid()
    {
        return mStrAreaid;
    }

    public void setStrAreaid(String mStrAreaid)
    {
        this.mStrAreaid = mStrAreaid;
    }

    public String getStrTemplatename()
    {
        return mStrTemplatename;
    }

    public void setStrTemplatename(String mStrTemplatename)
    {
        this.mStrTemplatename = mStrTemplatename;
    }

    public String getStrUsergroup()
    {
        return mStrUsergroup;
    }

    public void setStrUsergroup(String mStrUsergroup)
    {
        this.mStrUsergroup = mStrUsergroup;
    }

    public String getStrPackageid()
    {
        return mStrPackageid;
    }

    public void setStrPackageid(String mStrPackageid)
    {
        this.mStrPackageid = mStrPackageid;
    }

    public String getStrSubnetid()
    {
        return mStrSubnetid;
    }

    public void setStrSubnetid(String sd)
    {
        this.mStrSubnetid = sd;
    }

    public String getStrBizdomain()
    {
        return mStrBizdomain;
    }

    public void setStrBizdomain(String mStrBizdomain)
    {
        this.mStrBizdomain = mStrBizdomain;
    }

    public String getStrTimezone()
    {
        return mStrTimezone;
    }

    public void setStrTimezone(String mStrTimezone)
    {
        this.mStrTimezone = mStrTimezone;
    }

    public String getmUtcEnable() {
        return mUtcEnable;
    }

    public void setmUtcEnable(String mUtcEnable) {
        this.mUtcEnable = mUtcEnable;
    }
    public String getStrDetailedTerminalType() {
		return detailedTerminalType;
	}

	public void setStrDetailedTerminalType(String detailedTerminalType) {
		this.detailedTerminalType = detailedTerminalType;
	}

	public void setUserType(String userType){
        this.userType = userType;
    }

    /**
     * Builds the standard-layout core from the given userid, terminalid, terminaltype,
     * authenticator and utcEnable, writing terminaltype before userType; userType and osversion
     * still come from the fields, and areaid, templatename, usergroup, packageid and subnetid are
     * never written. The timezone format is chosen by the mUtcEnable field, while the utcEnable
     * element carries the argument.
     */
    public String envelopSelf(String userid, String terminalid, String terminaltype, String authenticator, String utcEnable)
    {

        // The buffer is filled in a fixed order and each closing tag ends with CRLF, so the body
        // has one element per line.
        StringBuffer message = new StringBuffer();

        message.append("<AuthenticateReq>\r\n<userid>");
        message.append(userid);
        message.append("</userid>\r\n");
        message.append("<terminalid>");
        message.append(terminalid);
        message.append("</terminalid>\r\n");
        message.append("<terminaltype>");
        message.append(terminaltype);
        message.append("</terminaltype>\r\n");
        message.append("<userType>");
        message.append(userType);
        message.append("</userType>\r\n");
        message.append("<osversion>");
        message.append(osversion);
        message.append("</osversion>\r\n");
        message.append("<authenticator>");
        message.append(authenticator);
        message.append("</authenticator>\r\n");
        
        // The cnonce element is added only when the application context reports HTTPS use.
        if(MyApplication.getContext().useHttps()){
            message.append("<cnonce>");
            message.append(MyApplication.getContext().getCnonce());
            message.append("</cnonce>\r\n");
        }     
        message.append("<timezone>");
        // A value of "0" sends the zone as an offset such as GMT+8; any other value, including
        // null, sends the default zone ID, such as Europe/Paris.
        if("0".equals(mUtcEnable))
        {
            message.append("GMT"+currentTimezone);
        }
        else
        {
            TimeZone tz = TimeZone.getDefault();
            message.append(tz.getID());
        }
        message.append("</timezone>\r\n");
        // 非游客登录时声明支持访问模式
        if(!isGuest)
        {
            message.append("<isSupportAccessMode>");
            message.append(1);
            message.append("</isSupportAccessMode>\r\n");
        }
        message.append("<utcEnable>");
        message.append(utcEnable);
        message.append("</utcEnable>\r\n</AuthenticateReq>\r\n");


        return message.toString();
    }
    
    /**
     * 拼装Http请求包体
     */
    @Override
    public String envelopSelf()
    {
        String req;
        // The global protocol id is read on each call, so the same object can produce either
        // layout; C2X goes to C2X_envelopSelf, and every other id goes to the standard layout
        // built from the fields below.
        if(ProtocolUtil.E_IPTV_VERSION_C2X == ProtocolUtil.getProtocolId()){
            req = C2X_envelopSelf();
        }else{          
            StringBuffer message = new StringBuffer();
    
            message.append("<AuthenticateReq>\r\n<userid>");
            message.append(mStrUserid);
            message.append("</userid>\r\n");
            message.append("<terminalid>");
            message.append(mStrTerminalid);
            message.append("</terminalid>\r\n");
            message.append("<userType>");
            message.append(userType);
            message.append("</userType>\r\n");
            message.append("<terminaltype>");
            message.append(mStrTerminaltype);
            message.append("</terminaltype>\r\n");
            message.append("<osversion>");
            message.append(osversion);
            message.append("</osversion>\r\n");
            message.append("<authenticator>");
            message.append(mStrAuthenticator);
            message.append("</authenticator>\r\n");
            
            if(MyApplication.getContext().useHttps()){
                message.append("<cnonce>");
                message.append(MyApplication.getContext().getCnonce());
                message.append("</cnonce>\r\n");
            }     
            message.append("<timezone>");
            if("0".equals(mUtcEnable))
            {
                message.append("GMT"+currentTimezone);
            }
            else
            {
                TimeZone tz = TimeZone.getDefault();
                message.append(tz.getID());
            }
            message.append("</timezone>\r\n");
    
            // The five elements below are optional: each is written only when its field is
            // non-null, so an empty string still yields an empty element, and their order after
            // timezone is fixed.
            if (mStrAreaid != null)
            {
                message.append("<areaid>");
                message.append(mStrAreaid);
                message.append("</areaid>\r\n");
            }
            if (mStrTemplatename != null)
            {
                message.append("<templatename>");
                message.append(mStrTemplatename);
                message.append("</templatename>\r\n");
            }
            if (mStrUsergroup != null)
            {
                message.append("<usergroup>");
                message.append(mStrUsergroup);
                message.append("</usergroup>\r\n");
            }
            if (mStrPackageid != null)
            {
                message.append("<packageid>");
                message.append(mStrPackageid);
                message.append("</packageid>\r\n");
            }
            if (mStrSubnetid != null)
            {
                message.append("<subnetid>");
                message.append(mStrSubnetid);
                message.append("</subnetid>\r\n");
            }  
            
            // 非游客登录时声明支持访问模式
            if(!isGuest)
            {
                message.append("<isSupportAccessMode>");
                message.append(1);
                message.append("</isSupportAccessMode>\r\n");
            }
            
            // utcEnable is always written, unlike the optional elements, so an unset mUtcEnable
            // appears as the text null.
            message.append("<utcEnable>");
            message.append(mUtcEnable);
            message.append("</utcEnable>\r\n</AuthenticateReq>\r\n");

            req = message.toString();
        }

        return req;
    }
    
    /**
     * C2X layout: the mac element repeats the terminal id, terminaltype and locale are the
     * constant "1", and no userType, timezone or utcEnable element is sent.
     */
    private String C2X_envelopSelf()
    {

        StringBuffer message = new StringBuffer();

        message.append("<AuthenticateReq>\r\n<userid>");
        // Only the user id is passed through StringUtil.translation; every other value in this
        // layout is appended as given.
        message.append(StringUtil.translation(mStrUserid));
        message.append("</userid>\r\n");
        message.append("<terminalid>");
        message.append(mStrTerminalid);
        message.append("</terminalid>\r\n");
        message.append("<osversion>");
        message.append(osversion);
        message.append("</osversion>\r\n");
        message.append("<mac>");
        message.append(mStrTerminalid);
        message.append("</mac>\r\n");
        message.append("<terminaltype>");
        message.append("1");
        message.append("</terminaltype>\r\n");
        message.append("<locale>");
        message.append("1");
        message.append("</locale>\r\n");

        // Besides the five optional elements shared with the standard layout, stbversion is also
        // optional here, each written only when non-null.
        if (mStrAreaid != null)
        {
            message.append("<areaid>");
            message.append(mStrAreaid);
            message.append("</areaid>\r\n");
        }
        if (mStrTemplatename != null)
        {
            message.append("<templatename>");
            message.append(mStrTemplatename);
            message.append("</templatename>\r\n");
        }
        if (mStrUsergroup != null)
        {
            message.append("<usergroup>");
            message.append(mStrUsergroup);
            message.append("</usergroup>\r\n");
        }
        if (mStrPackageid != null)
        {
            message.append("<packageid>");
            message.append(mStrPackageid);
            message.append("</packageid>\r\n");
        }
        if (mStrSubnetid != null)
        {
            message.append("<subnetid>");
            message.append(mStrSubnetid);
            message.append("</subnetid>\r\n");
        }
        if (mStrStbversion != null)
        {
            message.append("<stbversion>");
            message.append(mStrStbversion);
            message.append("</stbversion>\r\n");
        }
        // Here cnonce depends on the context's encryption type instead of HTTPS use, and is added
        // for every type except "0002".
        if(!MyApplication.getContext().getEncryptionType().equals("0002")){
            message.append("<cnonce>");
            message.append(MyApplication.getContext().getCnonce());
            message.append("</cnonce>\r\n");
        }
        // In this layout authenticator comes after the optional elements and cnonce, rather than
        // before timezone.
        message.append("<authenticator>");
        message.append(mStrAuthenticator);
        message.append("</authenticator>\r\n");
        if(detailedTerminalType!=null){
        	message.append("<detailedTerminalType>");
        	message.append(detailedTerminalType);
        	message.append("</detailedTerminalType>\r\n");
        }
        // 非游客登录时声明支持访问模式
        if(!isGuest)
        {
            message.append("<isSupportAccessMode>");
            message.append(1);
            message.append("</isSupportAccessMode>\r\n");
        }
   
        message.append("</AuthenticateReq>\r\n");

        return message.toString();
    }

}
