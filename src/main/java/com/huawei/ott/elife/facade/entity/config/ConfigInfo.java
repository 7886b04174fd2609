/*
 * Serializable holder for the settings the app runs with, each with a default in its field
 * initializer. Most switches are strings such as "0"/"1" or "TRUE"/"FALSE", and callers must
 * compare or parse them; only the local-NTP switch is a real boolean. Nested config objects are
 * created eagerly, so their getters return non-null values unless a setter has stored null. Values
 * are read and replaced through plain getters and setters, with no validation or conversion except
 * in isSupportVirtualBox.
 */
package com.huawei.ott.elife.facade.entity.config;

import com.huawei.ott.elife.entity.config.BaseConfig;
import com.huawei.ott.elife.entity.config.CacheSetting;
import com.huawei.ott.elife.entity.config.Categories;
import com.huawei.ott.elife.entity.config.DevicesConfig;
import com.huawei.ott.elife.entity.config.HelpConfig;
import com.huawei.ott.elife.entity.config.HideConfig;
import com.huawei.ott.elife.entity.config.MailLogConfig;
import com.huawei.ott.elife.entity.config.Menus;
import com.huawei.ott.elife.entity.config.ShareConfig;
import com.huawei.ott.elife.entity.config.UISetting;

import java.io.Serializable;

/**
 * 程序运行中使用的配置信息
 */
public class ConfigInfo implements Serializable {
    /**
     * Changing this value makes instances serialized under the old value fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    // 和服务器交换数据的地址
    protected String ipgAddress;

    // 一个web网站的地址用于显示
    protected String webPortal;

    // 版本
    protected String version = "0";

    // 运营商，默认baseline
    protected String carrier = "baseline";

    // 类型，默认EDS
    protected String type = "EDS";

    // 程序的日志输出等级Debug，Off
    protected String loggrate = "Debug";

    //是否打印日志
    protected String islog = "0";

    /**
     * Error-report switch kept as a string flag, "0" by default.
     */
    protected String isErrorReport = "0";
    
    //盒子是否支持虚拟机访问
    protected String isVirtualBox = "FALSE";


	//是否支持盒子so校验,默认不支持

	protected String isCheckSO ="0";

	/**
	 * Exposed through getVODChannelListShowType and setVODChannelListShowType, whose
	 * capitalisation differs from the field name.
	 */
	protected String vODChannelListShowType = "1";
	
	//是否检查升级,默认为1
	protected String isCheckUpdate="1";
	
	//是否支持游客登陆,默认为不支持
	protected String isGuestLogin = "0";

	/**
	 * Defaults to "1"; its accessors sit at the end of the class.
	 */
	protected String isSvodEnable = "1";
	
	// NTP配置，默认使用本地配置
	protected boolean isUseLocalConfigNtp = true;
	/**
	 * Primary and backup NTP servers are plain host strings with no scheme, unlike the upgrade
	 * addresses below, which include the http scheme and a port.
	 */
	protected String ntpdomain = "203.0.113.204";
	protected String ntpdomainbackup = "203.0.113.60";
	
	// 升级服务器地址
	protected String upgradedomain = "http://203.0.113.133:8082";
	/**
	 * Backup upgrade server, stored in the same scheme-and-port form as upgradedomain.
	 */
	protected String upgradedomainbackup = "http://203.0.113.134:8082";
	// 网络的连接基础配置
	protected BaseConfig baseConfig = new BaseConfig();

	//终端本身的配置
	protected DevicesConfig devicesConfig = new DevicesConfig();

	//隐藏某些指定功能的配置
	protected HideConfig hideConfig = new HideConfig();

	// 手机和pad不同UI的配置属性
	protected UISetting UISetting = new UISetting();

	// 本地文件，图片，缓存刷新的设置
	protected CacheSetting cacheSetting = new CacheSetting();

	/**
	 * Created eagerly like the other nested settings, so getMailLogConfig is non-null by default.
	 */
	protected MailLogConfig mailLogConfig = new MailLogConfig();

