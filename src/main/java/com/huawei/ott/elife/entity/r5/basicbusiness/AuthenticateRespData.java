/*
 * Holds the values of an authenticate response: lockout counters, primary and backup service
 * domains, the user's area, template, group, package and subnet, the session id, server time, a
 * CAInfoResp, a ParametersResp and a list of UserIdentity entries. It declares no parsing of its
 * own and does not override parseStartTag, so it is filled by the parsing it inherits from
 * BaseRespData. The accessors only store and return values; int fields read 0 and object fields
 * read null until set.
 */
package com.huawei.ott.elife.entity.r5.basicbusiness;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.facade.entity.account.UserIdentity;

import java.util.ArrayList;

/**
 * Authenticate接口响应数据实体
 */
public class AuthenticateRespData extends BaseRespData implements ResponseEntity
{
    private static final long serialVersionUID = 5674965513016028203L;

    /**
     * Backs the getPid and setPid overrides, so this class keeps its own pid value.
     */
    private String pid;

    // 登陆锁定次数
    private int lockedNum;

    // 等待解锁时间
    private int waitUnLockTime;

    // 剩余锁定次数
    private int remainLockedNum;

    /**
     * Plain int: it reads 0 until setLoginMode is called, the same as a received value of 0.
     */
    private int loginMode;
    
    //是否首次登陆
    private int isFirstLogin;
    
    /**
     * Exposed only through getDeviceId; no setter is declared in this class.
     */
    private String deviceId;
    
    /**
     * Defaults to 0, so an unset payment type cannot be told apart from a received 0.
     */
    private int paymentType;

    // 错误码
    private String retcode;

    // 描述信息
    private String retmsg;

    // 升级域
    private String upgradedomain;

    // 备份升级域
    private String upgradedomainbackup;

    // 管理域
    private String mgmtdomain;

    // 备份管理域
    private String mgmtdomainbackup;

    // NTP域
    private String ntpdomain;

    // 备份NTP域
    private String ntpdomainbackup;

    private String dsmdomain;

    private String dsmdomainbackup;

    // 用户的归属地域，该参数通过Authenticate接口获得，标识其用户的归属地域
    private String areaid;

    // 计费模板
    private String templatename;

    // 用户群ID
    private String usergroup;

    // 用户频道包
    private String packageid;

    // 子网标识
    private String subnetId;
    
    // 组播引导地址
    private String epgurl;

    // 传送通道描述
    private String transportprotocol;
    
    //快速切换地址
    private String fccIP;

    /**
     * Kept as the raw string passed to setStrDefaultProfile.
     */
    private String defaultProfile;

    /**
     * CA details as a nested CAInfoResp object, read through getCaInfoData and null until
     * setCaInfoData is called.
     */
    private CAInfoResp ca;

    // 业务网关SessionID
    private String sessionid;

    // 当前时间
    private String currenttime;

    private String timezone;
    
    private String dstTime;
    
    /**
     * Nested ParametersResp object behind getDataParameters, null until set.
     */
    private ParametersResp parameters;
    
    /**
     * getArrUsers returns this same list object, so a caller that changes it changes the state of
     * this response too.
     */
    private ArrayList<UserIdentity> users;
    
    /**
     * Held as a String rather than a boolean, so callers receive the raw value unchanged.
     */
    private String isTriplePlay;

    private String userID;

    private String loginOccasion;
    
    private String STBRCUsubscribed;

	@Override
	public String getPid() {
		return pid;
	}

	@Override
	public void setPid(String pid) {
		this.pid = pid;
	}

    /**
     * The three lockout values are independent ints; nothing here checks that remainLockedNum
     * stays within lockedNum or that waitUnLockTime is non-negative.
     */
    public int getIntLockedNum()
    {
        return lockedNum;
    }

    public void setIntLockedNum(int mIntLockedNum)
    {
        lockedNum = mIntLockedNum;
    }

    public int getIntWaitUnLockTime()
    {
        return waitUnLockTime;
    }

    public void setIntWaitUnLockTime(int mIntWaitUnLockTime)
    {
        waitUnLockTime = mIntWaitUnLockTime;
    }

    public int getIntRemainLockedNum()
    {
        return remainLockedNum;
    }

    public void setIntRemainLockedNum(int mIntRemainLockedNum)
    {
        remainLockedNum = mIntRemainLockedNum;
    }

    public int getIntPaymentType()
    {
        return paymentType;
    }

    public void setIntPaymentType(int mIntPaymentType)
    {
        paymentType = mIntPaymentType;
    }

    /**
     * Accessor names carry Str or Int prefixes while the fields do not, e.g. setStrRetcode writes
     * retcode.
     */
    public String getStrRetcode()
    {
        return retcode;
    }

    public void setStrRetcode(String mStrRetcode)
    {
        this.retcode = mStrRetcode;
    }

    /**
     * Each domain has a separate backup field with its own accessors; the class does not fall back
     * from one to the other.
     */
    public String getStrUpgradedomain()
    {
        return upgradedomain;
    }

    public void setStrUpgradedomain(String mStrUpgradedomain)
    {
        this.upgradedomain = mStrUpgradedomain;
    }

    public String getStrUpgradedomainbackup()
    {
        return upgradedomainbackup;
    }