	/**
	 * Created eagerly, so getMenus is non-null until setMenus stores null.
	 */
	protected Menus menus = new Menus();

	// 设置价格货币单位
	protected String money = "RM";

	// 货币换算比率
	protected String conversionRate = "1";

	// 账户安全授权设置
	protected String issafetranlate = "1";

	// 设置Vod是否支持儿童模式
	protected String isparentlock = "1";

	// 设置是否Play子商品
	protected String issubcontent = "1";

	protected String isacceleration = "0"; // 设置是否启用网络加速,默认不启用

	protected String isOpenRemote = "0"; //默认不启用

	//设置支持硬解码
	protected String ishardwareDecode = "1";
	
	//设置时间为UTC时间
	protected String utcEnable = "0";
	//对应portal中的categoryCode视频区域,英文，韩语等
	protected Categories categorys = new Categories();
	
	//是否支持下载速度限制
	protected String isDownloadSpeed = "0";
	
	//第一次登陆的密码
	protected String defaultPassword = "1111";
	
	//默认的国际化语言
	protected String location = "AE";
	//是否支持直播结束后x分钟启动回看，单位:分钟，0不限制
	protected String validateTimeForNewVod ="10";
	/**
	 * Created eagerly, so getShareConfig returns an object even when no share settings were
	 * loaded.
	 */
	protected ShareConfig shareConfig = new ShareConfig();

	/**
	 * A count kept as a string; callers must parse it, and the default is "3".
	 */
	protected String msgscrolltimes = "3";
	
	/**
	 * Created eagerly, so getHelpConfig is non-null by default.
	 */
	protected HelpConfig helpConfig = new HelpConfig();

	
	public String getMsgscrolltimes() {
		return msgscrolltimes;
	}

	public void setMsgscrolltimes(String msgscrolltimes) {
		this.msgscrolltimes = msgscrolltimes;
	}

	/**
	 * @return the shareConfig
	 */
	public ShareConfigInfo getShareConfig() {
		return shareConfig;
	}

	/**
	 * @param shareConfig the shareConfig to set
	 */
	public void setShareConfig(ShareConfig shareConfig) {
		this.shareConfig = shareConfig;
	}
	/**
	 * Empty on purpose: every default comes from the field initializers, so a new instance is
	 * fully populated except ipgAddress and webPortal, which stay null.
	 */
	public ConfigInfo() {

	}


	public String getIpgAddress() {
		return ipgAddress;
	}

	public void setIpgAddress(String ipgAddress) {
		this.ipgAddress = ipgAddress;
	}

	public String getWebPortal() {
		return webPortal;
	}

	public void setWebPortal(String webPortal) {
		this.webPortal = webPortal;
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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getLoggrate() {
		return loggrate;
	}

	public void setLoggrate(String loggrate) {
		this.loggrate = loggrate;
	}

	/**
	 * @return the islog
	 */
	public String getIslog() {
		return islog;
	}

	/**
	 * @param islog
	 *            the islog to set
	 */
	public void setIslog(String islog) {
		this.islog = islog;
	}

	/**
	 * @return the isVirtualBox
	 */
	public String getisVirtualBox() {
		// Returns the raw string; isSupportVirtualBox below is the boolean reading of it.
		return isVirtualBox;
	}

	/**
	 * @param isVirtualBox
	 *            the isVirtualBox to set
	 */
	public void setisVirtualBox(String isVirtualBox) {
		this.isVirtualBox = isVirtualBox;
	}
	
	
	/**
	 * @return whether isVirtualBox is TRUE
	 */
	public boolean isSupportVirtualBox() {
		// Only the exact text "TRUE", after trimming, gives true: " TRUE " is true, while "true"
		// or "1" is false. The field must be non-null, because trim is called on it directly.
		return "TRUE".equals(this.isVirtualBox.trim()) ? true : false;
	}
       

	public String getIsCheckSO(){
	  return isCheckSO;
	}

	public void setIsCheckSO(String checkSO){
	  this.isCheckSO=checkSO;
	}


	public String getVODChannelListShowType(){
	 return this.vODChannelListShowType;
	}
	public void setVODChannelListShowType( String type){
		 this.vODChannelListShowType=type;
	}

	public String getIsGuestLogin() {
		return isGuestLogin;
	}

	public void setIsGuestLogin(String isGuestLogin) {
		this.isGuestLogin = isGuestLogin;
	}

	public String getIsCheckUpdate() {
		return isCheckUpdate;
	}

	public void setIsCheckUpdate(String isCheckUpdate) {
		this.isCheckUpdate = isCheckUpdate;
	}

	public BaseConfig getBaseConfig() {
		return baseConfig;
	}

	public void setBaseConfig(BaseConfig baseConfig) {
		this.baseConfig = baseConfig;
	}

	/**
	 * getHelpConfig
	 * @return HelpConfig
	 */
	public HelpConfig getHelpConfig() {
		return helpConfig;
	}

	/**
	 * setHelpConfig
	 * @param helpConfig
	 */
	public void setHelpConfig(HelpConfig helpConfig) {
		this.helpConfig = helpConfig;
	}

	public DevicesConfig getDevicesConfig() {
		return devicesConfig;
	}
	public void setDevicesConfig(DevicesConfig devicesConfig) {
		this.devicesConfig = devicesConfig;
	}


	public HideConfig getHideConfig() {
		return hideConfig;
	}

	public void setHideConfig(HideConfig hideConfig) {
		this.hideConfig = hideConfig;
	}

	public UISetting getUISetting() {
		return UISetting;
	}

	public void setUISetting(UISetting uISetting) {
		// Assigns the field named UISetting; in an expression the field name takes precedence over
		// the class of the same name.
		UISetting = uISetting;
	}

	public CacheSetting getCacheSetting() {
		return cacheSetting;
	}

	public void setCacheSetting(CacheSetting cacheSetting) {
		this.cacheSetting = cacheSetting;
	}

	public MailLogConfig getMailLogConfig() {
		return mailLogConfig;
	}

	public void setMailLogConfig(MailLogConfig mailLogConfig) {
		this.mailLogConfig = mailLogConfig;
	}

	public Menus getMenus() {
		return menus;
	}

	public void setMenus(Menus menus) {
		this.menus = menus;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	/**
	 * The rate is a string, so callers must parse it before doing arithmetic; the default "1"
	 * leaves prices unchanged.
	 */
	public String getConversionRate() {
		return conversionRate;
	}

	public void setConversionRate(String conversionRate) {
		this.conversionRate = conversionRate;
	}

	public String getIssafetranlate() {
		return issafetranlate;
	}

	public void setIssafetranlate(String issafetranlate) {
		this.issafetranlate = issafetranlate;
	}

	public String getIsparentlock() {
		return isparentlock;
	}

	public void setIsparentlock(String isparentlock) {
		this.isparentlock = isparentlock;
	}

	public String getIssubcontent() {
		return issubcontent;
	}

	public void setIssubcontent(String issubcontent) {
		this.issubcontent = issubcontent;
	}

	
	/**
	 * @return the ishardwareDecode
	 */
	public String getIshardwareDecode() {
		return ishardwareDecode;
	}

	/**
	 * @param ishardwareDecode the ishardwareDecode to set
	 */
	public void setIshardwareDecode(String ishardwareDecode) {
		this.ishardwareDecode = ishardwareDecode;
	}

	/**
	 * @return the utcEnable
	 */
	public String getUtcEnable() {
		return utcEnable;
	}

	/**
	 * @param utcEnable the utcEnable to set
	 */
	public void setUtcEnable(String utcEnable) {
		this.utcEnable = utcEnable;
	}

	public String getIsacceleration() {
		return isacceleration;
	}

	public void setIsacceleration(String isacceleration) {
		this.isacceleration = isacceleration;
	}

	public String getIsOpenRemote() {
		return isOpenRemote;
	}

	public void setIsOpenRemote(String isOpenRemote) {
		this.isOpenRemote = isOpenRemote;
	}

	public Categories getCategorys() {
		return categorys;
	}

	public void setCategorys(Categories categorys) {
		this.categorys = categorys;
	}

	public String getIsErrorReport() {
		return isErrorReport;
	}

	public void setIsErrorReport(String isErrorReport) {
		this.isErrorReport = isErrorReport;
	}

	/**
	 * @return the isUseLocalConfigNtp
	 */
	public boolean isUseLocalConfigNtp() {
		// Unlike the string switches, this one is a real boolean and defaults to true.
		return isUseLocalConfigNtp;
	}

	/**
	 * @param isUseLocalConfigNtp the isUseLocalConfigNtp to set
	 */
	public void setUseLocalConfigNtp(boolean isUseLocalConfigNtp) {
		this.isUseLocalConfigNtp = isUseLocalConfigNtp;
	}

	/**
	 * @return the ntpdomain
	 */
	public String getNtpdomain() {
		return ntpdomain;
	}

	/**
	 * @param ntpdomain the ntpdomain to set
	 */
	public void setNtpdomain(String ntpdomain) {
		this.ntpdomain = ntpdomain;
	}

	/**
	 * @return the ntpdomainbackup
	 */
	public String getNtpdomainbackup() {
		return ntpdomainbackup;
	}

	/**
	 * @param ntpdomainbackup the ntpdomainbackup to set
	 */
	public void setNtpdomainbackup(String ntpdomainbackup) {
		this.ntpdomainbackup = ntpdomainbackup;
	}
	
	/**
	 * @return the upgradedomain
	 */
	public String getUpgradedomain() {
		return upgradedomain;
	}

	/**
	 * @param upgradedomain the upgradedomain to set
	 */
	public void setUpgradedomain(String upgradedomain) {
		this.upgradedomain = upgradedomain;
	}

	/**
	 * @return the upgradedomainbackup
	 */
	public String getUpgradedomainbackup() {
		return upgradedomainbackup;
	}

	/**
	 * @param upgradedomainbackup the upgradedomainbackup to set
	 */
	public void setUpgradedomainbackup(String upgradedomainbackup) {
		this.upgradedomainbackup = upgradedomainbackup;
	}

	/**
	 * String switch, "0" by default, like the other is* flags.
	 */
	public String getIsDownloadSpeed() {
		return isDownloadSpeed;
	}

	public void setIsDownloadSpeed(String isDownloadSpeed) {
		this.isDownloadSpeed = isDownloadSpeed;
	}
	
	/**
	 * @return the defaultPassword
	 */
	public String getDefaultPassword() {
		return defaultPassword;
	}

	/**
	 * @param defaultPassword the defaultPassword to set
	 */
	public void setDefaultPassword(String defaultPassword) {
		this.defaultPassword = defaultPassword;
	}
	
	/**
	 * @return the location
	 */
	public String getLocation() {
		return location;
	}

	/**
	 * @param location the location to set
	 */
	public void setLocation(String location) {
		this.location = location;
	}
	
	/**
	 * @return the validateTimeForNewVod
	 */
	public String getValidateTimeForNewVod() {
		// Minutes held as a string; callers parse it, and the default is "10".
		return validateTimeForNewVod;
	}

	/**
	 * @param validateTimeForNewVod the validateTimeForNewVod to set
	 */
	public void setValidateTimeForNewVod(String validateTimeForNewVod) {
		this.validateTimeForNewVod = validateTimeForNewVod;
	}

	/**
	 * Returns the string flag as stored, "1" unless changed by setIsSvodEnable.
	 */
	public String getIsSvodEnable() {
		return isSvodEnable;
	}

	public void setIsSvodEnable(String isSvodEnable) {
		this.isSvodEnable = isSvodEnable;
	}

}