    public void setStrUpgradedomainbackup(String mStrUpgradedomainbackup)
    {
        this.upgradedomainbackup = mStrUpgradedomainbackup;
    }

    public String getStrMgmtdomain()
    {
        return mgmtdomain;
    }

    public void setStrMgmtdomain(String mStrMgmtdomain)
    {
        this.mgmtdomain =mStrMgmtdomain;
    }

    public String getStrMgmtdomainbackup()
    {
        return mgmtdomainbackup;
    }

    public void setStrMgmtdomainbackup(String mStrMgmtdomainbackup)
    {
        this.mgmtdomainbackup = mStrMgmtdomainbackup;
    }

    public String getStrNtpdomain()
    {
        return ntpdomain;
    }

    public void setStrNtpdomain(String mStrNtpdomain)
    {
        this.ntpdomain =mStrNtpdomain;
    }

    public String getStrNtpdomainbackup()
    {
        return ntpdomainbackup;
    }

    public void setStrNtpdomainbackup(String mStrNtpdomainbackup)
    {
        this.ntpdomainbackup = mStrNtpdomainbackup;
    }

    public String getStrAreaid()
    {
        return areaid;
    }

    public void setStrAreaid(String mStrAreaid)
    {
        this.areaid = mStrAreaid;
    }

    public String getStrTemplatename()
    {
        return templatename;
    }

    public void setStrTemplatename(String mStrTemplatename)
    {
        this.templatename = mStrTemplatename;
    }

    public String getStrUsergroup()
    {
        return usergroup;
    }

    public void setStrUsergroup(String mStrUsergroup)
    {
        this.usergroup = mStrUsergroup;
    }

    public String getStrPackageid()
    {
        return packageid;
    }

    public void setStrPackageid(String mStrPackageid)
    {
        this.packageid =mStrPackageid;
    }

    public String getStrSubnetId()
    {
        return subnetId;
    }

    public void setStrSubnetId(String subnet)
    {
        this.subnetId = subnet;
    }

    public String getStrEpgurl()
    {
        return epgurl;
    }

    public void setStrEpgurl(String mStrEpgurl)
    {
        this.epgurl = mStrEpgurl;
    }

    public String getStrTransportprotocol()
    {
        return transportprotocol;
    }

    public void setStrTransportprotocol(String mStrTransportprotocol)
    {
        this.transportprotocol = mStrTransportprotocol;
    }

    public CAInfoResp getCaInfoData()
    {
        return ca;
    }

    /**
     * Stores the reference given, without copying, so later changes to that CAInfoResp show
     * through here.
     */
    public void setCaInfoData(CAInfoResp mDataCa)
    {
        this.ca = mDataCa;
    }

    public String getStrSessionid()
    {
        return sessionid;
    }

    public void setStrSessionid(String mStrSessionid)
    {
        this.sessionid = mStrSessionid;
    }

    /**
     * The current time stays the raw string as set; no parsing or time zone handling happens here.
     */
    public String getStrCurrenttime()
    {
        return currenttime;
    }

    public void setStrCurrenttime(String mStrCurrenttime)
    {
        this.currenttime =mStrCurrenttime;
    }
    
    public ParametersResp getDataParameters()
    {
        return parameters;
    }
    
    public void setDataParameters(ParametersResp mDataParameters)
    {
        this.parameters = mDataParameters;
    }

	public ArrayList<UserIdentity> getArrUsers() {
		return users;
	}

	/**
	 * Stores the caller's list directly; passing null makes getArrUsers return null rather than an
	 * empty list.
	 */
	public void setArrUsers(ArrayList<UserIdentity> arrUsers) {
		this.users = arrUsers;
	}

	public String getStrIsTriplePlay() {
		return isTriplePlay;
	}

	public void setStrIsTriplePlay(String mStrIsTriplePlay) {
		this.isTriplePlay = mStrIsTriplePlay;
	}

	public String getStrFccIP() {
		return fccIP;
	}

	public void setStrFccIP(String mStrFccIP) {
		this.fccIP = mStrFccIP;
	}
	
	public String getStrDefaultProfile() {
		return defaultProfile;
	}
	
	public void setStrDefaultProfile(String mStrDefaultProfile) {
		this.defaultProfile = mStrDefaultProfile;
	}
	
	public String getStrSTBRCUsubscribed() {
			return STBRCUsubscribed;
		}
		
		public void setStrSTBRCUsubscribed(String mStrSTBRCUsubscribed) {
			this.STBRCUsubscribed = mStrSTBRCUsubscribed;
		}

    /**
     * userID is separate from the pid and the users list; each has its own accessors and is set
     * independently.
     */
    public String getStrUserID() {
        return userID;
    }

    public void setStrUserID(String mStrUserID) {
        this.userID = mStrUserID;
    }

    public String getStrLoginOccasion() {
        return loginOccasion;
    }

    public void setStrLoginOccasion(String mStrLoginOccasion) {
        this.loginOccasion = mStrLoginOccasion;
    }
    public String getDeviceId() {
		return deviceId;
	}
    public int getLoginMode() {
		return loginMode;
	}

	public void setLoginMode(int loginMode) {
		this.loginMode = loginMode;
	}
}
